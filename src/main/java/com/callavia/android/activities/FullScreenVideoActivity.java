/*
 * Plays one video full screen with ExoPlayer and IMA ads, and reports watch progress to Firebase,
 * Segment and Google analytics. onCreate takes the media from the intent: a non-null "marker"
 * extra replaces any "card" extra with a card built from the marker. It then prepares the player
 * at the card's start offset and autoplays. A Player listener starts the once-per-second
 * playerProgress runnable while playing and removes it on pause or end; the runnable turns the
 * position into a whole percent and fires milestone events as that percent crosses them. onPause
 * and pauseVideo write the playback position into the shared static Constants.SEEK_TO.
 */
package com.callavia.android.activities;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.models.Card;
import com.callavia.android.models.Marker;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;

/*
    View representing full screen video
 */
public class FullScreenVideoActivity extends AppCompatActivity
{

    /**
     * Media metadata for analytics. It stays null when neither a card nor a marker is supplied;
     * then no Segment events are sent and the progress runnable skips its milestones.
     */
    Card card;
    String resourceUrl;
    RelativeLayout linearLayout;
    StyledPlayerView videoView;
    private ExoPlayer player;
    private ImaAdsLoader adsLoader;
    Marker marker;
    String title = "";

    // Progress store for video
    private Handler handler = new Handler();
    /**
     * Percent sampled on the previous tick; each tick compares it with the new sample, so an event
     * fires only when a mark is crossed.
     */
    private int videoProgress = 0;
    private Runnable playerProgress = new Runnable() {
        @Override
        public void run() {
            if (player != null && card != null) {
                int prevVideoProgress = videoProgress;

                // Integer percent of the duration reached, computed in long before the int cast.
                // For example, 30000 ms into a 120000 ms video gives 30000 * 100 / 120000 = 25.
                // The 10 percent check below uses ==, so it fires only when a tick lands exactly
                // on 10.
                videoProgress = (int) (player.getCurrentPosition() * 100 / player.getDuration());

                //segment
                if (videoProgress == 10 && prevVideoProgress < 10) {
                    //segment analytics
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                }
                // The >= test, paired with a previous value below the mark, fires once per upward
                // crossing even when a one-second tick jumps over the exact value, such as from 23
                // to 26. Seeking back below 25 and playing on fires it again.
                if (videoProgress >= 25 && prevVideoProgress < 25) {
                    // firebase
                    Bundle bundlePlay = new Bundle();
                    bundlePlay.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    bundlePlay.putString("video_uuid", card.uuid);
                    bundlePlay.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    bundlePlay.putInt("video_percent", 25);
                    bundlePlay.putString("video_provider", card.getProvider());
                    bundlePlay.putString("video_title", card.title);
                    bundlePlay.putString("video_url", card.resource_url);
                    bundlePlay.putString("visible", "YES");
                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundlePlay);

                    //segment
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());

                    //google
                    AnalyticsCollector.sendGoogleEvent( "video", "video_25_complete", title);
                }
                if (videoProgress >= 50 && prevVideoProgress < 50) {
                    // firebase
                    Bundle bundlePlay = new Bundle();
                    bundlePlay.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    bundlePlay.putString("video_uuid", card.uuid);
                    bundlePlay.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    bundlePlay.putInt("video_percent", 50);
                    bundlePlay.putString("video_provider", card.getProvider());
                    bundlePlay.putString("video_title", card.title);
                    bundlePlay.putString("video_url", card.resource_url);
                    bundlePlay.putString("visible", "YES");
                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundlePlay);

                    //segment
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());

