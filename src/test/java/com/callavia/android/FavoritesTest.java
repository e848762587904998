/*
 * Exercises the favorite-topics editor reached from the Sections tab. Topics are added, dragged,
 * removed and the slider option set, each step checked in the saved preferences. The Sections
 * menu, the reopened editor and the Home topic strip are then checked to show the saved order.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.FavoritesFragment;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.fragments.SectionsFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class FavoritesTest extends TabAppTest {
    /**
     * Taps the add button on the available row titled topic; idle lets the click's work finish
     * before the next step reads the preferences.
     */
    private static void add(View screen, String topic) {
        row(screen.findViewById(R.id.rvAvailable), topic).findViewById(R.id.bAdd).performClick();
        idle();
    }

    /** Drags a chosen topic to another place, as the list's drag handle does. */
    private static void drag(RecyclerView chosen, int from, int to) throws Exception {
        // ItemTouchHelper attaches itself as an item decoration, so index 0 is taken to be it; its
        // callback is a private field, read by reflection so onMove can be called with the two
        // holders directly instead of faking touch events.
        ItemTouchHelper helper = (ItemTouchHelper) chosen.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onMove(chosen,
                chosen.findViewHolderForAdapterPosition(from), chosen.findViewHolderForAdapterPosition(to));
        idle();
    }

    @Test
    public void addRemoveReorderAndTheSliderAreKeptAndShownInTheChosenOrder() throws Exception {
        openTabs();
        tapTab(R.string.tab_sections);
        View menu = shown(SectionsFragment.class).getView();
        tap(menu, "Add favorite sections");
        View screen = shown(FavoritesFragment.class).getView();
        RecyclerView chosen = screen.findViewById(R.id.rvSelected);
        add(screen, "Local News");
        add(screen, "Weather");
        add(screen, "Obituaries");
        assertEquals(List.of("Local News", "Weather", "Obituaries"), Prefs.getSavedTopics());
        // Moving position 2 to 0 puts Obituaries first and shifts the other two down one place.
        drag(chosen, 2, 0);
        assertEquals(List.of("Obituaries", "Local News", "Weather"), Prefs.getSavedTopics());
        row(chosen, "Local News").findViewById(R.id.bRemove).performClick();
        idle();
        assertEquals(List.of("Obituaries", "Weather"), Prefs.getSavedTopics());
        // A removed topic returns to the available list; each row contributes its title and its
        // button text, hence "Add".
        assertEquals(List.of("Local News", "Add"), texts(screen.findViewById(R.id.rvAvailable)));
        screen.findViewById(R.id.cbSlider).performClick();
        assertTrue(Prefs.shouldShowFavoritesSlider());

        // Leaving the editor returns to the Sections menu, whose favorites list must already
        // reflect the edits.
        tabs.removeFragment();
        idle();
        assertEquals(List.of("Obituaries", "Weather"), texts(menu.findViewById(R.id.rvFavorites)));
        tap(menu, "Edit");
        screen = shown(FavoritesFragment.class).getView();
        assertEquals(List.of("Obituaries", "Remove", "Weather", "Remove"), texts(screen.findViewById(R.id.rvSelected)));

        tabs.removeFragment();
        tapTab(R.string.tab_home);
        // Home's topic strip puts Headlines before the saved topics and ends with a row whose text
        // is empty.
        assertEquals(List.of("Headlines", "Obituaries", "Weather", ""), texts(shown(HomeFragment.class).getView().findViewById(R.id.rvTopics)));
    }
}
