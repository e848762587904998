/*
 * Shows one topic's feed. The topic passed through newInstance supplies a URL, getSectionFile
 * downloads that JSON and parses it into several models, and setupFeed turns them into a block
 * list with inserted banner and pinned entries, a rotating breaking-news strip and an optional
 * sub-section slider. The child fragments FeedComponent and SubSectionSlider are found in
 * onCreateView and must exist before any load runs, because every load and callback writes to
 * their views. Loads are started by creation, by pull-to-refresh, by the app returning to the
 * foreground and by sub-section taps. All of them reuse the url and topic fields, so a tap that
 * switches topics also changes what later refreshes fetch.
 */
package com.callavia.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.adapters.SliderAdapter;
import com.callavia.android.adapters.SubSectionSliderAdapter;
import com.callavia.android.components.FeedComponent;
import com.callavia.android.components.SubSectionSlider;
import com.callavia.android.models.AssetFeedElement;
import com.callavia.android.models.Block;
import com.callavia.android.models.MoreLinksElement;
import com.callavia.android.models.PinnedContentElement;
import com.callavia.android.models.ResponseForBanner;
import com.callavia.android.models.Section;
import com.callavia.android.models.SetupElement;
import com.callavia.android.models.SharedLiveData;
import com.callavia.android.models.Topics;
import com.callavia.android.models.TopicsElement;
import com.callavia.android.models.WeatherElement;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Acts as the slider adapter's click listener, so a tapped sub-section reloads this same fragment
 * instead of opening a new one, unless its URL is not JSON.
 */
public class SectionFeedFragment extends BaseFragment implements SubSectionSliderAdapter.SubSectionClickListener {
    private View subSectionLayout;
    FeedComponentAdapter adapter;
    FeedComponent feedComponent;
    SubSectionSlider sectionSlider;
    SubSectionSliderAdapter sliderAdapter;
    Topics topic;
    /**
     * URL fetched by getSectionFile; it starts as the argument topic's url and is replaced by
     * subSectionClicked.
     */
    String url;
    /**
     * Latest parsed response, kept in a field so setupFeed can read its breaking-news block.
     */
    ResponseForBanner responseForBanner;

    //For timer
    int currentPage=0;
    /**
     * Runs the breaking-news rotation. The no-argument Handler binds to the looper of the thread
     * that creates the fragment. currentPage holds the 1-based number of the page last shown and
     * is shared by the page listener, the timer and changeIndicator.
     */
    private final Handler handler = new Handler();
    /**
     * First breaking-news block of the latest load, read later by the timer and by
     * changeIndicator.
     */
    Block blocksItem;
    boolean isBlocks;
    private static final String TOPIC = "topic";

    /**
     * Stores the topic under TOPIC; onCreateView reads it back to set topic and url.
     */
    public static SectionFeedFragment newInstance(Topics topic) {
        SectionFeedFragment fragment = new SectionFeedFragment();
        Bundle args = new Bundle();
        args.putParcelable(TOPIC, topic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_section_feed, container, false);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Both children must be declared in the inflated layout, because their recycler views and
        // refresh layout are used directly below and by every load.
        feedComponent = (FeedComponent) childFragmentManager.findFragmentById(R.id.feed_component);
        sectionSlider = (SubSectionSlider) childFragmentManager.findFragmentById(R.id.sub_section_slider);

        subSectionLayout = view.findViewById(R.id.sub_section_slider);
        // Stays hidden until setupFeed decides that the response has sub-sections to offer.
        subSectionLayout.setVisibility(View.GONE);

        if (getArguments()!=null) {
            topic = getArguments().getParcelable(TOPIC);
            url = topic.url;
            AnalyticsCollector.sendScreenEvent("Topic: " + topic.title);
        }


        // Firebase Analytics
        Bundle bundle = new Bundle();
        bundle.putString("AnalyticsParameterScreenName", topic.title);
        bundle.putString("AnalyticsParameterScreenClass", this.getClass().getName());
        AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);


        // Segment
        Analytics.with(getActivity()).screen(null, "Section: " + topic.title);


