package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.fragments.SectionFeedFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SectionFeedTest extends TabAppTest {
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
        waitFor("the section feed", () -> feed.getAdapter() != null && slider.getChildCount() == 3);
        idle();
        // Its own blocks, with a banner block after every 2 ("blocks" mode of this section's setup).
        assertEquals(4, feed.getAdapter().getItemCount());
        assertEquals("BannerViewHolder", feed.findViewHolderForAdapterPosition(2).getClass().getSimpleName());
        List<String> shown = texts(feed);
        assertTrue(shown.containsAll(List.of("Local News", "Alder County", "News Video", "County school board backs later start times")));
        List<String> highlighted = new ArrayList<>();
        assertEquals(List.of("Local News", "Riverton", "School board coverage"), chips(slider, highlighted));
        assertEquals(List.of("Local News"), highlighted);

        // A .json chip reloads this screen in place; it becomes the highlighted one.
        RecyclerView.Adapter<?> first = feed.getAdapter();
        tap(slider, "Riverton");
        waitFor("the sub-section", () -> feed.getAdapter() != first);
        idle();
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
        waitFor("the refreshed section", () -> feed.getAdapter() != second && !refresh.isRefreshing());
        assertEquals(4, feed.getAdapter().getItemCount());
    }
}
