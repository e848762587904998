/*
 * Checks notification-topic switches against the topic list the server keeps for the device token.
 * The switches are in the profile list, the two signup blocks in the Home feed and the onboarding
 * list. A switch sends a subscribe or unsubscribe request and must show the server's answer. It
 * must turn back when the server refuses or replies with a non-JSON error page, and the other
 * lists must follow it. A device with no token is asked in a dialog to register before the change
 * goes out.
 */
package com.callavia.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.callavia.android.activities.OnboardingActivity;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.onboarding.GetNotificationsFragment;
import com.callavia.android.fragments.onboarding.LoginFragment;
import com.callavia.android.fragments.onboarding.NotificationsListFragment;
import com.callavia.android.fragments.onboarding.SelectTopicsFragment;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class NotificationTopicsTest extends TabAppTest {

    /** The topic ids the stand-in server holds for the app's device token, as its JSON text. */
    static String serverTopics() {
        // The token read from Prefs picks the device's list, so after the token changes this
        // queries a different list.
        return serverGet("app/notification?action=topics&token=" + Prefs.getFirebaseToken());
    }

    static View openProfileList(TabActivity tab) {
        // The fragment present now is kept so the wait ends only on a new instance with its view,
        // not on one left from an earlier visit.
        NotificationsListFragment before = fragment(tab, NotificationsListFragment.class);
        fragment(tab, ProfileFragment.class).getView().findViewById(R.id.llNotification).performClick();
        waitFor("the topics list", () -> fragment(tab, NotificationsListFragment.class) != before
                && fragment(tab, NotificationsListFragment.class).getView() != null);
        View list = fragment(tab, NotificationsListFragment.class).getView().findViewById(R.id.rvNotifications);
        // Rows arrive after the fragment shows, so the wait ends once the Breaking News row is
        // there.
        waitFor("the topic rows", () -> withText(list, "Breaking News") != null);
        return list;
    }

    @Test
    public void profileListSubscribesOnTheServerAndTheFeedBlocksFollow() {
        TabActivity tab = openTabs();
        View list = openProfileList(tab);
        // A fresh device starts with none of the four topics switched on.
        for (String label : new String[]{"Breaking News", "Local News", "Weather Alerts", "High School Sports"})
            assertFalse(label, switchFor(list, label).isChecked());

        press(switchFor(list, "Weather Alerts"));
        waitForAnswer();
        // The server is queried directly, so the change is known to have reached it, not only the
        // switch.
        assertTrue(serverTopicsContains("weather-alerts"));
        assertTrue(switchFor(list, "Weather Alerts").isChecked());
        // The alerts-signup feed block lists the same topic and must show it switched on too.
        assertTrue(switchFor(feedRow(tab, "alerts-signup"), "Weather Alerts").isChecked());

        // Back to the feed: the slider unsubscribes, and the reopened profile list shows it.
        tab.removeFragment();
        press(switchFor(feedRow(tab, "alerts-signup"), "Weather Alerts"));
        waitForAnswer();
        assertFalse(serverTopicsContains("weather-alerts"));
        assertFalse(switchFor(openProfileList(tab), "Weather Alerts").isChecked());
    }

    @Test
    public void aSwitchTurnsBackWhenTheServerRefusesTheChange() throws Exception {
        TabActivity tab = openTabs();
        View list = openProfileList(tab);
        // The server no longer knows this device: it refuses every change with an error.
        Prefs.setFirebaseToken("forgotten-device");
        press(switchFor(list, "Local News"));
        waitForAnswer();
        assertFalse(switchFor(list, "Local News").isChecked());
        // An error page that is not JSON ends the request too.
        HttpsServer front = htmlErrorsFor(".*action=subscribe.*");
        press(switchFor(list, "Local News"));
        waitForAnswer();
        assertFalse(switchFor(list, "Local News").isChecked());
        front.stop(0);
        System.setProperty("callavia.server", server.host());

        tab.removeFragment();
        // Both feed signup blocks must also turn their switch back when refused; the token is
        // still the unknown one here.
        for (String block : new String[]{"alerts-signup", "topics-signup"}) {
            press(switchFor(feedRow(tab, block), "Breaking News"));
            waitForAnswer();
            assertFalse(block, switchFor(feedRow(tab, block), "Breaking News").isChecked());
        }
    }

    static boolean serverTopicsContains(String id) {
        // The id is matched with its quotes so that a shorter id inside a longer one, such as
        // "news" in "local-news", does not count.
        return serverTopics().contains("\"" + id + "\"");
    }

    @Test
    public void withNoTokenYetTheDialogRegistersTheDeviceFirst() {
        TabActivity tab = openTabs();
        // A device without a token: the messaging stand-in will hand out a new one.
        Prefs.setFirebaseToken("");
        tab.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE).edit().clear().commit();

        View list = openProfileList(tab);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The subscribe is sent only after registration, and the server then lists the topic under
        // the new token.
        waitFor("the registration", Prefs::isFirebaseTokenRegistered);
        press(switchFor(list, "Local News"));
        waitForAnswer();
        assertTrue(serverTopicsContains("local-news"));

        // The feed slider asks the same of a device without a token.
        tab.removeFragment();
        Prefs.setFirebaseToken("");
        tab.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE).edit().clear().commit();
        // Here the dialog appears on the press itself, and the pending change goes out once
        // registration finishes.
        press(switchFor(feedRow(tab, "alerts-signup"), "Breaking News"));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the registration", Prefs::isFirebaseTokenRegistered);
        waitForAnswer();
        assertTrue(serverTopicsContains("breaking-news"));
    }

    @Test
    public void aTopicSwitchedInOneFeedBlockFollowsInTheOther() {
        TabActivity tab = openTabs();
        // Both blocks list Breaking News, so a press in one must update the other's switch.
        press(switchFor(feedRow(tab, "topics-signup"), "Breaking News"));
        waitForAnswer();
        assertTrue(serverTopicsContains("breaking-news"));
        assertTrue(switchFor(feedRow(tab, "alerts-signup"), "Breaking News").isChecked());

        press(switchFor(feedRow(tab, "alerts-signup"), "Breaking News"));
        waitForAnswer();
        assertFalse(serverTopicsContains("breaking-news"));
        assertFalse(switchFor(feedRow(tab, "topics-signup"), "Breaking News").isChecked());
        // Topics the other block does not list are left alone.
        assertFalse(switchFor(feedRow(tab, "topics-signup"), "Local News").isChecked());
    }

    /**
     * Waits for a resumed fragment of the type, then returns that one; checking isResumed skips
     * fragments of the type that are in the manager but are not the current step.
     */
    static <T extends Fragment> T step(OnboardingActivity onboarding, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : onboarding.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.isResumed()) return true;
            return false;
        });
        for (Fragment f : onboarding.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        return null;
    }

    @Test
    public void onboardingListShowsTheServersStateAndSubscribes() {
        // Starting the splash returns the intent it launches next, which the test opens itself.
        Intent next = startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The subscription is made on the server before onboarding opens, so a checked Local News
        // switch shows the list reads the server's state.
        serverGet("app/notification?action=subscribe&topic=local-news&token=" + Prefs.getFirebaseToken());
        OnboardingActivity onboarding = open(OnboardingActivity.class, next);
        // Skipping login and then choosing to get notifications reaches the topic list.
        step(onboarding, LoginFragment.class).getView().findViewById(R.id.bSkip).performClick();
        step(onboarding, GetNotificationsFragment.class).getView().findViewById(R.id.bSign).performClick();
        View list = step(onboarding, NotificationsListFragment.class).getView().findViewById(R.id.rvNotifications);
        waitFor("the topic rows", () -> withText(list, "High School Sports") != null);
        assertTrue(switchFor(list, "Local News").isChecked());
        assertFalse(switchFor(list, "High School Sports").isChecked());

        press(switchFor(list, "High School Sports"));
        waitForAnswer();
        assertTrue(serverTopicsContains("high-school-sports"));
        assertTrue(switchFor(list, "High School Sports").isChecked());
        // Saving moves on to topic selection; step waits until that fragment is resumed.
        step(onboarding, NotificationsListFragment.class).getView().findViewById(R.id.bSave).performClick();
        step(onboarding, SelectTopicsFragment.class);
    }
}
