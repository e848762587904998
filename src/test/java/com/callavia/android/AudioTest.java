/*
 * Robolectric tests of audio playback through the tab screen's audio bar, the player bottom sheet,
 * an article's audio card and the playback notification. Play and pause state is read from whether
 * the play button shows ic_play or ic_pause, not from a player object. The helpers work on views
 * and the notification manager. notification returns the first posted notification or null.
 * notificationPlay builds the notification's remote views and clicks their play button. seek
 * drives a seek bar's change listener as a user drag and then lets a second pass.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.components.ArticleSliderElement;
import com.callavia.android.fragments.AudioPlayerBottomDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AudioTest extends TabAppTest {

    static boolean shows(Activity tab, int id, int drawable) {
        // getCreatedFromResId tells which drawable resource was set on the view, so this compares
        // icons by resource id.
        return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId() == drawable;
    }

    static Notification notification(Activity tab) {
        NotificationManager manager = (NotificationManager) tab.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is read. Null when none is posted, which the dismiss
        // checks rely on.
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    /** A tap on the notification's play button. */
    static void notificationPlay(Activity tab) {
        // The notification's content view is built into a real view tree so that its play button
        // can be clicked like a user tap.
        View buttons = notification(tab).contentView.apply(tab.getApplicationContext(), null);
        buttons.findViewById(R.id.notifi_play).performClick();
    }

    @Test
    public void audioCardPlaysItsQueueInTheAudioBar() throws Exception {
        TabActivity tab = openTabs();
        // Row 2 of the tab list is an audio card. Tapping it shows the audio bar with the first
        // queue entry.
        VideoTest.playerRow(tab, 2).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rlAudio).getVisibility());
        assertEquals("Morning Briefing: bridge open, storms ahead", text(tab.getWindow().getDecorView(), R.id.tvAudioTitle));
        waitAndPlay("playback", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));
        assertEquals("Morning Briefing: bridge open, storms ahead", notification(tab).extras.getString(Notification.EXTRA_TITLE));

        // A bar tap toggles the icon at once, without a wait.
        tab.findViewById(R.id.ivAudioPlay).performClick();
        assertTrue(shows(tab, R.id.ivAudioPlay, R.drawable.ic_play));
        tab.findViewById(R.id.ivAudioPlay).performClick();
        assertTrue(shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));

        // The notification's button reaches the bar: pause, then play.
        notificationPlay(tab);
        waitAndPlay("the pause", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_play));
        notificationPlay(tab);
        waitAndPlay("playback", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));

        // Next moves to the following queue entry. The notification button is checked again so it
        // is known to control the new entry too.
        tab.findViewById(R.id.ivAudioNext).performClick();
        assertEquals("Friday Sports Talk: opener preview", text(tab.getWindow().getDecorView(), R.id.tvAudioTitle));
        waitAndPlay("playback", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));
        notificationPlay(tab);
        waitAndPlay("the pause", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_play));
        notificationPlay(tab);
        waitAndPlay("playback", () -> shows(tab, R.id.ivAudioPlay, R.drawable.ic_pause));

        // Tapping the bar opens the player sheet, found by its tag.
        tab.findViewById(R.id.rlAudio).performClick();
        waitFor("the player sheet", () -> tab.getSupportFragmentManager().findFragmentByTag("AudioPlayerBottomDialog") != null);
        AudioPlayerBottomDialog sheet = (AudioPlayerBottomDialog) tab.getSupportFragmentManager().findFragmentByTag("AudioPlayerBottomDialog");
        waitFor("the sheet", () -> sheet.getView() != null);
        assertEquals("Friday Sports Talk: opener preview", text(sheet.getView(), R.id.tvTitle));
        // 1:00 is the one-minute length this entry shows once its duration is known.
        waitFor("the length", () -> text(sheet.getView(), R.id.tvLength).equals("1:00"));

        // Dismissing the notification pauses playback (the sheet shows it) and removes it.
        ImageView sheetPlay = sheet.getView().findViewById(R.id.ivPlay);
        assertEquals(R.drawable.ic_pause, shadowOf(sheetPlay.getDrawable()).getCreatedFromResId());
        // Sending the deleteIntent is what clearing the notification does. It pauses playback and
        // the notification is removed.
        notification(tab).deleteIntent.send();
        waitAndPlay("the pause", () -> shadowOf(sheetPlay.getDrawable()).getCreatedFromResId() == R.drawable.ic_play);
        assertNull(notification(tab));
        // A seek while paused stays paused.
        seek(sheet.getView().findViewById(R.id.seekBar), 30000);
        assertEquals(R.drawable.ic_play, shadowOf(sheetPlay.getDrawable()).getCreatedFromResId());
    }

    /** A user's drag of the seek bar to this position (ms), and a second for the player to get there. */
    static void seek(SeekBar bar, int millis) {
        // The true argument marks the change as coming from the user. The one-second advance gives
        // the player time to reach the position before the caller checks.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, millis, true);
        advance(1000);
    }

    /** The audio card of an article page, placed as the page places a single child. */
    @Test
    public void articleAudioCardSeeksWhilePausedAndPlaysAgainAfterADismiss() throws Exception {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        ArticleDetailActivity a = ArticleDetailTest.openArticle("a-storm-prep", null);
        // Puts the audio asset in fl_container and makes the container visible, as the article
        // screen does for a lone child. commitNow attaches the fragment before the wait.
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, ArticleSliderElement.newInstance("p-morning-briefing")).commitNow();
        a.findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
        waitFor("the audio card", () -> a.findViewById(R.id.clAudio).isShown());
        View play = a.findViewById(R.id.ivAudioPlay);
        play.performClick();
        waitAndPlay("playback", () -> shows(a, R.id.ivAudioPlay, R.drawable.ic_pause));
        // Pauses, then seeks while paused. The card must stay paused.
        play.performClick();
        seek(a.findViewById(R.id.seekBar), 30000);
        assertTrue(shows(a, R.id.ivAudioPlay, R.drawable.ic_play));

        // Dismissed while playing, the card starts over; played again, the notification pauses it.
        play.performClick();
        // Dismissing the notification during playback removes it. The next tap plays again and
        // posts a new notification whose button then pauses the card.
        notification(a).deleteIntent.send();
        waitAndPlay("the dismiss", () -> notification(a) == null);
        play.performClick();
        waitAndPlay("playback", () -> shows(a, R.id.ivAudioPlay, R.drawable.ic_pause));
        notificationPlay(a);
        // Gives the pause a second to reach the card before its icon is checked.
        advance(1000);
        assertTrue(shows(a, R.id.ivAudioPlay, R.drawable.ic_play));
    }
}
