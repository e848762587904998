/*
 * Holds five groups of app-manager style settings, each switched on only when its enable_settings
 * equals 1. Each color getter returns a parsed color only when its group is present, enabled and
 * holds a valid hex string; otherwise it returns 0. Callers such as Block read that 0 as "no
 * override". The boolean getters default to true when their group is missing or disabled, and the
 * date and indicator getters return fixed defaults in that case.
 */
package com.callavia.android.models;

import android.graphics.Color;

import com.callavia.android.utilities.Utility;

public class Customization {

    /**
     * These are the timestamp modes; getBlockDateSetting returns DATE_PRETTY when block-card
     * settings are off.
     */
    public static final int DATE_HIDDEN = 0;
    public static final int DATE_PRETTY = 1;
    public static final int DATE_POSTED = 2;

    /**
     * Each settings group is filled from the JSON. Any enable_settings value other than 1,
     * including a missing key that leaves it 0, makes every getter for the group return its
     * default.
     */
    public static class BlockCardSettings {
        public int enable_settings;
        public String view_color;
        public String card_bg_color;
        public String primary_color;  //text
        public String secondary_color; //date
        public String accent_color;
        /**
         * getBlockDateSetting returns this value as is, without checking it against the DATE_
         * constants.
         */
        public int timestamp_setting;
        public int source_appearance;
        public String block_title_color;
        public int accent_bar_appearance;
    }

    public static class SectionSettings {
        public int enable_settings;
        public String view_color;
        public String text_color;
        public String header_text_color;
        /**
         * Unlike the other section fields, this is an int flag rather than a hex string.
         * getIndicatorColor maps 1 to light gray and any other value to black.
         */
        public int indicator_color;
        public String cell_fill_color;
    }

    public static class NavigationElementSettings {
        public int enable_settings;
        public String nav_bar_bg_color;
        public String nav_bar_text_color;
        public String tab_bar_bg_color;
        public String tab_bar_icon_selected_color;
        public String tab_bar_icon_unselected_color;
        public String sticky_ad_bg_color;
        public String button_color;
        public String button_text_color;
    }

    public static class ArticleDetailSettings {
        public int enable_settings;
        public String primary_text_color;
        public String secondary_link_color;
        public String embedded_content_text_color;
        public String embedded_content_bg_color;
        public int show_related_content;
        public String font_style;
    }

    public static class DarkModeSettings {
        public int enable_settings;
        public String primary_color;
        public String secondary_color;
    }

    /**
     * A group left out of the JSON stays null, and every getter checks for null before reading its
     * fields.
     */
    public BlockCardSettings block_card_settings;
    public SectionSettings section_settings;
    public NavigationElementSettings navigation_element_settings;
    public ArticleDetailSettings article_detail_settings;
    public DarkModeSettings dark_mode_settings;

