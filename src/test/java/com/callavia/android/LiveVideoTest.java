/*
 * Checks the live-video banner that the alert banner's schedule turns on. An active window shows
 * the LIVE badge and a playing HLS stream on Home, and full screen carries on with the same
 * stream. A passed window hides both on the next minute check. Other tests cover the badge after
 * the tabs are rebuilt and the UTC parsing of windows. Windows are built from the current clock,
 * so each is active or past whenever the test runs.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.callavia.android.activities.TabActivity;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.onboarding.ReadingExperienceFragment;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.utilities.Configuration;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class LiveVideoTest extends TabAppTest {

    /**
     * Builds a window from minute offsets of now, as UTC text with minute precision; window(-2, 2)
     * stays active even though the seconds are dropped from both ends.
     */
    static AlertBanner.Schedule window(int fromMinutes, int toMinutes) {
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        AlertBanner.Schedule schedule = new AlertBanner.Schedule();
        schedule.begin = now.plusMinutes(fromMinutes).format(utc);
        schedule.end = now.plusMinutes(toMinutes).format(utc);
        return schedule;
    }

    /** Where the player is in the stream (ms), not in its window, which moves on with the clock. */
    static long streamPosition(Player player) {
        // getCurrentPosition is measured within the live window, whose start moves on with time;
        // adding the window's offset in its first period gives a position that only grows while
        // playback runs.
        return player.getCurrentTimeline().getWindow(player.getCurrentMediaItemIndex(), new Timeline.Window())
                .getPositionInFirstPeriodMs() + player.getCurrentPosition();
    }

    /** Prepares and plays the stand-in's live HLS stream: no error, and the position moves on. */
    static void assertPlaysLive(Player player) {
        waitAndPlay("live playback", player::isPlaying);
        assertTrue(player.isCurrentMediaItemLive());
        long position = streamPosition(player);
        advance(3000);
        assertNull(player.getPlayerError());
        // Three seconds of advance must move the stream at least two seconds, a one-second margin.
        assertTrue("at " + streamPosition(player) + " ms, from " + position, streamPosition(player) >= position + 2000);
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
        assertPlaysLive(player);
        // The LIVE badge sits above the pages, not over them.
        View badge = tab.findViewById(R.id.tvLiveVideo), pages = tab.findViewById(R.id.viewPager);
        assertTrue(badge.getBottom() + " > " + pages.getTop(), badge.getHeight() > 0 && badge.getBottom() <= pages.getTop());

        // The banner's full-screen button goes on with the stream there.
        home.findViewById(R.id.ivFullScreen).performClick();
        Player full = VideoTest.player(VideoTest.openFullScreen(shadowOf(tab).getNextStartedActivity()).getWindow().getDecorView(), R.id.vv_fullscreen);
        // The full-screen player must use the same URI as the banner player.
        assertEquals(VideoTest.uri(player), VideoTest.uri(full));
        assertPlaysLive(full);

        // The window has passed: the minute check stops the stream and hides the banner, but no
        // longer checks for a closed tab screen.
        ActivityController<TabActivity> closed = Robolectric.buildActivity(TabActivity.class, tab.getIntent()).setup();
        closed.pause().stop().destroy();
        // A window from two hours to one hour ago leaves no active entry, and a 60-second advance
        // reaches the next minute check.
        Configuration.getInstance().alertBanner.scheduleList = new ArrayList<>(List.of(window(-120, -60)));
        advance(60000);
        assertEquals(View.GONE, tab.findViewById(R.id.tvLiveVideo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layoutLiveVideo).getVisibility());
        assertEquals(View.VISIBLE, closed.get().findViewById(R.id.tvLiveVideo).getVisibility());
    }

    /** The tabs rebuilt for the E-Edition reading preference: the LIVE badge opens Home, now second. */
    @Test
    public void liveBadgeOpensHomeAfterTheReadingPreferenceRebuiltTheTabs() {
        TabActivity tab = openTabs();
        // Choosing the edition reading preference in the profile and going back rebuilds the tabs,
        // with Home second at pager index 1.
        tapTab(R.string.profile);
        shown(ProfileFragment.class).requireView().findViewById(R.id.llReadingExperience).performClick();
        ((RadioButton) shown(ReadingExperienceFragment.class).requireView().findViewById(R.id.rbEdition)).setChecked(true);
        tab.onBackPressed();
        idle();
        tab.findViewById(R.id.tvLiveVideo).performClick();
        idle();
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, shown(HomeFragment.class).requireView().findViewById(R.id.layoutLiveVideo).getVisibility());
    }

    /** Windows are UTC "yyyy-MM-dd HH:mm" times, whatever the device's zone; bad entries are skipped. */
    @Test
    public void scheduleWindowIsActiveOnlyBetweenItsUtcTimes() {
        TimeZone zone = TimeZone.getDefault();
        // A zone that differs from UTC by hours makes any parsing in the device zone miss the
        // windows; finally restores the zone for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Detroit"));
        try {
            AlertBanner banner = new AlertBanner();
            // A new banner has no schedule and counts as inactive.
            assertFalse(banner.isActive());
            banner.scheduleList = List.of(window(-2, 2));
            assertTrue(banner.isActive());
            // Windows wholly in the past and wholly in the future are both inactive.
            banner.scheduleList = List.of(window(-120, -60), window(60, 120));
            assertFalse(banner.isActive());
            AlertBanner.Schedule broken = new AlertBanner.Schedule();
            broken.begin = "tonight";
            // The broken entry has unparsable begin text and no end; it is skipped, and the valid
            // window after it still makes the banner active.
            banner.scheduleList = List.of(broken, window(-2, 2));
            assertTrue(banner.isActive());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
