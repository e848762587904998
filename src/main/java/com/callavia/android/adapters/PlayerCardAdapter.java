/*
 * Binds a block's asset cards into a RecyclerView in three layouts: video cards with an inline
 * player, banner ads, and headline-style audio cards. Video playback is shared across the adapter:
 * startVideo builds one ExoPlayer with an IMA pre-roll ad for the tapped holder and keeps it, its
 * holder and its card in fields. Ad completion, skip or error sets adCompleted and starts the
 * content tracking. After that, play/pause changes from the player listener drive startVideoPlayer
 * and pauseVideoPlayer. The SharedData.sAssetPlaying LiveData coordinates with other players:
 * posting a uuid announces what is playing, and the observer here pauses or stops on other values.
 * A one-second Handler loop reports percentage milestones, and a separate loop on the player view
 * reports the playing position.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.segment.analytics.Properties;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class PlayerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflator;
    private Card videoCard;
    private ExoPlayer player;
    private AssetVideoViewHolder videoHolder;
    private AdsLoader adsLoader;
    /**
     * Gate for the player listener: play/pause changes are ignored until the pre-roll ad
     * completes, is skipped or fails. It is reset to false for each new video in startVideo.
     */
    private boolean adCompleted = false;
    private final Handler handler = new Handler();
    /**
     * Last percentage computed by videoTracker. It is compared with the new value so that each
     * milestone event fires on the tick that crosses it.
     */
    private int videoProgress = 0;
    private boolean isLastVideo;
    /**
     * Playback position in ms at the last report to the tracking API. It is the baseline that
     * trackPlayingPosition measures from, and startVideo resets it to 0.
     */
    private long initialPlayingPosition;

    /**
     * Runs once per call to startVideoPlayer and then reschedules itself every 1000 ms on handler
     * until pauseVideoPlayer removes the callbacks. It needs videoCard to be set whenever player
     * is non-null, because the events read its fields.
     */
    private final Runnable videoTracker = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                int videoPlayedProgress = videoProgress;
                // Integer percent, truncated. For example, a position of 30,000 ms in a 120,000 ms
                // video gives 3,000,000 / 120,000 = 25.
                videoProgress = (int) ((player.getCurrentPosition() * 100) / player.getDuration());

                // Uses exact equality, so this event fires only on a tick that lands on 10
                // exactly. A tick that jumps from 9 to 11 sends nothing.
                if (videoProgress == 10 && videoPlayedProgress < 10) {
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                }

                // The threshold check pairs a new value at or above the mark with a previous value
                // below it. Each mark therefore fires once per crossing, and seeking back below it
                // and past it again fires it again.
                if (videoProgress >= 25 && videoPlayedProgress < 25) {
                    Bundle params = new Bundle();
                    params.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    params.putString("video_uuid", videoCard.uuid);
                    params.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    params.putInt("video_percent", 25);
                    params.putString("video_provider", videoCard.getProvider());
                    params.putString("video_title", videoCard.title);
                    params.putString("video_url", videoCard.resource_url);
                    params.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", params);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_25_complete", videoCard.title);
                }

                if (videoProgress >= 50 && videoPlayedProgress < 50) {
                    Bundle params = new Bundle();
                    params.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    params.putString("video_uuid", videoCard.uuid);
                    params.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    params.putInt("video_percent", 50);
                    params.putString("video_provider", videoCard.getProvider());
                    params.putString("video_title", videoCard.title);
                    params.putString("video_url", videoCard.resource_url);
                    params.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", params);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_50_complete", videoCard.title);
                }

                if (videoProgress >= 75 && videoPlayedProgress < 75) {
                    Bundle params = new Bundle();
                    params.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    params.putString("video_uuid", videoCard.uuid);
                    params.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    params.putInt("video_percent", 75);
                    params.putString("video_provider", videoCard.getProvider());
                    params.putString("video_title", videoCard.title);
                    params.putString("video_url", videoCard.resource_url);
                    params.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", params);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_75_complete", videoCard.title);
                }

                // isLastVideo is set in onBindViewHolder for the most recently bound video row. It
                // selects which of the two Segment event names is sent.
                if (videoProgress == 100 && videoPlayedProgress < 100) {
                    AnalyticsCollector.sendSegmentEvent(isLastVideo ? "Video Playback Completed" : "Video Content Completed", getProperties());
                }
            }

            // Rescheduled even when player is null, so the loop keeps running until
            // pauseVideoPlayer cancels it.
            handler.postDelayed(this, 1000);
        }
    };
    Block block;
    Context context;


    public PlayerCardAdapter(Context context, Block block) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 is video and 2 is banner. Every other value,
        // including 0 and -1 for a missing asset_type, uses the audio headline layout.
        if (viewType == 1) {
            View rootView = inflator.inflate(R.layout.adapter_asset_type_video, parent, false);
            return new AssetVideoViewHolder(rootView);

        } else if (viewType == 2) {
            View rootView = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(rootView);
        } else {
            CardHeadlineWithPreviewBinding v = CardHeadlineWithPreviewBinding.inflate(inflator, parent, false);
            return new AssetAudioViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both this method and getItemViewType index block.assets directly, so they rely on
        // getItemCount returning 0 when assets is null.
        Card card = block.assets.get(position);

        if (holder.getItemViewType() == 1) {
            // Position and item count are compared here to decide whether this video row is the
            // last row of the list.
            isLastVideo = position == getItemCount() - 1;
            AssetVideoViewHolder videoHolder = (AssetVideoViewHolder) holder;
            // The card is stored on the holder so that toggleVideo and the full-screen button act
            // on the card this row shows.
            videoHolder.card = card;
            Picasso.get().load(card.thumbnail).into(videoHolder.imageThumbnail);
            videoHolder.mainView.setBackgroundColor(block.getBackgroundColor());


            videoHolder.titleTextView.setText(card.title != null ? card.title : "");
            videoHolder.titleTextView.setTextColor(block.getTextColor());
            if (card.source == null) videoHolder.sourceTextView.setVisibility(View.GONE);
            else {
                videoHolder.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                videoHolder.sourceTextView.setText(card.source);
                videoHolder.sourceTextView.setTextColor(block.getTextColor());
            }

            videoHolder.shareButton.setOnClickListener((view) -> Utility.getInstance().shareArticle(card, context));
            videoHolder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            videoHolder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            // The icon is chosen from the stored bookmark state each time the row is bound.
            videoHolder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            videoHolder.saveButton.setOnClickListener((view) -> {
                // Toggles first and then re-queries DbUtil, so the icon shows the stored result
                // rather than a locally flipped guess.
                DbUtil.toggleBookmark(card);
                videoHolder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            });
            // Video holders are never reused for other positions. The holder kept in videoHolder
            // therefore still shows the card whose player it hosts.
            holder.setIsRecyclable(false);
        } else if (holder.getItemViewType() == 2) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // Banner rows delegate all ad loading and sizing to Utility, passing the block and the
            // holder.
            Utility.getInstance().differentSizeOfNativeAds(context, block, bannerHolder);
        } else {

            CardHeadlineWithPreviewBinding binding = ((AssetAudioViewHolder) holder).binding;
            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

            binding.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
            // Tapping an audio row does something only when the adapter's context is a
            // TabActivity. In that case the activity receives the playlist that the block builds
            // around this card.
            holder.itemView.setOnClickListener((view) -> {
                if (context instanceof TabActivity) {
                    ((TabActivity) context).setAudioPlayer(block.getAudioPlayerCards(card));
                }
            });

            binding.titleTextView.setText(card.title != null ? card.title : "");
            binding.titleTextView.setTextColor(block.getTextColor());
            // The flag label is shown only for a non-null, non-empty flags string, upper-cased and
            // coloured by the flag value. Otherwise it is hidden.
            if (card.flags != null && !card.flags.isEmpty()) {
                binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                binding.flagTextView.setText(card.flags.toUpperCase());
                binding.flagTextView.setTextColor(Configuration.getInstance().accentTextColor);
                binding.flagTextView.setVisibility(View.VISIBLE);

            } else binding.flagTextView.setVisibility(View.GONE);
            // A null source hides the label. Otherwise its visibility follows the app
            // configuration, so it may still be hidden.
            if (card.source == null) binding.sourceTextView.setVisibility(View.GONE);
            else {
                binding.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                binding.sourceTextView.setText(card.source);
                binding.sourceTextView.setTextColor(block.getTextColor());
            }
            binding.dateTextView.setText(card.getTimeStamp());
            binding.dateTextView.setTextColor(block.getTextColor());
            binding.playIconImageView.setVisibility(View.VISIBLE);
            binding.playIconImageView.setImageResource(R.drawable.ic_speaker);
            binding.playIconImageView.setBackgroundColor(block.getAccentColor());
            Picasso.get().load(card.thumbnail).placeholder(R.drawable.audio_bg).into(binding.imageView);

            binding.shareButton.setOnClickListener((view) -> Utility.getInstance().shareArticle(card, holder.itemView.getContext()));
            binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            binding.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            binding.saveButton.setOnClickListener((view) -> {
                DbUtil.toggleBookmark(card);
                binding.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null asset list counts as empty.
        return block.assets != null ? block.assets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Card card = block.assets.get(position);
        // A null asset_type yields -1, which onCreateViewHolder treats like the audio type. A type
        // other than "banner" or "video" yields 0.
        if (card.asset_type == null) return -1;
        else {
            if (card.asset_type.equals("banner")) {
                return 2;
            } else if ("video".equals(card.asset_type)) return 1;
            else return 0;
        }
    }

    /**
     * Makes the tapped holder's card the current video, replaces any existing player and ads
     * loader, and starts playback with a pre-roll ad. Control returns to the content flow through
     * the ad listeners below.
     */
    private void startVideo(AssetVideoViewHolder holder) {
        videoHolder = holder;
        videoCard = holder.card;
        // A new video starts with its own pre-roll ad and progress baseline.
        adCompleted = false;
        initialPlayingPosition = 0;
        // Only one player exists at a time; the previous one and its ads loader are released
        // before new ones are built.
        if (player != null) player.release();
        if (adsLoader != null) adsLoader.release();

        // Announces this card as the playing asset. Observers watching for a different uuid,
        // including ones registered by earlier videos in this adapter, stop their playback.
        SharedData.sAssetPlaying.postValue(videoCard.uuid);

        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);

        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setLocalAdInsertionComponents(adsConfiguration -> adsLoader, videoHolder.videoView);

        player = new ExoPlayer.Builder(context).setMediaSourceFactory(defaultMediaSourceFactory).build();

        // The player is newly built, so the position and length sent with this event come from a
        // player with no media yet.
        AnalyticsCollector.sendSegmentEvent("Video Playback Started", getProperties());

        videoHolder.videoView.setUseController(true);
        videoHolder.videoView.setControllerAutoShow(true);
        videoHolder.videoView.setShowSubtitleButton(true);
        videoHolder.videoView.setPlayer(player);

        videoHolder.placeholder.setVisibility(View.GONE);

        videoHolder.imageView.setVisibility(View.GONE);
        videoHolder.imageThumbnail.setVisibility(View.GONE);

        // The content URI comes from the card and the ad tag URI comes from the configured video
        // ad unit, so every video started here requests a pre-roll.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(videoCard.resource_url))
                .setAdsConfiguration(
                        new MediaItem.AdsConfiguration.Builder(
                                Uri.parse(Configuration.getInstance().getVideoAdUnit())).build())
                .build();

        adsLoader = new ImaAdsLoader.Builder(context)
                .setAdEventListener(event -> {
                    // When the ad finishes or is skipped, content tracking starts:
                    // startVideoPlayer posts the uuid, sends the resume events and starts the
                    // milestone loop.
                    if (event.getType() == AdEvent.AdEventType.COMPLETED || event.getType() == AdEvent.AdEventType.SKIPPED) {
                        adCompleted = true;
                        startVideoPlayer();
                    }
                    // Once the ad has loaded, playback is requested so that the ad plays without a
                    // further tap.
                    if (event.getType() == AdEvent.AdEventType.LOADED) {
                        player.setPlayWhenReady(true);
                    }
                })
                .setAdErrorListener(event -> {
                    event.getError().printStackTrace();
                    adCompleted = true;
                    startVideoPlayer();
                })
                .build();
        // ImaAdsLoader requires its player to be set before the player is prepared with media that
        // uses this loader, so this call comes before setMediaItem and prepare.
        adsLoader.setPlayer(player);

        player.setMediaItem(mediaItem);
        player.prepare();
        // Until adCompleted becomes true, this listener ignores play/pause changes, so the ad's
        // own playback starts no content tracking.
        player.addListener(playerListener);

        player.setPlayWhenReady(true);

        // Registers the observer half a second later. The context must be a LifecycleOwner, or
        // this cast throws. Each call registers one more observer, and because each reads the
        // fields rather than captured values, all of them act on whichever video is current.
        videoHolder.videoView.postDelayed(() -> {
            SharedData.sAssetPlaying.observe((LifecycleOwner) context, (assetUuid) -> {
                if (assetUuid != null) {
                    // "pause_video" only pauses. Any other uuid that differs from the current card
                    // stops and releases the player, and a null value is ignored.
                    if (assetUuid.equals("pause_video")) pauseVideoPlayer();
                    else if (videoCard != null && !assetUuid.equals(videoCard.uuid)) stopVideoPlayer();
                }
            });
        }, 500);
    }

    /**
     * Inner, non-static holder, because its click handlers call the adapter's player methods and
     * read the player field.
     */
    public class AssetVideoViewHolder extends RecyclerView.ViewHolder {
        StyledPlayerView videoView;
        ImageView imageView, imageThumbnail, imageFullScreen;
        TextView flagTextView, sourceTextView, titleTextView;
        ImageButton shareButton, saveButton;
        View mainView, placeholder, hiddenPlay;
        Card card;

        public AssetVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            mainView = itemView;
            videoView = itemView.findViewById(R.id.video_view);
            imageView = itemView.findViewById(R.id.img_play_video);
            imageThumbnail = itemView.findViewById(R.id.image_thumbnail);
            imageFullScreen = itemView.findViewById(R.id.img_full_screen);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.tv_source);
            titleTextView = itemView.findViewById(R.id.tv_title);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            placeholder = itemView.findViewById(R.id.vPlaceholder);
            hiddenPlay = itemView.findViewById(R.id.vHiddenPlay);

            imageFullScreen.setOnClickListener((view) -> {
                pauseVideoPlayer();
                // Saves the current position into the card before launching the full-screen
                // activity, which receives both the card and its resource URL.
                card.seekTo = (int) player.getCurrentPosition();
                Intent intent = new Intent(context, FullScreenVideoActivity.class);
                intent.putExtra("resource_url", card.resource_url);
                intent.putExtra("card", card);
                context.startActivity(intent);
            });

            hiddenPlay.setOnClickListener(view -> toggleVideo());

            placeholder.setOnClickListener(view -> toggleVideo());

            imageView.setOnClickListener((view) -> toggleVideo());
        }

        /**
         * A tap on the card that is already loaded flips playWhenReady, which the player listener
         * turns into startVideoPlayer or pauseVideoPlayer once the ad is done. Any other tap, or a
         * tap after stopVideoPlayer has cleared videoCard, starts this card from scratch.
         */
        private void toggleVideo() {
            if (videoCard != null && player != null && videoCard.uuid.equals(card.uuid))
                player.setPlayWhenReady(!player.getPlayWhenReady());
            else
                startVideo(this);
        }
    }

    /**
     * Pausing first sends the pause event and cancels the milestone loop before the player is
     * released. Clearing videoCard makes the next tap go through startVideo, and the overlays
     * restore the thumbnail view.
     */
    public void stopVideoPlayer() {
        pauseVideoPlayer();
        if (player != null) player.release();
        if (adsLoader != null) adsLoader.release();
        videoCard = null;
        if (videoHolder != null) {
            videoHolder.imageThumbnail.setVisibility(View.VISIBLE);
            videoHolder.imageView.setVisibility(View.VISIBLE);
            videoHolder.placeholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pauses without releasing anything. Hiding the full-screen button keeps it available only
     * while content is playing.
     */
    private void pauseVideoPlayer() {
        if (videoCard != null)
            AnalyticsCollector.sendGoogleEvent("video", "video_paused", videoCard.title);
        if (player != null) player.setPlayWhenReady(false);
        if (videoHolder != null) videoHolder.imageFullScreen.setVisibility(View.GONE);
        handler.removeCallbacks(videoTracker);
    }

    /**
     * Re-announces the current uuid so that other players stop, and shows the full-screen button.
     * Calling run() performs one milestone check immediately and schedules the next one second
     * later.
     */
    public void startVideoPlayer() {
        if (videoCard != null) {
            SharedData.sAssetPlaying.postValue(videoCard.uuid);
            AnalyticsCollector.sendGoogleEvent("video", "video_resumed", videoCard.title);
            AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
        }
        if (videoHolder != null) {
            videoHolder.videoView.setControllerAutoShow(true);
            videoHolder.imageThumbnail.setVisibility(View.GONE);
            videoHolder.imageFullScreen.setVisibility(View.VISIBLE);
        }
        videoTracker.run();
    }

    /**
     * Builds the Segment payload from the current card and player. It needs both videoCard and
     * player to be non-null.
     */
    private Properties getProperties() {
        Properties properties = new Properties();
        properties.put("session_id", videoCard.uuid);
        properties.put("content_asset_id", videoCard.uuid);
        properties.put("content_pod_id", null);
        properties.put("position", Utility.convertMillisToSec(player.getCurrentPosition()));
        properties.put("total_length", Utility.convertMillisToSec(player.getDuration()));
        properties.put("title", videoCard.title != null ? videoCard.title : "");
        properties.put("description", videoCard.summary);
        properties.put("keywords", videoCard.keywords);
        properties.put("airdate", videoCard.pubDate);
        properties.put("visible", true);
        properties.put("video_player", "native");

        // The livestream property is added only for a non-empty URL. It is true when the URL
        // contains ".m3u8".
        if (videoCard.resource_url != null && !videoCard.resource_url.equals(""))
            properties.put("livestream", videoCard.resource_url.contains(".m3u8"));

        return properties;
    }

    private final Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onPlayerError(PlaybackException playbackException) {
            playbackException.printStackTrace();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Play/pause changes before the ad has completed belong to the ad and are ignored
            // here.
            if (adCompleted) {
                if (playWhenReady) startVideoPlayer();
                else pauseVideoPlayer();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                // Each change to playing starts a polling chain on the player view at
                // Constants.TIME_INTERVAL_MS.
                videoHolder.videoView.postDelayed(this::trackPlayingPosition, Constants.TIME_INTERVAL_MS); // Every 10 sec will get current video position
            }
        }

        private void trackPlayingPosition() {
            long currentPosition = player.getCurrentPosition();
            // Reports only when playback has advanced by at least one interval past the last
            // reported position, then moves the baseline. For example, with a baseline of 0 and a
            // position of exactly one interval, the position is reported and becomes the new
            // baseline.
            if (videoCard != null && (currentPosition - initialPlayingPosition) >= Constants.TIME_INTERVAL_MS) {
                Utility.trackVideoPlayingAPI(videoCard.uuid, currentPosition);
                initialPlayingPosition = currentPosition;
            }
            // The chain reschedules itself only while the player is still playing, so a pause ends
            // it until the next change to playing.
            if (player.isPlaying()) {
                videoHolder.videoView.postDelayed(this::trackPlayingPosition, Constants.TIME_INTERVAL_MS); // Every 10 sec will get current video position
            }
        }
    };

    /**
     * Static holder that wraps the view binding of the audio headline layout. onBindViewHolder
     * reads its views through that binding.
     */
    public static class AssetAudioViewHolder extends RecyclerView.ViewHolder {
        public CardHeadlineWithPreviewBinding binding;

        public AssetAudioViewHolder(@NonNull CardHeadlineWithPreviewBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
