/*
 * Binds a weather content block into a list item: it colors the text and dividers from the block's
 * text color, shows the block's first asset as a story link or an inline video, and lets the user
 * switch the weather panel between today and tomorrow. populateCard stores the block and card,
 * then updateWeatherData observes shared daily and hourly LiveData keyed by the block's zipcode.
 * Each emission caches today's and tomorrow's daily stats or the hourly list, then re-renders
 * through updateWeather with the last chosen day. The first tap on the video builds an ExoPlayer
 * with IMA ads. The ad callbacks set adCompleted, and after that, play and pause changes drive
 * startVideoPlayer and pauseVideoPlayer, which start and stop the once-a-second progress tracker.
 * The shared sAssetPlaying value lets items coordinate, so an item whose card is not the posted
 * uuid stops its own player.
 */
package com.callavia.android.view_holders;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.databinding.CardWeatherGlimpseBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles the view for the glimpses of the weather card
 */

public class WeatherGlimpseViewHolder extends RecyclerView.ViewHolder {
    private final CardWeatherGlimpseBinding binding;
    /**
     * The block's first asset. It is set only when the block has assets, and analytics, story
     * opening and video playback all read it.
     */
    private Card card;
    private Block block;
    /**
     * Starts empty, so getTodayWeather returns null before the first hourly emission. Each
     * emission replaces the whole list, and isToday measures every entry against element 0.
     */
    private List<HourlyWeather> hourlyWeatherList = new ArrayList<>();
    /**
     * Cached from the daily emission: element 0 becomes today and element 1 becomes tomorrow. A
     * one-element list leaves weatherTomorrow at its earlier value.
     */
    private DailyWeather weatherToday;
    private DailyWeather weatherTomorrow;
    /**
     * The weather data observed for the bound block, kept so the next bind stops observing it.
     */
    private LiveData<List<DailyWeather>> weatherListLiveData;
    /**
     * Kept so that the next updateWeatherData call can remove exactly this observer instance.
     */
    private Observer<List<DailyWeather>> weatherListObserver;
    private LiveData<List<HourlyWeather>> hourlyWeatherListLiveData;
    private Observer<List<HourlyWeather>> hourlyWeatherListObserver;
    /**
     * The day the panel shows. New emissions render with it, so arriving data does not undo the
     * user's Today/Tomorrow choice.
     */
    private boolean isTomorrow = false;
    private ExoPlayer player;
    private AdsLoader adsLoader;
    /**
     * Stays false until the ad completes, is skipped or fails. Until then onPlayWhenReadyChanged
     * ignores play and pause changes, so ad playback does not start the content tracker or content
     * analytics.
     */
    private boolean adCompleted = false;
    /**
     * The position last sent to trackVideoPlayingAPI. A new report goes out only once playback is
     * at least TIME_INTERVAL_MS past it.
     */
    private long initialPlayingPosition;
    /**
     * Bound to the looper of the thread that constructs the holder, and used only to schedule
     * videoTracker.
     */
    private final Handler handler = new Handler();
    /**
     * The percent computed on the previous tick. Starting at 0 lets the first crossing of each
     * milestone fire.
     */
    private int videoProgress = 0;


