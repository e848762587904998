/*
 * Opens the Home tab and checks each feed row. The feed must hold as many blocks as HOLDERS has
 * styles, each with a listed style. Each block's row holder class, its text, and what a card does
 * when tapped, shared or bookmarked are checked. Other tests recreate the tab activity so the
 * slider timer and inserted banner blocks are not doubled, page the breaking-news slider by its
 * timer, and pull to refresh. Rows are found through the shared Configuration.assetFeed list,
 * whose indexes the tests take as the adapter's positions.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.models.Block;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFeedTest extends TabAppTest {
    /** The holder each style of the stand-in home feed gets; unknown styles get the headline one. */
    private static final Map<String, String> HOLDERS = Map.ofEntries(
            Map.entry("pinned_content", "PinnedContentViewHolder"), Map.entry("mega", "MegaCardAssetViewHolder"),
            Map.entry("your_stories_suggest", "SuggestViewHolder"), Map.entry("notification_slider", "NotificationSliderAssetViewHolder"),
            Map.entry("banner", "BannerViewHolder"), Map.entry("feature", "FeatureCardAssetViewHolder"),
            Map.entry("extended_details", "ExtendedAssetViewHolder"), Map.entry("portrait", "PortraitAssetViewHolder"),
            Map.entry("square", "SquareAssetViewHolder"), Map.entry("two_column_grid", "TwoColumnAssetViewHolder"),
            Map.entry("horizontal_slider", "HorizontalSliderAssetViewHolder"), Map.entry("player", "PlayerCardAssetViewHolder"),
            Map.entry("headline_with_preview", "HeadlineWithPreviewAssetViewHolder"), Map.entry("weather_week", "WeatherWeekViewHolder"),
            Map.entry("weather_hourly", "WeatherHourlyViewHolder"), Map.entry("weather_glimpse", "WeatherGlimpseViewHolder"),
            Map.entry("notification_topics", "NotificationTopicsAssetViewHolder"), Map.entry("video_slider", "VideoSliderAssetViewHolder"),
            Map.entry("continue_watching", "ContinueWatchingViewHolder"), Map.entry("top_stories_list", "HeadlineAssetViewHolder"));

    /**
     * Set by openHome; row() and the tests read rows from it.
     */
    private RecyclerView feed;

    /**
     * Returns the row of the first block with that style by its index in assetFeed. This holds
     * only while the adapter shows exactly those blocks in that order. The holder is null unless
     * the row is laid out, which openHome waits for.
     */
    private View row(String style) {
        List<Block> blocks = Configuration.getInstance().assetFeed;
        for (int i = 0; i < blocks.size(); i++)
            if (style.equals(blocks.get(i).style)) return feed.findViewHolderForAdapterPosition(i).itemView;
        throw new AssertionError("no " + style + " row");
    }

    private void openHome() {
        openTabs();
        feed = shown(HomeFragment.class).getView().findViewById(R.id.recyclerView);
        // Waiting until every item has a child view means all rows are laid out together, so
        // findViewHolderForAdapterPosition finds a holder at any position.
        waitFor("the feed", () -> feed.getAdapter() != null && feed.getChildCount() == feed.getAdapter().getItemCount());
    }

    @Test
    public void everyBlockStyleShowsItsCardsAndACardOpensSharesAndBookmarks() {
        openHome();
        List<Block> blocks = Configuration.getInstance().assetFeed;
        assertEquals(HOLDERS.size(), blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            Block block = blocks.get(i);
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            assertEquals(block.style, HOLDERS.get(block.style), holder.getClass().getSimpleName());
            // The text a row must show depends on its style. Weather rows show the block title,
            // notification rows their first topic, and the three styles in the regex are not
            // checked. All other rows, a mega row for example, must contain assets.get(0).title.
            String expected = block.style.startsWith("weather") ? block.title
                    : block.style.startsWith("notification") ? block.notification_topics.get(0).topic
                    : block.style.matches("banner|your_stories_suggest|continue_watching") ? null : block.assets.get(0).title;
            if (expected != null) assertTrue(block.style + " shows " + expected, texts(holder.itemView).contains(expected));
        }
        // Blocks without their own accent_bar follow the site setting; "photos" turns it off.
        assertEquals(View.VISIBLE, row("top_stories_list").findViewById(R.id.vAccent).getVisibility());
        assertEquals(View.GONE, row("square").findViewById(R.id.vAccent).getVisibility());

        RecyclerView cards = row("mega").findViewById(R.id.recyclerView_cards);
        // The first card of the mega block is used for the open, share and bookmark steps below.
        View card = cards.getChildAt(0);
        card.performClick();
        Intent article = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a-bridge-reopens", article.getStringExtra("articleID"));
        List<String> next = new ArrayList<>();
        for (SearchItem item : article.<SearchItem>getParcelableArrayListExtra(ArticleDetailActivity.NEXT_ITEMS)) next.add(item.id);
        // Four next-item ids travel with the article, the same count Block.getNextItems gives in
        // FeedRulesTest.
        assertEquals(List.of("a-council-budget", "a-school-board", "a-storm-prep", "a-harvest-festival"), next);

        card.findViewById(R.id.shareButton).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT, which carries the article
        // link as its text.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/news/local/river-street-bridge-reopens.html"));

        card.findViewById(R.id.saveButton).performClick();
        idle();
        assertTrue(DbUtil.isBookmarked("a-bridge-reopens"));
        // The button is looked up again after idle because the save rebinds the card, which can
        // replace the view found earlier.
        ImageButton save = cards.getChildAt(0).findViewById(R.id.saveButton);
        assertEquals(R.drawable.bookmark_fill, shadowOf(save.getDrawable()).getCreatedFromResId());
        save.performClick();
        // No idle here: the removal must be in the database as soon as the click returns.
        assertFalse(DbUtil.isBookmarked("a-bridge-reopens"));

        // Tapping Home again rebinds the feed; only the weather rows it shows get updates.
        tapTab(R.string.tab_home);
        // Three matches the weather_week, weather_hourly and weather_glimpse blocks, one holder
        // each.
        assertEquals(3, ((FeedComponentAdapter) feed.getAdapter()).weatherHolders.size());
    }

    @Test
    public void aRotatedHomeKeepsOneSliderTimerAndAddsItsBannerBlocksOnce() {
        openHome();
        HomeFragment home = shown(HomeFragment.class);
        // Rotations rebuild the kept fragment's view: one timer still moves the slider one page
        // on, and in "blocks" mode the shared feed gets its banner blocks once.
        Configuration.getInstance().banner_ad_interval_display = "blocks";
        tabs.recreate();
        idle();
        String page = text(home.requireView(), R.id.tv_indicator);
        // Forty-five seconds moves the two-page slider on one page, as the breaking-news test
        // shows. A doubled timer would move it twice and land back on the recorded page, so a
        // changed indicator shows a single timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertNotEquals(page, text(home.requireView(), R.id.tv_indicator));
        // This count already includes the banner blocks from the first rebuild, so a second
        // rebuild must leave it unchanged.
        int rows = Configuration.getInstance().assetFeed.size();
        home.requireActivity().recreate();
        idle();
        assertEquals(rows, Configuration.getInstance().assetFeed.size());
    }

    @Test
    public void breakingNewsPagesAndPullToRefreshReloadsTheFeed() throws Exception {
        openHome();
        View home = shown(HomeFragment.class).getView();
        ViewPager pager = home.findViewById(R.id.viewPager);
        TextView indicator = home.findViewById(R.id.tv_indicator);
        assertEquals("1/2", indicator.getText().toString());
        // Each 45 seconds of main-looper time moves the two-page slider on one page; the second
        // step wraps back to the first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", indicator.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("1/2", indicator.getText().toString());
        tap(pager, "River Street Bridge reopens two weeks early");
        Intent article = nextStarted();
        assertEquals("a-bridge-reopens", article.getStringExtra("articleID"));
        assertEquals("a-storm-prep", article.<SearchItem>getParcelableArrayListExtra("next_items").get(0).id);

        // A refresh loads the feed again from the server and shows it.
        int rows = feed.getAdapter().getItemCount();
        RecyclerView.Adapter<?> before = feed.getAdapter();
        // Index 1 of the feed is the mega block that row("mega") shows. Its first title is spoiled
        // locally and redrawn so the refresh can be seen to replace the data rather than keep it.
        Block mega = Configuration.getInstance().assetFeed.get(1);
        String title = mega.assets.get(0).title;
        mega.assets.get(0).title = "stale";
        before.notifyDataSetChanged();
        idle();
        assertTrue(texts(row("mega")).contains("stale"));
        SwipeRefreshLayout refresh = home.findViewById(R.id.feed_component);
        pullToRefresh(refresh);
        // A refresh installs a new adapter, so waiting for a different instance and for the
        // spinner to stop means the reload has finished.
        waitFor("the new feed", () -> feed.getAdapter() != before && !refresh.isRefreshing());
        idle();
        assertEquals(rows, feed.getAdapter().getItemCount());
        // The server's original title comes back and the row count is unchanged.
        assertTrue(texts(row("mega")).contains(title));
    }
}
