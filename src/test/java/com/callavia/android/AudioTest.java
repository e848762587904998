package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.callavia.android.activities.TabActivity;
import com.callavia.android.fragments.AudioPlayerBottomDialog;

import org.junit.Test;

public class AudioTest extends TabAppTest {

    static boolean shows(TabActivity tab, int id, int drawable) {
        return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId() == drawable;
    }

    static Notification notification(TabActivity tab) {
        NotificationManager manager = (NotificationManager) tab.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    /** A tap on the notification's play button. */
    static void notificationPlay(TabActivity tab) {
        View buttons = notification(tab).contentView.apply(tab.getApplicationContext(), null);
        buttons.findViewById(R.id.notifi_play).performClick();
    }

    @Test
    public void audioCardPlaysItsQueueInTheAudioBar() throws Exception {
        TabActivity tab = openTabs();
        VideoTest.playerRow(tab, 2).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rlAudio).getVisibility());
        assertEquals("Morning Briefing: bridge open, storms ahead", text(tab.getWindow().getDecorView(), R.id.tvAudioTitle));
        waitAndPlay("playback", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));
        assertEquals("Morning Briefing: bridge open, storms ahead", notification(tab).extras.getString(Notification.EXTRA_TITLE));

        tab.findViewById(R.id.ivAudioPlay).performClick();
        assertTrue(shows(tab, R.id.ivAudioPlay, R.drawable.ic_play));
        tab.findViewById(R.id.ivAudioPlay).performClick();
        assertTrue(shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));

        // The notification's button reaches the bar: pause, then play.
        notificationPlay(tab);
        waitAndPlay("the pause", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_play));
        notificationPlay(tab);
        waitAndPlay("playback", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));

        tab.findViewById(R.id.ivAudioNext).performClick();
        assertEquals("Friday Sports Talk: opener preview", text(tab.getWindow().getDecorView(), R.id.tvAudioTitle));
        waitAndPlay("playback", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));
        notificationPlay(tab);
        waitAndPlay("the pause", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_play));
        notificationPlay(tab);
        waitAndPlay("playback", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));

        tab.findViewById(R.id.rlAudio).performClick();
        waitFor("the player sheet", () -> tab.getSupportFragmentManager().findFragmentByTag("AudioPlayerBottomDialog") != null);
        AudioPlayerBottomDialog sheet = (AudioPlayerBottomDialog) tab.getSupportFragmentManager().findFragmentByTag("AudioPlayerBottomDialog");
        waitFor("the sheet", () -> sheet.getView() != null);
        assertEquals("Friday Sports Talk: opener preview", text(sheet.getView(), R.id.tvTitle));
        waitFor("the length", () -> text(sheet.getView(), R.id.tvLength).equals("1:00"));

        // Dismissing the notification pauses playback (the sheet shows it) and removes it.
        ImageView sheetPlay = sheet.getView().findViewById(R.id.ivPlay);
        assertEquals(R.drawable.ic_pause, shadowOf(sheetPlay.getDrawable()).getCreatedFromResId());
        notification(tab).deleteIntent.send();
        waitAndPlay("the pause", () -> shadowOf(sheetPlay.getDrawable()).getCreatedFromResId() == R.drawable.ic_play);
        assertNull(notification(tab));
    }
}
