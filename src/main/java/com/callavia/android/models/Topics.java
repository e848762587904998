package com.callavia.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A section link of the feed's topics. A url ending in ".json" is a native section feed; other
 * urls, and any topic with webkit_view, open as web pages.
 */
public class Topics implements Parcelable {
    public String title;
    public String url;
    public boolean webkit_view;

    public Topics() {
    }

    public Topics(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Topics(Parcel in) {
        title = in.readString();
        url = in.readString();
        webkit_view = in.readByte() != 0;
    }

    public static final Creator<Topics> CREATOR = new Creator<Topics>() {
        @Override
        public Topics createFromParcel(Parcel in) {
            return new Topics(in);
        }

        @Override
        public Topics[] newArray(int size) {
            return new Topics[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Topics topics = (Topics) o;
        // Two topics are equal when url and title match, which agrees with hashCode.
        return Objects.equals(url, topics.url) && Objects.equals(title, topics.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, title);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeByte((byte) (webkit_view ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
