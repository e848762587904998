/*
 * Runs the embedded web page screen end to end. The app is started from splash so Configuration
 * has its topics, and the first topic marked webkit_view is opened through
 * ExternalWebViewActivity.create. ShadowWebView records the loads, headers, history and JavaScript
 * interface, and the test calls the WebViewClient callbacks by hand as the engine would. The test
 * then covers sharing, the paywall event arriving through the bridge, and the back, login and
 * close paths that finish the page.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.activities.LoginActivity;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.Configuration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

public class WebPageTest extends AppTest {

    /**
     * The cast needs the activity to be an ExternalWebViewActivity; the id is looked up in its
     * action bar's custom view.
     */
    private static View actionBarView(Activity a, int id) {
        return ((ExternalWebViewActivity) a).getSupportActionBar().getCustomView().findViewById(id);
    }

    @Test
    public void webPageLoadsSharesGoesBackAndShowsThePaywall() throws Exception {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The Obituaries section is a web page: the Sections menu opens it with create(ctx, url).
        Topics topic = Configuration.getInstance().topics.stream().filter(t -> t.webkit_view).findFirst().get();
        // create is given a plain host activity. The intent it starts is taken from the host's
        // shadow and then opened as the page under test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExternalWebViewActivity.create(host, topic.url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ExternalWebViewActivity page = open(ExternalWebViewActivity.class, intent);

        WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(topic.url, shadow.getLastLoadedUrl());
        // The API version header goes out with the very first load.
        assertEquals("3.0", shadow.getLastAdditionalHttpHeaders().get("X-Callavia-Now-API-Version"));

        // Each page start installs the listener that calls the bridge registered above.
        shadow.getWebViewClient().onPageStarted(web, topic.url, null);
        // After onPageStarted the last loaded URL is the injected script: it names the
        // 'ShowNowappPaywall' event and calls getPawWallEvent on interfaceName.
        assertTrue(shadow.getLastLoadedUrl().contains("'ShowNowappPaywall'"));
        assertTrue(shadow.getLastLoadedUrl().contains("interfaceName.getPawWallEvent("));

        // A followed link loads in place with the header. The shadow keeps no history of its
        // own: each page shown is recorded as the engine would.
        shadow.pushEntryToHistory(topic.url);
        String link = "https://" + server.host() + "/pages/about.html";
        // The page must load the followed link itself, again with the header, instead of leaving
        // it to the engine.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, link);
        shadow.pushEntryToHistory(link);
        assertEquals(link, shadow.getLastLoadedUrl());
        assertEquals("3.0", shadow.getLastAdditionalHttpHeaders().get("X-Callavia-Now-API-Version"));

        actionBarView(page, R.id.ic_share).performClick();
        // Sharing starts a chooser. Its EXTRA_INTENT is the send intent, whose text is the
        // followed link and not the topic URL.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        // The page's paywall event arrives through the bridge, off the UI thread.
        Object bridge = shadow.getJavascriptInterface("interfaceName");
        // The bridge method is found by reflection on the registered object, and setAccessible
        // allows the call even if its class is not public.
        Method event = bridge.getClass().getMethod("getPawWallEvent", String.class);
        event.setAccessible(true);
        // Invoked on a new thread and joined, so the event arrives off the UI thread. The overlay
        // is then awaited rather than checked at once.
        Thread pageThread = new Thread(() -> {
            try {
                event.invoke(bridge, "\"NativePaywall\"");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        pageThread.start();
        pageThread.join();
        View restricted = page.findViewById(R.id.clRestricted);
        waitFor("the paywall", () -> restricted.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.bSubscribe).performClick();
        // Subscribe opens the subscription flow tagged as coming from a new account.
        assertEquals("subscription_new_account", shadowOf(page).getNextStartedActivity().getStringExtra("called_from"));
        page.findViewById(R.id.tvLogin).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Back walks the page history first and hides the overlay.
        actionBarView(page, R.id.ivBackImgTop).performClick();
        // With two history entries, back calls goBack once and does not finish the page.
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(View.GONE, restricted.getVisibility());
        assertFalse(page.isFinishing());

        // A login from the paywall closes the page; so do back without history and close.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertTrue(page.isFinishing());
        ExternalWebViewActivity fresh = open(ExternalWebViewActivity.class, intent);
        // A freshly opened page has no shadow history, so back finishes it.
        actionBarView(fresh, R.id.ivBackImgTop).performClick();
        assertTrue(fresh.isFinishing());
        fresh = open(ExternalWebViewActivity.class, intent);
        actionBarView(fresh, R.id.ic_close).performClick();
        assertTrue(fresh.isFinishing());
    }
}
