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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callavia.android.activities.SplashActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.google.android.material.tabs.TabLayout;

import com.callavia.android.fragments.HomeFragment;
import com.callavia.android.utilities.Configuration;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the app past onboarding into its tabs, with helpers to reach the screens shown there. */
public abstract class TabAppTest extends AppTest {
    protected TabActivity tabs;

    /**
     * Splash to TabActivity, once the live-video schedule and the video markers the splash asks
     * for (without waiting for them) have arrived.
     */
    protected TabActivity openTabs() {
        Prefs.setOnboardingShown();
        Configuration.getInstance().recentMarkersResponse = null;
        Intent next = startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        waitFor("the live-video schedule", () -> Configuration.getInstance().alertBanner.scheduleList != null);
        waitFor("the video markers", () -> Configuration.getInstance().recentMarkersResponse != null);
        tabs = open(TabActivity.class, next);
        idle();
        return tabs;
    }

    /** Taps the tab with this label, as the user does. */
    protected void tapTab(int label) {
        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabLayout.getTabCount(); i++)
            if (tabs.getString(label).contentEquals(tabLayout.getTabAt(i).getText())) tabLayout.getTabAt(i).select();
        idle();
    }

    /** The newest fragment of this type, once its view exists. */
    protected <T extends Fragment> T shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        waitFor(type.getSimpleName(), () -> {
            found.clear();
            for (Fragment f : tabs.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            return !found.isEmpty();
        });
        return found.get(found.size() - 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts a refresh the way a pull does: through the listener the screen set. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The texts of the visible text views under this view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The row of a list that shows this text. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps the text as a finger does: the nearest view around it that listens for taps gets it. */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** The first visible view under this one whose text is exactly this. */
    protected static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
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
        if (root instanceof RecyclerView) {
            // A list shows the rows that fit: it is scrolled until this one shows, as a user does.
            RecyclerView list = laidOut((RecyclerView) root);
            for (int i = 0; withText(list, label) == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                laidOut(list);
            }
        }
        View title = withText(root, label);
        assertNotNull("no row " + label, title);
        return ((View) title.getParent()).findViewById(R.id.button_subscribe);
    }
}
