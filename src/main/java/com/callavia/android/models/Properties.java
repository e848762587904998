/*
 * Gson model for one asset reference: each public String field is filled from the JSON key in its
 * @SerializedName annotation, and @Expose marks it for exposure-filtered Gson instances.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Properties {

    @SerializedName("asset_id")
    @Expose
    public String asset_id;

    @SerializedName("asset_type")
    @Expose
    public String asset_type;

    @SerializedName("alignment")
    @Expose
    public String alignment;

    @SerializedName("presentation")
    @Expose
    public String presentation;

    @SerializedName("width")
    @Expose
    public String width;

    @SerializedName("resource_url")
    @Expose
    public String resource_url;
}
