/*
 * Gson model of a push message's data map. Each field is tied to its exact key, including dotted
 * keys that cannot be Java names, through @SerializedName. @Expose keeps every field in play when
 * Gson is set to skip fields without it. The message has no methods; fields missing from the
 * payload stay null.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MMap {
    @SerializedName("from")
    @Expose
    public String from;
    @SerializedName("collapse_key")
    @Expose
    public String collapse_key;
    @SerializedName("gcm.notification.e")
    @Expose
    public String gcm_notification_e;
    @SerializedName("gcm.notification.sound2")
    @Expose
    public String gcm_notification_sound2;
    @SerializedName("gcm.notification.body")
    @Expose
    public String gcm_notification_body;
    @SerializedName("gcm.notification.sound")
    @Expose
    public String gcm_notification_sound;
    @SerializedName("google.c.a.e")
    @Expose
    public String google_c_a_e;
    @SerializedName("google.c.a.m_l")
    @Expose
    public String google_c_a_m_l;
    @SerializedName("google.c.sender.id")
    @Expose
    public String google_c_sender_id;
    @SerializedName("google.delivered_priority")
    @Expose
    public String google_delivered_priority;
    @SerializedName("google.message_id")
    @Expose
    public String google_message_id;
    @SerializedName("google.original_priority")
    @Expose
    public String google_original_priority;
    /**
     * The boxed Long and Integer types let an absent key stay null instead of becoming 0.
     */
    @SerializedName("google.sent_time")
    @Expose
    public Long google_sent_time;
    @SerializedName("google.ttl")
    @Expose
    public Integer google_ttl;
    @SerializedName("asset_id")
    @Expose
    public String asset_id;
    @SerializedName("asset_type")
    @Expose
    public String asset_type;
    @SerializedName("asset_title")
    @Expose
    public String asset_title;
    @SerializedName("asset_app")
    @Expose
    public String asset_app;
    @SerializedName("message_title")
    @Expose
    public String message_title;
    @SerializedName("message_body")
    @Expose
    public String message_body;
    @SerializedName("asset_start_date")
    @Expose
    public String asset_start_date;
    @SerializedName("asset_source")
    @Expose
    public String asset_source;
    @SerializedName("tag")
    @Expose
    public String tag;
    @SerializedName("url")
    @Expose
    public String url;
}
