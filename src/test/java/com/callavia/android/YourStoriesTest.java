/*
 * Checks the Your Stories tab: it shows one row per topic saved in Prefs, a top stories row, a
 * see-more page for long topics, and a topic picker that edits the saved list. loaded() waits for
 * the screen's progress bar to hide before anything is read. The expected counts follow the
 * server's data, such as 10 stories for "news" and 2 for "sports/highschool".
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.ForYouFragment;
import com.callavia.android.fragments.FragmentForYouSection;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;

import java.util.List;

public class YourStoriesTest extends TabAppTest {
    /**
     * Counts the row's adapter items rather than its children, so stories not laid out are counted
     * too.
     */
    private static int stories(View row) {
        return ((RecyclerView) row.findViewById(R.id.rvSection)).getAdapter().getItemCount();
    }

    /**
     * A hidden progress bar marks the end of the load; idle() then lets pending main-thread work
     * bind the rows before they are read.
     */
    private View loaded() {
        View screen = shown(ForYouFragment.class).getView();
        waitFor("Your Stories", () -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        idle();
        return screen;
    }

    @Test
    public void oneRowPerChosenTopicSeeMoreTopStoriesAndTheTopicPicker() throws Exception {
        // Saved before the tabs open, so the first load uses these two topics.
        Prefs.setForYouSections(List.of("news", "sports/highschool"));
        openTabs();
        tapTab(R.string.your_stories);
        View screen = loaded();
        RecyclerView rows = screen.findViewById(R.id.rvForYou);
        assertEquals(2, rows.getChildCount());
        // "news" has 10 stories on the server: the row shows 8, once each, and offers the rest.
        View news = row(rows, "News");
        assertEquals(8, stories(news));
        assertEquals(View.VISIBLE, news.findViewById(R.id.tvSeeMore).getVisibility());
        // The "sports/highschool" topic shows under the title Highschool, and with 2 stories it
        // offers no See more.
        View sports = row(rows, "Highschool");
        assertEquals(2, stories(sports));
        assertEquals(View.GONE, sports.findViewById(R.id.tvSeeMore).getVisibility());
        assertEquals(5, ((RecyclerView) screen.findViewById(R.id.rvTopStories)).getAdapter().getItemCount());

        news.findViewById(R.id.tvSeeMore).performClick();
        idle();
        View more = shown(FragmentForYouSection.class).getView();
        RecyclerView rest = more.findViewById(R.id.rvSection);
        // Of news' 10 stories, 8 are in the row, so the see-more page must hold the other 2.
        waitFor("the rest of news", () -> rest.getAdapter().getItemCount() == 2);
        idle();
        assertTrue(texts(rest).containsAll(List.of("County stocks up on road salt", "Two polling places move for spring vote")));
        tabs.removeFragment();
        idle();

        ImageView pick = tabs.findViewById(R.id.ivAction);
        assertEquals(View.VISIBLE, pick.getVisibility());
        assertNotNull(pick.getDrawable());
        pick.performClick();
        idle();
        RecyclerView topics = shown(TopicsListFragment.class).getView().findViewById(R.id.rvTopics);
        idle();
        // Business is added, while Highschool's button removes it because it was already chosen,
        // leaving news then business.
        row(topics, "Business").findViewById(R.id.bAdd).performClick();
        idle();
        row(topics, "Highschool").findViewById(R.id.bAdd).performClick();
        idle();
        assertEquals(List.of("news", "business"), Prefs.getForYouSections());
        // A chosen topic's button reads Remove.
        assertEquals("Remove", texts(row(topics, "Business").findViewById(R.id.bAdd)).get(0));
        tabs.removeFragment();
        screen = loaded();
        rows = screen.findViewById(R.id.rvForYou);
        assertEquals(2, rows.getChildCount());
        assertEquals(2, stories(row(rows, "Business")));

        // "sports" also holds both high-school stories, none of them saved: each fills the top row once.
        Prefs.setForYouSections(List.of("sports", "sports/highschool"));
        // Opening and closing the picker reloads the screen with the sections just saved.
        pick.performClick();
        idle();
        tabs.removeFragment();
        RecyclerView top = loaded().findViewById(R.id.rvTopStories);
        // The wait ends once the old count of 5 is replaced. The two high-school stories, each
        // once, give 2.
        waitFor("the new top row", () -> top.getAdapter().getItemCount() != 5);
        assertEquals(2, top.getAdapter().getItemCount());

        // An error page that is not JSON ends the load too.
        HttpsServer front = htmlErrorsFor(".*/editorial/search/.*");
        pick.performClick();
        idle();
        tabs.removeFragment();
        loaded();
        front.stop(0);
    }
}
