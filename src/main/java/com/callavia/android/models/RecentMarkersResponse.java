package com.callavia.android.models;

import java.util.ArrayList;

/**
 * The answer of video/get_recent_markers: {"markers":[...]}.
 */
public class RecentMarkersResponse {
    public ArrayList<Marker> markers = new ArrayList<>();
}
