/*
 * Plays a list of video cards in an ExoPlayer shown above a scrolling list, taking the block and
 * starting index from the launching intent. setVideo is the single path for switching videos: list
 * taps, repeat, shuffle, playback errors and end of playback all route through it. It swaps the
 * media item and, every so many videos, attaches an IMA ads loader. The player listener moves on
 * to the next card and reports the playback position while playing. setupVideoPlayer must run
 * before the first setVideo call, and the fullscreen toggle rewires the video view's bottom
 * constraint.
 */
package com.callavia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.gson.Gson;
import com.callavia.android.R;
import com.callavia.android.adapters.VideoListAdapter;
import com.callavia.android.databinding.ActivityVideoListBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.ScreenUtil;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class VideoListActivity extends BaseActivity {
    private ActivityVideoListBinding binding;
    /**
     * newInstance passes block and position in the intent, so a screen the system recreates shows
     * the same list.
     */
    private Block block;
    private int position;
    private VideoListAdapter adapter;
    /**
     * Working copy of block.assets that repeat and shuffle reorder in place; the adapter is built
     * with this list and is notified after each reorder.
     */
    private List<Card> cards;
    private Card cardSelected;
    private LinearLayoutManager manager;
    private ExoPlayer player;
    private AdsLoader adsLoader;
    /**
     * Set only when content, not an ad, reaches READY; it guards STATE_ENDED so that only the end
     * of real content advances the list.
     */
    private boolean videoPlaying = false;
    /**
     * Number of setVideo calls since the last ad was attached; reset to 0 whenever an ad is
     * configured.
     */
    private int videoCount = 0;
    private boolean isFullScreen = false;
    /**
     * Playback position in ms that was last reported to tracking; reset to 0 for each new video.
     */
    private long initialPlayingPosition;

    /**
     * The block travels as a Gson JSON string because intent extras cannot carry the object
     * directly; onCreate parses it back.
     */
    public static void newInstance(Context context, Block configBlock, int initialPosition){
        context.startActivity(new Intent(context, VideoListActivity.class)
                .putExtra("block", new Gson().toJson(configBlock)).putExtra("position", initialPosition));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupView();

        block = new Gson().fromJson(getIntent().getStringExtra("block"), Block.class);
        position = getIntent().getIntExtra("position", 0);
        // Copying keeps block.assets in its original order, which the repeat button uses to
        // restore the list.
        cards = new ArrayList<>(block.assets);
        manager = new LinearLayoutManager(this);
        binding.rvVideos.setLayoutManager(manager);
        adapter = new VideoListAdapter(cards, new VideoListAdapter.VideoListListener() {
            @Override
            public void onBookmark(Card item) {
                DbUtil.toggleBookmark(item);
                updateBookmark(item);
            }

            @Override
            public void onSelected(Card item) {
                setVideo(item);
            }
        });
        binding.rvVideos.setAdapter(adapter);

        // The player must exist before the setVideo call below, since setVideo calls player
        // methods immediately.
        setupVideoPlayer();

        // Restores the original order and restarts from the first card.
        binding.ivRepeat.setOnClickListener(view -> {
            cards.clear();
            cards.addAll(block.assets);
            adapter.notifyDataSetChanged();
            setVideo(cards.get(0));
        });

        // Shuffles only the working copy, then plays whatever card lands first.
        binding.ivShuffle.setOnClickListener(view -> {
            Collections.shuffle(cards);
            adapter.notifyDataSetChanged();
            setVideo(cards.get(0));
        });

        // The position extra defaults to 0 when absent.
        setVideo(cards.get(position));

        binding.ivFullScreen.setOnClickListener(view -> {
            if(isFullScreen)
                exitFullScreenMode();
            else
                setFullScreenMode();
        });
    }

    /**
     * A height of 0 plus a bottom anchor to the parent lets the view stretch to the full screen,
     * while FIT letterboxes the video on black.
     */
    private void setFullScreenMode(){
        isFullScreen = true;
        binding.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        binding.clMain.setBackgroundColor(Color.BLACK);
        binding.videoView.getLayoutParams().height = 0;
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.clMain);
        set.connect(R.id.videoView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM, 0);
        set.applyTo(binding.clMain);
        ScreenUtil.setFullscreen(getWindow());
        getSupportActionBar().hide();
    }

    /**
     * Restores the fixed 200dp box, replaces the parent-bottom anchor set by setFullScreenMode,
     * and uses FILL so the video fills that box.
     */
    private void exitFullScreenMode(){
        isFullScreen = false;
        binding.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        binding.clMain.setBackgroundColor(Color.WHITE);
        binding.videoView.getLayoutParams().height = Utility.dpToPx(200, this);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.clMain);
        set.connect(R.id.videoView, ConstraintSet.BOTTOM, ConstraintSet.UNSET,
                ConstraintSet.BOTTOM, 0);
        set.applyTo(binding.clMain);
        ScreenUtil.exitFullscreen(getWindow());
        getSupportActionBar().show();
    }

    /**
     * Colors the action bar, status bar and title strip from Configuration's nav bar colors, hides
     * the action button and makes the back arrow finish the screen; the action bar steps run only
     * when one exists.
     */
    private void setupView(){
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getInstance().getNavBarColor()));
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(R.layout.actionbar);
            actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
            View view = actionBar.getCustomView();
            View actionBtn = view.findViewById(R.id.ivAction);
            actionBtn.setVisibility(View.GONE);
            ImageView backButton = view.findViewById(R.id.ivBackImgTop);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(v -> {
                finish();
            });
            backButton.setColorFilter(Configuration.getInstance().getNavBarTextColor());
            getWindow().setStatusBarColor(Configuration.getInstance().getNavBarColor());
        }
        binding.tvTitle.setBackgroundColor(Configuration.getInstance().getNavBarColor());
        binding.tvTitle.setTextColor(Configuration.getInstance().getNavBarTextColor());
        binding.vAction.setBackgroundColor(Configuration.getInstance().getNavBarColor());
    }

    /**
     * The listener is removed before the media items are cleared so that state changes from
     * tearing down the old item reach no handler that could call playNextVideo. The previous ads
     * loader is released before a new one may be created.
     */
    private void setVideo(Card card){
        player.removeListener(playerListener);
        player.clearMediaItems();
        if(adsLoader != null) {
            adsLoader.release();
        }
        cardSelected = card;
        initialPlayingPosition = 0;
        videoCount++;

        binding.tvTitle.setText(card.title == null ? "" : card.title);
        binding.tvSource.setText(card.source != null ? card.source : "");
        binding.tvSource.setVisibility(Configuration.getInstance().getSourceVisibility());
        binding.ivShare.setOnClickListener(v -> Utility.getInstance().shareArticle(card, this));
        binding.ivBookmark.setOnClickListener(view -> {
            DbUtil.toggleBookmark(card);
            updateBookmark(card);
        });
        adapter.setSelectedPosition(card);
        updateBookmark(card);
        // Scrolls so the selected row sits 100px below the top of the list.
        manager.scrollToPositionWithOffset(cards.indexOf(card), 100);

        MediaItem.Builder builder = new MediaItem.Builder()
                .setUri(Uri.parse(card.resource_url));
        // An ad needs a non-empty ad unit and a count above video_ad_interval. With an interval of
        // 3, calls 1–3 play without ads, call 4 gets an ad and resets the count, so the next ad
        // comes on call 8. The factory's provider reads adsLoader, so it must be set before
        // setMediaItem.
        if(videoCount > Configuration.getInstance().video_ad_interval && !block.getVideoAdUnit().isEmpty()){
            builder.setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(block.getVideoAdUnit())).build());
            adsLoader = new ImaAdsLoader.Builder(this).build();
            adsLoader.setPlayer(player);
            videoCount = 0;
        }
        player.setMediaItem(builder.build());
        player.prepare();
        player.setPlayWhenReady(true);
        // The listener is reattached only after the new item is prepared.
        player.addListener(playerListener);
    }

    /**
     * Refreshes the header icon only when the item is the current card, but always refreshes its
     * row; cardSelected must already be set.
     */
    private void updateBookmark(Card item){
        if(Objects.equals(item.uuid, cardSelected.uuid))
            binding.ivBookmark.setImageResource(DbUtil.isBookmarked(item.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        adapter.notifyItemChanged(cards.indexOf(item));
    }

    /**
     * Stops at the last card with no wrap-around. With 5 cards, index 4 is greater than 3 and
     * returns, while index 3 plays card 4.
     */
    private void playNextVideo(){
        int index = cards.indexOf(cardSelected);
        if(index > cards.size()-2)
            return;
        setVideo(cards.get(++index));
    }

    /**
     * The ads loader provider reads the adsLoader field each time a media source is built, so each
     * item picks up whatever loader setVideo left; ad UI overlays videoView.
     */
    public void setupVideoPlayer() {
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setAdsLoaderProvider(sourceConfig -> adsLoader)
                .setAdViewProvider(binding.videoView);

        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();

        binding.videoView.setUseController(true);
        binding.videoView.setControllerAutoShow(true);
        binding.videoView.setShowSubtitleButton(true);
        binding.videoView.setPlayer(player);
    }

    private final Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onPlayerError(PlaybackException error) {
            // Shows the error and skips ahead, so a broken URL advances the list.
            Player.Listener.super.onPlayerError(error);
            runOnUiThread(() -> Toast.makeText(VideoListActivity.this,
                    error.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
            playNextVideo();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
            // The !isPlayingAd check keeps an ad reaching READY from marking content as playing.
            if(playbackState == Player.STATE_READY && !player.isPlayingAd()){
                binding.videoView.setControllerAutoShow(true);
                videoPlaying = true;
            }
            if(playbackState == Player.STATE_ENDED && videoPlaying){
                videoPlaying = false;
                playNextVideo();
                initialPlayingPosition = 0;
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Each change to playing starts a tracking chain on the view's handler.
            if(isPlaying)
                binding.videoView.postDelayed(this::trackPlayingPosition, Constants.TIME_INTERVAL_MS);
        }

        // Reports at most once per interval of progress. With an interval of 10000 and a last
        // report at 10000, position 15000 is skipped and 20000 is sent. Rescheduling happens only
        // while playing, so a pause ends the chain.
        private void trackPlayingPosition(){
            long currentPosition = player.getCurrentPosition();
            if(currentPosition-initialPlayingPosition >= Constants.TIME_INTERVAL_MS){
                Utility.trackVideoPlayingAPI(cardSelected.uuid, currentPosition);
                initialPlayingPosition = currentPosition;
            }
            if(player.isPlaying())
                binding.videoView.postDelayed(this::trackPlayingPosition, Constants.TIME_INTERVAL_MS);
        }
    };

    @Override
    public void onPause() {
        player.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released here since it lives as long as the activity.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves fullscreen first, and closes the screen only from normal mode.
        if(isFullScreen)
            exitFullScreenMode();
        else
            super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the fullscreen window setup each time focus returns while in fullscreen mode.
        if(hasFocus && isFullScreen)
            ScreenUtil.setFullscreen(getWindow());
    }
}