        // Vertical list for feed blocks, horizontal strip for sub-sections.
        feedComponent.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        sectionSlider.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.HORIZONTAL, false));

        // One slider adapter lives as long as this view, so its currentTopic and previousTopics
        // carry over between loads.
        sliderAdapter = new SubSectionSliderAdapter(requireActivity());

        // First load; the observer below adds reloads on later foreground events.
        getSectionFile();

        // Tied to this view's lifecycle, so each true value from SharedLiveData reloads the feed
        // while the view is shown, and the observer goes with the view.
        Observer<Boolean> observer = isForeground -> {
            if (isForeground) {
                getSectionFile();
            }
        };
        SharedLiveData.getInstance().getIsForeGround().observe(getViewLifecycleOwner(), observer);
        return view;
    }


    public void getSectionFile() {
        // The spinner is cleared in both callbacks, except when a success arrives after the
        // fragment has left its activity.
        feedComponent.swipeRefresh.setRefreshing(true);
        APIService.getSectionFile(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A response that arrives after the fragment is detached is dropped, because the
                // code below needs the activity and context.
                if (getActivity() == null) {
                    return;
                }

                feedComponent.swipeRefresh.setRefreshing(false);

                // The same JSON is parsed once per model class, so one response fills the setup,
                // feed, topics, links, pinned, weather and banner models.
                Gson gson = new GsonBuilder().create();
                SetupElement setupElement = gson.fromJson(String.valueOf(response), SetupElement.class);

                AssetFeedElement assetFeedElement = gson.fromJson(String.valueOf(response), AssetFeedElement.class);
                TopicsElement topicsElement = gson.fromJson(String.valueOf(response), TopicsElement.class);
                MoreLinksElement moreLinksElement= gson.fromJson(String.valueOf(response), MoreLinksElement.class);
                PinnedContentElement pinnedContentElement= gson.fromJson(String.valueOf(response), PinnedContentElement.class);

                WeatherElement weatherTopicsElement = gson.fromJson(String.valueOf(response), WeatherElement.class);
                responseForBanner= gson.fromJson(String.valueOf(response),ResponseForBanner.class);

                // Configuration is updated before setupFeed runs, because setupFeed reads the
                // banner settings from it and shouldShowSubsectionSlider reads the configured
                // topics from it.
                Configuration.getInstance().setConfiguration(setupElement.setup);

                // Only the feed, topics, links and pinned models go into the Section handed to
                // setupFeed; the banner model travels through the responseForBanner field.
                Section newSection = new Section();

                if(assetFeedElement.asset_feed!=null&& assetFeedElement.asset_feed.blocks.size()>0) {
                    for (int i = 0; i < assetFeedElement.asset_feed.blocks.size(); i++) {
                        Block block = assetFeedElement.asset_feed.blocks.get(i);
                        assetFeedElement.asset_feed.blocks.set(i, block);
                    }
                }

                newSection.assetFeedElement=assetFeedElement;
                newSection.topicsElement=topicsElement;
                newSection.moreLinksElement=moreLinksElement;
                newSection.pinnedContentElement= pinnedContentElement;

                setupFeed(newSection);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure only stops the spinner, so the views keep whatever the previous load
                // showed.
                feedComponent.swipeRefresh.setRefreshing(false);

            }
        });
    }

    public void setupFeed(Section newSection) {
        //Banner code start.
        // isBlocks is only ever set to true here, so once one response enables block banners they
        // stay enabled for this instance.
        if(Configuration.getInstance().banner_ad_interval_display!=null&&!Configuration.getInstance().banner_ad_interval_display.isEmpty()&&Configuration.getInstance().banner_ad_interval_display.equalsIgnoreCase(getString(R.string.blocks))) {
         isBlocks=true;
        }
        // Spacing between banners, counted in feed blocks; a configured zero falls back to 1.
        int step = Configuration.getInstance().banner_ad_interval != 0 ? Configuration.getInstance().banner_ad_interval : 1;
        if(newSection.assetFeedElement.asset_feed!=null&& newSection.assetFeedElement.asset_feed.blocks.size()>0) {
        // The bound re-reads the growing size and is inclusive, so a banner can also land after
        // the last block, and i++ steps over the banner just inserted. With 5 blocks and step 2,
        // i=2 inserts at 2 (size 6, i=3), i=5 inserts at 5 (size 7, i=6), and i=8 ends the loop,
        // giving b0 b1 B b2 b3 B b4. Position 0 never gets a banner.
        for (int i = 0; i <=  newSection.assetFeedElement.asset_feed.blocks.size(); i= i + step) {
            if(isBlocks) {
                if(i>0) {
                    Block block = new Block();
                    block.style = "banner";
                    newSection.assetFeedElement.asset_feed.blocks.add(i, block);
                    i++;
                }
            }
        }
        }

        // The strip is shown only when the first breaking-news block has assets. In every other
        // case it is hidden. The timer an earlier load started is stopped first.
        handler.removeCallbacksAndMessages(null);
        if (responseForBanner.getBreakingNews() != null && responseForBanner.getBreakingNews().getBlocks().size() > 0) {
            blocksItem = responseForBanner.getBreakingNews().getBlocks().get(0);
            if (blocksItem.getAssets() != null && blocksItem.getAssets().size() > 0) {
                feedComponent.linear_top_breaking.setVisibility(View.VISIBLE);
                feedComponent.linear_breaking.setBackgroundColor(blocksItem.getAccentColor());
                feedComponent.tv_breaking_title.setText(blocksItem.title);
                feedComponent.tv_breaking_title.setTextColor(blocksItem.getAccentTextColor());
                feedComponent.tvIndicator.setTextColor(blocksItem.getAccentTextColor());
                feedComponent.pager.setBackgroundColor(blocksItem.getBackgroundColor());

                // Each load gets a new pager adapter, and old listeners are cleared so only this
                // load's listener updates currentPage.
                feedComponent.pager.setAdapter(new SliderAdapter(requireActivity(), blocksItem));
                feedComponent.pager.clearOnPageChangeListeners();
                feedComponent.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // currentPage becomes the 1-based number of the selected page, which is
                        // both what the indicator shows and the index the timer moves to next.
                        currentPage = position+1;
                        changeIndicator();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                final Runnable Update = new Runnable() {
                    @Override
                    public void run() {
                        // Wraps after the last asset. With 3 assets and currentPage 3, the pager
                        // returns to item 0, currentPage becomes 1 and the indicator reads 1/3.
                        // The post-increment is why the stored value is one past the shown index.
                        if (currentPage >= blocksItem.getAssets().size()) {
                            currentPage = 0;
                        }
                        feedComponent.pager.setCurrentItem(currentPage++, true);
                        changeIndicator();
                        handler.postDelayed(this, 45 * 1000); // Every 45 seconds
                    }
                };
                // The first step runs at once and then repeats every 45 seconds, until the next
                // load or onDestroyView removes the callbacks.
                handler.post(Update);

            }else {
                feedComponent.linear_top_breaking.setVisibility(View.GONE);
            }
        }else {
            feedComponent.linear_top_breaking.setVisibility(View.GONE);
        }



        APIService.loadWeatherIfNeeded(newSection);

        // Pinned Content
        if(newSection.pinnedContentElement.pinned_content!=null&&!newSection.pinnedContentElement.pinned_content.blocks.isEmpty()) {
            // Only the first pinned block is used. It is restyled and put at index 0 after the
            // banners are placed, so banner positions count only feed blocks; with no asset feed
            // it is dropped.
            Block block = newSection.pinnedContentElement.pinned_content.blocks.get(0);
            block.style="pinned_content";
            if(newSection.assetFeedElement.asset_feed!=null){
                newSection.assetFeedElement.asset_feed.blocks.add(0,block);
            }
        }

        // Sets Adapter for displaying content.
        if(newSection.assetFeedElement.asset_feed!=null&& newSection.assetFeedElement.asset_feed.blocks.size()>0) {
            // Each load with data gets a new adapter; an empty or missing feed leaves the recycler
            // with its previous adapter.
            adapter = new FeedComponentAdapter(requireContext(), newSection.assetFeedElement.asset_feed.blocks , false);
            feedComponent.recyclerView.setAdapter(adapter);
        }

        // if there are sub-sections available then show the slider and set content
        if (shouldShowSubsectionSlider(newSection)) {

            subSectionLayout.setVisibility(View.VISIBLE);

            // Save the current topic as the previous topic in SubSectionSliderAdapter
            if (sliderAdapter.currentTopic != null) {
                // Before the adapter's current topic is replaced, it is pushed onto the adapter's
                // history.
                sliderAdapter.previousTopics.add(sliderAdapter.currentTopic);
            }

            sliderAdapter.currentTopic = topic;
            sliderAdapter.topics = newSection.topicsElement.topics;
            sliderAdapter.organizeTopics();
            sliderAdapter.setSubSectionClickListener(this);

            sectionSlider.recyclerView.setAdapter(sliderAdapter);

        }  else {
            subSectionLayout.setVisibility(View.GONE);
        }

        // The listener is replaced on each load. A pull reloads the current url and logs the
        // screen again; inside the lambda, this is still the fragment, so getClass names the
        // fragment class.
        feedComponent.swipeRefresh.setOnRefreshListener(() -> {
            getSectionFile();

            AnalyticsCollector.sendScreenEvent("Topic: " + topic.title);

            // Firebase Analytics
            Bundle bundle = new Bundle();
            bundle.putString("AnalyticsParameterScreenName", topic.title);
            bundle.putString("AnalyticsParameterScreenClass", this.getClass().getName());
            AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);


            // Segment
            Properties properties = new Properties();
            properties.put("screen", "Section: " + topic.title);
            AnalyticsCollector.sendSegmentEvent("User Refresh", properties);
        });
    }

    /**
     * Shows currentPage over the asset count, for example 2/5.
     */
    private void changeIndicator() {
        feedComponent.tvIndicator.setText( currentPage+"/" + blocksItem.assets.size());
    }

    @Override
    public void subSectionClicked(Topics topic) {

        // Tapping the topic already shown, matched by title, does nothing.
        if (this.topic.title.equals(topic.title)) {
            return;
        }
        // A JSON URL reloads this fragment in place, and topic and url change first so the reload,
        // later refreshes and the analytics use the new topic. Any other URL opens in
        // ExternalWebViewActivity and leaves this feed unchanged.
        if (topic.url.contains(".json")) {

            this.topic = topic;
            sliderAdapter.notifyDataSetChanged();
            url = topic.url;

            getSectionFile();

            AnalyticsCollector.sendScreenEvent("Topic: " + this.topic.title);

            // Firebase Analytics
            Bundle bundle = new Bundle();
            bundle.putString("AnalyticsParameterScreenName", "Topic: " + this.topic.title);
            bundle.putString("AnalyticsParameterScreenClass", this.getClass().getName());
            AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);

        } else {
            Intent externalWebIntent = new Intent(requireContext(), ExternalWebViewActivity.class);
            externalWebIntent.putExtra("url", topic.url);
            startActivity(externalWebIntent);
        }

    }

    /**
     * Returns false in four cases: the response lists no topics, its topics include every
     * configured topic (by containsAll), one of them has the same title and url as the current
     * topic (compared with ==), or any of these checks throws, for example when the topics element
     * is missing. Otherwise it returns true.
     */
    public boolean shouldShowSubsectionSlider(Section section) {
        try {
            if (section.topicsElement.topics == null) {
                return false;
            } else if (section.topicsElement.topics.containsAll(Configuration.getInstance().topics)) {
                return false;
            } else
                for (Topics os_topic: section.topicsElement.topics) {
                    if (topic.title == os_topic.title && topic.url == os_topic.url) {
                        return false;
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // The slider's timer moves this view's pager; a new view starts its own when it loads.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws visible feed items from their current data whenever the fragment comes back to
        // the front.
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }
}
