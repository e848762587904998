/*
 * Parcelable model of one saved video position, filled by Gson from JSON keys mapped through
 * SerializedName. The Parcel constructor and writeToParcel read and write the same nine values in
 * the same order. CREATOR lets Android rebuild a Marker, or an array of them, from a Parcel.
 */
package com.callavia.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A saved video position of video/get_recent_markers. seconds and duration are in seconds, and
 * asset_update_time has the form "EEE, dd MMM yyyy HH:mm:ss Z".
 */
public class Marker implements Parcelable {
    /**
     * Gson fills this from the snake_case key, so renaming the Java field does not change the JSON
     * it reads.
     */
    @SerializedName("asset_id")
    public String assetId;
    @SerializedName("asset_title")
    public String assetTitle;
    @SerializedName("asset_summary")
    public String assetSummary;
    @SerializedName("asset_update_time")
    public String assetUpdateTime;
    @SerializedName("resource_url")
    public String resourceUrl;
    @SerializedName("preview_url")
    public String previewUrl;
    @SerializedName("video_provider")
    public String videoProvider;
    /**
     * Position and length are stored as whole seconds.
     */
    public int seconds;
    public int duration;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Marker(Parcel in) {
        assetId = in.readString();
        assetTitle = in.readString();
        assetSummary = in.readString();
        assetUpdateTime = in.readString();
        resourceUrl = in.readString();
        previewUrl = in.readString();
        videoProvider = in.readString();
        seconds = in.readInt();
        duration = in.readInt();
    }

    /**
     * Android's Parcelable contract looks for this static field to recreate Marker objects from a
     * Parcel.
     */
    public static final Creator<Marker> CREATOR = new Creator<Marker>() {
        @Override
        public Marker createFromParcel(Parcel in) {
            return new Marker(in);
        }

        @Override
        public Marker[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads a
            // list or array.
            return new Marker[size];
        }
    };

    /**
     * The write order must match the read order in the Parcel constructor. A field added to one
     * must be added at the same place in the other, or every later value is read into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(assetId);
        parcel.writeString(assetTitle);
        parcel.writeString(assetSummary);
        parcel.writeString(assetUpdateTime);
        parcel.writeString(resourceUrl);
        parcel.writeString(previewUrl);
        parcel.writeString(videoProvider);
        parcel.writeInt(seconds);
        parcel.writeInt(duration);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
}
