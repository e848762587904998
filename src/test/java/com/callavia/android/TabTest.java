package com.callavia.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.SplashActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;

import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.segment.analytics.Analytics;

import cz.msebera.android.httpclient.Header;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** Starts the app past onboarding into its tabs, and finds its screens and rows. */
abstract class TabTest extends AppTest {

    /**
     * Segment keeps its clients in statics that outlive the test's application, and refuses a
     * second one for the same key: the next test's AppController.onCreate would throw. Forgotten
     * before this class's first application and after each test.
     */
    @BeforeClass
    @AfterClass
    public static void forgetSegmentClientAround() throws Exception {
        forgetSegmentClient();
    }

    /**
     * Also drops the observers this test's activities (never destroyed here) left on the shared
     * "asset playing" LiveData, so the next test's posts do not reach their players.
     */
    @After
    public void forgetSegmentClientAfter() throws Exception {
        forgetSegmentClient();
        SharedData.sAssetPlaying = new MutableLiveData<>("");
    }

    static void forgetSegmentClient() throws Exception {
        // No main looper yet: no test has run in this JVM, so there is no client (and Segment's
        // class could not even load).
        if (Looper.getMainLooper() == null) return;
        Field instances = Analytics.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((List<?>) instances.get(null)).clear();
        Field singleton = Analytics.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * Players load media with HttpsURLConnection, which under the host's security provider does
     * not read the JVM trust store that holds the stand-in server's certificate.
     */
    @Before
    public void trustServerForMedia() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    /** The stand-in server's answer (JSON text) to a webservice request. */
    static String serverGet(String endpointAndQuery) {
        String[] body = {null};
        new SyncHttpClient().get("https://" + server.host() + "/tncms/webservice/v1/" + endpointAndQuery, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String text) {
                body[0] = text;
            }

            @Override
            public void onFailure(int status, Header[] headers, String text, Throwable error) {
                throw new AssertionError(error);
            }
        });
        return body[0];
    }

    /** Like waitFor, but the app's clock moves on too, so delayed work (and playback) runs. */
    static void waitAndPlay(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Signs the app in as a new reader of the stand-in server (no video markers yet). */
    static void signInNewReader() {
        String email = "viewer" + System.nanoTime() + "@ledger.example";
        String answer = serverGet("user/create?password=Riverton1&email=" + email);
        String id = answer.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        Prefs.saveUser(email, id, "Viewer");
    }

    /** Lets this much time pass on the app's clock, which players play along. */
    static void advance(long millis) {
        for (long t = 0; t < millis; t += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Splash to TabActivity, once the live-video schedule and the video markers the splash asks
     * for (without waiting for them) have arrived.
     */
    static TabActivity openTabs() {
        Prefs.setOnboardingShown();
        Configuration.getInstance().recentMarkersResponse = null;
        Intent next = startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        waitFor("the live-video schedule", () -> Configuration.getInstance().alertBanner.scheduleList != null);
        waitFor("the video markers", () -> Configuration.getInstance().recentMarkersResponse != null);
        TabActivity tab = open(TabActivity.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    static <T extends Fragment> T fragment(TabActivity tab, Class<T> type) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The laid-out feed row (an item view of the home RecyclerView) of the block with this id. */
    static View feedRow(TabActivity tab, String blockId) {
        RecyclerView rv = laidOut(fragment(tab, HomeFragment.class).getView().findViewById(R.id.recyclerView));
        for (int i = 0; i < rv.getChildCount(); i++) {
            int pos = rv.getChildAdapterPosition(rv.getChildAt(i));
            if (pos >= 0 && blockId.equals(Configuration.getInstance().assetFeed.get(pos).id)) return rv.getChildAt(i);
        }
        throw new AssertionError("no feed row for " + blockId);
    }

    /** The list once its rows show its adapter's current data. */
    static RecyclerView laidOut(RecyclerView rv) {
        waitFor("the list layout", () -> !rv.isLayoutRequested() && !rv.hasPendingAdapterUpdates());
        return rv;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root whose text is exactly this. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Until the app's progress dialog (shown while a request runs) has gone. */
    static void waitForAnswer() {
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A user's tap on a switch: the adapters act only on pressed buttons. */
    static void press(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    /** The switch in the row whose title is this label. */
    static CompoundButton switchFor(View root, String label) {
        if (root instanceof RecyclerView) laidOut((RecyclerView) root);
        View title = withText(root, label);
        assertNotNull("no row " + label, title);
        return ((View) title.getParent()).findViewById(R.id.button_subscribe);
    }
}
