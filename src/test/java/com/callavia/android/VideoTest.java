/*
 * Plays videos on the app's screens under Robolectric and checks the address each player loads,
 * where it starts and what progress the server records. Feed rows are located by block id with the
 * TabAppTest helpers. The Player is then read from a StyledPlayerView inside the row or screen.
 * advance and waitFor move the looper clock, so playback and periodic progress reports run. Each
 * full-screen intent is checked to target FullScreenVideoActivity before it is opened. Signed-in
 * tests compare the markers held by Configuration, or returned by the server's recent-markers
 * endpoint, with the positions played.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.activities.VideoListActivity;
import com.callavia.android.adapters.PlayerCardAdapter;
import com.callavia.android.adapters.VideoSliderCardAdapter;
import com.callavia.android.components.ArticleSliderElement;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.models.Marker;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VideoTest extends TabAppTest {

    /**
     * Returns the player the screen attached to the view; it stays null until the screen binds
     * one.
     */
    static Player player(View root, int id) {
        return ((StyledPlayerView) root.findViewById(id)).getPlayer();
    }

    /**
     * The current item's address from its local configuration. This throws NullPointerException
     * when nothing is loaded.
     */
    static String uri(Player player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** At this position (ms), give or take the moments the screen took to start. */
    static void assertStartsAt(long millis, Player player) {
        // Allows one second of slack after the expected start. For example, 42000 accepts
        // positions from 42000 up to 42999 ms.
        long at = player.getCurrentPosition();
        assertTrue("at " + at + " ms, not " + millis, at >= millis && at < millis + 1000);
    }

    /**
     * Failing on the class name first gives a clear message when a tap routes somewhere other than
     * full screen.
     */
    static FullScreenVideoActivity openFullScreen(Intent intent) {
        assertEquals(FullScreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        return open(FullScreenVideoActivity.class, intent);
    }

    @Test
    public void fullScreenVideoStartsAtTheSavedPosition() {
        // A saved user whose markers give the continue-watching row exactly one card, resumed at
        // 42 s.
        Prefs.saveUser("reader@ledger.example", "u-1001", "RivertonReader");
        TabActivity tab = openTabs();
        // feedRow finds the home row for the block id; its inner list holds the cards.
        RecyclerView row = laidOut(feedRow(tab, "continue-watching").findViewById(R.id.recyclerView_cards));
        assertEquals(1, row.getAdapter().getItemCount());
        assertEquals("Highlights: Riverton 28, Millbrook Falls 24", text(row.getChildAt(0), R.id.tvTitle));

        // Tapping the card starts full screen at the marker's saved position.
        row.getChildAt(0).performClick();
        FullScreenVideoActivity video = openFullScreen(shadowOf(tab).getNextStartedActivity());
        Player player = player(video.getWindow().getDecorView(), R.id.vv_fullscreen);
        assertEquals("https://" + server.host() + "/media/football-highlights.mp4", uri(player));
        assertStartsAt(42000, player);
        waitFor("playback", player::isPlaying);

        // A video article plays in its page and goes on full screen where it was.
        ArticleDetailActivity article = open(ArticleDetailActivity.class,
                new Intent(tab, ArticleDetailActivity.class).putExtra("articleID", "v-football-highlights"));
        // The play icon shows once the article's video element is bound.
        waitFor("the video element", () -> article.findViewById(R.id.ivPlay) != null && article.findViewById(R.id.ivPlay).isShown());
        View element = null;
        // The view of the last ArticleSliderElement found is kept. If there is none, element stays
        // null and the click throws.
        for (Fragment f : article.getSupportFragmentManager().getFragments())
            if (f instanceof ArticleSliderElement) element = f.getView();
        element.performClick();
        Player inline = player(element, R.id.videoView);
        waitFor("playback", inline::isPlaying);
        // Twelve seconds of app time move playback well past zero and let the full-screen button
        // appear.
        advance(12000);
        waitFor("the full-screen button", () -> article.findViewById(R.id.ivFullScreen).isShown());
        // Captured before the tap, because full screen must start within a second of this
        // position.
        long position = inline.getCurrentPosition();
        article.findViewById(R.id.ivFullScreen).performClick();
        Player full = player(openFullScreen(shadowOf(article).getNextStartedActivity()).getWindow().getDecorView(), R.id.vv_fullscreen);
        assertEquals("https://" + server.host() + "/media/football-highlights.mp4", uri(full));
        assertStartsAt(position, full);

        // Started with a video address alone, it plays too; closed, it frees its player.
        ActivityController<FullScreenVideoActivity> alone = Robolectric.buildActivity(FullScreenVideoActivity.class,
                new Intent(tab, FullScreenVideoActivity.class).putExtra("resource_url", uri(full))).setup();
        Player bare = player(alone.get().getWindow().getDecorView(), R.id.vv_fullscreen);
        waitFor("playback", bare::isPlaying);
        // After destroy the player is back in STATE_IDLE, which shows the activity stopped it.
        alone.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, bare.getPlaybackState());
    }

    /**
     * Returns a row of the watch-listen block. Position 0 holds the bridge video, 1 the next video
     * and 2 an audio card.
     */
    static View playerRow(TabActivity tab, int position) {
        return laidOut(feedRow(tab, "watch-listen").findViewById(R.id.recyclerView_cards)).getChildAt(position);
    }

    @Test
    public void inlineFeedVideoPlaysPausesAndGoesFullScreen() {
        TabActivity tab = openTabs();
        View row = playerRow(tab, 0);
        // The play icon loads the video into the row's own player.
        row.findViewById(R.id.img_play_video).performClick();
        Player player = player(row, R.id.video_view);
        assertEquals("https://" + server.host() + "/media/bridge-drone.mp4", uri(player));
        waitFor("playback", player::isPlaying);
        // The full-screen button shows only while playing and is hidden again on pause.
        waitFor("the full-screen button", () -> row.findViewById(R.id.img_full_screen).getVisibility() == View.VISIBLE);

        // vHiddenPlay toggles between pause and play.
        row.findViewById(R.id.vHiddenPlay).performClick();
        waitFor("the pause", () -> !player.isPlaying());
        assertEquals(View.GONE, row.findViewById(R.id.img_full_screen).getVisibility());
        row.findViewById(R.id.vHiddenPlay).performClick();
        waitFor("playback again", player::isPlaying);
        // Twenty seconds of app time guarantee a position of at least 20000 ms.
        advance(20000);
        long position = player.getCurrentPosition();
        assertTrue(position >= 20000);

        row.findViewById(R.id.img_full_screen).performClick();
        // Going full screen stops the inline player from playing on.
        assertTrue(!player.getPlayWhenReady());
        FullScreenVideoActivity video = openFullScreen(shadowOf(tab).getNextStartedActivity());
        Player full = player(video.getWindow().getDecorView(), R.id.vv_fullscreen);
        assertEquals(uri(player), uri(full));
        assertStartsAt(position, full);

        // Scrubbed ahead, then stopped by an audio card before its next 10 s check: no crash.
        row.findViewById(R.id.vHiddenPlay).performClick();
        waitFor("playback again", player::isPlaying);
        // The seek jumps past the last reported position. The audio card then stops the video, and
        // advance runs the periodic check against the stopped player.
        player.seekTo(position + 30000);
        playerRow(tab, 2).performClick();
        advance(10000);
    }

    /** Markers go out and come back in seconds under the video's uuid; players take milliseconds. */
    @Test
    public void watchedPositionIsSavedAsAMarkerAndResumedFromIt() {
        // A freshly created reader has no markers, so any marker found was made by this test.
        signInNewReader();
        TabActivity tab = openTabs();
        View row = playerRow(tab, 0);
        row.findViewById(R.id.img_play_video).performClick();
        Player player = player(row, R.id.video_view);
        waitFor("playback", player::isPlaying);
        // With a report every 10 s, 31 s of play leaves a last report at about 20 or 30 s, which
        // is why the marker is checked against the range 20 to 31.
        advance(31000);
        row.findViewById(R.id.vHiddenPlay).performClick();
        waitFor("the pause", () -> !player.isPlaying());

        // A new start lists the marker first, at the last position reported (every 10 s).
        TabActivity again = openTabs();
        // A second openTabs reloads the markers from the server.
        RecyclerView watching = laidOut(feedRow(again, "continue-watching").findViewById(R.id.recyclerView_cards));
        assertEquals("Video: the River Street Bridge from above", text(watching.getChildAt(0), R.id.tvTitle));
        Marker marker = Configuration.getInstance().recentMarkersResponse.markers.get(0);
        assertEquals("v-bridge-drone", marker.assetId);
        assertTrue(marker.seconds >= 20 && marker.seconds <= 31);
        watching.getChildAt(0).performClick();
        FullScreenVideoActivity video = openFullScreen(shadowOf(again).getNextStartedActivity());
        // Marker seconds become milliseconds, so a marker at 30 s expects a start between 30000
        // and 30999 ms.
        assertStartsAt(marker.seconds * 1000L, player(video.getWindow().getDecorView(), R.id.vv_fullscreen));

        // The row's next video reports its progress from its own start.
        playerRow(tab, 1).findViewById(R.id.img_play_video).performClick();
        // Twenty-five seconds of the next video yield at least two reports from its own start. The
        // server's list must then contain its asset id.
        advance(25000);
        assertTrue(serverGet("video/get_recent_markers?user_id=" + Prefs.getUserId()).contains("\"asset_id\":\"v-football-highlights\""));
    }

    @Test
    public void videoPlaylistSelectsPlaysOnShufflesRepeatsBookmarksSharesAndSavesProgress() {
        signInNewReader();
        TabActivity tab = openTabs();
        // Tapping card 1 of the videos row starts the list screen.
        laidOut(feedRow(tab, "videos").findViewById(R.id.recyclerView_cards)).getChildAt(1).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        // The screen shows what its own intent names, whatever was started since.
        laidOut(feedRow(tab, "videos").findViewById(R.id.recyclerView_cards)).getChildAt(0).performClick();
        VideoListActivity list = open(VideoListActivity.class, next);
        View screen = list.getWindow().getDecorView();
        Player player = player(screen, R.id.videoView);
        RecyclerView rows = laidOut(screen.findViewById(R.id.rvVideos));
        assertEquals("Highlights: Riverton 28, Millbrook Falls 24", text(screen, R.id.tvTitle));
        // Row 1 is marked as playing now because the intent named card 1.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.tvPlayingNow).getVisibility());

        // A pick from the list plays and saves its progress from its own start; at its end the
        // next one follows.
        waitFor("playback", player::isPlaying);
        advance(31000);
        // Picking row 0 switches the same player to the bridge video.
        rows.getChildAt(0).performClick();
        assertEquals("https://" + server.host() + "/media/bridge-drone.mp4", uri(player));
        waitFor("playback", player::isPlaying);
        advance(25000);
        assertTrue(serverGet("video/get_recent_markers?user_id=" + Prefs.getUserId()).contains("\"asset_id\":\"v-bridge-drone\",\"asset_title\""));
        // Enough further app time for the bridge video to reach its end, after which the list
        // moves on to the next video.
        advance(71000);
        waitFor("the next video", () -> text(screen, R.id.tvTitle).startsWith("Highlights"));
        assertEquals("https://" + server.host() + "/media/football-highlights.mp4", uri(player));

        // Shuffle reorders the list and puts the playing video in the top row.
        screen.findViewById(R.id.ivShuffle).performClick();
        assertEquals(text(laidOut(rows).getChildAt(0), R.id.tvTitle), text(screen, R.id.tvTitle));
        screen.findViewById(R.id.ivRepeat).performClick();
        assertEquals("Video: the River Street Bridge from above", text(laidOut(rows).getChildAt(0), R.id.tvTitle));
        assertEquals("Video: the River Street Bridge from above", text(screen, R.id.tvTitle));

        // Bookmark toggles the video's entry in DbUtil on the first tap and off on the second.
        screen.findViewById(R.id.ivBookmark).performClick();
        assertTrue(DbUtil.isBookmarked("v-bridge-drone"));
        screen.findViewById(R.id.ivBookmark).performClick();
        assertFalse(DbUtil.isBookmarked("v-bridge-drone"));

        // Share opens a chooser that wraps an intent whose text is the video page's address.
        screen.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://" + server.host() + "/video/bridge-drone-footage.html",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Searches every block's cards for the uuid. get throws NoSuchElementException when no card
     * matches.
     */
    static Card card(String uuid) {
        return Configuration.getInstance().assetFeed.stream().flatMap(b -> b.assets.stream())
                .filter(c -> uuid.equals(c.uuid)).findFirst().get();
    }

    /** A row bound to a card without a flag, then reused for a flagged one, shows the flag. */
    @Test
    public void reusedRowsShowTheFlagOfTheirNewCard() {
        TabActivity tab = openTabs();
        // A hand-built player block with two cards. The first card has no flag and the second has
        // one.
        Block block = new Block();
        block.style = "player";
        block.assets.add(card("p-morning-briefing"));
        block.assets.add(card("a-storm-prep"));
        FrameLayout parent = new FrameLayout(tab);
        PlayerCardAdapter audio = new PlayerCardAdapter(tab, block);
        // One holder per adapter, bound to position 0 and then 1, as a recycled row would be.
        RecyclerView.ViewHolder audioRow = audio.createViewHolder(parent, 0);
        VideoSliderCardAdapter slider = new VideoSliderCardAdapter(block);
        VideoSliderCardAdapter.VideoSliderHolder slide = slider.createViewHolder(parent, 0);
        for (int p = 0; p < 2; p++) {
            audio.onBindViewHolder(audioRow, p);
            slider.onBindViewHolder(slide, p);
        }
        assertEquals(View.VISIBLE, audioRow.itemView.findViewById(R.id.flagTextView).getVisibility());
        assertEquals(View.VISIBLE, slide.itemView.findViewById(R.id.tvFlag).getVisibility());
    }
}
