package com.callavia.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.callavia.android.activities.SplashActivity;
import com.callavia.android.utilities.CustomProgress;
import com.callavia.android.utilities.SharedData;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubserver.NewsServer;

/**
 * Runs the app against one stand-in news server per test JVM, reached through the app's
 * callavia.server setting. loopj delivers its answers to the main looper, so waiting means
 * idling that looper until the condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static NewsServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = NewsServer.start(0);
        }
        System.setProperty("callavia.server", server.host());
        // Players load media with HttpsURLConnection, which under the host's security provider
        // does not read the JVM trust store that holds the stand-in server's certificate.
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    /**
     * Activities are never destroyed here, and statics outlive the test's application: the shared
     * progress dialog may hold an old window's dialog, and the "asset playing" LiveData the old
     * players observe, so both are forgotten.
     */
    @After
    public void forgetProcessState() {
        TestAppController.forget(CustomProgress.class, "INSTANCE");
        SharedData.sAssetPlaying = new MutableLiveData<>("");
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Points the app at a front for the stand-in, on its certificate: requests matching the
     * pattern get an HTML error page, the others are redirected to the stand-in.
     */
    protected static HttpsServer htmlErrorsFor(String pattern) throws Exception {
        Field dir = NewsServer.class.getDeclaredField("dir");
        dir.setAccessible(true);
        char[] password = server.trustStorePassword().toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(((Path) dir.get(server)).resolve("server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer front = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front.setHttpsConfigurator(new HttpsConfigurator(ssl));
        front.createContext("/", ex -> {
            boolean fail = ex.getRequestURI().toString().matches(pattern);
            byte[] page = fail ? "<html><body>Service Unavailable</body></html>".getBytes() : new byte[0];
            ex.getResponseHeaders().set("Location", "https://" + server.host() + ex.getRequestURI());
            ex.sendResponseHeaders(fail ? 503 : 307, fail ? page.length : -1);
            ex.getResponseBody().write(page);
            ex.close();
        });
        front.start();
        System.setProperty("callavia.server", "localhost:" + front.getAddress().getPort());
        return front;
    }

    /** Starts the launcher activity and returns the intent of the screen it routes to. */
    protected static Intent startApp(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        // The notification permission request is started first and has no component.
        waitFor("the splash to route", () -> {
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null;
        });
        return next[0];
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