    /**
     * Pattern shared by the color getters below. For example, an enabled group with view_color
     * "#336699" returns Utility.parseColor of that string. The same group with enable_settings 0,
     * or with an invalid string, returns 0.
     */
    public int getFeedBackgroundColor() {
        if (block_card_settings!= null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.view_color))
            return Utility.parseColor(block_card_settings.view_color);
        else
            return 0;
    }

    public int getBlockBackgroundColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.card_bg_color)) {
            return Utility.parseColor(block_card_settings.card_bg_color);
        } else
            return 0;
    }

    public int getBlockTextColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.primary_color))
            return Utility.parseColor(block_card_settings.primary_color);
        else
            return 0;
    }

    public int getBlockSecondaryColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.secondary_color))
            return Utility.parseColor(block_card_settings.secondary_color);
        else
            return 0;
    }

    public int getBlockTitleColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.block_title_color))
            return Utility.parseColor(block_card_settings.block_title_color);
        else
            return 0;
    }

    public int getBlockAccentColor() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1 && Utility.isValidHexColorCode(block_card_settings.accent_color))
            return Utility.parseColor(block_card_settings.accent_color);
        else
            return 0;
    }

    /**
     * Returns the raw timestamp_setting only for enabled block-card settings; otherwise it returns
     * DATE_PRETTY.
     */
    public int getBlockDateSetting() {
        if (block_card_settings != null && block_card_settings.enable_settings == 1)
            return block_card_settings.timestamp_setting;
        else
            return DATE_PRETTY;
    }

    /**
     * True unless block-card settings are present, enabled and have source_appearance other than
     * 1.
     */
    public boolean getBlockSourceAppearance() {
        return block_card_settings == null || block_card_settings.enable_settings != 1 || block_card_settings.source_appearance == 1;
    }

    /**
     * Block.getAccentBarVisibility maps this straight to VISIBLE or GONE when app-manager colors
     * are on.
     */
    public boolean getBlockAccentBarAppearance() {
        return block_card_settings == null || block_card_settings.enable_settings != 1 || block_card_settings.accent_bar_appearance == 1;
    }

    public int getSectionBackgroundColor() {
        if (section_settings != null && section_settings.enable_settings == 1 && Utility.isValidHexColorCode(section_settings.view_color))
            return Utility.parseColor(section_settings.view_color);
        else
            return 0;
    }

    public int getSectionTextColor() {
        if (section_settings != null && section_settings.enable_settings == 1 && Utility.isValidHexColorCode(section_settings.text_color))
            return Utility.parseColor(section_settings.text_color);
        else
            return 0;
    }

    public int getSectionHeaderTextColor() {
        if (section_settings != null && section_settings.enable_settings == 1 && Utility.isValidHexColorCode(section_settings.header_text_color))
            return Utility.parseColor(section_settings.header_text_color);
        else
            return 0;
    }

    public int getCellBackgroundColor() {
        if (section_settings != null && section_settings.enable_settings == 1 && Utility.isValidHexColorCode(section_settings.cell_fill_color))
            return Utility.parseColor(section_settings.cell_fill_color);
        else
            return 0;
    }

    /**
     * Enabled settings with indicator_color 1 give LTGRAY, and any other value gives BLACK.
     * Missing or disabled settings give LTGRAY.
     */
    public int getIndicatorColor() {
        if (section_settings != null && section_settings.enable_settings == 1)
            return section_settings.indicator_color != 1 ? Color.BLACK : Color.LTGRAY;
        else
            return Color.LTGRAY;
    }

    public int getNavBarBackgroundColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.nav_bar_bg_color))
            return Utility.parseColor(navigation_element_settings.nav_bar_bg_color);
        else
            return 0;
    }

    public int getNavBarTextColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.nav_bar_text_color))
            return Utility.parseColor(navigation_element_settings.nav_bar_text_color);
        else
            return 0;
    }

    public int getTabBarBackgroundColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.tab_bar_bg_color))
            return Utility.parseColor(navigation_element_settings.tab_bar_bg_color);
        else
            return 0;
    }

    public int getTabBarSelectedColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.tab_bar_icon_selected_color))
            return Utility.parseColor(navigation_element_settings.tab_bar_icon_selected_color);
        else
            return 0;
    }

    public int getTabBarUnselectedColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.tab_bar_icon_unselected_color))
            return Utility.parseColor(navigation_element_settings.tab_bar_icon_unselected_color);
        else
            return 0;
    }

    public int getStickyAdColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.sticky_ad_bg_color))
            return Utility.parseColor(navigation_element_settings.sticky_ad_bg_color);
        else
            return 0;
    }

    public int getButtonColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.button_color))
            return Utility.parseColor(navigation_element_settings.button_color);
        else
            return 0;
    }

    public int getButtonTextColor() {
        if (navigation_element_settings != null && navigation_element_settings.enable_settings == 1 && Utility.isValidHexColorCode(navigation_element_settings.button_text_color))
            return Utility.parseColor(navigation_element_settings.button_text_color);
        else
            return 0;
    }

    public int getArticleTextColor() {
        if (article_detail_settings != null && article_detail_settings.enable_settings == 1 && Utility.isValidHexColorCode(article_detail_settings.primary_text_color))
            return Utility.parseColor(article_detail_settings.primary_text_color);
        else
            return 0;
    }

    public int getArticleLinkColor() {
        if (article_detail_settings != null && article_detail_settings.enable_settings == 1 && Utility.isValidHexColorCode(article_detail_settings.secondary_link_color))
            return Utility.parseColor(article_detail_settings.secondary_link_color);
        else
            return 0;
    }

    public int getEmbeddedTextColor() {
        if (article_detail_settings != null && article_detail_settings.enable_settings == 1 && Utility.isValidHexColorCode(article_detail_settings.embedded_content_text_color))
            return Utility.parseColor(article_detail_settings.embedded_content_text_color);
        else
            return 0;
    }

    public int getEmbeddedBgColor() {
        if (article_detail_settings != null && article_detail_settings.enable_settings == 1 && Utility.isValidHexColorCode(article_detail_settings.embedded_content_bg_color))
            return Utility.parseColor(article_detail_settings.embedded_content_bg_color);
        else
            return 0;
    }

    /**
     * Related content shows unless article-detail settings are present, enabled and have
     * show_related_content other than 1.
     */
    public boolean showRelatedContent() {
        return article_detail_settings == null || article_detail_settings.enable_settings != 1 || article_detail_settings.show_related_content == 1;
    }
}
