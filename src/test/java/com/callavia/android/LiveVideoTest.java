package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.callavia.android.activities.TabActivity;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.utilities.Configuration;
import com.google.android.exoplayer2.Player;

import org.junit.Test;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class LiveVideoTest extends TabAppTest {

    static AlertBanner.Schedule window(int fromMinutes, int toMinutes) {
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        AlertBanner.Schedule schedule = new AlertBanner.Schedule();
        schedule.begin = now.plusMinutes(fromMinutes).format(utc);
        schedule.end = now.plusMinutes(toMinutes).format(utc);
        return schedule;
    }

    @Test
    public void anActiveWindowPlaysLiveInTheHomeFeedAndItsEndStopsIt() {
        TabActivity tab = openTabs();
        View home = fragment(tab, HomeFragment.class).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvLiveVideo).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutLiveVideo).getVisibility());
        assertEquals("Watch live: Riverton City Council", text(home, R.id.tvLiveText));
        Player player = VideoTest.player(home, R.id.playerLive);
        assertEquals("https://" + server.host() + "/media/live/council.m3u8", VideoTest.uri(player));
        assertTrue(player.getPlayWhenReady());

        // The window has passed: the minute check stops the stream and hides the banner.
        Configuration.getInstance().alertBanner.scheduleList = new ArrayList<>(List.of(window(-120, -60)));
        advance(60000);
        assertEquals(View.GONE, tab.findViewById(R.id.tvLiveVideo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutLiveVideo).getVisibility());
    }

    /** Windows are UTC "yyyy-MM-dd HH:mm" times, whatever the device's zone; bad entries are skipped. */
    @Test
    public void scheduleWindowIsActiveOnlyBetweenItsUtcTimes() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Detroit"));
        try {
            AlertBanner banner = new AlertBanner();
            assertFalse(banner.isActive());
            banner.scheduleList = List.of(window(-2, 2));
            assertTrue(banner.isActive());
            banner.scheduleList = List.of(window(-120, -60), window(60, 120));
            assertFalse(banner.isActive());
            AlertBanner.Schedule broken = new AlertBanner.Schedule();
            broken.begin = "tonight";
            banner.scheduleList = List.of(broken, window(-2, 2));
            assertTrue(banner.isActive());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
