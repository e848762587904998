/*
 * Gathers the app's shared keys and numbers: intent actions, notification channel names, asset and
 * layout type strings, fragment and view holder ids, and timing values. Most are final constants,
 * but several fields are plain mutable statics used as process-wide state: APP_REFRESH_TIME,
 * IS_FULL, SEEK_TO, NOTIFY_AUDIO_TITLE, the two title flags and the three adapter references. Any
 * class can read and overwrite these, and their values last only as long as the process.
 */
package com.callavia.android.utilities;

import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.adapters.NotificationSliderAdapter;
import com.callavia.android.adapters.NotificationTopicsAdapter;

public class Constants {
    /**
     * 15 * 60 * 1000 = 900,000, which is 15 minutes when read as milliseconds. It is not final, so
     * a change at run time affects every reader.
     */
    public static int APP_REFRESH_TIME = 15 * 60 * 1000;
    public static final String CARD_ASSET_AUDIO = "CARD_ASSET_AUDIO";
    public static final String NOTIFICATION_CHANNEL_ID = "CHANNEL_AUDIO";
    public static final String NOTIFICATION_CHANNEL_NAME = "AUDIO PLAYER";
    public static final String ACTION_AUDIO_PLAY = "ACTION_PLAY";
    public static final String ACTION_AUDIO_DISMISS = "ACTION_DISMISS";
    /**
     * Starts at 0, the int default, and is not final, so it is shared mutable state.
     */
    public static int IS_FULL;
    public static final String ACTION_SUBSCRIBE = "subscribe";
    public static final String ACTION_UNSUBSCRIBE = "unsubscribe";
    public static final String ACTION_TOPICS = "topics";

    public static final String WEATHER_ALERT = "weather_alert";
    public static final String WEATHER_CURRENT = "weather_current";
    public static final String WEATHER_HOURLY = "weather_hourly";
    public static final String WEATHER_WEEK = "weather_week";
    public static final String WEATHER_GLIMPSE = "weather_glimpse";
    public static final String WEATHER_CUSTOM = "weather_custom";

    public static final String ACTION_FOREGROUND_NOTIFICATION = "CUSTOM_FOREGROUND_NOTIFICATION";
    /**
     * These hold references to live adapter instances and are null until assigned. Whatever an
     * adapter references stays reachable while the field points to it.
     */
    public static FeedComponentAdapter FEED_ADAPTER_INSTANCE;
    public static NotificationSliderAdapter NOTIFICATION_SLIDER_INSTANCE;
    public static NotificationTopicsAdapter NOTIFICATION_TOPICS_INSTANCE;
    /**
     * Starts empty rather than null, so it can be shown or concatenated before any audio title is
     * set.
     */
    public static String NOTIFY_AUDIO_TITLE = "";
    /**
     * Asset type keys. They differ in case (ASSETS_ADS is "Ads" while the rest are lower case), so
     * case-sensitive comparisons must match them exactly.
     */
    public static final String ASSETS_TEXT = "text";
    public static final String ASSETS_PARA = "para";
    public static final String ASSETS_IMAGE = "image";
    public static final String ASSETS_HTML = "html";
    public static final String ASSETS_VIDEO = "video";
    public static final String ASSETS_AUDIO = "audio";
    public static final String ASSETS_LINK = "link";
    public static final String ASSETS_ORDERED = "ordered";
    public static final String ASSETS_UNORDERED = "unordered";
    public static final String ASSETS_REALATED = "related";
    public static final String ASSETS_ADS = "Ads";
    public static final String ASSETS_TABLE = "table";
    public final static String ASSETS_POLL = "poll";
    public static final String ASSETS_ARTICLE ="article";
    public static final String ASSETS_COLLECTION = "collection";
    public static final String X_CALLAVIA_NOW_API_VERSION = "X-Callavia-Now-API-Version";
    public static final String ACTION = "action";

    //set holder id to count layout
    public static final int HOLDER_TYPE_BANNER = 0;
    public static final int HOLDER_TYPE_IMAGE = 1;
    public static final int ARTICLE_LAYOUT = 2;
    /**
     * Fragment ids use their own numbering, separate from the holder types above. Equal values,
     * such as 1 for both HOLDER_TYPE_IMAGE and GET_NOTIFICATION_FRAGMENT, must not be mixed
     * between the two groups. LOGIN_FRAGMENT takes 0.
     */
    public static final int GET_NOTIFICATION_FRAGMENT = 1;
    public static final int NOTIFICATION_LIST_FRAGMENT = 2;
    public static final int SELECT_TOPIC_FRAGMENT = 3;
    public static final int TOPIC_LIST_FRAGMENT = 4;
    public static final int LOGIN_FRAGMENT = 0;
    public static final int WEATHER_FRAGMENT = 5;
    public static final int READING_FRAGMENT = 6;
    public static final String E_EDITION = "eedition/";

    /**
     * Starts at 0 and is mutable, so any write changes it for every reader.
     */
    public static int SEEK_TO;
    /**
     * 10 * 1000 = 10,000 ms, which is ten seconds.
     */
    public static final long TIME_INTERVAL_MS = 10 * 1000;
    public static final String HORIZONTAL_SLIDER = "horizontal_slider";
    public static final String NOTIFICATION_SLIDER = "notification_slider";
    public static final String NOTIFICATION_TOPICS = "notification_topics";
    public static final String VIDEO_SLIDER = "video_slider";
    public static final String FEATURE = "feature";
    public static final String SQUARE = "square";
    public static final String PORTRAIT = "portrait";
    public static final String HEADLINE_WITH_PREVIEW = "headline_with_preview";
    public static final String ROW_HORIZONTAL = "horizontal";
    public static final String EXTRA_MARKER = "marker";
    public static final String EXTRA_RESOURCE_URL = "resource_url";
    public static final String MEGA = "mega";
    public static final String TWO_COLUMN = "two_column_grid";
    /**
     * 45 * 1000 = 45,000, which is 45 seconds if read as milliseconds.
     */
    public static final int BREAKING_ANIM_DURATION = 45 * 1000;
    public static final String SUMMARY_AD_UNIT = "summary-ad-unit";
    /**
     * .m3u8 is the HTTP Live Streaming playlist extension.
     */
    public static final String LIVE_VIDEO_SUFFIX = ".m3u8";
    public static final String PAUSE_VIDEO_EVENT = "pause_video";
    public static final String STOP_VIDEO_EVENT = "stop_video";
    public static final String YOUR_STORIES_SUGGEST = "your_stories_suggest";
    /**
     * Both flags start false and are shared mutable state for the whole process.
     */
    public static boolean isVideoTitle = false;
    public static boolean isImageTitle = false;
    public static final String FLOATING_BANNER_AD = "floating-banner-ad";
    public static final String CONTINUE_WATCHING = "continue_watching";
    public static final String EXTENDED_DETAILS = "extended_details";
    public static final String BANNER = "banner";
    public static final String PLAYER = "player";
    public static final String POSITION_EXTRA = "position";
    public static final String PINNED_CONTENT = "pinned_content";
}
