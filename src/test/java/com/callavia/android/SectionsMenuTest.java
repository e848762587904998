/*
 * Walks the Sections tab menu with two saved favourites. It checks the favourites, other topics,
 * extra links and feature cards listed, then taps entries. Each must lead to an article screen, a
 * web page, a section feed, the bookmarks list or the reading history.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.ArticleHistoryFragment;
import com.callavia.android.fragments.BookmarksFragment;
import com.callavia.android.fragments.SectionFeedFragment;
import com.callavia.android.fragments.SectionsFragment;

import org.junit.Test;

import java.util.List;

public class SectionsMenuTest extends TabAppTest {
    /**
     * Fails unless the intent targets the web view screen, then returns its url extra for the
     * suffix checks.
     */
    private static String page(Intent intent) {
        assertEquals(ExternalWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void favouritesTopicsFeatureCardsLinksAndSavedListsOpenTheirScreens() {
        Prefs.saveTopics(List.of("Weather", "Local News"));
        openTabs();
        tapTab(R.string.tab_sections);
        View menu = shown(SectionsFragment.class).getView();
        // Favourites in the chosen order, the other topics below.
        assertEquals(List.of("Weather", "Local News"), texts(menu.findViewById(R.id.rvFavorites)));
        // The two favourites are not repeated here, leaving Obituaries as the only other topic.
        assertEquals(List.of("Obituaries"), texts(menu.findViewById(R.id.rvTopics)));
        assertEquals(List.of("Send us a news tip", "Terms of Service"), texts(menu.findViewById(R.id.rvMore)));
        // Feature cards from sections/index.json.
        View features = menu.findViewById(R.id.recyclerView_section);
        assertTrue(texts(features).containsAll(List.of("Local News", "Video", "Sports", "Riverton rallies to win football opener 28-24")));
        tap(features, "Riverton rallies to win football opener 28-24");
        // A feature card for a story opens the article screen with that story's id.
        assertEquals("a-football-opener", nextStarted().getStringExtra("articleID"));

        tap(menu.findViewById(R.id.rvTopics), "Obituaries");
        assertTrue(page(nextStarted()).endsWith("/pages/obituaries.html"));
        tap(menu.findViewById(R.id.rvMore), "Send us a news tip");
        assertTrue(page(nextStarted()).endsWith("/pages/about.html#tips"));

        tap(menu.findViewById(R.id.rvFavorites), "Local News");
        shown(SectionFeedFragment.class);
        // The section opens in the frMain container, which must become visible.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.frMain).getVisibility());
        // Removing the fragment brings the menu back so the next tap reaches it.
        tabs.removeFragment();
        idle();
        tap(menu, "Bookmarks");
        shown(BookmarksFragment.class);
        tabs.removeFragment();
        idle();
        tap(menu, "Reading history");
        shown(ArticleHistoryFragment.class);
    }
}
