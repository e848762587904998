/*
 * Checks section screens reached from the home tab's favourites strip. It covers a section feed
 * with banner blocks and its sub-section chip slider, where .json chips reload the same screen and
 * other chips open a web page. It also covers pull-to-refresh, the breaking-news slider timer
 * after a refresh, and a replaced section that must not reload when the app returns to the
 * foreground.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.fragments.SectionFeedFragment;
import com.callavia.android.models.SharedLiveData;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.Utility;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SectionFeedTest extends TabAppTest {
    /**
     * Takes each chip's first text. A chip drawn on a plain ColorDrawable background is added to
     * highlighted as well, so callers clear that list between reads.
     */
    private static List<String> chips(RecyclerView slider, List<String> highlighted) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < slider.getChildCount(); i++) {
            View chip = slider.getChildAt(i).findViewById(R.id.button);
            out.add(texts(chip).get(0));
            if (chip.getBackground() instanceof ColorDrawable) highlighted.add(texts(chip).get(0));
        }
        return out;
    }

    @Test
    public void aFavouriteOpensItsSectionWhoseChipsReloadItOrOpenThePageAndRefreshWorks() throws Exception {
        // Two saved favourites with the slider turned on put them on the home strip after
        // Headlines.
        Prefs.saveTopics(List.of("Weather", "Local News"));
        Prefs.setShowFavoritesSlider(true);
        openTabs();
        RecyclerView strip = shown(HomeFragment.class).getView().findViewById(R.id.rvTopics);
        idle();
        assertEquals(List.of("Headlines", "Weather", "Local News", ""), texts(strip));
        tap(strip, "Local News");

        SectionFeedFragment section = shown(SectionFeedFragment.class);
        RecyclerView feed = section.getView().findViewById(R.id.recyclerView);
        RecyclerView slider = section.getView().findViewById(R.id.sub_section_slider);
        // Waits for both the feed adapter and all three chips before reading either.
        waitFor("the section feed", () -> feed.getAdapter() != null && slider.getChildCount() == 3);
        idle();
        // Its own blocks, with a banner block after every 2 ("blocks" mode of this section's setup).
        assertEquals(4, feed.getAdapter().getItemCount());
        // Four items: two blocks at positions 0 and 1, the banner at 2, then one more block at 3.
        assertEquals("BannerViewHolder", feed.findViewHolderForAdapterPosition(2).getClass().getSimpleName());
        List<String> shown = texts(feed);
        assertTrue(shown.containsAll(List.of("Local News", "Alder County", "News Video", "County school board backs later start times")));
        List<String> highlighted = new ArrayList<>();
        assertEquals(List.of("Local News", "Riverton", "School board coverage"), chips(slider, highlighted));
        assertEquals(List.of("Local News"), highlighted);

        // A .json chip reloads this screen in place; it becomes the highlighted one.
        RecyclerView.Adapter<?> first = feed.getAdapter();
        tap(slider, "Riverton");
        // A new adapter object marks the reload as done, since the item count alone might stay the
        // same.
        waitFor("the sub-section", () -> feed.getAdapter() != first);
        idle();
        // The same fragment is still shown, so the chip reloaded it instead of opening a new
        // screen.
        assertEquals(section, shown(SectionFeedFragment.class));
        highlighted.clear();
        assertEquals(List.of("Local News", "Riverton", "School board coverage"), chips(slider, highlighted));
        assertEquals(List.of("Riverton"), highlighted);

        // Any other chip opens its page.
        tap(slider, "School board coverage");
        Intent page = nextStarted();
        assertEquals(ExternalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/news/county/school-board-vote.html"));

        RecyclerView.Adapter<?> second = feed.getAdapter();
        SwipeRefreshLayout refresh = section.getView().findViewById(R.id.feed_component);
        pullToRefresh(refresh);
        // Waits for a new adapter and for the spinner to stop, so the count of 4 below comes from
        // the refreshed load.
        waitFor("the refreshed section", () -> feed.getAdapter() != second && !refresh.isRefreshing());
        assertEquals(4, feed.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshedSectionKeepsOneSliderTimerAndAReplacedOneStopsReloading() throws Exception {
        openTabs();
        // A section with breaking news (the front page's feed): after a refresh, one timer moves
        // its slider one page on.
        Topics front = new Topics();
        front.title = "Front page";
        // Points a new section at the front page's feed under the app's base URL, whose breaking
        // news gives a slider with a page indicator.
        front.url = "https://" + Utility.getBaseUrlWithoutPrefix() + "nowapp/index.json";
        tabs.setFragment(SectionFeedFragment.newInstance(front));
        View view = shown(SectionFeedFragment.class).getView();
        TextView indicator = view.findViewById(R.id.tv_indicator);
        SwipeRefreshLayout refresh = view.findViewById(R.id.feed_component);
        // Indicator text means the breaking slider has been drawn.
        waitFor("the section", () -> !refresh.isRefreshing() && indicator.length() > 0);
        pullToRefresh(refresh);
        waitFor("the refreshed section", () -> !refresh.isRefreshing());
        String page = indicator.getText().toString();
        // Advancing the main looper by 45 seconds lets the slider timer fire; a changed indicator
        // shows the slider moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertNotEquals(page, indicator.getText().toString());

        // The app's return to the foreground reloads the section shown, not the one it replaced.
        tabs.setFragment(SectionFeedFragment.newInstance(front));
        idle();
        // Flipping the foreground flag on and then off must leave the replaced fragment's refresh
        // layout idle.
        SharedLiveData.getInstance().getIsForeGround().setValue(true);
        SharedLiveData.getInstance().getIsForeGround().setValue(false);
        assertFalse(refresh.isRefreshing());
    }
}
