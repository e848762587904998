/*
 * Tests of the bookmarks and reading-history lists and of the history store behind them. The main
 * test reads three articles, bookmarking two, then opens each list from the Sections menu of the
 * tab screen and checks order, taps, removal and clearing. The other two tests drive a recycled
 * BookmarkAdapter row and DbUtil's history limit directly. openFromSections taps a Sections entry
 * and returns the requested list once a fragment of the expected type sits in frMain with its view
 * created.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.BaseActivity;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.BookmarkAdapter;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.fragments.ArticleHistoryFragment;
import com.callavia.android.fragments.BookmarksFragment;
import com.callavia.android.fragments.SectionsFragment;
import com.callavia.android.models.Article;
import com.callavia.android.utilities.DbUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class BookmarksHistoryTest extends AppTest {

    private static String title(RecyclerView rv, int position) {
        // Reads the title text of the row at this adapter position. The row must already be laid
        // out, or the holder is null.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleTextView)).getText().toString();
    }

    /** Opens an entry of the Sections menu and returns the list of the screen it shows. */
    private static RecyclerView openFromSections(TabActivity tab, int entry, Class<? extends Fragment> type, int list) {
        Fragment sections = tab.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SectionsFragment).findFirst().get();
        sections.requireView().findViewById(entry).performClick();
        waitFor("the list", () -> type.isInstance(tab.getSupportFragmentManager().findFragmentById(R.id.frMain))
                && tab.getSupportFragmentManager().findFragmentById(R.id.frMain).getView() != null);
        return tab.getSupportFragmentManager().findFragmentById(R.id.frMain).requireView().findViewById(list);
    }

    @Test
    public void bookmarksAndHistoryListWhatWasReadAndOpenIt() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Bookmarks storm-prep, reads parking-column without a bookmark, then bookmarks
        // football-opener. That leaves two bookmarks and three history entries.
        ArticleDetailTest.actionBarView(ArticleDetailTest.openArticle("a-storm-prep", null), R.id.ivBookmark).performClick();
        ArticleDetailTest.openArticle("a-parking-column", null);
        ArticleDetailTest.actionBarView(ArticleDetailTest.openArticle("a-football-opener", null), R.id.ivBookmark).performClick();
        TabActivity tab = open(TabActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabActivity.class));

        RecyclerView bookmarks = openFromSections(tab, R.id.llBookmarks, BookmarksFragment.class, R.id.rvBookmarks);
        assertEquals(2, bookmarks.getAdapter().getItemCount());
        // The most recent bookmark is listed first.
        assertEquals("Riverton rallies to win football opener 28-24", title(bookmarks, 0));
        View first = bookmarks.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        assertEquals("a-football-opener", shadowOf(tab).getNextStartedActivity().getStringExtra("articleID"));
        // The row's save button removes only that row's bookmark. The other one stays.
        first.findViewById(R.id.saveButton).performClick();
        assertFalse(DbUtil.isBookmarked("a-football-opener"));
        assertTrue(DbUtil.isBookmarked("a-storm-prep"));

        // History: newest first; Clear empties it.
        RecyclerView history = openFromSections(tab, R.id.llReadingHistory, ArticleHistoryFragment.class, R.id.rvHistory);
        // History has all three reads, newest first, so position 1 is the middle read.
        assertEquals(3, history.getAdapter().getItemCount());
        assertEquals("Riverton rallies to win football opener 28-24", title(history, 0));
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("a-parking-column", shadowOf(tab).getNextStartedActivity().getStringExtra("articleID"));
        // The clear control belongs to the fragment's view, not to the list. It empties both the
        // adapter and the stored history.
        tab.getSupportFragmentManager().findFragmentById(R.id.frMain).requireView().findViewById(R.id.tvClear).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(DbUtil.getArticleHistory().isEmpty());
    }

    @Test
    public void aRecycledBookmarkRowShowsTheNextBookmarksFlag() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Runs once with a preview image URL on the test server and once with none.
        for (String preview : new String[]{"https://" + server.host() + "/p.jpg", null}) {
            // Only the second bookmark has a flag. The recycled row, bound to it last, must show
            // the flag and not keep the first row's state.
            BookmarkAdapter adapter = new BookmarkAdapter(List.of(new Bookmark("b-1", null, "Plain", null, preview, null, "article", null),
                    new Bookmark("b-2", null, "Flagged", null, preview, "breaking", "article", null)));
            assertEquals(View.VISIBLE, CardAdaptersTest.recycledRow(activity, adapter).findViewById(R.id.flagTextView).getVisibility());
        }
    }

    @Test
    public void historyKeepsTheNewestThirtyAndARevisitMovesUp() throws Exception {
        Gson gson = new Gson();
        // Saves 31 entries, h-0 to h-30, with a short sleep so that entries saved one after
        // another are apart in time.
        for (int i = 0; i <= 30; i++) {
            DbUtil.saveArticleHistory(gson.fromJson("{\"id\":\"h-" + i + "\",\"type\":\"article\",\"flags\":[]}", Article.class));
            Thread.sleep(2);
        }
        List<ArticleHistory> kept = DbUtil.getArticleHistory();
        // Only 30 are kept. The oldest, h-0, is dropped, leaving h-30 first and h-1 last.
        assertEquals(30, kept.size());
        assertEquals("h-30", kept.get(0).id);
        assertEquals("h-1", kept.get(29).id);

        // Saving h-5 again moves it to the top without a duplicate, and the count stays 30.
        DbUtil.saveArticleHistory(gson.fromJson("{\"id\":\"h-5\",\"type\":\"article\",\"flags\":[]}", Article.class));
        kept = DbUtil.getArticleHistory();
        assertEquals(30, kept.size());
        assertEquals("h-5", kept.get(0).id);
    }
}
