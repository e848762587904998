/*
 * Serializable model of one content item in a block. populateFromBlock copies a Block's id and
 * styling fields onto the card, replacing the card's own values except for a non-null title.
 * getTimeStamp passes the parsed pubDate to Configuration for display formatting.
 */
package com.callavia.android.models;

import com.callavia.android.utilities.Configuration;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Card implements Serializable {
    public String id; // item number
    public String title = ""; // item title
    public String url; // loads the url for the block.
    public String summary; // <Description> item description
    public String source;
    public String resource_url; // tracking url
    public String asset_icon = ""; // video / audio icons.
    public String pubDate; // <PubDate>Mon, 07 May 2018 17:59:34 +0000</PubDate>  timestamp
    public String adSize;
    public String unit; // advertising ad unit (ad:unit)
    public String keywords;
    public String mime_type;
    public String thumbnail; // small image
    public String flags;
    public List<RelatedContent> related_content;
    public String asset_type; // video, audio, html, adImage, adVideo
    public String type;
    public String nag_icon;
    public String nag_message;
    public String style; // the card type.
    public String nag_icon_logged;
    public String nag_message_logged_in;
    public String pos;
    public String background_color;
    public String text_color = "#ffffff";
    public String accent_bar;
    public String accent_color;
    public String accent_color_text;
    public String title_note;
    public String thumb_orientation;
    /**
     * Block.getAudioPlayerCards and Block.getNextItems find cards by comparing this uuid.
     */
    public String uuid = "";
    public boolean isPlaying = false;
    public int seekTo = 0;

    /**
     * Returns "field59" when resource_url contains that text, and "BLOX" in every other case.
     */
    public String getProvider() {
        if (resource_url.contains("field59"))
            return "field59";
        else
            return "BLOX";
    }

    public void populateFromBlock (Block block) {
        id = block.id;
        // Only a null title is replaced by the block's title. An empty string counts as set and is
        // kept.
        title = title == null ? block.title : title;
        style= block.style;
        background_color = block.background_color;
        text_color = block.text_color;
        accent_bar = block.accent_bar;
        accent_color = block.accent_color;
        accent_color_text = block.accent_color_text;
        title_note = block.title_note;
        nag_icon = block.nag_icon;
        nag_message = block.nag_message;
        nag_icon_logged = block.nag_icon_logged;
        nag_message_logged_in = block.nag_message_logged_in;
        pos = block.pos;
        unit = block.unit;
    }

    public boolean isBanner() {
        return (style != null && style.equals("banner"));
    }

    public Date getDate() {
        try {
            // Parses the pubDate form shown above, with English day and month names on any
            // device.
            SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            return df.parse(pubDate);
        } catch (Exception e) {
            // Any failure, including a null or malformed pubDate, gives a Date one second after
            // the epoch, so getTimeStamp always has a Date to format.
            return new Date(1000l);
        }
    }
    public String getTimeStamp() {
        return Configuration.getInstance().formatBlockDate(getDate());
    }
}
