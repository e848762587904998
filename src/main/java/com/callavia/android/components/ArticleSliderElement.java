/*
 * Shows one article as a slide: it fetches the article by asset id, then renders it as an inline
 * video with a pre-roll ad, an audio card with seek bar and notification controls, or a still
 * image. The shared SharedData.sAssetPlaying value holds the id of the asset that last started,
 * and each slide observes it to pause its own video or close its own audio, so one asset plays at
 * a time. One main-thread Handler drives both the one-second video progress ticks and the 100 ms
 * audio tracker, and each is stopped by removing its runnable. onCreateView starts the fetch,
 * onPause pauses video only, and onDestroy releases both players and unregisters the notification
 * receiver.
 */
package com.callavia.android.components;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.Properties;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.BaseActivity;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.databinding.ArticleSliderElementBinding;
import com.callavia.android.fragments.WebkitBottomDialog;
import com.callavia.android.models.ArticleString;
import com.callavia.android.models.Card;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.CreateNotification;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Most state is filled lazily: article after the fetch succeeds, player and adsLoader on the first
 * inline video tap, audioPlayer on the first audio play tap. Each can be null before then, which
 * is why most methods check before use.
 */
public class ArticleSliderElement extends Fragment {
    private static final String ASSET_ID = "asset_id";
    private static final String POSITION = "position";
    private ArticleSliderElementBinding binding;
    private ArticleString article;
    private AdsLoader adsLoader;
    private ExoPlayer player;
    private ExoPlayer audioPlayer;
    /**
     * Stays false until the ad loader reports the ad completed, skipped or failed. Until then
     * onPlayWhenReadyChanged ignores play and pause changes, so ad playback does not run the
     * content start and pause bookkeeping.
     */
    private boolean adCompleted = false;
    /**
     * Player position in ms at the last trackVideoPlayingAPI report; starts at 0 and only moves
     * forward when a report is sent.
     */
    private long initialPlayingPosition;
    private boolean receiverRegistered = false;
    /**
     * -1 marks a standalone slide, which gets the single-image layout with an info toggle; 0 is
     * the first slide in a slider, whose content is pushed to the parent on load.
     */
    int position = -1;

