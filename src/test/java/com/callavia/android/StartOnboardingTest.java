/*
 * Exercises the app's start-up under Robolectric. Each test launches the splash screen against the
 * base class's server and checks where the splash routes next, and what it leaves in Configuration
 * and Prefs. The onboarding tests then walk the onboarding activity's steps, which are fragments
 * swapped into frContainer. They click each step's buttons and idle the main looper afterwards so
 * posted work and fragment transactions finish. A Geocoder shadow answers every lookup with the
 * addresses a test puts in a static list, which fixes the weather step's zip code. Tests that
 * change the shared Configuration's navigation flags restore them before returning.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.OnboardingActivity;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.onboarding.GetNotificationsFragment;
import com.callavia.android.fragments.onboarding.LoginFragment;
import com.callavia.android.fragments.onboarding.NotificationsListFragment;
import com.callavia.android.fragments.onboarding.ReadingExperienceFragment;
import com.callavia.android.fragments.onboarding.SelectTopicsFragment;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.fragments.onboarding.WeatherFragment;
import com.callavia.android.models.Navigation;
import com.callavia.android.utilities.Configuration;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;



/** Issue 8: start-up routing, opening from a notification, onboarding and the reading preference. */
@Config(shadows = StartOnboardingTest.DeviceGeocoder.class)
public class StartOnboardingTest extends AppTest {

    /** The device's geocoder service: every location is at the address the test sets. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static so that every shadow instance Robolectric creates for a Geocoder reads the same
         * list. It starts empty, so a lookup finds no address until a test assigns one.
         */
        static List<Address> addresses = Collections.emptyList();

        /**
         * Replaces Geocoder.getFromLocation for every Geocoder created while this test class runs.
         * The coordinates and maxResults are ignored.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns the test's list object itself, unfiltered.
            return addresses;
        }
    }

    /**
     * An explicit intent for the splash, the app's entry point; tests add extras such as asset_id
     * to it before starting.
     */
    private static Intent launch() {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    /**
     * Runs every task already due on the main looper without moving its clock, so delayed tasks
     * stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The visible onboarding step is whichever fragment sits in frContainer; this is null until
     * the first transaction has been committed.
     */
    private static Fragment step(OnboardingActivity onboarding) {
        return onboarding.getSupportFragmentManager().findFragmentById(R.id.frContainer);
    }

    /**
     * Idling after the click lets the listener's posted work and fragment transactions finish
     * before the caller inspects the next step.
     */
    private static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        idle();
    }

    /** The message of the DialogSimpleMessage shown through the manager, or null. */
    static String dialogMessage(FragmentActivity activity, Fragment host) {
        // With a host, the dialog is looked up in the host's child manager; without one, in the
        // activity's manager. This returns null both when there is no dialog and when its view
        // does not exist yet, so polling waits until a readable message is on screen.
        Fragment dialog = (host == null ? activity.getSupportFragmentManager() : host.getChildFragmentManager()).findFragmentByTag("dialog");
        return dialog == null || dialog.getView() == null ? null
                : ((TextView) dialog.getView().findViewById(R.id.tvMessage)).getText().toString();
    }

    /**
     * Presses bYes on the dialog tagged "dialog". It throws NullPointerException if there is none,
     * so callers first wait until dialogMessage returns non-null.
     */
    static void confirmDialog(FragmentActivity activity, Fragment host) {
        Fragment dialog = (host == null ? activity.getSupportFragmentManager() : host.getChildFragmentManager()).findFragmentByTag("dialog");
        dialog.requireView().findViewById(R.id.bYes).performClick();
        idle();
    }

