/*
 * Builds blocks in memory and runs them through the feed adapter to check three rules without a
 * screen. The first is which view type each block style gets. The second is where banner cards are
 * inserted among a block's cards under each ad mode, and the third is which cards a block offers
 * as next items. The ad mode and interval live in the shared Configuration singleton, so each test
 * sets them before building an adapter.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;

import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.models.AdUnit;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the feed screens rest on: style dispatch, banner cards, next items. */
public class FeedRulesTest extends TabAppTest {
    /**
     * Cards are named A, B, C and on by index, so the expected shapes read as letter sequences;
     * the block id joins style and card count.
     */
    private static Block block(String style, int cards) {
        Block block = new Block();
        block.id = style + cards;
        block.style = style;
        for (int i = 0; i < cards; i++) {
            Card card = new Card();
            card.uuid = String.valueOf((char) ('A' + i));
            card.title = "Story " + card.uuid;
            block.assets.add(card);
        }
        return block;
    }

    private static List<Integer> types(List<Block> blocks) {
        // Building the adapter is what applies the banner rules to the blocks, so types() is also
        // called purely for that effect further down.
        FeedComponentAdapter adapter = new FeedComponentAdapter(RuntimeEnvironment.getApplication(), blocks, false);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.getItemViewType(i));
        return out;
    }

    /** Cards by uuid, banner cards as "ad". */
    private static String shape(Block block) {
        StringBuilder out = new StringBuilder();
        for (Card card : block.assets) out.append(card.isBanner() ? "ad " : card.uuid + " ");
        return out.toString().trim();
    }

    @Test
    public void stylesWithoutCardsOrUnknownFallBackAndManualFloatingBlocksAreBanners() {
        Configuration.getInstance().banner_ad_interval_display = "manual";
        Block floating = block("mega", 2);
        floating.pos = "floating-banner-ad";
        Block noList = block("feature", 0);
        noList.assets = null;
        List<Block> blocks = List.of(block(null, 1), block("mega", 0), block("mega", 1), block("video_slider", 0),
                block("top_stories_list", 1), block("weather_alert", 0), block("banner", 0), floating, noList);
        // Read pairwise: a null style, an empty mega, an empty video slider and a block with null
        // assets all get -1. A one-card mega gets 3, a top-stories list 0 and an empty weather
        // alert 21. The banner block and the floating mega in manual mode both get 12.
        assertEquals(List.of(-1, -1, 3, -1, 0, 21, 12, 12, -1), types(blocks));
        Configuration.getInstance().banner_ad_interval_display = "assets";
        // Outside manual mode the floating position no longer matters and the block keeps the mega
        // type.
        assertEquals(3, (int) types(List.of(floating)).get(0));
    }

    @Test
    public void bannerCardsGoEveryIntervalOfTheModeButNotIntoSlidersOrPinnedBlocks() {
        Configuration config = Configuration.getInstance();
        // Written with a capital, unlike "assets" above; the shapes below still require it to
        // select the per-asset mode.
        config.banner_ad_interval_display = "Assets";
        config.banner_ad_interval = 2;
        Block five = block("headline_with_preview", 5), one = block("feature", 1);
        Block slider = block("horizontal_slider", 3), pinned = block("pinned_content", 2);
        types(List.of(five, one, slider, pinned));
        // A second adapter over the same blocks (a rebuilt view) leaves them as they were.
        types(List.of(five, one, slider, pinned));
        // At interval 2 the five-card block gets ads after B and D but not after E, while the
        // one-card block still ends with one.
        assertEquals("A B ad C D ad E", shape(five));
        assertEquals("A ad", shape(one));
        // Slider and pinned blocks get no banner cards even with three and two cards at interval
        // 2.
        assertEquals("A B C", shape(slider));
        assertEquals("A B", shape(pinned));

        // Manual mode: only blocks with a positioned ad unit, at that unit's interval.
        config.banner_ad_interval_display = "manual";
        Block placed = block("mega", 5), plain = block("mega", 5);
        placed.adUnit = new AdUnit();
        placed.adUnit.pos = "2";
        placed.adUnit.interval = "3";
        Block zero = block("mega", 2);
        zero.adUnit = new AdUnit();
        zero.adUnit.pos = "1";
        zero.adUnit.interval = "0";
        types(List.of(placed, plain, zero));
        // The placed block gets one ad, after C, from its pos 2 and interval 3; the block with no
        // ad unit is left as it was.
        assertEquals("A B C ad D E", shape(placed));
        assertEquals("A B C D E", shape(plain));
        // An interval of 0 falls back to 1, as the site-wide interval does.
        assertEquals("A ad B ad", shape(zero));
    }

    @Test
    public void nextItemsAreTheTitledCardsAfterTheOpenedOneThenThoseBefore() {
        Block block = block("mega", 6);
        Card banner = new Card();
        banner.style = "banner";
        // The banner goes between C and D; it has no title, so it is left out of the next items.
        block.assets.add(3, banner);
        List<String> next = new ArrayList<>();
        for (SearchItem item : block.getNextItems("C")) next.add(item.id);
        // From C the list runs past the banner to D, E, F and wraps to A. Both results stop at
        // four items, so B is cut off here, and E and F are cut off for an unknown id, which
        // starts from the first card.
        assertEquals(List.of("D", "E", "F", "A"), next);
        next.clear();
        for (SearchItem item : block.getNextItems("unknown")) next.add(item.id);
        assertEquals(List.of("A", "B", "C", "D"), next);
    }
}
