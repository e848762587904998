package com.callavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callavia.android.activities.SplashActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Opens the app past onboarding into its tabs, with helpers to reach the screens shown there. */
@Config(application = TabAppTest.App.class)
public abstract class TabAppTest extends AppTest {
    protected TabActivity tabs;

    /**
     * Each test makes a new application in the same JVM, and Segment refuses a second client with
     * the key an earlier application registered: the client is dropped before and after each test.
     */
    public static class App extends TestAppController {
        @Override
        public void onCreate() {
            dropSegmentClient();
            super.onCreate();
        }
    }

    @After
    public void leaveNoSegmentClient() {
        dropSegmentClient();
    }

    static void dropSegmentClient() {
        try {
            java.lang.reflect.Field instances = com.segment.analytics.Analytics.class.getDeclaredField("INSTANCES");
            java.lang.reflect.Field singleton = com.segment.analytics.Analytics.class.getDeclaredField("singleton");
            instances.setAccessible(true);
            singleton.setAccessible(true);
            ((List<?>) instances.get(null)).clear();
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected TabActivity openTabs() {
        Prefs.setOnboardingShown();
        tabs = open(TabActivity.class, startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)));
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
}
