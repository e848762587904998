/*
 * Search result item that Android can pass between components as a Parcelable. It is built from a
 * Parcel or from a Card, whose pubDate fills both start_time and update_time. Equality and hashing
 * use only id. getDate parses the update_time text, and getTimeStamp formats that Date for
 * display.
 */
package com.callavia.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SearchItem implements Parcelable {

	public String id;
	public String title;
	public String type;
	public String start_time;
	public String summary;
	public boolean published;
	public String update_time;
	public String preview_url;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering either side would
	 * shift every later field. published travels as a byte, 1 or 0.
	 */
	protected SearchItem(Parcel in) {
		id = in.readString();
		title = in.readString();
		type = in.readString();
		start_time = in.readString();
		summary = in.readString();
		published = in.readByte() != 0;
		update_time = in.readString();
		preview_url = in.readString();
	}

	public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
		@Override
		public SearchItem createFromParcel(Parcel in) {
			return new SearchItem(in);
		}

		@Override
		public SearchItem[] newArray(int size) {
			return new SearchItem[size];
		}
	};

	public boolean isVideo() {
		return type.equals("video");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SearchItem i = (SearchItem) o;
		// Two items with the same id are equal even when their titles or times differ, which
		// matches hashCode hashing only id.
		return id.equals(i.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	public Date getDate() {
		try {
			// Expects an RFC 1123-style text with English day and month names, which is why
			// Locale.US is fixed here rather than the device locale.
			return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(update_time);
		}catch(Exception e) {
			// Any parse failure, including a null update_time, yields a fixed Date 1000 ms after
			// the epoch, so callers always receive a non-null Date.
			return new Date(1000);
		}
	}

	public String getTimeStamp() {
		// Shows the abbreviated month, day and year in the device locale, built from getDate, so
		// unparseable items show the fallback date.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault());
		return sdf.format(getDate());
	}

	public SearchItem(Card content) {
		id = content.uuid;
		title = content.title;
		type = content.type;
		start_time = content.pubDate;
		summary = content.summary;
		// Items made from a Card are always marked published.
		published = true;
		update_time = content.pubDate;
		preview_url = content.resource_url;
	}

    @Override
    public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(id);
		parcel.writeString(title);
		parcel.writeString(type);
		parcel.writeString(start_time);
		parcel.writeString(summary);
		parcel.writeByte((byte) (published ? 1 : 0));
		parcel.writeString(update_time);
		parcel.writeString(preview_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
