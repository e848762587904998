/*
 * Holds a banner's display fields and its schedule windows. isValid requires a non-empty url and
 * feed. isActive is true when the current time lies strictly between some schedule's begin and
 * end, both read as UTC in the "yyyy-MM-dd HH:mm" pattern.
 */
package com.callavia.android.models;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AlertBanner {
    public List<Schedule> scheduleList;
    public String background;
    public String color;
    public String feed;
    public String url;
    public String video_player;
    public String text;
    public String label_text;
    public String label_color;

    public static class Schedule {
        public String key;
        public String title;
        public String begin;
        public String end;
        public String url;
    }
    public boolean isValid() {
        return url != null && !url.isEmpty() && feed != null && !feed.isEmpty();
    }
    public boolean isActive() {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        if(scheduleList == null) {
            return false;
        }
        // Entries are checked in list order and the first one that covers now wins.
        for(Schedule schedule : scheduleList) {
            try {
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date startDate = simpleDateFormat.parse(schedule.begin);
                Date endDate = simpleDateFormat.parse(schedule.end);
                Date now = new Date();
                if(now.after(startDate) && now.before(endDate)) {
                   return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
