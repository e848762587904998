/*
 * Drives search from the Sections tab. A query submitted in its search box brings up the search
 * results screen. The test reads the result titles in order, switches the All, Videos and Articles
 * filters, and checks that a tapped result opens the article screen with its id and list position.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.fragments.SearchFragment;
import com.callavia.android.fragments.SectionsFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends TabAppTest {
    /**
     * Reads only the rows attached as children, in screen order, so it sees laid-out rows rather
     * than every adapter item.
     */
    private static List<String> titles(RecyclerView results) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++)
            out.add(((android.widget.TextView) results.getChildAt(i).findViewById(R.id.titleTextView)).getText().toString());
        return out;
    }

    /**
     * Taps a filter button, waits until the adapter holds exactly count items, then idles so the
     * list lays out the new rows before they are read.
     */
    private static void narrow(View screen, int button, RecyclerView results, int count) {
        screen.findViewById(button).performClick();
        waitFor("the filter", () -> results.getAdapter().getItemCount() == count);
        idle();
    }

    @Test
    public void theSectionsSearchBoxFindsTheServersMatchesWhichNarrowAndOpen() {
        openTabs();
        tapTab(R.string.tab_sections);
        ((SearchView) shown(SectionsFragment.class).getView().findViewById(R.id.searchView)).setQuery("bridge", true);
        // setQuery with submit true submits the query. Idling lets the results screen replace the
        // sections menu.
        idle();
        View screen = shown(SearchFragment.class).getView();
        RecyclerView results = screen.findViewById(R.id.recyclerView);
        waitFor("the results", () -> results.getAdapter() != null);
        idle();
        // Newest first: every article and video whose title or summary has the word.
        assertEquals(List.of("River Street Bridge reopens two weeks early", "Video: the River Street Bridge from above",
                "Council approves $48 million budget with road money", "Mayor Alvarez on the budget and the bridge"), titles(results));
        String date = ((android.widget.TextView) results.getChildAt(0).findViewById(R.id.dateTextView)).getText().toString();
        // Expects a short month name, a zero-padded day and a four-digit year after the word
        // Published.
        assertTrue(date, date.matches("Published [A-Z][a-z]{2} \\d{2}, \\d{4}"));

        // Two of the four results are videos. The Articles filter below keeps the other two, in
        // the same newest-first order.
        narrow(screen, R.id.rb_search_videos, results, 2);
        assertEquals(List.of("Video: the River Street Bridge from above", "Mayor Alvarez on the budget and the bridge"), titles(results));
        narrow(screen, R.id.rb_search_article, results, 2);
        assertEquals(List.of("River Street Bridge reopens two weeks early", "Council approves $48 million budget with road money"), titles(results));
        narrow(screen, R.id.rb_search_all, results, 4);
        // A tap just after the filter redraws the list, before its next layout, is let go.
        results.getAdapter().notifyDataSetChanged();
        // If any of these taps opened a screen, the intent checked below would not be the council
        // story's.
        for (int i = 0; i < results.getChildCount(); i++) results.getChildAt(i).performClick();
        idle();

        // Row 2 of the All list is the council budget story, and its position extra is that same
        // index.
        results.getChildAt(2).performClick();
        Intent article = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a-council-budget", article.getStringExtra("articleID"));
        assertEquals(2, article.getIntExtra("position", -1));
    }
}
