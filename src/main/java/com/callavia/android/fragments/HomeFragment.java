/*
 * Builds the home screen from the Configuration singleton: a breaking-news slider, the feed list,
 * a row of saved topic shortcuts and an inline live video banner. onViewCreated sets up the slider
 * and the topic row and calls updateContent. updateContent rearranges the shared assetFeed list in
 * place by adding suggestion, banner and pinned blocks, gives it to a new FeedComponentAdapter and
 * then calls setLiveVideo. Pull-to-refresh and the headlines topic go through refreshData, which
 * calls APIService and then runs updateContent again on the UI thread. Every view used here comes
 * from the FeedComponent child fragment, so that fragment must be found before any of this runs.
 */
package com.callavia.android.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.adapters.HorizontalTopicsAdapter;
import com.callavia.android.adapters.SliderAdapter;
import com.callavia.android.components.FeedComponent;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.models.ResponseForBanner;
import com.callavia.android.models.Topics;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.WeatherGlimpseViewHolder;
import com.callavia.android.view_holders.WeatherHourlyViewHolder;
import com.callavia.android.view_holders.WeatherWeekViewHolder;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private RecyclerView rvTopics;
    FeedComponentAdapter adapter;
    FeedComponent feedComponent;
    /**
     * Holds the one-based number of the slide last shown, which is also the zero-based index the
     * auto-advance moves to next. Both onPageSelected and the slider timer write it.
     */
    int currentPage = 0;
    private final Handler handler = new Handler();
    /**
     * Titles shown in the topic row. The adapter gets this same list, so onResume clears and
     * refills it and notifies the adapter rather than building a new one.
     */
    private List<String> topics = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its fields, across configuration changes while the view is
        // still rebuilt. Views and listeners are therefore set up again in onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // The feed component is a child fragment of this layout. The slider, list, refresh spinner
        // and live banner views all hang off it.
        feedComponent = (FeedComponent) getChildFragmentManager().findFragmentById(R.id.feed_component);

        feedComponent.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));      //setting recyclerview layout manager as linear layout


        ResponseForBanner responseForBanner = Configuration.getInstance().responseForBanner;
        if (responseForBanner != null) {
            // Only the first breaking-news block is used, and the slider shows only when that
            // block has at least one asset. Every other path hides the breaking-news area.
            if (responseForBanner.getBreakingNews() != null && responseForBanner.getBreakingNews().getBlocks().size() > 0) {
                blocksItem = responseForBanner.getBreakingNews().getBlocks().get(0);

                if (blocksItem.getAssets() != null && blocksItem.getAssets().size() > 0) {
                    feedComponent.linear_top_breaking.setVisibility(View.VISIBLE);
                    feedComponent.linear_breaking.setBackgroundColor(blocksItem.getAccentColor());
                    feedComponent.tv_breaking_title.setText(blocksItem.title);
                    feedComponent.tv_breaking_title.setTextColor(blocksItem.getAccentTextColor());
                    feedComponent.pager.setBackgroundColor(blocksItem.getBackgroundColor());
                    feedComponent.tvIndicator.setTextColor(blocksItem.getAccentTextColor());

                    feedComponent.pager.setAdapter(new SliderAdapter(getActivity(), blocksItem));

                    feedComponent.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // position is zero-based, so adding one gives the page number for the
                            // indicator and the next index for the timer. Selecting page 1 of 3
                            // stores 2.
                            currentPage = position + 1;
                            changeIndicator();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                    // Auto-advances the slider. With 3 assets it shows index 0, 1 and 2, and once
                    // currentPage reaches 3 it wraps back to 0. The post-increment moves to
                    // currentPage and leaves it one higher, which is the page number the indicator
                    // then shows.
                    final Runnable Update = new Runnable() {
                        @Override
                        public void run() {
                            if (currentPage >= blocksItem.getAssets().size()) {
                                currentPage = 0;
                            }
                            feedComponent.pager.setCurrentItem(currentPage++, true);
                            changeIndicator();
                            // Re-posts itself every 45 seconds. onDestroyView removes it from the
                            // handler because it holds this view's widgets.
                            handler.postDelayed(this, 45000);
                        }
                    };
                    // The first run happens at once, so the indicator reads 1/N without waiting
                    // out the delay.
                    handler.post(Update);
                } else {
                    feedComponent.linear_top_breaking.setVisibility(View.GONE);
                }

            } else {
                feedComponent.linear_top_breaking.setVisibility(View.GONE);
            }
        } else {
            feedComponent.linear_top_breaking.setVisibility(View.GONE);
        }

        updateContent();

        rvTopics = view.findViewById(R.id.rvTopics);

        rvTopics.setBackgroundColor(Configuration.getInstance().getNavBarColor());

        rvTopics.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The click callback receives a topic string. "headlines" reloads this feed,
        // "topic_settings" opens the favourites screen, and any other value is matched against the
        // configured topic titles.
        rvTopics.setAdapter(new HorizontalTopicsAdapter(topics, topic -> {
            if (topic.equals("headlines")) {
                refreshData();
            } else if (topic.equals("topic_settings")) {
                ((TabActivity) requireActivity()).setFragment(new FavoritesFragment());
            } else {

                // Opens a section feed for each configured topic whose title equals the clicked
                // one.
                for(Topics topics : Configuration.getInstance().topics){
                    if(topics.title.equals(topic)){
                        ((TabActivity) requireActivity()).setFragment(SectionFeedFragment.newInstance(topics));
                    }
                }
            }
        }));

        Analytics.with(getActivity()).screen(null, "Home");
    }

    private void changeIndicator() {
        // Shows text such as 2/5. blocksItem is set only when the slider is shown, and this is
        // called only from the slider's listener and timer.
        feedComponent.tvIndicator.setText(currentPage + "/" + blocksItem.assets.size());
    }

    private ExoPlayer player;

    /**
     * Any earlier player is released first so only one plays. A valid and active alert banner then
     * gets its colours, text, full-screen button and a new autoplaying player. Otherwise the
     * banner area is hidden through stopLiveVideo.
     */
    public void setLiveVideo() {

        if (player != null) {
            player.release();
        }

        AlertBanner alertBanner = Configuration.getInstance().alertBanner;
        if (alertBanner != null && alertBanner.isValid() && alertBanner.isActive()) {

            // Scrolls to the top so the newly shown live banner is in view.
            feedComponent.scrollView.smoothScrollTo(0, 0);
            feedComponent.layoutLiveVideo.setVisibility(View.VISIBLE);
            feedComponent.layoutLiveVideo.setBackgroundColor(Utility.parseColor(alertBanner.background));
            feedComponent.tvLiveText.setTextColor(Utility.parseColor(alertBanner.color));
            feedComponent.tvLiveText.setText(alertBanner.text);
            feedComponent.tvLiveLabel.setText(alertBanner.label_text);
            feedComponent.tvLiveLabel.setTextColor(Utility.parseColor(alertBanner.label_color));

            feedComponent.ivFullScreen.setOnClickListener(view -> {
                // Pauses the inline player before the full-screen activity opens the same stream.
                // It passes a Card that carries the banner's URL and title.
                player.setPlayWhenReady(false);
                Card card = new Card();
                card.seekTo = 0; // always start live
                card.title = alertBanner.text;
                card.resource_url = alertBanner.url;
                card.uuid = "";
                card.type = "";
                Intent intent = new Intent(getActivity(), FullScreenVideoActivity.class);
                intent.putExtra("resource_url", alertBanner.url);
                intent.putExtra("card", card);
                startActivity(intent);
            });

            ((TabActivity) requireActivity()).showLiveIndicator();

            // Playback aims to stay 5000 ms behind the live edge. The live configuration lets it
            // speed up to at most 1.02 times to catch back up.
            player = new ExoPlayer.Builder(requireContext())
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(requireContext()).setLiveTargetOffsetMs(5000))
                    .build();

            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(alertBanner.url)
                    .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setMaxPlaybackSpeed(1.02f).build())
                    .build();

            player.setMediaItem(mediaItem);

            feedComponent.videoPlayer.setShowSubtitleButton(true);
            feedComponent.videoPlayer.setPlayer(player);

            player.setMediaItem(mediaItem);
            player.prepare();
            // Errors are only logged. The full-screen button is visible exactly while
            // playWhenReady is true, so pausing hides it.
            player.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(PlaybackException error) {
                    Log.e("LivePlayer", "Error");
                    error.printStackTrace();
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    if (playWhenReady)
                        feedComponent.ivFullScreen.setVisibility(View.VISIBLE);
                    else
                        feedComponent.ivFullScreen.setVisibility(View.GONE);
                }
            });
            player.setPlayWhenReady(true);

            feedComponent.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // pause the live video once it is scrolled out of view
                Rect scrollBounds = new Rect();
                feedComponent.scrollView.getHitRect(scrollBounds);
                // getLocalVisibleRect returns false once no part of the live layout is on screen,
                // and that pauses playback. Scrolling back does not restart it.
                if (!feedComponent.layoutLiveVideo.getLocalVisibleRect(scrollBounds) && player != null) {
                    player.setPlayWhenReady(false);
                }
            });
        } else stopLiveVideo();
    }

    /**
     * The null checks let this run before the view exists or after the fragment has detached.
     */
    public void stopLiveVideo() {

        if (player != null)
            player.release();

        if (feedComponent != null)
            feedComponent.layoutLiveVideo.setVisibility(View.GONE);

        if (getActivity() != null) {
            ((TabActivity) requireActivity()).hideLiveIndicator();
        }
    }

    /**
     * Shows the spinner, then asks APIService for the configuration file. The spinner is stopped
     * on both success and failure.
     */
    private void refreshData() {
        feedComponent.swipeRefresh.setRefreshing(true);
        APIService.getConfigurationFile(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                feedComponent.swipeRefresh.setRefreshing(false);

                // When the alert banner has a feed, the live schedule loads first and
                // updateContent runs in onFinish, which follows success and failure alike.
                // Otherwise updateContent runs straight away. Both paths skip it if the fragment
                // is no longer attached.
                if (Configuration.getInstance().alertBanner != null && Configuration.getInstance().alertBanner.feed != null && !Configuration.getInstance().alertBanner.feed.isEmpty())
                    APIService.loadLiveVideoSchedule(new JsonHttpResponseHandler() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (getActivity() != null)
                                requireActivity().runOnUiThread(() -> updateContent());
                        }
                    });
                else if (getActivity() != null)
                    requireActivity().runOnUiThread(() -> updateContent());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only the spinner stops, and the content shown stays as it was.
                feedComponent.swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * First breaking-news block, shared by the slider timer and changeIndicator.
     */
    Block blocksItem;

    /**
     * Set when banner_ad_interval_display equals the blocks string, ignoring case. Nothing here
     * sets it back to false, so it stays true for this retained instance.
     */
    boolean isBlocks;

    /**
     * When assetFeed is null or empty the list is left alone, but the live video and the refresh
     * listener are still set up.
     */
    private void updateContent() {
        if (Configuration.getInstance().assetFeed != null && Configuration.getInstance().assetFeed.size() > 0) {

            if (Configuration.getInstance().banner_ad_interval_display != null && !Configuration.getInstance().banner_ad_interval_display.isEmpty()
                    && Configuration.getInstance().banner_ad_interval_display.equalsIgnoreCase(getActivity().getString(R.string.blocks))) {
                isBlocks = true;
            }

            // Inserts one suggestion block right after the first feed entry with a non-empty
            // style, for example at index 1 when entry 0 has one. contains keeps a second copy out
            // on later runs, and the loop stops after the first match.
            if (Configuration.getInstance().siteExpModel.showStoriesMarketing()) {
                for (int i = 1; (i < Configuration.getInstance().assetFeed.size()); i++) {
                    if (Configuration.getInstance().assetFeed.get(i - 1) != null && Configuration.getInstance().assetFeed.get(i - 1).style != null &&
                            !Configuration.getInstance().assetFeed.get(i - 1).style.isEmpty()) {
                        Block block = new Block();
                        block.id = "your_stories_suggest";
                        block.style = "your_stories_suggest";

                        if (!Configuration.getInstance().assetFeed.contains(block)) {
                            Configuration.getInstance().assetFeed.add(i, block);
                        }
                        break;
                    }
                }
            }


            // Banner blocks an earlier run put into this shared feed (those without an id) are
            // dropped first, so a rebuilt view does not get them twice.
            Configuration.getInstance().assetFeed.removeIf(block -> block.id == null && "banner".equals(block.style));

            // A zero interval falls back to 1.
            int interval = (Configuration.getInstance().banner_ad_interval != 0) ? Configuration.getInstance().banner_ad_interval : 1;

            // Inserts a banner after every interval entries of the feed, and the extra i++ steps
            // over the banner just added. With interval 3 and seven entries, banners land at 3 and
            // 7, giving A0 A1 A2 B A3 A4 A5 B A6. The bound is re-read each pass as the list
            // grows. Nothing is inserted when isBlocks is false.
            for (int i = 0; i < Configuration.getInstance().assetFeed.size() + 1; i += interval) {
                if (isBlocks && i > 0) {
                    Block block = new Block();
                    block.style = "banner";
                    Configuration.getInstance().assetFeed.add(i, block);
                    i++;
                }

            }

            // The first pinned block is restyled and placed at the top, unless the feed already
            // holds it.
            if (Configuration.getInstance().pinned_content != null && !Configuration.getInstance().pinned_content.isEmpty()) {
                Block block = Configuration.getInstance().pinned_content.get(0);
                block.style = "pinned_content";
                if (!Configuration.getInstance().assetFeed.contains(block))
                    Configuration.getInstance().assetFeed.add(0, block);
            }



            adapter = new FeedComponentAdapter(getActivity(), Configuration.getInstance().assetFeed, false);//set recycler view adapter
            // Publishes this adapter through a static field so other code can reach the current
            // feed adapter.
            Constants.FEED_ADAPTER_INSTANCE = adapter;

            feedComponent.recyclerView.setAdapter(adapter);
            // Clears cached item views so holders built for the previous adapter are not reused.
            feedComponent.recyclerView.getRecycledViewPool().clear();
        }

        setLiveVideo();

        // Each pull-to-refresh reloads the data and records a screen event plus a "User Refresh"
        // event through AnalyticsCollector.
        feedComponent.swipeRefresh.setOnRefreshListener(() -> {
            refreshData();
            AnalyticsCollector.sendScreenEvent("Home");
            Properties properties = new Properties();
            properties.put("screen", "Home");
            AnalyticsCollector.sendSegmentEvent("User Refresh", properties);
            Bundle bundle = new Bundle();
            bundle.putString("AnalyticsParameterScreenName", "Home");
            bundle.putString("AnalyticsParameterScreenClass", getClass().getName());
            AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);
        });
    }

    @Override
    public void onDestroyView() {
        // The slider's timer and the live player belong to this view; a new view starts its own.
        handler.removeCallbacksAndMessages(null);
        if (player != null)
            player.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (player != null) {
            // The player is only paused, not released. onResume does not start it again.
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {

            adapter.notifyDataSetChanged();

            // Weather holders kept by the adapter reload their data each time the screen comes
            // back into view.
            for (RecyclerView.ViewHolder holder : adapter.weatherHolders) {
                if (holder instanceof WeatherHourlyViewHolder) {
                    ((WeatherHourlyViewHolder) holder).updateWeatherData();
                } else if (holder instanceof WeatherWeekViewHolder) {
                    ((WeatherWeekViewHolder) holder).updateWeatherData();
                } else if (holder instanceof WeatherGlimpseViewHolder) {
                    ((WeatherGlimpseViewHolder) holder).updateWeatherData();
                }
            }
        }

        // Keeps saved topics in their saved order and drops any whose title matches no configured
        // topic. The break stops a duplicate configured title from adding the same topic twice.
        topics.clear();

        if (Prefs.shouldShowFavoritesSlider()) {
            rvTopics.setVisibility(View.VISIBLE);

            for (String topic : Prefs.getSavedTopics()) {
                for(Topics topics : Configuration.getInstance().topics) {
                    if(topics.title.equals(topic)){
                        this.topics.add(topic);
                        break;
                    }
                }
            }

            rvTopics.getAdapter().notifyDataSetChanged();

        } else
            rvTopics.setVisibility(View.GONE);

    }

}
