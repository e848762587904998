/*
 * Drives the e-edition screens from the tab activity. The publications list loads, and tapping a
 * publication starts the editions activity. That activity's latest and older editions are then
 * checked against today's date. A second test binds the publication and edition adapters twice to
 * one row and checks that blank data clears the text the earlier item left there.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.BaseActivity;
import com.callavia.android.activities.EditionActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.PublicationAdapter;
import com.callavia.android.adapters.RecentEditionAdapter;
import com.callavia.android.fragments.ListPbFragment;
import com.callavia.android.models.Edition;
import com.callavia.android.models.Publication;
import com.callavia.android.utilities.Configuration;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

public class EEditionTest extends TabAppTest {

    @Test
    public void publicationsListAndAPublicationOpensItsEditions() {
        TabActivity tab = openTabs();
        RecyclerView publications = (RecyclerView) fragment(tab, ListPbFragment.class).getView();
        waitFor("the publications", () -> laidOut(publications).getChildCount() == 2);
        View daily = withText(publications, "The Riverton Ledger");
        assertEquals(View.VISIBLE, withText(publications, "Ledger Sunday Magazine").getVisibility());
        // The pattern pads the day to two digits and uses the device's default locale for the
        // month, matching how the editions screen is expected to print its date.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.getDefault()));

        // findContainingItemView climbs from the title text to the whole row, and that row is what
        // gets clicked; the started intent is then read back from the shadow rather than launched.
        publications.findContainingItemView(daily).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(EditionActivity.class.getName(), next.getComponent().getClassName());
        EditionActivity editions = open(EditionActivity.class, next);
        waitFor("the editions", () -> editions.findViewById(R.id.rl_top_view).getVisibility() == View.VISIBLE);
        assertEquals(today, text(editions.findViewById(R.id.rl_top_view), R.id.tv_edition_date));
        RecentEditionAdapter older = (RecentEditionAdapter) ((RecyclerView) editions.findViewById(R.id.recycler_view)).getAdapter();
        // Six older editions are expected, led by yesterday's, whose date is compared as the ISO
        // yyyy-MM-dd text LocalDate.toString gives.
        assertEquals(6, older.getItemCount());
        assertEquals(LocalDate.now().minusDays(1).toString(), older.editionList.get(0).getEditionDate());
    }

    @Test
    public void aRecycledRowKeepsNothingOfTheEarlierPublicationOrEdition() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Publication full = new Gson().fromJson("{'name':'The Riverton Ledger','edition_date':'2024-05-07'}", Publication.class);
        Configuration.getInstance().publicationList = List.of(full, new Publication());
        // The first item has a name and date and the second is blank; by the assertions the row
        // ends bound to the blank one, so both texts must be empty rather than the earlier
        // publication's values.
        View row = CardAdaptersTest.recycledRow(activity, new PublicationAdapter(activity));
        assertEquals(List.of("", ""), List.of(text(row, R.id.tvTitle), text(row, R.id.tvDate)));
        RecentEditionAdapter editions = new RecentEditionAdapter(activity);
        editions.editionList = List.of(full, new Edition());
        // The edition adapter gets the same pair, and its date text must be cleared in the same
        // way.
        assertEquals("", text(CardAdaptersTest.recycledRow(activity, editions), R.id.tvDate));
    }
}
