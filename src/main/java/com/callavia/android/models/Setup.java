/*
 * Plain holder for app configuration: theme and menu colors as strings, banner, native, launch and
 * video ad settings, menu labels, legal texts and links, plus nested interstitial and sticky ad
 * objects and an Appman profile id.
 */
package com.callavia.android.models;

public class Setup
{

	public String banner_ad_unit;
	public String accent_color;
	public String text_color;
	public String header_color;
	public String header_text_color;
	public String menu_color;
	public String menu_text_color;
	public String background_color;
    public int banner_ad_interval;
	public String banner_ad_interval_display;
	public InterstitialAd interstitial_ad;
	public String menu_label_topics;
	public String menu_label_more_links;
	public String menu_label_info;
	public String login_display;
	public String launch_action;
	public String theme;
	public String native_ad_unit;
	public String native_ad_template_id;
	public String about_text;
	public String about_url;
	public String terms_text;
	public String terms_url;
	public String privacy_text;
	public String privacy_url;
	public String launch_ad_unit;
	public String submit_feedback_email;
	public String splash_ad;
	public StickyAds stickyAds;
	public String video_ad_unit;
	public int video_ad_interval;
    public String video_ad_custom_key;
	public String accent_color_text;
	public String accent_bar;
	public String menu_label_color;
	public String weather_page_url;
	public Appman appman;
	public boolean weather_bug;

	/**
	 * A non-static inner class, so each instance is tied to an enclosing Setup and cannot be
	 * created without one.
	 */
	public class Appman {
		public String profile_id;
	}

}
