/*
 * Runs the app's tabbed main screen, which has four parts: a tab bar built from preferences and
 * the site configuration, a pager that makes one fragment per tab, an overlay frame for pushed
 * screens such as search, and a bottom audio bar driven by an ExoPlayer. Tabs and pager mirror
 * each other: selecting a tab moves the pager, and swiping the pager selects the tab, with each
 * tab identified by its string tag rather than its position. Audio cards pass from setAudioPlayer
 * into a queue that setAudio drains one card at a time, while a broadcast receiver handles play
 * and dismiss actions from the notification. One handler drives both a once-a-second progress
 * tracker and a once-a-minute live banner check, and closeAudio and onDestroy remove their
 * callbacks.
 */
package com.callavia.android.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.segment.analytics.Properties;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.ActivityTabBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.AudioPlayerBottomDialog;
import com.callavia.android.fragments.ForYouFragment;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.fragments.ListPbFragment;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.SearchFragment;
import com.callavia.android.fragments.SectionFeedFragment;
import com.callavia.android.fragments.SectionsFragment;
import com.callavia.android.fragments.onboarding.ReadingExperienceFragment;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.models.Card;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.CreateNotification;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;
import com.callavia.android.utilities.WeatherIconClass;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TabActivity extends BaseActivity {
    /**
     * View binding inflated in onCreate; every other method reaches its views through it, so none
     * of them may run before onCreate.
     */
    private ActivityTabBinding binding;

    /**
     * The pager adapter and both tab listeners switch on these tags, so each page keeps its
     * identity when the e-edition tab moves ahead of home.
     */
    private static final String TAB_HOME = "tab_home";
    private static final String TAB_SECTIONS = "tab_sections";
    private static final String TAB_PROFILE = "tab_profile";
    private static final String TAB_EEDITION = "tab_eedition";
    private static final String TAB_YOUR_STORIES = "tab_your_stories";

    /**
     * Shared action bar button: on the home tab it shows a search icon that opens SearchFragment,
     * and while an overlay is open it shows a back arrow that calls removeFragment.
     */
    ImageView ivBack;
    ImageView ivMenuAction;
    private TextView tvTemperature, tvWeatherIcon;
    private View llWeather;
    private AudioPlayerBottomDialog audioPlayerDialog;

    /**
     * True while the frMain overlay holds a pushed fragment; onBackPressed uses it to close the
     * overlay instead of leaving the activity.
     */
    private boolean hasFragment = false;
    private Configuration config;
    /**
     * Snapshot of Prefs.isEEdition() from when the tab bar was last built; removeFragment compares
     * it with the live preference to decide whether the tab order must be rebuilt.
     */
    private boolean isEEdition;
    /**
     * Bound to the looper of the thread that creates the activity, so both periodic runnables run
     * on the main thread and may touch views.
     */
    private final Handler handler = new Handler();
    private ExoPlayer audioPlayer;
    private Card audioCard;
    /**
     * Last whole percentage of the current track, from 0 to 100; the tracker compares the old and
     * new values so each milestone event fires once per crossing.
     */
    private int audioProgress = 0;
    /**
     * Cards waiting behind the current track; the head is polled when a track ends or when the
     * next button is tapped.
     */
    private Queue<Card> audioPlayerCards = new ConcurrentLinkedQueue<>();
    /**
     * Lets createChannel register the notification receiver only once, and is set after the first
     * registration.
     */
    private boolean receiverRegistered = false;

    /**
     * Progress tracker that re-posts itself every second until pausePlayer or closeAudio removes
     * it. resumePlayer starts it. Example: at a position of 52000 ms in a 200000 ms track,
     * 52000*100/200000 gives 26, so if the previous tick read 24, only the 25% block fires.
     */
    private final Runnable audioTracker = new Runnable() {
        @Override
        public void run() {
            // Skips the tick while the duration is unknown or zero, which also keeps the division
            // below from dividing by zero; the tick is still rescheduled.
            if (audioPlayer != null && audioPlayer.getDuration() > 0) {
                int lastAudioProgress = audioProgress;
                audioProgress = ((int) audioPlayer.getCurrentPosition() * 100) / ((int) audioPlayer.getDuration());
                // The 10% and 100% checks need a tick to land exactly on that value, whereas the
                // >= checks still fire if a tick jumps past the mark, for example from 24 straight
                // to 27.
                if (audioProgress == 10 && lastAudioProgress < 10) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                }
                if (audioProgress >= 25 && lastAudioProgress < 25) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("audio", "audio_25_complete", audioCard.title);
                    sendAudioFirebaseEvent(25);
                }
                if (audioProgress >= 50 && lastAudioProgress < 50) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("audio", "audio_50_complete", audioCard.title);
                    sendAudioFirebaseEvent(50);
                }
                if (audioProgress >= 75 && lastAudioProgress < 75) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Playing", getProperties());
                    AnalyticsCollector.sendGoogleEvent("audio", "audio_75_complete", audioCard.title);
                    sendAudioFirebaseEvent(75);
                }
                if (audioProgress == 100 && lastAudioProgress < 100) {
                    AnalyticsCollector.sendSegmentEvent("Audio Content Completed", getProperties());
                }
            }
            // Rescheduled even when no player exists, so the loop only stops through
            // handler.removeCallbacks.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Polls the configuration's alert banner every minute. A valid and active banner shows the
     * live indicator; otherwise the indicator is hidden and live video is stopped in the first
     * HomeFragment found among the attached fragments.
     */
    private final Runnable liveVideoCheck = new Runnable() {
        @Override
        public void run() {
            AlertBanner alertBanner = Configuration.getInstance().alertBanner;
            if (alertBanner != null && alertBanner.isValid() && alertBanner.isActive()) {
                showLiveIndicator();
            } else {
                hideLiveIndicator();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).stopLiveVideo();
                        break;
                    }
                }
            }
            handler.postDelayed(this, 60000);
        }
    };

    /**
     * Receives "CARD_ASSET_AUDIO" broadcasts, whose "action" extra picks between toggling playback
     * and dismissing the audio notification.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getExtras().getString("action");
            switch (action) {
                // Goes through pausePlayer/resumePlayer so the play button icon, the progress
                // tracker and the notification change along with the player.
                case "ACTION_PLAY":
                    if (audioPlayer != null) {
                        try {
                            if (audioPlayer.isPlaying()) {
                                pausePlayer();
                            } else {
                                resumePlayer();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Acts only while playing: it pauses the player directly and removes the
                // notification, without going through pausePlayer.
                case "ACTION_DISMISS":
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        CreateNotification.dismissNotification(context);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupConfiguration must run before setupTabBar, because the tab bar reads
        // config.siteExpModel and the action bar views that setupConfiguration stores.
        super.onCreate(savedInstanceState);
        binding = ActivityTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isEEdition = Prefs.isEEdition();
        setupConfiguration();
        setupTabBar();
        Utility.getInstance().implementBottomBannerAds(this, binding.getRoot());
    }

    /**
     * Rebuilds every tab from scratch, and swapFirstTabs calls it again. In e-edition mode the
     * e-edition tab comes before home; otherwise home comes first. Your Stories, Sections and
     * Profile follow. A missing siteExpModel shows both optional tabs. Example: e-edition mode
     * with both options on gives the order eedition, home, your_stories, sections, profile.
     */
    public void setupTabBar() {
        binding.tabLayout.removeAllTabs();
        boolean showEEditionTab = config.siteExpModel == null || config.siteExpModel.getNativeEeditionTab();
        boolean showYourStoriesTab = config.siteExpModel == null || config.siteExpModel.showYourStories();
        if (Prefs.isEEdition()) {
            if (showEEditionTab) {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setTag(TAB_EEDITION).setText(R.string.e_edition).setIcon(R.drawable.edition_icon));
            }
            binding.tabLayout.addTab(binding.tabLayout.newTab().setTag(TAB_HOME).setText(R.string.tab_home).setIcon(R.drawable.home));
        } else {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setTag(TAB_HOME).setText(R.string.tab_home).setIcon(R.drawable.home));
            if (showEEditionTab) {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setTag(TAB_EEDITION).setText(R.string.e_edition).setIcon(R.drawable.edition_icon));
            }
        }
        if (showYourStoriesTab) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setTag(TAB_YOUR_STORIES).setText(R.string.your_stories).setIcon(R.drawable.ic_heart));
        }
        binding.tabLayout.addTab(binding.tabLayout.newTab().setTag(TAB_SECTIONS).setText(R.string.tab_sections).setIcon(R.drawable.list));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setTag(TAB_PROFILE).setText(R.string.profile).setIcon(R.drawable.ic_profile));
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter resolves each page from the tag of the tab at the same position and counts
        // as many pages as there are tabs, so pages always follow tab order; an unknown tag falls
        // back to HomeFragment. Only the current page's fragment is brought to the resumed state.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (binding.tabLayout.getTabAt(position).getTag().toString()) {
                    case TAB_HOME:
                        return new HomeFragment();
                    case TAB_SECTIONS:
                        return new SectionsFragment();
                    case TAB_PROFILE:
                        return new ProfileFragment();
                    case TAB_EEDITION:
                        return new ListPbFragment();
                    case TAB_YOUR_STORIES:
                        return new ForYouFragment();
                    default:
                        return new HomeFragment();
                }
            }

            @Override
            public int getCount() {
                return binding.tabLayout.getTabCount();
            }
        });
        // A limit equal to the tab count keeps every created page alive instead of destroying
        // pages that are swiped away.
        binding.viewPager.setOffscreenPageLimit(binding.tabLayout.getTabCount());
        // Keeps the tab bar in step with swipes; selecting the tab then runs onTabSelected below.
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting any tab first closes an open overlay, then moves the pager and
                // rebuilds the action bar icons for that tab.
                removeFragment();
                try {
                    binding.viewPager.setCurrentItem(tab.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears all action bar icons before the switch, because only the home and Your
                // Stories cases show them again; other tabs end up with a bare action bar.
                removeActionMenuItems();
                switch (tab.getTag().toString()) {
                    case TAB_HOME:
                        setHomeScreenIcons();
                        AnalyticsCollector.sendScreenEvent("Home");
                        break;
                    case TAB_EEDITION:
                        AnalyticsCollector.sendScreenEvent("Eedition");
                        break;
                    case TAB_SECTIONS:
                        AnalyticsCollector.sendScreenEvent("Sections");
                        break;
                    case TAB_PROFILE:
                        AnalyticsCollector.sendScreenEvent("Profile");
                        break;
                    case TAB_YOUR_STORIES:
                        // Your Stories gets a menu action that opens the topic list in the
                        // overlay.
                        setActionMenuItem(view -> setFragment(new TopicsListFragment()));
                        AnalyticsCollector.sendScreenEvent("For You");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    // For the current position instantiateItem returns the existing page fragment,
                    // and calling its onResume makes it refresh when its tab is tapped again.
                    Fragment fragment = (Fragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
                    fragment.onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Here the icons are chosen by position rather than by tag: home sits at position
                // 0 outside e-edition mode and at position 1 inside it, and position 2 gets the
                // topic list action.
                switch (tab.getPosition()) {
                    case 0:
                        if (!Prefs.isEEdition()) {
                            setHomeScreenIcons();
                        }
                        break;
                    case 1:
                        if (Prefs.isEEdition()) {
                            setHomeScreenIcons();
                        }
                        break;
                    case 2:
                        setActionMenuItem(view -> setFragment(new TopicsListFragment()));
                        break;
                }
            }
        });

        // The listener was attached after the tabs were added, so the automatic selection of the
        // first tab produced no screen event or icons; they are set here for the start screen
        // instead.
        if (Prefs.isEEdition()) {
            AnalyticsCollector.sendScreenEvent("Eedition");
        } else {
            setHomeScreenIcons();
            AnalyticsCollector.sendScreenEvent("Home");
        }

        // Firebase screen view for the start screen, naming HomeFragment as the screen class.
        Bundle bundle = new Bundle();
        bundle.putString("AnalyticsParameterScreenName", "Home");
        bundle.putString("AnalyticsParameterScreenClass", HomeFragment.class.getName());
        AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);
        // sAssetPlaying carries the uuid of whatever asset is playing now. Another uuid pauses
        // this audio, while the "stop_video" marker posted by setFragment and removeFragment is
        // ignored, so opening or closing an overlay leaves audio playing.
        SharedData.sAssetPlaying.observe(this, asset -> {
            if (asset != null && audioCard != null && !asset.equals(audioCard.uuid) && !asset.equals("stop_video")) {
                pausePlayer();
            }
        });
        // Switches to whichever of positions 0 and 1 holds home. Because setCurrentItem takes
        // effect at once, getCurrentItem then yields that page, which is cast to HomeFragment to
        // start the live video.
        binding.tvLiveVideo.setOnClickListener(v -> {
            if (binding.tabLayout.getTabAt(0).getTag().equals(TAB_HOME)) {
                setTab(0);
            } else {
                setTab(1);
            }
            HomeFragment homeFragment = (HomeFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
            homeFragment.setLiveVideo();
        });
        // Starts the once-a-minute live banner check; a rebuild restarts it, not a second one.
        handler.removeCallbacks(liveVideoCheck);
        // Runs the first check at once, so the indicator is correct as soon as the tabs appear;
        // the check then reschedules itself.
        liveVideoCheck.run();
    }

    public void showLiveIndicator() {
        binding.tvLiveVideo.setVisibility(View.VISIBLE);
    }

    public void hideLiveIndicator() {
        binding.tvLiveVideo.setVisibility(View.GONE);
    }

    /**
     * Closes any overlay before the page change, and the pager's listener then selects the
     * matching tab.
     */
    public void setTab(int position) {
        removeFragment();
        binding.viewPager.setCurrentItem(position);
    }

    /**
     * Installs the custom action bar layout, applies the configured colors and stores the action
     * bar views in fields; setHomeScreenIcons, removeActionMenuItems and setFragment depend on
     * those fields being set.
     */
    public void setupConfiguration() {
        config = Configuration.getInstance();

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(config.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar);
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = actionBar.getCustomView();
        // The menu action starts hidden; setActionMenuItem shows it again for tabs that need it.
        customView.findViewById(R.id.ivAction).setVisibility(View.GONE);
        ivBack = customView.findViewById(R.id.ivBackImgTop);
        ivBack.setVisibility(View.GONE);

        llWeather = customView.findViewById(R.id.llWeather);
        ivMenuAction = customView.findViewById(R.id.ivAction);
        tvTemperature = customView.findViewById(R.id.tvTemperature);
        tvWeatherIcon = customView.findViewById(R.id.tvWeatherIcon);

        ivBack.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        tvWeatherIcon.setTextColor(Configuration.getInstance().getNavBarTextColor());
        tvTemperature.setTextColor(Configuration.getInstance().getNavBarTextColor());
        ivMenuAction.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        getWindow().setStatusBarColor(config.getNavBarColor());
        binding.tabLayout.setTabTextColors(getTabIconColorStateList());
        binding.tabLayout.setTabIconTint(getTabIconColorStateList());
        binding.tabLayout.setBackgroundColor(Configuration.getInstance().getTabBarColor());
        updateWeatherIcon();
    }

    /**
     * Looks up the hourly weather LiveData for the saved zipcode and does nothing when there is no
     * entry. Each non-empty update shows the temperature and icon glyph of the first hourly entry.
     */
    private void updateWeatherIcon() {
        String zipcode = Prefs.getZipcode();
        LiveData<List<HourlyWeather>> data = SharedData.sHourlyWeatherMap.get(zipcode);
        if (data != null) {
            data.observe(this, list -> {
                if (!list.isEmpty()) {
                    HourlyWeather hw = list.get(0);
                    tvTemperature.setText(String.valueOf(hw.temperature));
                    tvWeatherIcon.setTypeface(Utility.getInstance().getWeatherIconTypeface(this));
                    tvWeatherIcon.setText(WeatherIconClass.getWeatherIconInstance(this).getIcon(hw.icon_code));
                }
            });
        }
    }

    /**
     * The first matching state set wins: views in the activated state take the selected color and
     * all other views take the unselected color.
     */
    public ColorStateList getTabIconColorStateList() {
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_activated}, new int[]{-android.R.attr.state_activated}}, new int[]{Configuration.getInstance().getTabSelectedColor(), Configuration.getInstance().getTabUnselectedColor()});
    }

    /**
     * Closes the overlay and restores the tab screen.
     */
    public void removeFragment() {
        Utility.hideKeyboard(this);
        binding.tabLayout.setVisibility(View.VISIBLE);
        // If the e-edition preference changed while the overlay was open, the tab bar is rebuilt
        // so that home or e-edition comes first as the new setting requires.
        if (isEEdition != Prefs.isEEdition()) {
            swapFirstTabs();
        }
        hasFragment = false;
        binding.frMain.setVisibility(View.GONE);
        getSupportFragmentManager().popBackStack();
        ivBack.setVisibility(View.GONE);
        // Selecting the tab that is already selected makes TabLayout report a reselection, whose
        // listener restores that tab's action bar icons after ivBack was hidden above.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(binding.tabLayout.getSelectedTabPosition()));
        // Tells video players listening on sAssetPlaying to stop.
        SharedData.sAssetPlaying.postValue("stop_video");
    }

    /**
     * Refreshes the snapshot before rebuilding, so the next removeFragment does not rebuild the
     * tabs again.
     */
    private void swapFirstTabs() {
        isEEdition = Prefs.isEEdition();
        setupTabBar();
    }

    /**
     * Shows a single fragment in the overlay frame above the pager, replacing any earlier one. The
     * action bar gets a back arrow wired to removeFragment, and ReadingExperienceFragment also
     * hides the tab bar, which removeFragment shows again.
     */
    public void setFragment(Fragment fragment) {
        hasFragment = true;
        binding.frMain.setVisibility(View.VISIBLE);
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.frMain, fragment);
        mFragmentTransaction.commit();
        removeActionMenuItems();
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.back_detail_page);
        ivBack.setOnClickListener(v -> removeFragment());
        if (fragment instanceof ReadingExperienceFragment) {
            binding.tabLayout.setVisibility(View.GONE);
        }
        SharedData.sAssetPlaying.postValue("stop_video");
    }

    /**
     * Shows the right-hand action bar button with the given click handler; removeActionMenuItems
     * hides it.
     */
    public void setActionMenuItem(View.OnClickListener listener) {
        ivMenuAction.setVisibility(View.VISIBLE);
        ivMenuAction.setOnClickListener(listener);
    }

    /**
     * Sets the home tab's action bar. The weather widget appears only when weather_bug is set.
     * Tapping it opens a ".json" weather URL as a section feed in the overlay and any other URL in
     * an external web view; a null or empty URL makes the tap do nothing. ivBack becomes the
     * search button.
     */
    public void setHomeScreenIcons() {
        if (Configuration.getInstance().weather_bug) {
            llWeather.setVisibility(View.VISIBLE);
            llWeather.setOnClickListener(v -> {
                if (Configuration.getInstance().weather_page_url != null && !Configuration.getInstance().weather_page_url.isEmpty()) {
                    if (Configuration.getInstance().weather_page_url.endsWith(".json")) {
                        Topics topics = new Topics(Configuration.getInstance().weather_page_url, getString(R.string.weather));
                        setFragment(SectionFeedFragment.newInstance(topics));
                    } else {
                        ExternalWebViewActivity.create(this, Configuration.getInstance().weather_page_url);
                    }
                }
            });
            updateWeatherIcon();
        }
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.search);
        ivBack.setOnClickListener(v -> setFragment(new SearchFragment()));
    }

    public void removeActionMenuItems() {
        ivMenuAction.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        llWeather.setVisibility(View.GONE);
    }

    /**
     * Replaces the queue with the given cards and starts the first one; for example cards A, B and
     * C play A and leave B and C queued. An empty list only clears the queue.
     */
    public void setAudioPlayer(List<Card> cards) {
        audioPlayerCards.clear();
        audioPlayerCards.addAll(cards);
        if (!audioPlayerCards.isEmpty()) {
            setAudio(audioPlayerCards.poll());
        }
    }

    public void setAudio(Card card) {
        // closeAudio stops the tracker and releases any previous player before the new track is
        // set up; posting the uuid then asks other players listening on sAssetPlaying to pause.
        closeAudio();
        SharedData.sAssetPlaying.postValue(card.uuid);
        binding.rlAudio.setVisibility(View.VISIBLE);
        binding.rlAudio.setBackgroundColor(Configuration.getInstance().getBlockBackgroundColor());
        binding.tvAudioTitle.setText(card.title != null ? card.title : "");
        binding.tvAudioTitle.setTextColor(Configuration.getInstance().getBlockTextColor());
        if (card.thumbnail != null) {
            Picasso.get().load(card.thumbnail).into(binding.ivAudioThumb);
        } else {
            binding.ivAudioThumb.setImageResource(R.drawable.audio_bg);
        }
        // The next button plays the head of the queue or, if the queue is empty, closes the audio
        // bar.
        binding.ivAudioNext.setOnClickListener(v -> {
            if (audioPlayerCards.size() > 0) {
                setAudio(audioPlayerCards.poll());
            } else {
                closeAudio();
            }
        });
        Constants.NOTIFY_AUDIO_TITLE = card.title;
        // audioCard must be set before the player is built, because the listener, getProperties
        // and sendAudioFirebaseEvent all read it.
        audioCard = card;
        createChannel();
        try {
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            // Shows a spinning loading icon on the play button until the player first becomes
            // ready.
            setProgress(this, binding.ivAudioPlay);
            audioPlayer = new ExoPlayer.Builder(this).build();
            audioPlayer.setPlayWhenReady(true);
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(card.resource_url)
                    .setMimeType("audio/wav")
                    .build();
            audioPlayer.setMediaItem(mediaItem);
            audioPlayer.prepare();
            AnalyticsCollector.sendSegmentEvent("Audio Playback Started", getProperties());
            audioPlayer.addListener(new Player.Listener() {
                // STATE_READY comes again after each seek or rebuffer; playback starts once.
                private boolean started = false;

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    Player.Listener.super.onPlaybackStateChanged(playbackState);
                    // On the first ready state this sends the start events, then after 100 ms
                    // clears the spinner and resumes playback, which starts the tracker. The play
                    // button and bar taps are wired only now, so taps made before then do nothing.
                    if (playbackState == Player.STATE_READY && !started) {
                        started = true;
                        AnalyticsCollector.sendSegmentEvent("Audio Content Started", getProperties());
                        AnalyticsCollector.sendGoogleEvent("audio", "audio_playing", card.title);
                        sendAudioFirebaseEvent(0);
                        binding.ivAudioPlay.postDelayed(() -> {
                            binding.ivAudioPlay.clearAnimation();
                            resumePlayer();
                        }, 100);
                        binding.ivAudioPlay.setOnClickListener(view -> {
                            if (audioPlayer.isPlaying()) {
                                pausePlayer();
                            } else {
                                resumePlayer();
                            }
                        });
                        // Opens the bottom dialog on the same player and card, and keeps a
                        // reference so that the end of the track can dismiss it.
                        binding.rlAudio.setOnClickListener(v ->
                                audioPlayerDialog = AudioPlayerBottomDialog.create(audioPlayer, audioCard, getSupportFragmentManager())
                        );
                    } else if (playbackState == Player.STATE_ENDED) {
                        AnalyticsCollector.sendGoogleEvent("audio", "audio_complete", audioCard.title);
                        sendAudioFirebaseEvent(100);
                        if (audioPlayerDialog != null) {
                            audioPlayerDialog.dismiss();
                        }
                        if (audioPlayerCards.size() > 0) {
                            setAudio(audioPlayerCards.poll());
                        } else {
                            closeAudio();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the bar, stops the tracker, releases the player and removes the audio notification;
     * setAudio calls it first so that only one track is ever active.
     */
    public void closeAudio() {
        binding.rlAudio.setVisibility(View.GONE);
        binding.rlAudio.setOnClickListener(null);
        handler.removeCallbacks(audioTracker);
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        Intent customAudioIntent = new Intent("CARD_ASSET_AUDIO");
        customAudioIntent.putExtra("action", "ACTION_PLAY");
        CreateNotification.dismissNotification(this);
    }

    /**
     * Loads the clockwise rotation and runs it on the given view with the loading icon; the ready
     * callback in setAudio clears it.
     */
    public void setProgress(Context activity, AppCompatImageView imgDialog) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
        animation.setRepeatMode(Animation.INFINITE);
        imgDialog.setImageResource(R.drawable.ic_circle_loading_icon);
        imgDialog.startAnimation(animation);
    }

    /**
     * The percentage picks the event name: 0 sends "audio_start", 100 "audio_complete" and
     * anything else, for example 50, "audio_progress" with audio_percent 50. Needs both
     * audioPlayer and audioCard to be set.
     */
    private void sendAudioFirebaseEvent(int percentage) {
        Bundle bundle = new Bundle();
        bundle.putString("audio_current_time", Utility.formatMillis(audioPlayer.getCurrentPosition()));
        bundle.putString("audio_uuid", audioCard.uuid);
        bundle.putString("audio_duration", Utility.formatMillis(audioPlayer.getDuration()));
        bundle.putInt("audio_percent", percentage);
        bundle.putString("audio_provider", audioCard.getProvider());
        bundle.putString("audio_title", audioCard.title);
        bundle.putString("audio_url", audioCard.resource_url);
        bundle.putString("visible", "YES");
        if (percentage == 0) {
            AnalyticsCollector.sendFirebaseEvent("audio_start", bundle);
        } else if (percentage == 100) {
            AnalyticsCollector.sendFirebaseEvent("audio_complete", bundle);
        } else {
            AnalyticsCollector.sendFirebaseEvent("audio_progress", bundle);
        }
    }

    /**
     * Builds the Segment properties for the current track, using the card uuid as both session and
     * asset id and converting position and length from milliseconds to seconds.
     */
    private Properties getProperties() {
        Properties properties = new Properties();
        final String uuid = audioCard.uuid;
        properties.put("session_id", uuid);
        properties.put("content_asset_id", uuid);
        properties.put("content_pod_id", null);
        properties.put("position", Utility.convertMillisToSec(audioPlayer.getCurrentPosition()));
        properties.put("total_length", Utility.convertMillisToSec(audioPlayer.getDuration()));
        properties.put("title", audioCard.title != null ? audioCard.title : "");
        properties.put("description", audioCard.summary);
        properties.put("keywords", audioCard.keywords);
        properties.put("airdate", audioCard.pubDate);
        properties.put("visible", true);
        properties.put("video_player", "native");
        properties.put("livestream", false);
        return properties;
    }

    private void createChannel() {
        // Notification channels exist only from Android O onward; creating a channel with an
        // existing id again leaves that channel in place rather than adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_AUDIO", "AUDIO PLAYER", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Registered once: setAudio runs this for every track, and each further registration
            // would deliver every broadcast once more (ACTION_PLAY would toggle back).
            if (!receiverRegistered) {
                registerReceiver(broadcastReceiver, new IntentFilter("CARD_ASSET_AUDIO"));
                receiverRegistered = true;
            }
        }
    }

    /**
     * Shows the play icon, pauses the player and stops the tracker so no progress events fire
     * while paused. Exceptions are caught and printed.
     */
    private void pausePlayer() {
        try {
            binding.ivAudioPlay.setImageResource(R.drawable.ic_play);
            audioPlayer.pause();
            handler.removeCallbacks(audioTracker);
            AnalyticsCollector.sendGoogleEvent("audio", "audio_paused", audioCard.title);
            CreateNotification.createNotification(this, R.drawable.ic_play_circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the uuid first so other players pause, then resumes playback and runs one tracker tick
     * at once, which schedules the next tick.
     */
    private void resumePlayer() {
        try {
            SharedData.sAssetPlaying.postValue(audioCard.uuid);
            binding.ivAudioPlay.setImageResource(R.drawable.ic_pause);
            audioPlayer.setPlayWhenReady(true);
            audioTracker.run();
            AnalyticsCollector.sendGoogleEvent("audio", "audio_resumed", audioCard.title);
            CreateNotification.createNotification(this, R.drawable.ic_pause_circle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open overlay first and leaves the activity only when no overlay is
        // showing.
        if (hasFragment) {
            removeFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the live banner loop; closeAudio stops the tracker.
        handler.removeCallbacks(liveVideoCheck);
        closeAudio();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when no
            // track has played, so the exception is caught here.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