    @Test
    public void startFillsConfigurationFromProfileAndFeedsAndRoutes() {
        // startApp returns the intent the splash started next. With no extras and onboarding not
        // yet shown, that is the onboarding screen.
        Intent next = startApp(launch());

        Configuration config = Configuration.getInstance();
        // The profile's on_boarding value of 1 is what sends the first start to onboarding. The
        // remaining checks confirm the profile, product, topic, feed and publication data all
        // arrived.
        assertEquals(1, config.navigation.general.on_boarding);
        assertEquals(List.of("ledger_digital_monthly", "ledger_digital_yearly"), config.productIds);
        assertTrue(config.forYouTopics.contains("news/local"));
        assertEquals(18, config.assetFeed.size());
        assertEquals(2, config.publicationList.size());
        assertFalse(config.blockSections.isEmpty());
        assertTrue(config.aboutURL.endsWith("/pages/about.html"));
        // The start also registers the push token before routing.
        assertTrue(Prefs.isFirebaseTokenRegistered());
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedProfileShowsReloadDialogAndRetryLoadsAgain() throws Exception {
        // Binding to port 0 yields a free port. Closing the socket leaves nothing listening there,
        // so every request to that address fails to connect.
        String down;
        try (ServerSocket socket = new ServerSocket(0)) {
            down = "localhost:" + socket.getLocalPort();
        }
        // Points the app's requests at the dead port, so the splash's profile load fails.
        System.setProperty("callavia.server", down);
        SplashActivity splash = open(SplashActivity.class, launch());
        waitFor("the reload dialog", () -> {
            // Each poll moves the looper clock 200 ms, so delayed callbacks and the dialog's
            // creation get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return dialogMessage(splash, null) != null;
        });
        assertEquals(splash.getString(R.string.network_error), dialogMessage(splash, null));
        // The splash stays open behind the dialog instead of finishing.
        assertFalse(splash.isFinishing());

        // Restores the working host before Retry is pressed, so the reload can succeed.
        System.setProperty("callavia.server", server.host());
        confirmDialog(splash, null);
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes each
        // intent it returns, so the first one with a component is stored rather than read again.
        Intent[] next = new Intent[1];
        waitFor("the splash to route after Retry", () -> {
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null;
        });
        assertEquals(OnboardingActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void htmlErrorPagesAtStartAreFailures() throws Exception {
        // A failed profile or configuration asks to reload.
        for (String failing : new String[] {".*/app/profile/.*", ".*/(native|nowapp)/index\\.json"}) {
            // htmlErrorsFor returns a server that answers paths matching the regex with HTML error
            // pages. The first regex covers the profile request; the second covers index.json
            // under native or nowapp.
            HttpsServer front = htmlErrorsFor(failing);
            SplashActivity splash = open(SplashActivity.class, launch());
            waitFor("the reload dialog", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return dialogMessage(splash, null) != null;
            });
            // Stops this front before the next iteration creates its own.
            front.stop(0);
        }
        // Failed rules, entitlements and topics do not hold the start.
        Prefs.saveUser("reader@ledger.example", "u-1001", "reader");
        // With a user saved, the access, entitlement and topics requests fail with HTML. The start
        // must still route to onboarding.
        HttpsServer front = htmlErrorsFor(".*(/access/|action=topics).*");
        assertEquals(OnboardingActivity.class.getName(), startApp(launch()).getComponent().getClassName());
        front.stop(0);
    }

    @Test
    public void notificationOpensItsArticle() {
        // An empty article id opens the tabs.
        assertEquals(TabActivity.class.getName(), startApp(launch().putExtra("asset_id", "")).getComponent().getClassName());
        // A non-empty asset_id routes straight to the article screen.
        Intent next = startApp(launch().putExtra("asset_id", "a-storm-prep"));
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article loads asynchronously, so the title view is polled until it has text.
        ArticleDetailActivity article = open(ArticleDetailActivity.class, next);
        TextView title = article.findViewById(R.id.title);
        waitFor("the article", () -> title.getText().length() > 0);
        assertEquals("Strong storms expected Thursday evening", title.getText().toString());
    }

    @Test
    public void onboardingWalksEveryStepThenOpensTabsAndLaterStartsSkipIt() {
        // Opens the activity named by the intent the splash produced.
        OnboardingActivity onboarding = open(OnboardingActivity.class, startApp(launch()));
        idle();

        // Log in / subscribe offer: logs in against the server.
        Fragment login = step(onboarding);
        // Login is the first step because its appearance flag is on in the profile.
        assertTrue(login instanceof LoginFragment);
        ((EditText) login.requireView().findViewById(R.id.etEmail)).setText("reader@ledger.example");
        ((EditText) login.requireView().findViewById(R.id.etPassword)).setText("Riverton1");
        click(login, R.id.bLogin);
        // The login answer appears as a dialog in the login fragment's child manager.
        waitFor("the login answer", () -> dialogMessage(onboarding, login) != null);
        assertEquals(onboarding.getString(R.string.login_successful), dialogMessage(onboarding, login));
        assertEquals("u-1001", Prefs.getUserId());
        // Confirming the dialog moves onboarding to the next step.
        confirmDialog(onboarding, login);

        // Push opt-in: registers this device's token (unregistered here) and lists the topics.
        Prefs.setFirebaseToken("");
        // The token was just cleared, so the later registered check proves this step did the
        // registering.
        Fragment push = step(onboarding);
        assertTrue(push instanceof GetNotificationsFragment);
        click(push, R.id.bSign);
        waitFor("the topics list", () -> step(onboarding) instanceof NotificationsListFragment);
        assertTrue(Prefs.isFirebaseTokenRegistered());
        Fragment topics = step(onboarding);
        RecyclerView rvNotifications = topics.requireView().findViewById(R.id.rvNotifications);
        // The adapter is set only once the topic list has arrived from the server.
        waitFor("the subscribed topics", () -> rvNotifications.getAdapter() != null);
        assertEquals(4, rvNotifications.getAdapter().getItemCount());
        click(topics, R.id.bSave);

        // Topics promo, then the topics list: three choices are stored.
        assertTrue(step(onboarding) instanceof SelectTopicsFragment);
        // bSign on the topics promo replaces it with the list.
        click(step(onboarding), R.id.bSign);
        Fragment list = step(onboarding);
        assertTrue(list instanceof TopicsListFragment);
        RecyclerView rvTopics = list.requireView().findViewById(R.id.rvTopics);
        // A RecyclerView creates no child rows until it is measured and laid out. The 4000 px
        // height lets the first three rows exist for getChildAt.
        rvTopics.measure(0, 0);
        rvTopics.layout(0, 0, 480, 4000);
        // Adding rows 0, 1 and 2 in that order stores news, news/local and news/county in that
        // order.
        for (int i = 0; i < 3; i++) {
            rvTopics.getChildAt(i).findViewById(R.id.bAdd).performClick();
            idle();
        }
        assertEquals(List.of("news", "news/local", "news/county"), Prefs.getForYouSections());
        click(list, R.id.bSave);

        // Weather: the zip code comes from the device location. The step replaces the list.
        Fragment weather = step(onboarding);
        assertTrue(weather instanceof WeatherFragment);
        // A single child in the container shows that the weather step replaced the list instead of
        // stacking on top of it.
        assertEquals(1, ((ViewGroup) onboarding.findViewById(R.id.frContainer)).getChildCount());
        Context app = RuntimeEnvironment.getApplication();
        // The coarse-location grant and the network provider's last known fix let the step read a
        // location. The Geocoder shadow then turns that fix into the address with postal code
        // 48902.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(42.74);
        here.setLongitude(-84.55);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.US);
        address.setPostalCode("48902");
        DeviceGeocoder.addresses = Collections.singletonList(address);
        click(weather, R.id.bSign);
        waitFor("the reading step", () -> step(onboarding) instanceof ReadingExperienceFragment);
        assertEquals("48902", Prefs.getZipcode());
        // The progress bar is hidden again once the lookup has finished.
        assertEquals(View.GONE, onboarding.findViewById(R.id.progressBar).getVisibility());

        // Reading experience: Save completes onboarding and opens the tabs.
        click(step(onboarding), R.id.bSave);
        // Saving the last step ends onboarding, so the next started activity must be the tabs.
        Intent tabs = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());
        assertTrue(Prefs.isOnboardingShown());

        // On the second launch isOnboardingShown is set, so the splash goes straight to the tabs.
        assertEquals(TabActivity.class.getName(), startApp(launch()).getComponent().getClassName());
    }