                    //google
                    AnalyticsCollector.sendGoogleEvent("video", "video_50_complete", title);
                }
                // Same pattern as the 25 and 50 marks, with 75 as the reported percent and in the
                // Google action name.
                if (videoProgress >= 75 && prevVideoProgress < 75) {
                    // firebase
                    Bundle bundlePlay = new Bundle();
                    bundlePlay.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    bundlePlay.putString("video_uuid", card.uuid);
                    bundlePlay.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    bundlePlay.putInt("video_percent", 75);
                    bundlePlay.putString("video_provider", card.getProvider());
                    bundlePlay.putString("video_title", card.title);
                    bundlePlay.putString("video_url", card.resource_url);
                    bundlePlay.putString("visible", "YES");
                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundlePlay);

                    //segment
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());

                    //google
                    AnalyticsCollector.sendGoogleEvent( "video", "video_75_complete", title);
                }
                // for segment only - It is called on video complete event
                if (videoProgress == 100 && prevVideoProgress < 100) {
                    //segment analytics
                    AnalyticsCollector.sendSegmentEvent("Video Content Completed", getProperties());
                }
            }
            // Runs whether or not a card exists: once videoView stops being visible, the video is
            // paused and its position saved.
            if (!Utility.isViewVisible(videoView)) {
                pauseVideo();
            }

            // Reschedules itself one second later; the loop ends only when the player listener
            // removes the pending callback.
            handler.postDelayed(playerProgress, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fullscreen_video);

        // Hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
            }
        } else {
            //noinspection deprecation
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout = findViewById(R.id.ll_parent);
        // ExoPlayer View
        videoView = findViewById(R.id.vv_fullscreen);

        // init player
        adsLoader = new ImaAdsLoader.Builder(/* context= */ getApplicationContext()).build();
        // The data source is tagged with a user agent built from the app name. The media source
        // factory hands the same adsLoader to every media item and draws ads over videoView.
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), getApplicationContext().getString(R.string.app_name)));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(defaultDataSourceFactory)
                .setAdsLoaderProvider(config -> adsLoader)
                .setAdViewProvider(videoView);
        player = new SimpleExoPlayer.Builder(getApplicationContext()).setMediaSourceFactory(mediaSourceFactory).build();

        // Load the Video
        resourceUrl = getIntent().getStringExtra("resource_url");
        card = (Card) getIntent().getSerializableExtra("card");
        title = getIntent().getStringExtra("title");
        if(getIntent().hasExtra("marker")){
            marker = getIntent().getParcelableExtra("marker");
            if(marker !=null){
                card = new Card();
                card.uuid = marker.assetId;
                card.title = marker.assetTitle;
                card.summary = marker.assetSummary;
                card.pubDate = marker.assetUpdateTime;
                card.resource_url = marker.resourceUrl;
                // Marker offsets are in seconds and the player seeks in milliseconds, so 42
                // seconds becomes 42000.
                card.seekTo = marker.seconds * 1000;
                card.type = "video";
            }
        }
        if (Uri.parse(resourceUrl) != null) {
            // A non-empty card title replaces the title extra that the Google events send.
            if (card != null && !card.title.equalsIgnoreCase("")) {
                this.title = card.title;
            }

            videoView.setUseController(true);
            videoView.setShowSubtitleButton(true);
            videoView.setPlayer(player);
            adsLoader.setPlayer(player);
            // When a card exists, its URL wins over the resource_url extra.
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(Uri.parse(card != null ? card.resource_url : resourceUrl))
                    .build();

            player.setMediaItem(mediaItem);
            // Starts at the card's saved offset, or at the beginning when there is no card.
            player.seekTo(card != null ? card.seekTo : 0);
            player.prepare();
            player.setPlayWhenReady(true);

            if (card != null) AnalyticsCollector.sendSegmentEvent("Video Playback Started", getProperties());

            // player event listener
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    Player.Listener.super.onPlaybackStateChanged(state);
                    if (state == ExoPlayer.STATE_ENDED) {
                        handler.removeCallbacks(playerProgress);
                        AnalyticsCollector.sendGoogleEvent("video", "video_complete", title);
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Player.Listener.super.onIsPlayingChanged(isPlaying);
                    if (isPlaying) {
                        // Runs one tick at once, and that tick schedules the next one a second
                        // later; the else branch removes the pending tick when playback stops.
                        playerProgress.run();
                        if (card != null) AnalyticsCollector.sendSegmentEvent("Video Content Started", getProperties());
                        AnalyticsCollector.sendGoogleEvent("video", "video_resumed", title);
                    } else {
                        handler.removeCallbacks(playerProgress);
                        // When playback stops because the video ended, only the completion event
                        // from onPlaybackStateChanged is sent, not a pause.
                        if (player.getPlaybackState() != ExoPlayer.STATE_ENDED) {
                            AnalyticsCollector.sendGoogleEvent("video", "video_paused", title);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds Segment properties from card and the player's current position. It dereferences card,
     * so every caller checks that card is non-null first.
     */
    private Properties getProperties() {
        Properties properties = new Properties();
        properties.put("session_id", card.uuid);
        properties.put("content_asset_id", card.uuid);
        properties.put("content_pod_id", null);
        properties.put("position", Utility.convertMillisToSec(player.getCurrentPosition()));
        properties.put("total_length", Utility.convertMillisToSec(player.getDuration()));
        properties.put("title", card.title != null ? card.title : "");
        properties.put("description", card.summary);
        properties.put("keywords", card.keywords);
        properties.put("airdate", card.pubDate);
        properties.put("visible", true);
        properties.put("video_player", "native");

        if (card.resource_url != null && !card.resource_url.equals("")){
            // Marks the video as a live stream when its URL contains .m3u8; a null or empty URL
            // leaves livestream out.
            properties.put("livestream", card.resource_url.contains(".m3u8"));
        }

        return properties;
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On Android 11 and later, both orientations hide the status bar. Before that, landscape
        // sets FLAG_FULLSCREEN, and portrait swaps it for FLAG_FORCE_NOT_FULLSCREEN, which shows
        // the bar.
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {

            // Hide the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = getWindow().getInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars());
                }
            } else {
                //noinspection deprecation
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }

        } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {

            // Hide the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = getWindow().getInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars());
                }
            } else {
                //noinspection deprecation
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // pauseVideo already saves the position. The branches below also set Constants.IS_FULL to
        // 1, except for a card whose type is neither video nor thirdparty_video, which keeps only
        // the position saved by pauseVideo.
        pauseVideo();

        if (card != null) {
            if (card.type.equalsIgnoreCase("video") || card.type.equalsIgnoreCase("thirdparty_video")) {
                player.setPlayWhenReady(false);
                // The position is kept on the card as well, so card.seekTo and Constants.SEEK_TO
                // hold the same millisecond value.
                card.seekTo = (int) player.getCurrentPosition();
                Constants.SEEK_TO = card.seekTo;
                Constants.IS_FULL = 1;
            }
        } else {
            Constants.SEEK_TO = (int) player.getCurrentPosition();
            Constants.IS_FULL = 1;
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player's codecs and buffers and the ads loader when the activity ends.
        player.release();
        adsLoader.release();
        super.onDestroy();
    }

    /**
     * Pauses playback and stores the current millisecond position in the shared Constants.SEEK_TO;
     * it is called from onPause and from the progress runnable when the view is hidden.
     */
    public void pauseVideo() {
        player.pause();
        Constants.SEEK_TO = (int) player.getCurrentPosition();
        player.setPlayWhenReady(false);
    }
}
