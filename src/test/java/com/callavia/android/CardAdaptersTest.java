/*
 * Checks each listed feed card adapter on a recycled row: one holder is bound first to a plain
 * card, then to a flagged card, and must end up showing the flag. The test runs under a French
 * default locale to check that an English feed date is still read. Each row is also clicked after
 * binding while it belongs to no list, and the click must not fail the test. recycledRow is shared
 * with the bookmark tests.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.BaseActivity;
import com.callavia.android.adapters.ExtendedDetailsCardAdapter;
import com.callavia.android.adapters.FeatureCardAdapter;
import com.callavia.android.adapters.HeadlineCardAdapter;
import com.callavia.android.adapters.HeadlineWithPreviewCardAdapter;
import com.callavia.android.adapters.HorizontalSliderCardAdapter;
import com.callavia.android.adapters.MegaCardAdapter;
import com.callavia.android.adapters.PinnedContentAdapter;
import com.callavia.android.adapters.PortraitCardAdapter;
import com.callavia.android.adapters.SquareCardAdapter;
import com.callavia.android.adapters.TwoColumnCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The feed's card adapters, on the rows a list recycles. */
public class CardAdaptersTest extends AppTest {
    /** A holder of this adapter bound to its first item, then recycled for its second. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View recycledRow(Activity activity, RecyclerView.Adapter adapter) {
        // The holder is created for item 1's view type, and its parent is a bare FrameLayout, so
        // it belongs to no RecyclerView. Items 0 and 1 are then bound into the same holder, as a
        // list does when it recycles a row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        return holder.itemView;
    }

    @Test
    public void aRecycledCardShowsItsFlagAndFrenchDeviceDateAndATapOnceLetGoIsIgnored() {
        // Locale.setDefault is JVM-wide. The old default is kept so the finally block can restore
        // it for later tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.FRENCH);
        try {
            Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
            // An RFC 1123 date in English, 45 minutes before now, in the form the feed uses for
            // pubDate.
            String date = DateTimeFormatter.RFC_1123_DATE_TIME.withLocale(Locale.ENGLISH).format(ZonedDateTime.now().minusMinutes(45));
            // The second card carries the flag and the date. Gson's fromJson reads the
            // single-quoted JSON leniently.
            String cards = "{'title':'Plain'},{'title':'Flagged','flags':'breaking','pubDate':'" + date + "'}]}";
            Block block = new Gson().fromJson("{'style':'feature','assets':[" + cards, Block.class);
            // The same cards with horizontal thumbnails, so FeatureCardAdapter is also run with
            // that orientation.
            Block horizontal = new Gson().fromJson("{'style':'feature','assets':[" + cards.replace("'title'", "'thumb_orientation':'horizontal','title'"), Block.class);
            for (RecyclerView.Adapter<?> adapter : List.of(new HeadlineCardAdapter(activity, block), new HorizontalSliderCardAdapter(activity, block),
                    new PinnedContentAdapter(block), new SquareCardAdapter(activity, block), new TwoColumnCardAdapter(activity, block),
                    new HeadlineWithPreviewCardAdapter(activity, block), new ExtendedDetailsCardAdapter(activity, block),
                    new FeatureCardAdapter(activity, block), new FeatureCardAdapter(activity, horizontal),
                    new MegaCardAdapter(activity, block), new PortraitCardAdapter(activity, block))) {
                View row = recycledRow(activity, adapter);
                assertEquals(adapter.getClass().getSimpleName(), View.VISIBLE, row.findViewById(R.id.flagTextView).getVisibility());
                // The English feed date is read on a French device too, not taken as 1970.
                if (adapter instanceof HeadlineCardAdapter)
                    assertNotEquals(Configuration.getInstance().formatBlockDate(new Date(1000)), ((TextView) row.findViewById(R.id.dateTextView)).getText().toString());
                // The row is in no list now, as once its list let it go: it has no position.
                row.performClick();
            }
        } finally {
            // Restores the saved locale even when an assertion fails.
            Locale.setDefault(locale);
        }
    }
}