    /**
     * Reports video progress milestones; reposts itself every second until its callbacks are removed
     */
    private final Runnable videoTracker = new Runnable() {
        public void run() {
            if (player != null && !player.isPlayingAd()) {
                int temp = videoProgress;
                // The position is scaled by 100 before the long division, then cast. For example,
                // 30000 ms of 120000 ms gives 3000000 / 120000 = 25.
                videoProgress = (int) (100 * player.getCurrentPosition() / player.getDuration());
                Card asset = block.assets.get(0);
                // This milestone needs a tick that lands exactly on 10 coming from below. The
                // 25/50/75 milestones use >= and fire on the first tick at or past the mark.
                if ((videoProgress == 10) && (temp < 10)) {
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                }
                // Comparing with the previous tick's value makes each milestone fire once per
                // crossing. A tick going from 24 to 26 fires the 25% events once, and seeking back
                // below 25 and playing past it again fires them again.
                if ((videoProgress >= 25) && (temp < 25)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    bundle.putString("video_uuid", asset.uuid);
                    bundle.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    bundle.putInt("video_percent", 25);
                    bundle.putString("video_provider", asset.getProvider());
                    bundle.putString("video_title", asset.title);
                    bundle.putString("video_url", asset.resource_url);
                    bundle.putString("visible", "YES");
                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundle);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_25_complete", asset.title);
                }
                if ((videoProgress >= 50) && (temp < 50)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    bundle.putString("video_uuid", asset.uuid);
                    bundle.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    bundle.putInt("video_percent", 50);
                    bundle.putString("video_provider", asset.getProvider());
                    bundle.putString("video_title", asset.title);
                    bundle.putString("video_url", asset.resource_url);
                    bundle.putString("visible", "YES");
                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundle);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_50_complete", asset.title);
                }
                if ((videoProgress >= 75) && (temp < 75)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_current_time", Utility.formatMillis(player.getCurrentPosition()));
                    bundle.putString("video_uuid", asset.uuid);
                    bundle.putString("video_duration", Utility.formatMillis(player.getDuration()));
                    bundle.putInt("video_percent", 75);
                    bundle.putString("video_provider", asset.getProvider());
                    bundle.putString("video_title", asset.title);
                    bundle.putString("video_url", asset.resource_url);
                    bundle.putString("visible", "YES");
                    AnalyticsCollector.sendFirebaseEvent("video_progress", bundle);
                    AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("video", "video_75_complete", asset.title);
                }
                // Like the 10% check, completion needs a tick whose percent is exactly 100.
                if ((videoProgress == 100) && (temp < 100)) {
                    AnalyticsCollector.sendSegmentEvent("Video Content Completed", getProperties());
                }
            }
            // The tracker reposts even while an ad plays or the player is null, so the loop keeps
            // running until pauseVideoPlayer removes the callbacks.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Attached to each new player in startVideo. It maps player state changes onto the holder's
     * start and pause paths.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            error.printStackTrace();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // While the ad is unfinished, playWhenReady changes are ignored, so ad playback does
            // not start the content tracker.
            if (!adCompleted) {
                return;
            }
            if (playWhenReady) {
                startVideoPlayer();
            } else {
                pauseVideoPlayer();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                // Each time playback starts, a position-report loop is scheduled after one
                // interval on the video view's queue.
                binding.videoView.postDelayed(this::trackPlayingPosition, Constants.TIME_INTERVAL_MS);
            }
        }

        private void trackPlayingPosition() {
            // the player may have been released while this callback was pending
            if (player == null) {
                return;
            }
            long currentPosition = player.getCurrentPosition();
            if (currentPosition - initialPlayingPosition >= Constants.TIME_INTERVAL_MS) {
                Utility.trackVideoPlayingAPI(card.uuid, currentPosition);
                initialPlayingPosition = currentPosition;
            }
            // The loop ends itself once playback stops, and onIsPlayingChanged starts a fresh one
            // on the next play.
            if (player.isPlaying()) {
                binding.videoView.postDelayed(this::trackPlayingPosition, Constants.TIME_INTERVAL_MS);
            }
        }
    };

    public WeatherGlimpseViewHolder(CardWeatherGlimpseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Reads the player's position and duration, so it needs a built player and a set card. Callers
     * in this class invoke it after the player is created.
     */
    private Properties getProperties() {
        Properties properties = new Properties();
        properties.put("session_id", this.card.uuid);
        properties.put("content_asset_id", this.card.uuid);
        properties.put("content_pod_id", null);
        properties.put("position", Utility.convertMillisToSec(player.getCurrentPosition()));
        properties.put("total_length", Utility.convertMillisToSec(player.getDuration()));
        properties.put("title", card.title != null ? card.title : "");
        properties.put("description", card.summary);
        properties.put("keywords", card.keywords);
        properties.put("airdate", card.pubDate);
        properties.put("visible", true);
        properties.put("video_player", "native");
        if (card.url != null && !card.url.equals("")) {
            // The livestream flag is sent only for a non-empty url. It is true when the url
            // contains ".m3u8", the HLS playlist extension.
            properties.put("livestream", card.url.contains(".m3u8"));
        }
        return properties;
    }

    /**
     * Called on every bind. The block must be stored before updateWeatherData runs, because that
     * method reads the block's zipcode.
     */
    public void populateCard(Block block) {
        this.block = block;
        binding.clMain.setBackgroundColor(block.getBackgroundColor());
        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setText(block.title);
            binding.tvTitle.setTextColor(Configuration.getInstance().textColor);
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        // text_color must be a string Color.parseColor accepts, such as "#RRGGBB". Otherwise
        // parseColor throws and the bind aborts partway.
        binding.tvLocation.setTextColor(Color.parseColor(block.text_color));

        ColorStateList tintColor = ColorStateList.valueOf(Color.parseColor(block.text_color));
        ImageViewCompat.setImageTintList(binding.ivLocation, tintColor);

        binding.tvDateLabel.setTextColor(Color.parseColor(block.text_color));
        binding.tvDate.setTextColor(Color.parseColor(block.text_color));
        binding.tvTemperature.setTextColor(Color.parseColor(block.text_color));
        binding.tvDegrees.setTextColor(Color.parseColor(block.text_color));
        binding.tvConditions.setTextColor(Color.parseColor(block.text_color));
        binding.tvHighLowTemp.setTextColor(Color.parseColor(block.text_color));

        binding.tvToday.setTextColor(Color.parseColor(block.text_color));
        binding.tvTomorrow.setTextColor(Color.parseColor(block.text_color));
        binding.divider.setBackgroundColor(Color.parseColor(block.text_color));

        binding.tvStoryLabel.setTextColor(Color.parseColor(block.text_color));
        binding.tvStoryHeader.setTextColor(Color.parseColor(block.text_color));
        binding.tvTimeAgo.setTextColor(Color.parseColor(block.text_color));

        binding.horDivider1.setBackgroundColor(Color.parseColor(block.text_color));
        binding.divider.setBackgroundColor(Color.parseColor(block.text_color));
        binding.horDivider2.setBackgroundColor(Color.parseColor(block.text_color));
        binding.horDivider3.setBackgroundColor(Color.parseColor(block.text_color));
        binding.horDivider4.setBackgroundColor(Color.parseColor(block.text_color));
        binding.horDivider5.setBackgroundColor(Color.parseColor(block.text_color));

        binding.tvSunrise.setTextColor(Color.parseColor(block.text_color));
        binding.tvSunset.setTextColor(Color.parseColor(block.text_color));
        binding.tvRain.setTextColor(Color.parseColor(block.text_color));
        binding.tvHumidity.setTextColor(Color.parseColor(block.text_color));
        binding.tvWind.setTextColor(Color.parseColor(block.text_color));
        binding.tvUvIndex.setTextColor(Color.parseColor(block.text_color));
        binding.tvSunriseLabel.setTextColor(Color.parseColor(block.text_color));
        binding.tvSunsetLabel.setTextColor(Color.parseColor(block.text_color));
        binding.tvHumidityLabel.setTextColor(Color.parseColor(block.text_color));
        binding.tvWindLabel.setTextColor(Color.parseColor(block.text_color));
        binding.tvRainLabel.setTextColor(Color.parseColor(block.text_color));
        binding.tvUvIndexLabel.setTextColor(Color.parseColor(block.text_color));

        // With no assets, the story views keep the text, listeners and card from the earlier bind.
        if (!block.assets.isEmpty()) {
            card = block.assets.get(0);
            binding.tvStoryHeader.setText(card.title);
            binding.tvTimeAgo.setText(getTimeAgoText(itemView.getContext(), card));
            Utility.loadImageFromResourceOrThumbnail(card, binding.ivThumbnail);

            // card.type must be non-null here. Only "video" gets the inline player, and every
            // other type opens the story screen.
            if (card.type.equals("video")) {
                binding.videoView.setVisibility(View.VISIBLE);
                // The full-screen button stays hidden until startVideoPlayer shows it, which
                // happens only after a player exists.
                binding.ivFullScreen.setVisibility(View.GONE);
                binding.vHiddenPlay.setOnClickListener((v) -> toggleVideo());
                binding.ivPlayVideo.setOnClickListener((v) -> toggleVideo());
                binding.ivThumbnail.setOnClickListener((v) -> toggleVideo());
                binding.ivFullScreen.setOnClickListener((v) -> {
                    pauseVideoPlayer();
                    // Saves the current position on the card so that the full-screen screen can
                    // resume from it. Casting to int holds positions below about 24 days.
                    card.seekTo = (int) player.getCurrentPosition();
                    Intent intent = new Intent(itemView.getContext(), FullScreenVideoActivity.class);
                    intent.putExtra("resource_url", card.resource_url);
                    intent.putExtra("card", card);
                    itemView.getContext().startActivity(intent);
                });
            } else {
                binding.videoView.setVisibility(View.GONE);
                binding.ivFullScreen.setVisibility(View.GONE);
                binding.ivThumbnail.setOnClickListener((v) -> openStory(card));
                binding.tvStoryHeader.setOnClickListener((v) -> openStory(card));
            }

        }

        // Both the labels and the icons switch days by re-rendering from cached data, with no new
        // fetch.
        binding.tvToday.setOnClickListener((v) -> updateWeather(false));
        binding.tvTomorrow.setOnClickListener((v) -> updateWeather(true));

        binding.ivToday.setOnClickListener((v) -> updateWeather(false));
        binding.ivTomorrow.setOnClickListener((v) -> updateWeather(true));

        // Runs last, so the first emission renders into views whose colors and listeners are
        // already set.
        updateWeatherData();
    }

    /**
     * Observes the shared daily and hourly weather data for the block's zipcode
     */
    public void updateWeatherData() {
        // The weather LiveData is looked up by zipcode. With no entry, nothing is observed and the
        // weather views keep their earlier text. The item's context must be a LifecycleOwner, or
        // the cast throws. The observers of an earlier bind are removed first, so another
        // zipcode's data no longer reaches these views.
        if (weatherListLiveData != null) {
            weatherListLiveData.removeObserver(weatherListObserver);
        }
        weatherListLiveData = SharedData.sDailyWeatherMap.get(block.getZipcode());
        if (weatherListLiveData != null) {
            weatherListLiveData.observe((LifecycleOwner) itemView.getContext(), weatherListObserver = weatherList -> {
                // An empty daily list leaves the location and cached days unchanged, but the panel
                // is still re-rendered.
                if (weatherList.size() > 0) {
                    DailyWeather weatherZero = weatherList.get(0);
                    binding.tvLocation.setText(String.format("%s, %s", weatherZero.city, weatherZero.state));
                }
                if (weatherList.size() > 0) {
                    weatherToday = weatherList.get(0);
                }
                if (weatherList.size() > 1) {
                    weatherTomorrow = weatherList.get(1);
                }

                // Uses the stored day rather than today, so an update arriving while Tomorrow is
                // selected keeps Tomorrow shown.
                updateWeather(isTomorrow);
            });
        }

        if (hourlyWeatherListLiveData != null) {
            hourlyWeatherListLiveData.removeObserver(hourlyWeatherListObserver);
        }
        hourlyWeatherListLiveData = SharedData.sHourlyWeatherMap.get(block.getZipcode());
        if (hourlyWeatherListLiveData != null) {
            hourlyWeatherListLiveData.observe((LifecycleOwner) itemView.getContext(), hourlyWeatherListObserver = hourlyWeatherList -> {
                this.hourlyWeatherList = hourlyWeatherList;
                updateWeather(isTomorrow);
            });
        }
    }

    /**
     * Stores the chosen day first, so later emissions render the same day. For tomorrow, the
     * current conditions come from the first hourly entry whose day differs from entry 0.
     */
    private void updateWeather(boolean isTomorrow) {
        this.isTomorrow = isTomorrow;
        HourlyWeather currentWeather;
        DailyWeather statsWeather;

        if (isTomorrow) {
            currentWeather = getTomorrowWeather();
            statsWeather = weatherTomorrow;

            binding.tvToday.setTypeface(null, Typeface.NORMAL);
            binding.tvTomorrow.setTypeface(null, Typeface.BOLD);
            binding.tvDateLabel.setText(R.string.tomorrow);

            // The selected day's icon is tinted blue. The other icon's tint is cleared, so it
            // shows the drawable's own colors.
            binding.ivTomorrow.setImageTintList(ColorStateList.valueOf(Color.BLUE));
            binding.ivToday.setImageTintList(null);
        } else {
            currentWeather = getTodayWeather();
            statsWeather = weatherToday;

            binding.tvToday.setTypeface(null, Typeface.BOLD);
            binding.tvTomorrow.setTypeface(null, Typeface.NORMAL);
            binding.tvDateLabel.setText(R.string.today);

            binding.ivTomorrow.setImageTintList(null);
            binding.ivToday.setImageTintList(ColorStateList.valueOf(Color.BLUE));
        }

        // Null when the hourly list is empty or has no entry on another day. In that case the
        // date, conditions and temperature keep their earlier text.
        if (currentWeather != null) {
            binding.tvDate.setText(new SimpleDateFormat("EEE, MMMM d", Locale.getDefault()).format(currentWeather.getDate()));
            binding.tvConditions.setText(currentWeather.conditions);
            binding.tvTemperature.setText(String.valueOf(currentWeather.temperature));
        }

        if (statsWeather != null) {
            // high_temp and low_temp go through %d, so they must be integer types. For example, 78
            // and 61 give "H:78 L:61".
            binding.tvHighLowTemp.setText(String.format(Locale.getDefault(), "H:%d L:%d", statsWeather.high_temp, statsWeather.low_temp));
            binding.tvSunrise.setText(statsWeather.sunrise);
            binding.tvSunset.setText(statsWeather.sunset);
            // The "%%" adds a literal percent sign, so a precip_chance of 40 shows as "40%".
            binding.tvRain.setText(String.format("%s%%", statsWeather.precip_chance));
            binding.tvHumidity.setText(String.format("%s%%", statsWeather.humidity));
            // Direction and speed are joined with a space and the "mph" suffix, for example "NW
            // 12mph".
            binding.tvWind.setText(String.format("%s %smph", statsWeather.wind_direction, statsWeather.wind_speed));
            binding.tvUvIndex.setText(statsWeather.uv_index);
        }
    }

    public void openStory(Card story) {
        // Nothing happens when the story has no uuid, because the detail screen is opened by uuid
        // alone.
        if (story.uuid != null && !story.uuid.equals("")) {
            // The block is stored in the shared singleton before the detail screen launches, so
            // that screen can read it.
            SharedData.getInstance().block = block;

            Intent intent = new Intent(itemView.getContext(), ArticleDetailActivity.class);
            intent.putExtra("articleID", story.uuid);
            itemView.getContext().startActivity(intent);
        }
    }

    /**
     * Compares only the day of year with the first hourly entry, so the year is ignored. Callers
     * here invoke it only while iterating a non-empty list, and on an empty list get(0) throws.
     */
    public boolean isToday(HourlyWeather hourlyWeather) {
        HourlyWeather weatherZero = hourlyWeatherList.get(0);
        Calendar calendarOne = Calendar.getInstance();
        calendarOne.setTime(weatherZero.getDate());
        Calendar calendarTwo = Calendar.getInstance();
        calendarTwo.setTime(hourlyWeather.getDate());
        return calendarOne.get(Calendar.DAY_OF_YEAR) == calendarTwo.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns the first entry on a different day than entry 0. With hourly entries starting at
     * 22:00, this is the 00:00 entry two hours later. It returns null when every entry shares
     * entry 0's day.
     */
    public HourlyWeather getTomorrowWeather() {
        for (HourlyWeather weather : hourlyWeatherList) {
            if (!isToday(weather)) {
                return weather;
            }
        }
        return null;
    }

    public HourlyWeather getTodayWeather() {
        if (hourlyWeatherList.isEmpty()) {
            return null;
        }
        return hourlyWeatherList.get(0);
    }


    /**
     * Parses pubDate with the pattern below, then picks the largest fitting unit. For example, 90
     * minutes ago gives minutes = 90, then hours = 1, and so the hours_ago string with 1. A null
     * or unparsable pubDate is caught and yields an empty string.
     */
    public String getTimeAgoText(Context context, Card card) {
        try {
            Date currentDate = new Date();
            DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.getDefault());
            Date pubDate = dateFormat.parse(card.pubDate);
            long diff = currentDate.getTime() - pubDate.getTime();
            // Integer division truncates, so 59 minutes 59 seconds still counts as 59 minutes.
            long minutes = (diff / 1000 / 60);
            if (minutes < 60) {
                return String.format(Locale.getDefault(), context.getString(R.string.minutes_ago), minutes);
            } else {
                long hours = minutes / 60;
                if(hours < 24) {
                    return String.format(Locale.getDefault(), context.getString(R.string.hours_ago), hours);
                } else {
                    long days = hours / 24;
                    return String.format(Locale.getDefault(), context.getString(R.string.days_ago), days);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The first tap builds the player. Later taps only flip playWhenReady, which
     * onPlayWhenReadyChanged turns into start or pause once adCompleted is true.
     */
    private void toggleVideo() {
        if (player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
        } else {
            startVideo();
        }
    }

    private void startVideo() {
        if (player != null) {
            player.release();
        }
        // Posting this card's uuid signals other items observing sAssetPlaying to stop their own
        // players.
        SharedData.sAssetPlaying.postValue(card.uuid);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(binding.clMain.getContext());
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                .setLocalAdInsertionComponents(unusedAdTagUri -> adsLoader, binding.videoView);

        // Each start builds a new player, and any earlier one is released at the top of this
        // method.
        player = new ExoPlayer.Builder(binding.clMain.getContext()).setMediaSourceFactory(mediaSourceFactory).build();
        AnalyticsCollector.sendSegmentEvent("Video Playback Started", getProperties());

        binding.videoView.setUseController(true);
        binding.videoView.setControllerAutoShow(true);
        binding.videoView.setShowSubtitleButton(true);
        binding.videoView.setPlayer(player);
        binding.ivPlayVideo.setVisibility(View.GONE);
        binding.ivThumbnail.setVisibility(View.INVISIBLE);
        // The ad tag URI from Configuration is attached to the item, so the IMA loader requests
        // ads for this content.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(card.resource_url))
                .setAdsConfiguration(
                        new MediaItem.AdsConfiguration.Builder(
                                Uri.parse(Configuration.getInstance().getVideoAdUnit())).build()
                )
                .build();
        adsLoader = new ImaAdsLoader.Builder(binding.clMain.getContext()).setAdEventListener(adEvent -> {
            // A completed or skipped ad counts as the end of the ad. Content tracking and
            // analytics start from there through startVideoPlayer.
            if (adEvent.getType() == AdEvent.AdEventType.COMPLETED
                    || adEvent.getType() == AdEvent.AdEventType.SKIPPED) {
                adCompleted = true;
                startVideoPlayer();
            }
            if (adEvent.getType() == AdEvent.AdEventType.LOADED) {
                // Starts playback as soon as the ad has loaded.
                player.setPlayWhenReady(true);
            }
        }).setAdErrorListener(adErrorEvent -> {
            adErrorEvent.getError().printStackTrace();
            // An ad error is treated like a finished ad, so content still plays and gets tracked.
            adCompleted = true;
            startVideoPlayer();
        }).build();
        // The loader gets the player before the item is set and prepared.
        adsLoader.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        // The listener is added before playWhenReady is set to true.
        player.addListener(playerListener);
        player.setPlayWhenReady(true);

        // Registered after 500 ms. On registration LiveData delivers the current value first.
        // "pause_video" only pauses, while any other uuid that differs from this card's stops and
        // releases the player.
        binding.videoView.postDelayed(() -> SharedData.sAssetPlaying.observe((LifecycleOwner) binding.clMain.getContext(), uid -> {
            if (uid != null) {
                if (uid.equals("pause_video")) {
                    pauseVideoPlayer();
                } else {
                    if (card != null && !uid.equals(card.uuid)) {
                        stopVideoPlayer();
                    }
                }
            }
        }), 500);
    }

    /**
     * Pauses first, which removes the tracker and sends the pause event, then releases and nulls
     * the player, so the next tap rebuilds it through startVideo. The thumbnail and play icon are
     * shown again.
     */
    public void stopVideoPlayer() {
        pauseVideoPlayer();
        if (player != null) {
            player.release();
            player = null;
        }
        binding.ivThumbnail.setVisibility(View.VISIBLE);
        binding.ivPlayVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Removing the callbacks ends the progress loop. The position-report loop on the video view
     * ends on its own when playback stops.
     */
    private void pauseVideoPlayer() {
        if (card != null) {
            AnalyticsCollector.sendGoogleEvent("video",  "video_paused", card.title);
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        binding.ivFullScreen.setVisibility(View.GONE);

        handler.removeCallbacks(videoTracker);
    }

    /**
     * Posts this card's uuid again so that other items stop their players. It then calls
     * videoTracker.run once directly, which checks milestones immediately and schedules the next
     * tick one second later.
     */
    public void startVideoPlayer() {
        if (card != null) {
            SharedData.sAssetPlaying.postValue(card.uuid);
            AnalyticsCollector.sendGoogleEvent("video",  "video_resumed", card.title);
            AnalyticsCollector.sendSegmentEvent("Video Content Playing", getProperties());
        }
        binding.videoView.setControllerAutoShow(true);
        binding.ivFullScreen.setVisibility(View.VISIBLE);
        videoTracker.run();
    }
}
