/*
 * Robolectric tests of the article detail screen. Each test first starts the app from
 * SplashActivity, then opens one or more articles by id and checks the views, fragments,
 * preferences and stored data the screen produces. The static helpers are shared with other test
 * classes. openArticle builds the intent and returns the activity once its title has text.
 * relatedRows returns the body list once its last row has view type 1. firstRowOfType and players
 * locate rows and slider fragments. Most checks read state straight from views, the fragment
 * manager, DbUtil, Prefs or the log.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.components.ArticleSliderComponent;
import com.callavia.android.components.ArticleSliderElement;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.WebkitBottomDialog;
import com.callavia.android.models.Article;
import com.callavia.android.models.Block;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

public class ArticleDetailTest extends AppTest {

    /** Opens an article as the feed adapters do and waits until it has loaded. */
    static ArticleDetailActivity openArticle(String id, ArrayList<SearchItem> nextItems) {
        // The article id travels as the articleID extra, the same key the next-article check reads
        // back from the started intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("articleID", id);
        // Null means no next items: the extra is then left off the intent, not sent as an empty
        // list.
        if (nextItems != null) intent.putParcelableArrayListExtra(ArticleDetailActivity.NEXT_ITEMS, nextItems);
        ArticleDetailActivity a = open(ArticleDetailActivity.class, intent);
        TextView title = a.findViewById(R.id.title);
        // An empty title counts as not yet loaded, so this returns only once the title has at
        // least one character. Callers may read the header right after it returns.
        waitFor("article " + id, () -> title.getText().length() > 0);
        return a;
    }

    static View actionBarView(ArticleDetailActivity a, int id) {
        // Toolbar controls such as bookmark, share and text size are looked up inside the action
        // bar's custom view. This throws a NullPointerException if the activity has no support
        // action bar or no custom view.
        return a.getSupportActionBar().getCustomView().findViewById(id);
    }

    /** Waits for the related rows, which come after the body rows, and returns the list. */
    static RecyclerView relatedRows(ArticleDetailActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // View type 1 marks a next or related item row. Because those rows come after the body, a
        // last row of type 1 means the body rows are already in the adapter.
        waitFor("related rows", () -> rv.getAdapter().getItemCount() > 0
                && rv.getAdapter().getItemViewType(rv.getAdapter().getItemCount() - 1) == 1);
        return rv;
    }

    static int firstRowOfType(RecyclerView rv, int type) {
        // Scans from the top and returns the first match. A missing type fails with its number
        // instead of a later NullPointerException on a null holder.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (rv.getAdapter().getItemViewType(i) == type) return i;
        throw new AssertionError("no row of type " + type);
    }

    static long players(ArticleDetailActivity a) {
        // Counts the ArticleSliderElement fragments attached to the activity. The rebound test
        // uses it to see that rebinding adds no second player.
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ArticleSliderElement).count();
    }

    @Test
    public void articleShowsHeaderBodyChildAndOpensNextArticle() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Finds the feed block that holds this article, so that getNextItems yields the same list
        // a feed tap would pass. get() fails the test if no block contains the id.
        Block block = Configuration.getInstance().assetFeed.stream()
                .filter(b -> b.assets.stream().anyMatch(c -> "a-bridge-reopens".equals(c.uuid)))
                .findFirst().get();
        ArrayList<SearchItem> next = block.getNextItems("a-bridge-reopens");
        ArticleDetailActivity a = openArticle("a-bridge-reopens", next);

        assertEquals("River Street Bridge reopens two weeks early", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals("Dana Ortiz", ((TextView) a.findViewById(R.id.author)).getText().toString());
        assertEquals("By Dana Ortiz, Ledger staff", ((TextView) a.findViewById(R.id.tvByline)).getText().toString());

        // Body: para, image, para, title text, list, an ad slot, table, embedded article, related.
        RecyclerView rv = relatedRows(a);
        // Position 0 is the first paragraph. View type 7 is the list block, found by type because
        // its position depends on the rows before it.
        TextView para = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_label);
        assertTrue(para.getText().toString().startsWith("The River Street Bridge reopened"));
        TextView list = rv.findViewHolderForAdapterPosition(firstRowOfType(rv, 7)).itemView.findViewById(R.id.text_label);
        assertTrue(list.getText().toString().contains("Both lanes are open"));

        // The one child, a video, is shown on its own above the body.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_container).getVisibility());
        ArticleSliderElement child = (ArticleSliderElement) a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        View play = child.requireView().findViewById(R.id.ivPlay);
        waitFor("the child video", () -> play.getVisibility() == View.VISIBLE);

        // Next items come first, then related and recently published; a tap opens the article
        // with the rest of the next items.
        int first = firstRowOfType(rv, 1);
        // The first type-1 row is the first next item. The related header follows the next items,
        // so with three next items it sits at first + 3.
        View row = rv.findViewHolderForAdapterPosition(first).itemView;
        assertEquals(next.get(0).title, ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Related Content", ((TextView) rv.findViewHolderForAdapterPosition(first + next.size())
                .itemView.findViewById(R.id.tvListHeader)).getText().toString());
        // Robolectric only records the started intent and does not launch it. The test therefore
        // reads the extras and opens the next screen itself.
        row.performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(next.get(0).id, opened.getStringExtra("articleID"));
        ArrayList<SearchItem> rest = opened.getParcelableArrayListExtra(ArticleDetailActivity.NEXT_ITEMS);
        // The tapped item is taken out of the list passed on. For example, three next items leave
        // two for the new screen, and the tapped one is not among them.
        assertEquals(next.size() - 1, rest.size());
        assertFalse(rest.contains(next.get(0)));
        ArticleDetailActivity nextScreen = openArticle(next.get(0).id, rest);
        assertEquals(next.get(0).title, ((TextView) nextScreen.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void toolsBookmarkShareResizeAndHistory() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Opening an article records it in history, so it is the first history entry right after
        // the screen loads.
        ArticleDetailActivity a = openArticle("a-storm-prep", null);
        assertEquals("a-storm-prep", DbUtil.getArticleHistory().get(0).id);

        // The bookmark control toggles. The first tap stores the bookmark and the second removes
        // it.
        actionBarView(a, R.id.ivBookmark).performClick();
        assertTrue(DbUtil.isBookmarked("a-storm-prep"));
        actionBarView(a, R.id.ivBookmark).performClick();
        assertFalse(DbUtil.isBookmarked("a-storm-prep"));

        actionBarView(a, R.id.ivShare).performClick();
        // The started intent carries the ACTION_SEND intent under EXTRA_INTENT, as a chooser
        // intent does. The shared text must end with the article's URL path.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/weather/storms-expected-thursday.html"));

        TextView title = a.findViewById(R.id.title);
        // The size is read before the tap so that the same view can be compared before and after.
        // One tap sets the stored font setting to 1 and enlarges the title.
        float size = title.getTextSize();
        actionBarView(a, R.id.tvTextSize).performClick();
        assertEquals(1, Prefs.getFontSetting());
        assertTrue(title.getTextSize() > size);
    }

    @Test
    public void embeddedImageOpensTheWebSheet() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        ArticleDetailActivity a = openArticle("a-harvest-festival", null);
        RecyclerView rv = relatedRows(a);
        // View type 4 is this article's embedded image row. A tap opens a WebkitBottomDialog,
        // found by its tag, instead of starting an activity.
        rv.findViewHolderForAdapterPosition(firstRowOfType(rv, 4)).itemView.performClick();
        waitFor("the web sheet", () -> a.getSupportFragmentManager().findFragmentByTag("WebkitBottomDialog") != null);
        WebkitBottomDialog sheet = (WebkitBottomDialog) a.getSupportFragmentManager().findFragmentByTag("WebkitBottomDialog");
        android.webkit.WebView web = sheet.requireView().findViewById(R.id.webView);
        // getLastLoadedUrl gives the URL the sheet's WebView was told to load. Only its path is
        // checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/photos/harvest-pumpkin.html"));
    }

    @Test
    public void childrenShowAsSliderAndImageCollection() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // A collection block in the body becomes a slider with one page per child.
        ArticleDetailActivity a = openArticle("a-harvest-festival", null);
        RecyclerView rv = relatedRows(a);
        // View type 11 is the collection row. Its title comes from the block, while its pages live
        // in a separate ArticleSliderComponent fragment.
        View collection = rv.findViewHolderForAdapterPosition(firstRowOfType(rv, 11)).itemView;
        assertEquals("Photos: opening night", ((TextView) collection.findViewById(R.id.tvTitle)).getText().toString());
        // The slider fragment may not exist or have a view when the row first binds. The test
        // therefore waits for one with a view before reading its pager.
        waitFor("the slider", () -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ArticleSliderComponent && f.getView() != null));
        ArticleSliderComponent slider = (ArticleSliderComponent) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ArticleSliderComponent).findFirst().get();
        ViewPager2 pager = slider.requireView().findViewById(R.id.vpFragments);
        // Three pages, one for each child of the collection.
        assertEquals(3, pager.getAdapter().getItemCount());
        // A rebound collection row keeps one slider.
        actionBarView(a, R.id.tvTextSize).performClick();
        // Idling the main looper runs the rebind and any fragment work it queued, so the count
        // below reflects the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ArticleSliderComponent).count());

        // An image collection lists all its images in order, with a list/grid toggle.
        ArticleDetailActivity photos = openArticle("g-harvest-photos", null);
        RecyclerView images = photos.findViewById(R.id.rvImageCollection);
        waitFor("the image collection", () -> images.getVisibility() == View.VISIBLE);
        // Adapters are told apart by simple class name, so renaming either image adapter breaks
        // these checks.
        assertEquals("ImageCollectionAdapter", images.getAdapter().getClass().getSimpleName());
        waitFor("the images", () -> images.findViewHolderForAdapterPosition(2) != null);
        assertTrue(((TextView) images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContent)).getText().toString().contains("pumpkin"));
        assertTrue(((TextView) images.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvContent)).getText().toString().contains("lantern"));
        View grid = photos.findViewById(R.id.ivGrid);
        // ivGrid swaps the list adapter for the grid adapter and back. The grid holds the same
        // three images.
        grid.performClick();
        assertEquals("ImageCollectionGridAdapter", images.getAdapter().getClass().getSimpleName());
        assertEquals(3, images.getAdapter().getItemCount());
        grid.performClick();
        assertEquals("ImageCollectionAdapter", images.getAdapter().getClass().getSimpleName());

        // Picking an image in the grid shows it in the list; the toggle then offers the grid again.
        grid.performClick();
        waitFor("the grid", () -> images.findViewHolderForAdapterPosition(2) != null);
        // Picking a grid image switches back to the list adapter. The following toggle tap must
        // then lead to the grid again, not stay on the list.
        images.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor("the list", () -> images.getAdapter().getClass().getSimpleName().equals("ImageCollectionAdapter"));
        grid.performClick();
        assertEquals("ImageCollectionGridAdapter", images.getAdapter().getClass().getSimpleName());
    }

    @Test
    public void reboundRowsShowTheirOwnAsset() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // A rebound video row keeps one player.
        ArticleDetailActivity budget = openArticle("a-council-budget", null);
        waitFor("the player", () -> players(budget) == 1);
        // A text resize rebinds every row, including the one holding the video. Afterwards exactly
        // one player must still be attached.
        actionBarView(budget, R.id.tvTextSize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, players(budget));

        // A para block without content is an empty row; the table shows in its web view.
        String box = "{'type':'article','title':'A','properties':{'asset_id':'a-storm-prep','asset_type':'article'}}";
        // Single quotes keep the JSON readable in Java strings. The replace call turns them into
        // double quotes before Gson parses the text.
        String table = "{'type':'html','content':'<table><tr><td>1</td></tr></table>','properties':{'asset_type':'html'}}";
        // This intent carries no articleID, and the article is handed in directly through
        // createArticle.
        ArticleDetailActivity a = open(ArticleDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class));
        // Body rows: an empty para at 0, boxes at 1 and 2, the html table at 3, and four more
        // boxes at 4 to 7. That gives eight rows.
        a.createArticle(new Gson().fromJson(("{'id':'a-e','type':'article','url':'https://x/weather/e.html','title':'E','tags':{'keyword':[]},"
                + "'flags':[],'relationships':{'child':[]},'content':[{'type':'para','properties':{}}," + String.join(",", box, box, table, box, box, box, box)
                + "]}").replace('\'', '"'), Article.class));
        // Idling binds the rows before their holders are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // A para without content still takes a row, with its label hidden. Later positions
        // therefore match their index in the content array.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_label).getVisibility());
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.webView).getVisibility());

        // A text resize rebinds every row; past five box rows, holders move between them.
        actionBarView(a, R.id.tvTextSize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebind, the box at 1 must not show a web view, and the table at 3 must still
        // show one.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.webView).getVisibility());
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.webView).getVisibility());
        // Clears earlier recorded starts so that the null check sees only what the table tap
        // starts.
        shadowOf(a).clearNextStartedActivities();
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void interstitialIsAskedForEveryIntervalViews() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The fixture's interval is 5. With the count preset to 3, the loop makes views 4, 5 and 6
        // and expects an Interstitial log only on view 5.
        assertEquals(5, Configuration.getInstance().interstitial_ad.interval);
        Prefs.setArticleViewCount(3);
        for (int view = 4; view <= 6; view++) {
            // Logs are cleared per open, so each check sees only the Interstitial entries from
            // that view.
            ShadowLog.clear();
            openArticle("a-storm-prep", null);
            assertEquals("view " + view, view == 5, !ShadowLog.getLogsForTag("Interstitial").isEmpty());
        }
        // An interval of 0 asks on every view.
        Configuration.getInstance().interstitial_ad.interval = 0;
        ShadowLog.clear();
        openArticle("a-storm-prep", null);
        assertFalse(ShadowLog.getLogsForTag("Interstitial").isEmpty());
    }

    /** A playing article video scrolled out of sight is paused once, not again every second. */
    @Test
    public void articleVideoScrolledOutOfSightPausesOnce() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        ArticleDetailActivity a = openArticle("a-bridge-reopens", null);
        // The child video sits in fl_container, above the body list.
        View child = a.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        waitFor("the child video", () -> child.findViewById(R.id.ivPlay).getVisibility() == View.VISIBLE);
        child.performClick();
        var player = VideoTest.player(child, R.id.videoView);
        waitFor("playback", player::isPlaying);
        // Scrolling far past the end takes the child video out of sight. Advancing 1.5 s gives the
        // once-a-second check time to run and pause it.
        a.findViewById(R.id.nested_scroll).scrollTo(0, 100000);
        TabAppTest.advance(1500);
        assertFalse(player.getPlayWhenReady());
        // Counts the pause events logged so far. After three more seconds the count must not grow,
        // so the paused player is not paused again.
        long pauses = ShadowLog.getLogsForTag("Google Tracker").stream().filter(l -> l.msg.startsWith("video/video_paused/")).count();
        TabAppTest.advance(3000);
        assertEquals(pauses, ShadowLog.getLogsForTag("Google Tracker").stream().filter(l -> l.msg.startsWith("video/video_paused/")).count());
    }
}