    /**
     * Stores the id and position as fragment arguments, where onCreateView reads them back.
     */
    public static ArticleSliderElement newInstance(String assetID, int position) {
        ArticleSliderElement fragment = new ArticleSliderElement();

        Bundle args = new Bundle();
        args.putString(ASSET_ID, assetID);
        args.putInt(POSITION, position);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Position -1 selects the standalone single-image layout for articles that are neither video
     * nor audio.
     */
    public static ArticleSliderElement newInstance(String assetID) {
        return newInstance(assetID, -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = ArticleSliderElementBinding.inflate(inflater, container, false);

        // A missing asset id argument falls back to an empty id, which is still sent to
        // getArticle.
        loadArticle(getArguments().getString(ASSET_ID, ""));
        position = getArguments().getInt(POSITION);

        return binding.getRoot();
    }

    public void loadArticle(String assetID) {
        APIService.getArticle(assetID, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The response can arrive after the fragment is detached; stopping here avoids
                // touching the binding or requireContext without a host.
                if (getContext() == null) return;

                // The adapter lets Gson turn the content field into a Spanned through
                // ArticleString.sContentSerializer; the JSONObject is turned back into text first
                // because Gson parses strings, not org.json objects.
                Gson gson = new GsonBuilder().registerTypeAdapter(Spanned.class, ArticleString.sContentSerializer).create();
                article = gson.fromJson(String.valueOf(response), ArticleString.class);

                // Only the first slide pushes its content on load; onResume pushes it again for
                // whichever slide resumes once its article is present.
                if (getParentFragment() != null && getParentFragment() instanceof ArticleSliderComponent && position == 0)
                    ((ArticleSliderComponent) getParentFragment()).setContent(article.content);

                // "video" and "audio" pick the media layouts; any other type shows an image, plain
                // or tappable depending on whether this is a standalone slide.
                if (article.type.equals("video"))
                    setVideo();
                else if (article.type.equals("audio"))
                    setAudio();
                else {
                    if (position == -1) setSingleImage();
                    else setImage();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                // Failures are only logged, so the slide keeps its empty inflated layout and
                // article stays null.
                e.printStackTrace();
            }
        });
    }

    /**
     * Loads the preview image with a placeholder and, for slides inside a slider, makes the whole
     * slide open ArticleDetailActivity with the article id under "articleID".
     */
    public void setImage() {
        binding.ivThumb.setVisibility(View.VISIBLE);
        if (article.preview_image != null && article.preview_image.url != null)
            Picasso.get().load(article.preview_image.url).placeholder(R.drawable.default_image).into(binding.ivThumb);

        if (position != -1)
            binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(requireContext(), ArticleDetailActivity.class);
                intent.putExtra("articleID", article.id);
                startActivity(intent);
            });
    }

    /**
     * Two-state overlay: tapping the info icon darkens the placeholder and shows the content text;
     * tapping the image clears the tint, hides the text and brings the icon back.
     */
    private void setSingleImage() {
        binding.ivThumb.setVisibility(View.VISIBLE);
        if (article.preview_image != null && article.preview_image.url != null)
            Picasso.get().load(article.preview_image.url).placeholder(R.drawable.default_image).into(binding.ivThumb);

        binding.tvContent.setText(article.content);

        binding.ivInfo.setVisibility(View.VISIBLE);
        binding.ivInfo.setOnClickListener(view -> {
            binding.vPlaceholder.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_transparent_35));
            binding.ivInfo.setVisibility(View.GONE);
            binding.tvContent.setVisibility(View.VISIBLE);
        });
        binding.ivThumb.setOnClickListener(view -> {
            binding.vPlaceholder.setBackgroundColor(Color.TRANSPARENT);
            binding.ivInfo.setVisibility(View.VISIBLE);
            binding.tvContent.setVisibility(View.GONE);
        });
    }

    /**
     * Shows the thumbnail and play icon. When getVideoType returns "youtube", a tap opens the
     * article url in WebkitBottomDialog; any other type plays inline in videoView on tap.
     */
    public void setVideo() {
        binding.ivThumb.setVisibility(View.VISIBLE);
        if (article.preview_image != null && article.preview_image.url != null)
            Picasso.get().load(article.preview_image.url).placeholder(R.drawable.default_image).into(binding.ivThumb);

        binding.ivPlay.setVisibility(View.VISIBLE);

        if (article.getVideoType().equals("youtube"))
            binding.getRoot().setOnClickListener(view -> WebkitBottomDialog.create(article.url, getChildFragmentManager()));
        else {
            binding.getRoot().setOnClickListener(view -> {
                AnalyticsCollector.sendGoogleEvent("video", "video_playing", article.title);
                AnalyticsCollector.sendSegmentEvent("Video Playback Started", getProperties());

                // Setting this id makes every other slide observing sAssetPlaying pause its video
                // or close its audio. It is set at once, not posted, so the observer startVideo
                // adds first receives this id and does not pause the new player.
                SharedData.sAssetPlaying.setValue(article.id);
                // startVideo creates player, so it has to run before the play toggle and
                // full-screen listeners below, which both dereference player.
                startVideo();
                binding.vPlaceholder.setBackgroundColor(Color.TRANSPARENT);
                binding.ivPlay.setVisibility(View.GONE);
                binding.ivThumb.setVisibility(View.GONE);
                binding.videoView.setVisibility(View.VISIBLE);
                // Only flips playWhenReady; once the ad is done, onPlayWhenReadyChanged turns that
                // into startVideoPlayer or pauseVideoPlayer.
                binding.vHiddenPlay.setOnClickListener(v -> player.setPlayWhenReady(!player.getPlayWhenReady()));
                binding.ivFullScreen.setOnClickListener(v -> {
                    // Pausing first freezes the position that is copied into the card, so the
                    // full-screen screen receives the same point in ms as seekTo, for example 95
                    // 000 for 1 min 35 s.
                    pauseVideoPlayer();
                    Card card = new Card();
                    card.seekTo = (int) player.getCurrentPosition();
                    card.title = article.title;
                    card.resource_url = article.resource_url;
                    card.uuid = article.id;
                    card.type = "";

                    Intent intent = new Intent(getActivity(), FullScreenVideoActivity.class);
                    intent.putExtra("resource_url", article.resource_url);
                    intent.putExtra("card", card);
                    startActivity(intent);
                });
            });
        }
    }

    /**
     * Builds the Segment properties shared by video and audio events. Position and length are in
     * seconds from the video player, or 0 when it does not exist yet, as on the first tap, where
     * "Video Playback Started" is sent before startVideo builds the player.
     */
    private Properties getProperties() {
        Properties properties = new Properties();

        properties.put("session_id", article.id);
        properties.put("content_asset_id", article.id);
        properties.put("content_pod_id", null);
        if(player == null) {
            properties.put("position", 0);
            properties.put("total_length", 0);
        }else {
            properties.put("position", Utility.convertMillisToSec(player.getCurrentPosition()));
            properties.put("total_length", Utility.convertMillisToSec(player.getDuration()));
        }
        properties.put("title", article.title);
        properties.put("description", article.content);
        properties.put("keywords", article.flags);
        properties.put("airdate", article.update_time);
        properties.put("visible", true);
        properties.put("video_player", "native");

        // livestream is added only for a non-empty resource url and is true when it contains
        // ".m3u8", the HLS playlist extension: ".../index.m3u8" gives true, ".../clip.mp4" gives
        // false.
        if(article.resource_url != null && !article.resource_url.equals("")) {
            properties.put("livestream", article.resource_url.contains(".m3u8"));
        }

        return properties;
    }

    /**
     * Builds the player with ad insertion. The provider lambda ignores its ad tag uri and returns
     * the adsLoader field when called, not when created, so assigning adsLoader further down still
     * works because it happens before setMediaItem and prepare.
     */
    private void startVideo() {

        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(requireContext());

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setLocalAdInsertionComponents(unusedAdTagUri -> adsLoader, binding.videoView);

        player = new ExoPlayer.Builder(requireContext()).setMediaSourceFactory(mediaSourceFactory).build();
        binding.videoView.setUseController(true);
        binding.videoView.setControllerAutoShow(true);
        binding.videoView.setShowSubtitleButton(true);
        binding.videoView.setPlayer(player);

        // The content uri comes from the article and the ad tag uri from Configuration's video ad
        // unit; ExoPlayer asks the ads loader to play that ad around the content.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(article.resource_url))
                .setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(Configuration.getInstance().getVideoAdUnit())).build())
                .build();

        // A completed or skipped ad marks adCompleted and starts content bookkeeping; LOADED just
        // requests playback. An ad error is handled the same way as completion, so content still
        // plays when the ad fails.
        adsLoader = new ImaAdsLoader.Builder(requireContext()).setAdEventListener(adEvent -> {
                    if (adEvent.getType() == AdEvent.AdEventType.COMPLETED || adEvent.getType() == AdEvent.AdEventType.SKIPPED) {
                        adCompleted = true;
                        startVideoPlayer();

                    }
                    if (adEvent.getType() == AdEvent.AdEventType.LOADED) {
                        player.setPlayWhenReady(true);
                    }
                })
                .setAdErrorListener(adErrorEvent -> {
                    adErrorEvent.getError().printStackTrace();
                    adCompleted = true;
                    startVideoPlayer();
                })
                .build();

        // The ads loader has to be bound to the player before the ad-bearing media item is
        // prepared.
        adsLoader.setPlayer(player);

        player.setMediaItem(mediaItem);
        player.prepare();
        player.addListener(playerListener);
        player.setPlayWhenReady(true);

        // Bound to the view lifecycle, so the observer is dropped with the view. It pauses this
        // video when another asset id is set and ignores null.
        SharedData.sAssetPlaying.observe(getViewLifecycleOwner(), s -> {
            if (s != null && !s.equals(article.id))
                pauseVideoPlayer();
        });
    }

    /**
     * Reached from onPlayerError: it pauses, releases the player and ads loader, and restores the
     * thumbnail and play icon.
     */
    private void stopVideo() {
        pauseVideoPlayer();
        if (player != null) player.release();
        if (adsLoader != null) adsLoader.release();

        binding.vPlaceholder.setBackgroundColor(getResources().getColor(R.color.black_transparent_35));
        binding.ivPlay.setVisibility(View.VISIBLE);
        binding.ivThumb.setVisibility(View.VISIBLE);
        binding.videoView.setVisibility(View.GONE);
    }

    /**
     * Percentage reached at the previous progress tick, 0 to 100; milestone events fire only when
     * a tick moves across a mark.
     */
    private int videoProgress = 0;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            Log.e("ExoPlayer", "Error");
            error.printStackTrace();
            stopVideo();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // While the ad is still running, play and pause belong to the ad, so content analytics
            // and progress ticks are skipped.
            if (!adCompleted) return;

            if (playWhenReady) startVideoPlayer();
            else pauseVideoPlayer();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Each switch into playing starts a new tracking chain one interval later; the chain
            // continues itself only while the player keeps playing.
            if (isPlaying) binding.videoView.postDelayed(this::trackPlayingPosition, Constants.TIME_INTERVAL_MS);
        }

        private void trackPlayingPosition() {
            long currentPosition = player.getCurrentPosition();
            if (currentPosition - initialPlayingPosition >= Constants.TIME_INTERVAL_MS) {
                Utility.trackVideoPlayingAPI(article.id, currentPosition);
                initialPlayingPosition = currentPosition;
            }
            if (player.isPlaying())
                binding.videoView.postDelayed(this::trackPlayingPosition, Constants.TIME_INTERVAL_MS);
        }
    };

    /**
     * Called from onPause, the full-screen button, the sAssetPlaying observer, the play toggle and
     * the invisible-view check. It also removes pending progress ticks, so milestone tracking
     * stops until startVideoPlayer runs again.
     */
    public void pauseVideoPlayer() {
        if (article != null)
            AnalyticsCollector.sendGoogleEvent("video", "video_paused", article.title);
        if (player != null) player.setPlayWhenReady(false);

        binding.ivFullScreen.setVisibility(View.GONE);
        handler.removeCallbacks(playerProgress);
    }

    /**
     * Uses postValue, so other slides see this id only when the main thread next dispatches it.
     * Running playerProgress directly does the first tick at once; each tick then schedules the
     * next.
     */
    public void startVideoPlayer() {
        SharedData.sAssetPlaying.postValue(article.id);
        AnalyticsCollector.sendGoogleEvent("video", "video_resumed", article.title);
        AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());

        binding.videoView.setControllerAutoShow(true);
        binding.vPlaceholder.setVisibility(View.GONE);

        binding.ivFullScreen.setVisibility(View.VISIBLE);
        playerProgress.run();
    }

    /**
     * Created while the fragment is constructed, so it runs its runnables on that thread's looper,
     * the main thread; both playerProgress and audioTracker share it.
     */
    private final Handler handler = new Handler();
    private final Runnable playerProgress = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                int previousVideoProgress = videoProgress;
                // The product is computed as a long before the cast: 45 000 ms into a 180 000 ms
                // video gives 4 500 000 / 180 000 = 25.
                videoProgress = (int) (player.getCurrentPosition() * 100 / player.getDuration());
                // The 10 and 100 marks match only an exact value, while 25, 50 and 75 fire on the
                // first tick at or past the mark. Seeking back below a mark and playing past it
                // again fires that mark again.
                if (videoProgress == 10 && previousVideoProgress < 10)
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                if (videoProgress >= 25 && previousVideoProgress < 25) {

                    Bundle params = new Bundle();
                    params.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    params.putString("video_uuid", article.id);
                    params.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    params.putInt("video_percent", 25);
                    params.putString("video_provider", article.getProvider());
                    params.putString("video_title", article.title);
                    params.putString("video_url", article.resource_url);
                    params.putString("visible", "YES");

                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendFirebaseEvent("video_progress", params);
                    AnalyticsCollector.sendGoogleEvent("video", "video_25_complete", article.title);
                }

                if (videoProgress >= 50 && previousVideoProgress < 50) {
                    Bundle params = new Bundle();
                    params.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    params.putString("video_uuid", article.id);
                    params.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    params.putInt("video_percent", 50);
                    params.putString("video_provider", article.getProvider());
                    params.putString("video_title", article.title);
                    params.putString("video_url", article.resource_url);
                    params.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", params);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_50_complete", article.title);
                }

                if (videoProgress >= 75 && previousVideoProgress < 75) {
                    Bundle params = new Bundle();
                    params.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    params.putString("video_uuid", article.id);
                    params.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    params.putInt("video_percent", 75);
                    params.putString("video_provider", article.getProvider());
                    params.putString("video_title", article.title);
                    params.putString("video_url", article.resource_url);
                    params.putString("visible", "YES");

                    AnalyticsCollector.sendFirebaseEvent("video_progress", params);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_75_complete", article.title);
                }
                if (videoProgress == 100 && previousVideoProgress < 100)
                    AnalyticsCollector.sendSegmentEvent("Video Content Completed", getProperties());
            }

            // Each tick also pauses the video once its view is no longer visible, which ends the
            // ticks until play starts them again. Otherwise the next tick comes a second later.
            if (!Utility.isViewVisible(binding.videoView))
                pauseVideoPlayer();
            else
                handler.postDelayed(playerProgress, 1000);
        }
    };

    /**
     * Audio counterpart of videoProgress, updated by audioTracker.
     */
    private int audioProgress = 0;

    /**
     * Resets the audio card to its initial state, after first closing any current audio. It runs
     * when the article loads and again after playback ends or the notification is dismissed;
     * colors come from Configuration's embedded background and text colors.
     */
    public void setAudio() {
        closeAudio();

        binding.ivThumb.setVisibility(View.GONE);
        binding.clAudio.setVisibility(View.VISIBLE);
        binding.clAudio.setBackgroundColor(Configuration.getInstance().getEmbeddedBgColor());
        binding.tvAudioTitle.setText(article.title);

        binding.ivAudioPlay.setImageResource(R.drawable.ic_play);
        binding.ivAudioPlay.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getEmbeddedBgColor()));
        binding.ivAudioPlay.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getEmbeddedTextColor()));
        binding.tvPosition.setText("00:00");
        binding.tvLength.setText("");

        binding.tvAudioTitle.setTextColor(Configuration.getInstance().getEmbeddedTextColor());
        binding.tvPosition.setTextColor(Configuration.getInstance().getEmbeddedTextColor());
        binding.tvLength.setTextColor(Configuration.getInstance().getEmbeddedTextColor());

        binding.seekBar.setProgress(0);
        binding.seekBar.setProgressTintList(ColorStateList.valueOf(Configuration.getInstance().getEmbeddedTextColor()));
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the bar's max is the duration in ms once the player is
                // ready, so progress maps directly to a position in ms.
                if (audioPlayer != null && fromUser) audioPlayer.seekTo(progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // The first tap posts this asset id and removes its own listener, so taps while loading do
        // nothing until STATE_READY installs the play/pause toggle. The title goes into
        // NOTIFY_AUDIO_TITLE before the channel and receiver are set up.
        binding.ivAudioPlay.setOnClickListener(view -> {
            SharedData.sAssetPlaying.postValue(article.id);
            binding.ivAudioPlay.setOnClickListener(null);
            Constants.NOTIFY_AUDIO_TITLE = article.title;
            createChannel();
            try {
                if(audioPlayer!=null)
                    audioPlayer.release();

                setProgress(binding.ivAudioPlay);

                audioPlayer = new ExoPlayer.Builder(requireContext()).build();
                audioPlayer.setPlayWhenReady(true);

                // The mime type is set explicitly to "audio/wav" rather than left to ExoPlayer to
                // infer from the url.
                MediaItem mediaItem = new MediaItem.Builder().setUri(article.resource_url).setMimeType("audio/wav").build();


                audioPlayer.setMediaItem(mediaItem);
                audioPlayer.prepare();

                AnalyticsCollector.sendSegmentEvent("Audio Playback Started", getProperties());

                audioPlayer.addListener(new Player.Listener() {
                    // STATE_READY comes again after each seek or rebuffer; playback starts once.
                    private boolean started = false;

                    @Override
                    public void onPlaybackStateChanged(int state) {
                        Player.Listener.super.onPlaybackStateChanged(state);
                        if (state == Player.STATE_READY && !started) {
                            started = true;

                            AnalyticsCollector.sendSegmentEvent("Audio Content Started", getProperties());
                            AnalyticsCollector.sendGoogleEvent("audio", "audio_playing", article.title);
                            sendAudioFirebaseEvent(0);
                            audioTracker.run();

                            binding.ivAudioPlay.clearAnimation();
                            binding.ivAudioPlay.setImageResource(R.drawable.ic_pause);
                            binding.tvLength.setText(formatMillis((int) audioPlayer.getDuration()));
                            binding.seekBar.setMax((int) audioPlayer.getDuration());
                            CreateNotification.createNotification((BaseActivity) requireActivity(), R.drawable.ic_pause_circle);

                            binding.ivAudioPlay.setOnClickListener(v -> {
                                if (audioPlayer.isPlaying()) pauseAudioPlayer();
                                else resumeAudioPlayer();
                            });
                        } else if (state == Player.STATE_ENDED) {
                            AnalyticsCollector.sendGoogleEvent("audio", "audio_complete", article.title);
                            sendAudioFirebaseEvent(100);
                            setAudio();
                        }
                    }
                });

                // The id posted above is applied asynchronously, and LiveData hands a new observer
                // the latest value at once. The 200 ms delay gives this slide's own id time to
                // land, so the observer does not close the new audio on the previous asset's id.
                // Empty ids are ignored.
                binding.ivAudioPlay.postDelayed(() -> SharedData.sAssetPlaying.observe(getViewLifecycleOwner(), s -> {
                    if (s != null && !s.isEmpty() && !s.equals(article.id))
                        closeAudio();
                }), 200);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Every 100 ms it moves the seek bar and position text and fires milestone events. It
     * reschedules itself even when audioPlayer is null, so only pauseAudioPlayer and closeAudio
     * stop it, through removeCallbacks.
     */
    private final Runnable audioTracker = new Runnable() {
        @Override
        public void run() {
            if (audioPlayer != null) {
                // ExoPlayer reports an unknown duration as a negative value, so this skips the
                // division until the length is known.
                if (audioPlayer.getDuration() > 0) {
                    int previousAudioProgress = audioProgress;

                    binding.seekBar.setProgress((int) audioPlayer.getCurrentPosition());
                    binding.tvPosition.setText(formatMillis((int) audioPlayer.getCurrentPosition()));

                    // For example 30 000 ms into a 120 000 ms clip gives 3 000 000 / 120 000 = 25,
                    // which fires the 25% events once.
                    audioProgress = (int) audioPlayer.getCurrentPosition() * 100 / (int) audioPlayer.getDuration();
                    if (audioProgress == 10 && previousAudioProgress < 10)
                        AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    if (audioProgress >= 25 && previousAudioProgress < 25) {
                        AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                        AnalyticsCollector.sendGoogleEvent("audio", "audio_25_complete", article.title);
                        sendAudioFirebaseEvent(25);
                    }
                    if (audioProgress >= 50 && previousAudioProgress < 50) {
                        AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                        AnalyticsCollector.sendGoogleEvent("audio", "audio_50_complete", article.title);
                        sendAudioFirebaseEvent(50);
                    }
                    if (audioProgress >= 75 && previousAudioProgress < 75) {
                        AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                        AnalyticsCollector.sendGoogleEvent("audio", "audio_75_complete", article.title);
                        sendAudioFirebaseEvent(75);
                    }
                    if (audioProgress == 100 && previousAudioProgress < 100)
                        AnalyticsCollector.sendSegmentEvent("Audio Content Completed", getProperties());
                }
            }
            handler.postDelayed(audioTracker, 100);
        }
    };

    /**
     * Stops the tracker, releases the player and removes the notification; it needs an attached
     * activity because of requireActivity.
     */
    public void closeAudio() {
        handler.removeCallbacks(audioTracker);
        if (audioPlayer != null) audioPlayer.release();
        CreateNotification.dismissNotification(requireActivity());
    }

    /**
     * Swaps the play icon for a spinning loading icon; the STATE_READY handler clears the
     * animation and sets the pause icon.
     */
    public void setProgress(AppCompatImageView imageView) {
        Animation rotate = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_clockwise);
        rotate.setRepeatMode(Animation.INFINITE);

        imageView.setImageResource(R.drawable.ic_circle_loading_icon);
        imageView.startAnimation(rotate);
    }

    /**
     * Picks the Firebase event by progress: 0 is "audio_start", 100 is "audio_complete", and
     * anything else, such as 25, is "audio_progress". Times are formatted by Utility.formatMillis.
     */
    private void sendAudioFirebaseEvent(int progress) {
        Bundle params = new Bundle();
        params.putString("audio_current_time", Utility.formatMillis(audioPlayer.getCurrentPosition()));
        params.putString("audio_uuid", article.id);
        params.putString("audio_duration", Utility.formatMillis(audioPlayer.getDuration()));
        params.putInt("audio_percent", progress);
        params.putString("audio_provider", article.getProvider());
        params.putString("audio_title", article.title);
        params.putString("audio_url", article.resource_url);
        params.putString("visible", "YES");

        if (progress == 0)
            AnalyticsCollector.sendFirebaseEvent("audio_start", params);
        else if (progress == 100)
            AnalyticsCollector.sendFirebaseEvent("audio_complete", params);
        else
            AnalyticsCollector.sendFirebaseEvent("audio_progress", params);
    }

    /**
     * On API 26 and up a notification needs a channel; creating "CHANNEL_AUDIO" again with the
     * same id leaves the existing channel in place.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("CHANNEL_AUDIO", "AUDIO PLAYER", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = requireContext().getSystemService(NotificationManager.class);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }

        // Registers the receiver for "CARD_ASSET_AUDIO" broadcasts from the notification once:
        // each further registration would deliver every broadcast once more.
        if (!receiverRegistered) {
            requireContext().registerReceiver(broadcastReceiver, new IntentFilter("CARD_ASSET_AUDIO"));
            receiverRegistered = true;
        }
    }

    /**
     * Reads the "action" extra of notification broadcasts. "ACTION_DISMISS" pauses only if audio
     * is playing, then removes the notification and resets the card; "ACTION_PLAY" toggles play
     * and pause. Other actions do nothing.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getExtras().getString("action");
            switch (action) {
                case "ACTION_DISMISS":
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        CreateNotification.dismissNotification(context);
                        setAudio();
                    }
                    break;
                case "ACTION_PLAY":
                    if (audioPlayer != null) {
                        try {
                            if (audioPlayer.isPlaying())
                                pauseAudioPlayer();
                            else
                                resumeAudioPlayer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Shows the play icon, pauses, stops the tracker and redraws the notification with a play
     * icon, so the notification button offers resume. Any exception is only logged.
     */
    private void pauseAudioPlayer() {
        try {
            binding.ivAudioPlay.setImageResource(R.drawable.ic_play);
            audioPlayer.pause();
            handler.removeCallbacks(audioTracker);
            AnalyticsCollector.sendGoogleEvent("audio", "audio_paused", article.title);
            CreateNotification.createNotification((BaseActivity) requireActivity(), R.drawable.ic_play_circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts this id so other slides stop their media, then runs the tracker at once, which keeps
     * rescheduling itself, and redraws the notification with a pause icon.
     */
    private void resumeAudioPlayer() {
        try {
            SharedData.sAssetPlaying.postValue(article.id);
            binding.ivAudioPlay.setImageResource(R.drawable.ic_pause);
            audioPlayer.setPlayWhenReady(true);
            audioTracker.run();
            AnalyticsCollector.sendGoogleEvent("audio", "audio_resumed", article.title);
            CreateNotification.createNotification((BaseActivity) requireActivity(), R.drawable.ic_pause_circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats as mm:ss without wrapping hours: 125 000 ms gives "02:05", 3 700 000 ms gives
     * "61:40", and zero or negative gives "00:00".
     */
    private String formatMillis(int milliSeconds) {
        if (milliSeconds <= 0) return "00:00";
        int minutes = (milliSeconds / 1000) / 60;
        int seconds = (milliSeconds / 1000) % 60;

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Only video is paused here; audio keeps playing while the fragment is paused, controlled from
     * its notification.
     */
    @Override
    public void onPause() {
        if (player != null) pauseVideoPlayer();
        super.onPause();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * as when audio never started, so the call is wrapped and the error only logged.
     */
    @Override
    public void onDestroy() {
        if (player != null) player.release();
        if (adsLoader != null) adsLoader.release();

        closeAudio();
        if (audioPlayer != null) audioPlayer.release();

        try {
            requireContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Once the article has loaded, any slide that resumes pushes its own content to the parent
     * ArticleSliderComponent.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (article != null && getParentFragment() != null && getParentFragment() instanceof ArticleSliderComponent)
            ((ArticleSliderComponent) getParentFragment()).setContent(article.content);
    }
}