    @Test
    public void recreatedOnboardingKeepsItsStep() {
        // Loads the configuration the onboarding activity reads.
        startApp(launch());
        // Built through a controller so the activity can be recreated; setup runs it through
        // create, start and resume.
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class, new Intent()).setup();
        idle();
        // Skipping the login step leads to the push step.
        click(step(controller.get()), R.id.bSkip);
        assertTrue(step(controller.get()) instanceof GetNotificationsFragment);
        // recreate destroys and rebuilds the activity as a configuration change would. The step
        // must come back as it was, not start again at login.
        controller.recreate();
        idle();
        assertTrue(step(controller.get()) instanceof GetNotificationsFragment);
    }

    @Test
    public void stepsAppearOnlyWhenTheirFlagIsOn() {
        startApp(launch());
        // navigation is the shared Configuration object, so edits reach every activity opened
        // afterwards.
        Navigation navigation = Configuration.getInstance().navigation;
        navigation.login_subscribe.login_appearance = 0;
        navigation.notification.notification_appearance = 0;
        navigation.select_topics.topics_appearance = 0;
        try {
            OnboardingActivity onboarding = open(OnboardingActivity.class, new Intent());
            idle();
            // With the first three flags off, the first step shown is weather.
            assertTrue(step(onboarding) instanceof WeatherFragment);

            navigation.enable_weather.weather_appearance = 0;
            navigation.reader_experience.reader_appearance = 0;
            // With every flag off, the activity starts the tabs at once and marks onboarding as
            // shown.
            OnboardingActivity none = open(OnboardingActivity.class, new Intent());
            assertEquals(TabActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
            assertTrue(Prefs.isOnboardingShown());
        } finally {
            // Configuration outlives the test: put back the profile's flags.
            navigation.login_subscribe.login_appearance = 1;
            navigation.notification.notification_appearance = 1;
            navigation.select_topics.topics_appearance = 1;
            navigation.enable_weather.weather_appearance = 1;
            navigation.reader_experience.reader_appearance = 1;
        }
    }

    @Test
    public void readingPreferenceFromProfileRebuildsTheTabs() {
        startApp(launch());
        TabActivity tab = open(TabActivity.class, new Intent());
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        // The digital reading preference puts home in the first tab.
        assertEquals("tab_home", tabs.getTabAt(0).getTag());
        // Profile is in the last tab.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle();
        Fragment profile = TabAppTest.fragment(tab, ProfileFragment.class);
        assertNotNull(profile);

        click(profile, R.id.llReadingExperience);
        // The reading screen opens in frMain over the tabs. Its bSave button is hidden because a
        // radio choice is stored as soon as it is clicked.
        Fragment reading = tab.getSupportFragmentManager().findFragmentById(R.id.frMain);
        assertTrue(reading instanceof ReadingExperienceFragment);
        assertEquals(View.GONE, reading.requireView().findViewById(R.id.bSave).getVisibility());
        click(reading, R.id.rbEdition);
        assertTrue(Prefs.isEEdition());
        // Back closes the screen, and the tabs are rebuilt with the e-edition first and position 0
        // selected.
        tab.onBackPressed();
        idle();
        assertEquals("tab_eedition", tabs.getTabAt(0).getTag());
        assertEquals("tab_home", tabs.getTabAt(1).getTag());
        assertEquals(0, tabs.getSelectedTabPosition());

        // Opens the reading screen directly, without going through the profile.
        tab.setFragment(new ReadingExperienceFragment());
        idle();
        click(tab.getSupportFragmentManager().findFragmentById(R.id.frMain), R.id.rbDigital);
        assertFalse(Prefs.isEEdition());
        tab.onBackPressed();
        idle();
        // Choosing digital brings home back to the first tab.
        assertEquals("tab_home", tabs.getTabAt(0).getTag());
    }
}
