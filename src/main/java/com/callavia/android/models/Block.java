/*
 * Models one feed block as Gson builds it from JSON: its style, colors, ad unit, zip code and its
 * list of Card assets. The color getters share one order of precedence. A nonzero Customization
 * value wins when Configuration's site experiment model turns it on, then comes the block's own
 * hex string, then a Configuration default. The shape and accent-bar helpers build on those
 * results. The list helpers walk assets in order, either to collect audio cards or to pick related
 * search items around a given uuid.
 */
package com.callavia.android.models;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.annotations.SerializedName;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Block {
    /**
     * Gson fills this from the JSON key ad_unit. getVideoAdUnit reads its video_ad_unit before it
     * falls back to Configuration.
     */
    @SerializedName("ad_unit")
    public AdUnit adUnit;
    public String id;
    @SerializedName("background_color")
    public String background_color = "";
    public String accent_color;
    public String accent_color_text;
    public String adSize;
    @SerializedName("text_color")
    public String text_color = "#ffffff";
    public String title = "";
    public String style;
    public String unit;
    public String asset_icon;
    public String days = "7";
    public String zip_code = "";
    public String pos; //  <Pos>1</Pos>
    public String title_note;
    public String nag_icon;
    public String nag_message;
    public String nag_icon_logged;
    public String nag_message_logged_in;
    public String text_color_secondary = "#D3D3D3"; // colors for full screen weather block.
    public String text_color_condition = "#A9A9A9";
    public String text_color_value = "#D3D3D3";
    public String text_rectangle_selected = "#000000";
    public String text_rectangle_unselected = "#ffffff";
    public String bg_rectangle_selected = "#000000";
    public String bg_rectangle_unselected = "#D3D3D3";
    public String bg_details = "#000000";
    public String text_details = "#ffffff";
    /**
     * Only the exact string "light" gives white in getArrowColor; any other value gives black.
     */
    public String arrow_color = "light";

    /**
     * Both lists start empty, so the loops below have a list to walk when the JSON has no such
     * key.
     */
    public List<Notification_topic> notification_topics = new ArrayList<>();
    public List<Card> assets = new ArrayList<>();

    public int getArrowColor() {
        if (arrow_color.equals("light"))
            return Color.WHITE;
        else return Color.BLACK;
    }

    public List<Card> getAssets() {
        return assets;
    }

    /**
     * The customization color is used only if all three checks pass. A value of 0 from
     * Customization means "not set", so fully transparent black can never act as an override. For
     * example, with app-manager colors off and background_color "#123456", the result is
     * Color.parseColor("#123456"). With an invalid string the result is
     * Configuration.backgroundColor.
     */
    public int getBackgroundColor() {
        if ((Configuration.getInstance()).siteExpModel.useAppManColors() && Configuration.getInstance().customization != null && Configuration.getInstance().customization.getBlockBackgroundColor() != 0) {
            return Configuration.getInstance().customization.getBlockBackgroundColor();
        } else {
            if (Utility.isValidHexColorCode(background_color)) {
                // Valid four-character values go through Utility.convertColorString before
                // parsing; other valid values go straight to Color.parseColor.
                if (background_color.length() == 4) {
                    return Color.parseColor(Utility.convertColorString(background_color));
                } else {
                    return Color.parseColor(background_color);
                }
            } else {
                return (Configuration.getInstance()).backgroundColor;
            }
        }
    }

    /**
     * This uses the same three-level order as getBackgroundColor. It ends at
     * Configuration.textColor when text_color is not a valid hex code.
     */
    public int getTextColor() {
        if ((Configuration.getInstance()).siteExpModel.useAppManColors() && Configuration.getInstance().customization != null && Configuration.getInstance().customization.getBlockTextColor() != 0) {
            return Configuration.getInstance().customization.getBlockTextColor();
        } else {
            if (Utility.isValidHexColorCode(text_color)) {
                if (text_color.length() == 4) {
                    return Color.parseColor(Utility.convertColorString(text_color));
                } else {
                    return Color.parseColor(text_color);
                }
            }
            return (Configuration.getInstance()).textColor;
        }
    }

    public int getAccentColor() {
        if ((Configuration.getInstance()).siteExpModel.useAppManColors() && Configuration.getInstance().customization != null && Configuration.getInstance().customization.getBlockAccentColor() != 0) {
            return Configuration.getInstance().customization.getBlockAccentColor();
        } else {
            if (Utility.isValidHexColorCode(accent_color)) {
                if (accent_color.length() == 4) {
                    return Color.parseColor(Utility.convertColorString(accent_color));
                } else {
                    return Color.parseColor(accent_color);
                }
            }
            return (Configuration.getInstance()).accentColor;
        }
    }

    /**
     * Unlike the other color getters, this one skips the Customization layer. It goes straight
     * from the block's hex value to Configuration.accentTextColor.
     */
    public int getAccentTextColor() {
        if (Utility.isValidHexColorCode(accent_color_text)) {
            if (accent_color_text.length() == 4) {
                return Color.parseColor(Utility.convertColorString(accent_color_text));
            } else {
                return Color.parseColor(accent_color_text);
            }
        }
        return (Configuration.getInstance()).accentTextColor;
    }

    /**
     * The default "#ffffff" is neither "enabled" nor "disabled". Unless the JSON sets one of those
     * words, getAccentBarVisibility falls through to Configuration.accentBar.
     */
    public String accent_bar = "#ffffff";
    /**
     * A null style returns false. Of the non-null styles, only the three slider/pinned styles
     * listed here are kept free of ads.
     */
    public boolean shouldIncludeAds() {
        return (style!= null && !style.equals("video_slider") && !style.equals("pinned_content") && !style.equals("horizontal_slider"));
    }

    /**
     * The block's own non-empty video ad unit comes first, then the Configuration-wide one, and
     * otherwise an empty string.
     */
    public String getVideoAdUnit() {
        if (adUnit != null && adUnit.video_ad_unit != null && !adUnit.video_ad_unit.isEmpty()) {
            return adUnit.video_ad_unit;
        } else if (Configuration.getInstance().video_ad_unit != null && !Configuration.getInstance().video_ad_unit.isEmpty()) {
            return Configuration.getInstance().video_ad_unit;
        } else {
            return "";
        }
    }

    /**
     * A background that is not white gives rounded corners on one side only: the left when
     * horizontal, the top when not. A white background rounds all corners. All three overlay a
     * corner style on the MaterialComponents medium-component shape.
     */
    public ShapeAppearanceModel getThumbShapeAppearanceModel (Context context, boolean isHorizontal) {
        int thumbCornerStyle;
        // The background is compared both with Color.WHITE and with what Utility.parseColor
        // returns for "FFFFFF". Either match counts as white.
        if(getBackgroundColor() != Color.WHITE && getBackgroundColor() != Utility.parseColor("FFFFFF")){
            if(isHorizontal){
                thumbCornerStyle = R.style.ImageView_LeftCorner;
            }
            else{
                thumbCornerStyle = R.style.ImageView_TopCorner;
            }
        }
        else{
            thumbCornerStyle = R.style.ImageView_AllCorner;
        }
        return ShapeAppearanceModel.builder(context , R.style.ShapeAppearance_MaterialComponents_MediumComponent, thumbCornerStyle).build();
    }

    /**
     * Only headline_with_preview and player styles get the horizontal (left-corner) thumbnail
     * shape. A null style is not guarded here.
     */
    public ShapeAppearanceModel getThumbShapeAppearanceModel (Context context) {
        if(style.equals("headline_with_preview") || style.equals("player"))
            return getThumbShapeAppearanceModel(context, true);
        else
            return getThumbShapeAppearanceModel(context, false);
    }

    /**
     * The play overlay gets a bottom-left corner except on a non-white background with a style
     * other than headline_with_preview. There it gets no corner at all.
     */
    public ShapeAppearanceModel getPlayShapeAppearanceModel (Context context) {
        int thumbCornerStyle;
        if(getBackgroundColor() != Color.WHITE && getBackgroundColor() != Utility.parseColor("FFFFFF")){
            if(!style.equals("headline_with_preview"))
                thumbCornerStyle = R.style.ImageView_NoCorner;
            else
                thumbCornerStyle = R.style.ImageView_BottomLeftCorner;
        }
        else{
            thumbCornerStyle = R.style.ImageView_BottomLeftCorner;
        }
        return ShapeAppearanceModel.builder(context , R.style.ShapeAppearance_MaterialComponents_MediumComponent, thumbCornerStyle).build();
    }

    /**
     * When app-manager colors are on and a Customization exists, its flag alone decides. That flag
     * is true, and the bar visible, unless block-card settings are enabled with
     * accent_bar_appearance other than 1. Otherwise the block's "disabled"/"enabled" value
     * decides, and any other value defers to Configuration.accentBar.
     */
    public int getAccentBarVisibility () {
        if ((Configuration.getInstance()).siteExpModel.useAppManColors() && Configuration.getInstance().customization != null) {
            boolean blockAccentBarAppearance = Configuration.getInstance().customization.getBlockAccentBarAppearance();
            return blockAccentBarAppearance ? View.VISIBLE : View.GONE;
        } else {
            if(accent_bar != null){
                if(accent_bar.equals("disabled"))
                    return View.GONE;
                else if (accent_bar.equals("enabled"))
                    return View.VISIBLE;
            }
            if((Configuration.getInstance()).accentBar.equals("disabled"))
                return View.GONE;
            else {
                return View.VISIBLE;
            }
        }
    }

    //grab zipcode based on preference, block setting and default
    public String getZipcode() {
        if(!Prefs.getZipcode().isEmpty())
            return Prefs.getZipcode();
        else if(zip_code != null && !zip_code.isEmpty()){
            return zip_code;
        }
        else {
            return (Configuration.getInstance()).defaultZipCode;
        }
    }

    /**
     * This returns the audio-type assets from the card whose uuid matches onward, in asset order.
     * The matched card is included if it is audio itself. If no uuid matches, the result is empty.
     */
    public List<Card> getAudioPlayerCards (Card card) {
        List<Card> mediaCards = new ArrayList<>();
        boolean start = false;
        for(Card audioCard : assets) {
            if(audioCard.uuid.equals(card.uuid)) {
               start = true;
            }
            if(audioCard.asset_type != null && audioCard.asset_type.equals("audio") && start) {
                mediaCards.add(audioCard);
            }

        }
        return mediaCards;
    }

    /**
     * Items after the topic card come first, in order, followed by the items before it, capped at
     * four. For example, with titled assets A..F and topic C: A and B are appended, then D, E and
     * F are inserted at positions 0, 1 and 2, giving D,E,F,A,B. That is trimmed to D,E,F,A. If the
     * topic is not found, the first four titled assets are returned in order.
     */
    public ArrayList<SearchItem> getNextItems (String topic) {
        ArrayList<SearchItem> searchItems = new ArrayList<>();
        // Cards without a title are removed from a copy, so the loop over assets is not changed
        // while it runs.
        ArrayList<Card> cardArrayList = new ArrayList<>(assets);
        for(Card card : assets) {
            if(card.title == null || card.title.isEmpty()) {
                cardArrayList.remove(card);
            }
        }
        int index = -1;
        for(int i = 0; i < cardArrayList.size(); i++) {

            // The topic card itself is skipped. A second match resets index to 0, so cards after
            // that match move to the front.
            if(cardArrayList.get(i).uuid.equals(topic)) {

                index = 0;
                continue;
            }
            if(index > -1){
                searchItems.add(index, new SearchItem(cardArrayList.get(i)));
                index++;
            }
            else{
                searchItems.add(new SearchItem(cardArrayList.get(i)));
            }
        }
        if(searchItems.size() > 4) {
            return new ArrayList<>(searchItems.subList(0,4));
        }
        return searchItems;
    }

    /**
     * Two blocks are equal when both id and style match. hashCode uses the same two fields, so
     * hashed collections stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Block block = (Block) o;
        return id.equals(block.id) && style.equals(block.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id,  style);
    }
}
