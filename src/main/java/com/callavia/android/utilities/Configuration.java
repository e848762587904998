/*
 * Holds the app's setup and theme values in one shared mutable instance. setConfiguration copies a
 * Setup into fields and turns the color strings into ints. Other fields, such as navigation, the
 * lists, customization and siteExpModel, are public and are not set by it. The color and
 * visibility getters then choose between a per-site customization and the setup-derived or fixed
 * defaults, using the customization only when siteExpModel.useAppManColors() is true and
 * customization is set. formatBlockDate and the thumbnail shape helper apply the same choice to
 * dates and image corners.
 */
package com.callavia.android.utilities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.callavia.android.R;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.models.Block;
import com.callavia.android.models.BlockSections;
import com.callavia.android.models.Customization;
import com.callavia.android.models.Edition;
import com.callavia.android.models.InterstitialAd;
import com.callavia.android.models.MoreLinks;
import com.callavia.android.models.Navigation;
import com.callavia.android.models.Notification;
import com.callavia.android.models.PaywallSetup;
import com.callavia.android.models.Publication;
import com.callavia.android.models.RecentMarkersResponse;
import com.callavia.android.models.ResponseForBanner;
import com.callavia.android.models.SearchItem;
import com.callavia.android.models.Setup;
import com.callavia.android.models.SiteExpModel;
import com.callavia.android.models.StickyAds;
import com.callavia.android.models.Topics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Configuration {
    private static Configuration INSTANCE;
    public String privacyTitle, privacyURL, aboutText, aboutURL, feedbackEmail, loginDisplay;
    public String launchAction, launchAdUnit, accentBar;
    public String menuColor, menuLabelColor, menuLabelTopics, menuLabelMoreLinks, menuLabelInformation;
    public int menuTextColor, backgroundColor, textColor, headerColor, headerTextColor;
    /**
     * It stays white until setConfiguration parses the accent color.
     */
    public int accentColor = Color.WHITE, accentTextColor;
    public int banner_ad_interval, video_ad_interval;
    public String banner_ad_interval_display, banner_ad_unit, video_ad_unit;
    public InterstitialAd interstitial_ad;
    /**
     * Starts as an empty string, but setConfiguration overwrites it with setup.splash_ad, which
     * may be null.
     */
    public String splash_ad = "";
    public Navigation navigation;
    public String defaultZipCode = "";
    public List<MoreLinks> moreLinks;
    public List<Topics> topics;
    public List<BlockSections> blockSections;
    /**
     * assetFeed and pinned_content start as empty lists rather than null, so they can be iterated
     * before any data is assigned.
     */
    public List<Block> assetFeed = new ArrayList<>();
    public List<Block> pinned_content = new ArrayList<>();
    public String weather_page_url;
    public StickyAds stickyAds;
    public boolean weather_bug;
    public ResponseForBanner responseForBanner;
    public String profileId;
    public Customization customization;
    public RecentMarkersResponse recentMarkersResponse;
    public Notification notification = new Notification();
    public List<Publication> publicationList = new ArrayList<>();
    public PaywallSetup paywall;
    public AlertBanner alertBanner;
    public List<Edition> editionList = new ArrayList<>();
    public List<String> forYouTopics = new ArrayList<>();
    public List<SearchItem> recentlyPublished = new ArrayList<>();
    public String termsURL;
    public String termsTitle;
    /**
     * Starts non-null because every color getter calls useAppManColors on it without a null check.
     * Assigning null later would make those getters throw.
     */
    public SiteExpModel siteExpModel= new SiteExpModel();
    public List<String> productIds = new ArrayList<>();

    private Configuration(){}
    /**
     * Creates the single instance lazily on the first call, and later calls return that same
     * object. Every caller therefore shares one mutable set of fields.
     */
    public static Configuration getInstance(){
        if (INSTANCE==null)
            INSTANCE = new Configuration();
        return INSTANCE;
    }
    /**
     * appman, text_color, header_text_color and menu_text_color must be non-null, or this throws.
     * Any color word other than "dark" gives white. Only banner_ad_unit is defaulted, to ""; other
     * strings are copied as they are and may be null. Fields like navigation and the lists are
     * left unchanged.
     */
    public void setConfiguration(Setup setup) {
        this.profileId = setup.appman.profile_id;
        this.interstitial_ad = setup.interstitial_ad;
        this.stickyAds = setup.stickyAds;
        this.launchAction = setup.launch_action;
        this.launchAdUnit = setup.launch_ad_unit;
        this.banner_ad_interval = setup.banner_ad_interval;
        this.banner_ad_interval_display = setup.banner_ad_interval_display;
        this.banner_ad_unit = setup.banner_ad_unit == null ? "" : setup.banner_ad_unit;
        this.backgroundColor = Utility.parseColor(setup.background_color);
        // The match is exact and case-sensitive: "dark" gives black, while "Dark", "light" or an
        // empty string give white.
        this.textColor = setup.text_color.equals("dark") ? Color.BLACK : Color.WHITE;
        this.headerColor = Utility.parseColor(setup.header_color);
        this.headerTextColor = setup.header_text_color.equals("dark") ? Color.BLACK : Color.WHITE;
        this.menuColor = setup.menu_color;
        this.menuLabelColor = setup.menu_label_color;
        this.menuLabelTopics = setup.menu_label_topics;
        this.menuLabelMoreLinks = setup.menu_label_more_links;
        this.menuLabelInformation = setup.menu_label_info;
        this.menuTextColor = setup.menu_text_color.equals("dark") ? Color.BLACK : Color.WHITE;
        this.accentColor = Utility.parseColor(setup.accent_color);
        this.accentTextColor = Utility.parseColor(setup.accent_color_text);
        this.accentBar = setup.accent_bar;
        this.loginDisplay = setup.login_display;
        this.aboutText = setup.about_text;
        this.aboutURL = setup.about_url;
        this.feedbackEmail = setup.submit_feedback_email;
        this.privacyTitle = setup.privacy_text;
        this.privacyURL = setup.privacy_url;
        this.termsTitle = setup.terms_text;
        this.termsURL = setup.terms_url;
        this.splash_ad = setup.splash_ad;
        video_ad_interval = setup.video_ad_interval;
        video_ad_unit = setup.video_ad_unit;
        weather_page_url = setup.weather_page_url;
        weather_bug = setup.weather_bug;
    }
    /**
     * Each getter below follows the same rule. The customization value is used only when
     * siteExpModel.useAppManColors() is true, customization is non-null and the value is not 0; a
     * 0 counts as unset. Otherwise the fallback is a fixed color or a field filled by
     * setConfiguration, so with customization null this returns white.
     */
    public int getViewBackgroundColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getFeedBackgroundColor()!=0)
            return customization.getFeedBackgroundColor();
        else
            return Color.WHITE;
    }
    /**
     * Falls back to backgroundColor, which stays 0 until setConfiguration runs.
     */
    public int getBlockBackgroundColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getBlockBackgroundColor()!=0)
            return customization.getBlockBackgroundColor();
        else
            return backgroundColor;
    }

    /**
     * Falls back to textColor, which is black or white depending on the setup's text_color.
     */
    public int getBlockTextColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getBlockTextColor()!=0)
            return customization.getBlockTextColor();
        else
            return textColor;
    }
    public int getBlockSecondaryColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getBlockSecondaryColor()!=0)
            return customization.getBlockSecondaryColor();
        else
            return Color.GRAY;
    }
    public int getBlockTitleColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getBlockTitleColor()!=0)
            return customization.getBlockTitleColor();
        else
            return Color.GRAY;
    }
    /**
     * Falls back to the accent color parsed by setConfiguration.
     */
    public int getBlockAccentColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getBlockAccentColor()!=0)
            return customization.getBlockAccentColor();
        else
            return accentColor;
    }
    public int getSectionBackgroundColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getSectionBackgroundColor()!=0)
            return customization.getSectionBackgroundColor();
        else
            return Color.parseColor("#EDEBEB");
    }

    public int getSectionTextColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getSectionTextColor()!=0)
            return customization.getSectionTextColor();
        else
            return Color.BLACK;
    }
    public int getSectionHeaderColor() {
        if(siteExpModel.useAppManColors() && customization!=null && customization.getSectionHeaderTextColor()!=0)
            return customization.getSectionHeaderTextColor();
        else
            return Color.BLACK;
    }
    public int getCellBackgroundColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getCellBackgroundColor()!=0)
            return customization.getCellBackgroundColor();
        else
            return Color.WHITE;
    }
    /**
     * Unlike its neighbours, this returns the customization value even when it is 0, so a zero
     * indicator color is passed through rather than replaced by the fixed fallback.
     */
    public int getIndicatorColor() {
        if(siteExpModel.useAppManColors() && customization!=null)
            return customization.getIndicatorColor();
        else
            return Color.parseColor("#EDEBEB");
    }
    /**
     * Falls back to headerColor, the same fallback used by getTabSelectedColor and
     * getStickyAdColor, so one header color from setup themes all three.
     */
    public int getNavBarColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getNavBarBackgroundColor()!=0)
            return customization.getNavBarBackgroundColor();
        else
            return headerColor;
    }
    /**
     * Falls back to headerTextColor, which is black only when the setup's header_text_color is
     * "dark".
     */
    public int getNavBarTextColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getNavBarTextColor()!=0)
            return customization.getNavBarTextColor();
        else
            return headerTextColor;
    }

    public int getTabBarColor() {
        if(siteExpModel.useAppManColors() && customization!=null && customization.getTabBarBackgroundColor()!=0)
            return customization.getTabBarBackgroundColor();
        else
            return Color.WHITE;
    }

    public int getTabSelectedColor() {
        if(siteExpModel.useAppManColors() && customization!=null && customization.getTabBarSelectedColor()!=0)
            return customization.getTabBarSelectedColor();
        else
            return headerColor;
    }
    public int getTabUnselectedColor() {
        if(siteExpModel.useAppManColors() && customization!=null && customization.getTabBarUnselectedColor()!=0)
            return customization.getTabBarUnselectedColor();
        else
            return Color.GRAY;
    }

    public int getStickyAdColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getStickyAdColor()!=0)
            return customization.getStickyAdColor();
        else
            return headerColor;
    }

    public int getButtonColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getButtonColor()!=0)
            return customization.getButtonColor();
        else
            return Color.BLUE;
    }

    public int getButtonTextColor(){
        if(siteExpModel.useAppManColors() && customization!=null && customization.getButtonTextColor()!=0)
            return customization.getButtonTextColor();
        else
            return Color.WHITE;
    }

    /**
     * Shares its fallback, textColor, with getBlockTextColor, so without customization the article
     * text and the block text match.
     */
    public int getArticleTextColor() {
        if(siteExpModel.useAppManColors() && customization!=null && customization.getArticleTextColor()!=0)
            return customization.getArticleTextColor();
        else
            return textColor;
    }

    public int getArticleLinkColor() {
        if(siteExpModel.useAppManColors() && customization!=null && customization.getArticleLinkColor()!=0)
            return customization.getArticleLinkColor();
        else
            return Color.BLUE;
    }

    public int getEmbeddedBgColor() {
        if(siteExpModel.useAppManColors() && customization!=null && customization.getEmbeddedBgColor()!=0)
            return customization.getEmbeddedBgColor();
        else
            return Color.parseColor("#EDEBEB");
    }

    public int getEmbeddedTextColor() {
        if(siteExpModel.useAppManColors() && customization!=null && customization.getEmbeddedTextColor()!=0)
            return customization.getEmbeddedTextColor();
        else
            return Color.BLACK;
    }
    /**
     * With customization active the flag comes entirely from customization. Otherwise related
     * content is shown by default.
     */
    public boolean showRelatedContent() {
        if(siteExpModel.useAppManColors() && customization!=null)
            return customization.showRelatedContent();
        else
            return true;
    }

    /**
     * Takes the format from customization's block date setting when customization is active, and
     * otherwise uses DATE_PRETTY. Any setting other than DATE_PRETTY or DATE_POSTED returns an
     * empty string without touching the date. The two known settings need a non-null date.
     */
    public String formatBlockDate(Date date){
        int setting = siteExpModel.useAppManColors() && customization!=null?customization.getBlockDateSetting():Customization.DATE_PRETTY;
        switch (setting){
            default:
                return "";
            case Customization.DATE_PRETTY:
                // Whole minutes elapsed, truncated by integer division: 119 seconds gives 1
                // minute.
                long min = (System.currentTimeMillis() - date.getTime())/1000/60;
                if (min<60){
                    return String.format(Locale.getDefault(), "%d minutes ago", min);
                }
                else {
                    // Trace: 45 minutes gives "45 minutes ago". 150 minutes gives hours 2 and "2
                    // hours ago". 200 minutes gives hours 3 and "TODAY". 480 minutes or more gives
                    // hours of 8 or more and falls through to the empty string. A count of 1 still
                    // uses the plural word, as in "1 hours ago".
                    long hours = min / 60;
                    if (hours<3){
                        return String.format(Locale.getDefault(), "%d hours ago", hours);
                    }
                    else if(hours<8)
                        return "TODAY";
                }
                return "";
            case Customization.DATE_POSTED:
                // Gives an absolute timestamp with a two-digit month, day and year and a 12-hour
                // clock with an AM/PM marker, in the default locale.
                return new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.getDefault()).format(date);
        }
    }

    /**
     * With customization active, the result follows its accent bar flag. Otherwise only an
     * accentBar of exactly "enabled" shows the bar, and "disabled", null or any other value hides
     * it.
     */
    public int getAccentBarVisibility(){
        if (siteExpModel.useAppManColors() && customization != null) {
            if (!customization.getBlockAccentBarAppearance())
                return View.GONE;
            else
                return View.VISIBLE;
        } else {
            if (accentBar!=null && accentBar.equals("disabled"))
                return View.GONE;
            else if(accentBar!=null && accentBar.equals("enabled"))
                return View.VISIBLE;
            else
                return View.GONE;
        }
    }
    /**
     * With customization active, the source is visible only if its source flag is set; otherwise
     * it is always visible.
     */
    public int getSourceVisibility() {
        return siteExpModel.useAppManColors() && customization != null ? customization.getBlockSourceAppearance() ? View.VISIBLE : View.GONE : View.VISIBLE;
    }
    /**
     * Picks the corner rounding from the block background, built on the MediumComponent shape
     * style. On a white background every corner is rounded (ImageView_AllCorner). On any other
     * color, headlines get ImageView_LeftCorner and other thumbnails get ImageView_TopCorner.
     * White is checked both as Color.WHITE and as the parsed "#FFFFFF".
     */
    public ShapeAppearanceModel getThumbShapeAppearanceModel(Context context, boolean headLine){
        return ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_MaterialComponents_MediumComponent, getBlockBackgroundColor() != Color.WHITE && getBlockBackgroundColor()!=Utility.parseColor("#FFFFFF")
                ? headLine ? R.style.ImageView_LeftCorner : R.style.ImageView_TopCorner : R.style.ImageView_AllCorner).build();
    }
    /**
     * Returns an empty string instead of null when the setup has no video ad unit, matching how
     * banner_ad_unit is defaulted.
     */
    public String getVideoAdUnit(){
        return video_ad_unit==null?"":video_ad_unit;
    }
}
