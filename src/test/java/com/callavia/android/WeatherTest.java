/*
 * Drives the app's weather features through its screens: the weather settings reached from the
 * profile, the three weather blocks in the home feed, and the temperature bug in the action bar.
 * Each test checks what is shown against the forecast the test server returns and against what is
 * kept in Prefs and SharedData. Expected current temperatures are read back from the hourly cache
 * by currentTemperature, so they follow whatever the server sent. One test replaces the platform
 * Geocoder with MillbrookGeocoder, which records the thread it ran on. The tests rely on the
 * server's data: 48901 is the starting zip and 48902 answers as Millbrook Falls.
 */
package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.FeedComponentAdapter;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.fragments.ManageWeatherFragment;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.SectionFeedFragment;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.models.Topics;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.SharedData;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.Locale;

public class WeatherTest extends TabAppTest {

    /**
     * Clicks the weather row of the ProfileFragment, so the profile must already be on screen. The
     * settings fragment and its view appear only after the click is handled, so it waits for both
     * before returning the fragment.
     */
    static ManageWeatherFragment openManageWeather(TabActivity tab) {
        fragment(tab, ProfileFragment.class).getView().findViewById(R.id.llWeather).performClick();
        waitFor("the weather settings", () -> fragment(tab, ManageWeatherFragment.class) != null
                && fragment(tab, ManageWeatherFragment.class).getView() != null);
        return fragment(tab, ManageWeatherFragment.class);
    }

    /** The current hour's temperature the app has from the server for the zip, or "?" until then. */
    static String currentTemperature(String zip) {
        // The map may have no entry for the zip, or an entry whose value is not set yet; both give
        // "?".
        MutableLiveData<List<HourlyWeather>> data = SharedData.sHourlyWeatherMap.get(zip);
        List<HourlyWeather> hours = data == null ? null : data.getValue();
        // The first element is taken as the current hour; a list starting with temperature 63
        // gives "63".
        return hours == null || hours.isEmpty() ? "?" : String.valueOf(hours.get(0).temperature);
    }

    @Test
    public void typedZipShowsTheServersWeatherForIt() {
        TabActivity tab = openTabs();
        View view = openManageWeather(tab).getView();
        // The settings open on 48901, the zip the feed and bug tests also read as the starting
        // forecast.
        assertEquals("48901", text(view, R.id.etZipcode));

        ((EditText) view.findViewById(R.id.etZipcode)).setText("48902");
        view.findViewById(R.id.bUpdate).performClick();
        // tvCity is filled from the server's answer for 48902, which shows the lookup finished.
        // The current temperature comes from the hourly data and may be bound later, hence the
        // second wait.
        waitFor("the forecast", () -> text(view, R.id.tvCity).equals("Millbrook Falls,MI"));
        waitFor("the current hour", () -> !text(view, R.id.tvCurrentTemp).isEmpty());
        assertEquals("70° / 54°", text(view, R.id.tvHighLowTemp));
        // Compared with the cached hourly value rather than a fixed number, with the degree sign
        // this screen adds.
        assertEquals(currentTemperature("48902") + "°", text(view, R.id.tvCurrentTemp));
        assertEquals("48902", Prefs.getZipcode());
    }

    /** The platform geocoder, which has no service here: it places every location in 48902. */
    @Implements(Geocoder.class)
    public static class MillbrookGeocoder {
        /**
         * Thread that ran the last lookup, or null until one runs. It is static so the test can
         * read it after the app's call has returned.
         */
        static Thread caller;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            caller = Thread.currentThread();
            // One US address with zip 48902 is returned whatever the position or maxResults, so
            // any device location resolves to 48902.
            Address address = new Address(Locale.US);
            address.setPostalCode("48902");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = MillbrookGeocoder.class)
    public void zipFromTheDeviceLocation() {
        TabActivity tab = openTabs();
        // Coarse location is granted, and the network provider is enabled with a last-known fix,
        // so the location switch has a position to read.
        shadowOf(tab.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(42.71);
        here.setLongitude(-84.55);
        here.setTime(System.currentTimeMillis());
        ShadowLocationManager locations = shadowOf((LocationManager) tab.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        View view = openManageWeather(tab).getView();
        ((CompoundButton) view.findViewById(R.id.swLocation)).setChecked(true);
        view.findViewById(R.id.bUpdate).performClick();
        waitFor("the forecast", () -> text(view, R.id.tvCity).equals("Millbrook Falls,MI"));
        // The field now shows the geocoder's 48902, proving the zip came from the location lookup.
        assertEquals("48902", text(view, R.id.etZipcode));
        assertEquals("48902", Prefs.getZipcode());
        // The lookup goes over the network: it must not hold up the screen.
        assertNotSame(Looper.getMainLooper().getThread(), MillbrookGeocoder.caller);
    }

    @Test
    public void aZipThatIsNotFiveCharactersIsRefused() {
        TabActivity tab = openTabs();
        ManageWeatherFragment settings = openManageWeather(tab);
        View view = settings.getView();
        // A four-character zip and an empty one are tried in turn. Each must raise the refusal
        // dialog and leave no daily forecast cached for it.
        for (String zip : new String[]{"4890", ""}) {
            ((EditText) view.findViewById(R.id.etZipcode)).setText(zip);
            view.findViewById(R.id.bUpdate).performClick();
            // The refusal is shown as the settings fragment's only child fragment, so a count of
            // one means it is up.
            waitFor("the refusal", () -> settings.getChildFragmentManager().getFragments().size() == 1);
            DialogSimpleMessage refusal = (DialogSimpleMessage) settings.getChildFragmentManager().getFragments().get(0);
            // The zip is the assertion message, so a failure names the input that was not refused.
            assertNotNull(zip, withText(refusal.getView(), tab.getString(R.string.invalid_zipcode)));
            refusal.getView().findViewById(R.id.bYes).performClick();
            // Waiting for the dialog to go before the next round keeps index 0 pointing at the
            // next refusal and not the old one.
            waitFor("the dismissal", () -> settings.getChildFragmentManager().getFragments().isEmpty());
            assertFalse(SharedData.sDailyWeatherMap.containsKey(zip));
        }
        // After both refusals the saved zip is still empty and no city is shown.
        assertEquals("", Prefs.getZipcode());
        assertEquals("", text(view, R.id.tvCity));
    }

    @Test
    public void weatherBlocksShowTheServersForecastAndTheirControlsWork() {
        TabActivity tab = openTabs();

        View week = feedRow(tab, "forecast-week");
        waitFor("the daily forecast", () -> text(week, R.id.tv_location).equals("Riverton, MI"));
        assertEquals("Next 7 days", text(week, R.id.tv_days));
        // A RecyclerView has no child views until it is measured and laid out, so it is laid out
        // before its rows are read.
        RecyclerView days = laidOut(week.findViewById(R.id.rv_weather_days));
        assertEquals(10, days.getAdapter().getItemCount());
        assertEquals("Thunderstorms in the evening", text(days.getChildAt(1), R.id.tv_description));
        // Clicking the second day expands only that row. The list is laid out again so the rebound
        // child shows its expanded section, while the first day stays collapsed.
        days.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, laidOut(days).getChildAt(1).findViewById(R.id.cl_expand).getVisibility());
        assertEquals(View.GONE, days.getChildAt(0).findViewById(R.id.cl_expand).getVisibility());

        View hourly = feedRow(tab, "forecast-hourly");
        waitFor("the hourly forecast", () -> text(hourly, R.id.tvHighLowTemp).equals("H:70 L:54"));
        assertEquals("Millbrook Falls, MI", text(hourly, R.id.tvLocation));
        assertEquals("Today", text(hourly, R.id.tvDateLabel));
        // The hourly block shows the bare number, without the degree sign the settings screen
        // adds.
        assertEquals(currentTemperature("48902"), text(hourly, R.id.tvTemperature));
        // Tomorrow changes label, high/low and description together. Today then restores 70/54,
        // the same figures the settings screen gives 48902.
        hourly.findViewById(R.id.tvTomorrow).performClick();
        assertEquals("Tomorrow", text(hourly, R.id.tvDateLabel));
        assertEquals("H:77 L:60", text(hourly, R.id.tvHighLowTemp));
        assertEquals("Thunderstorms", text(hourly, R.id.tvDescription));
        hourly.findViewById(R.id.tvToday).performClick();
        assertEquals("H:70 L:54", text(hourly, R.id.tvHighLowTemp));
        assertEquals(View.GONE, hourly.findViewById(R.id.clExpand).getVisibility());
        // The arrow toggles clExpand each time it is clicked: a first click shows it and a second
        // hides it again.
        hourly.findViewById(R.id.ivArrow).performClick();
        assertEquals(View.VISIBLE, hourly.findViewById(R.id.clExpand).getVisibility());
        hourly.findViewById(R.id.ivArrow).performClick();
        assertEquals(View.GONE, hourly.findViewById(R.id.clExpand).getVisibility());

        // The glimpse block follows 48901, so its current temperature is compared with that zip's
        // cache, not 48902's.
        View glimpse = feedRow(tab, "weather-glimpse");
        waitFor("the glimpse", () -> text(glimpse, R.id.tvHighLowTemp).equals("H:74 L:56"));
        assertEquals("10%", text(glimpse, R.id.tvRain));
        assertEquals(currentTemperature("48901"), text(glimpse, R.id.tvTemperature));
        glimpse.findViewById(R.id.tvTomorrow).performClick();
        assertEquals("Tomorrow", text(glimpse, R.id.tvDateLabel));
        assertEquals("H:79 L:61", text(glimpse, R.id.tvHighLowTemp));
        assertEquals("S 14mph", text(glimpse, R.id.tvWind));
        glimpse.findViewById(R.id.tvToday).performClick();
        // Sunrise is read after switching back to Today, so it is today's value.
        assertEquals("6:41 AM", text(glimpse, R.id.tvSunrise));
    }

    @Test
    public void weatherBlocksRedrawnForAnotherZipShowOnlyThatZip() {
        TabActivity tab = openTabs();
        // The feed list is reached as the glimpse row's parent; its FeedComponentAdapter keeps the
        // weather holders that are rebound below.
        RecyclerView home = (RecyclerView) feedRow(tab, "weather-glimpse").getParent();
        FeedComponentAdapter feed = (FeedComponentAdapter) home.getAdapter();
        // The blocks are redrawn for 48901 while its forecast reloads, then for 48902 once saved.
        APIService.getDailyWeather("48901");
        APIService.getHourlyWeather("48901");
        // Every weather holder is bound once per zip, so the last binding is for 48902, the zip
        // left saved.
        for (String zip : new String[]{"48901", "48902"}) {
            Prefs.setZipcode(zip);
            for (RecyclerView.ViewHolder holder : feed.weatherHolders)
                feed.bindViewHolder(holder, holder.getBindingAdapterPosition());
        }
        // Waiting until both of 48901's forecasts have arrived gives any binding still tied to
        // 48901 the chance to overwrite the blocks. All three must still show 48902's city.
        waitFor("48901's forecast", () -> SharedData.sDailyWeatherMap.get("48901").getValue() != null
                && !currentTemperature("48901").equals("?"));
        assertEquals("Millbrook Falls, MI", text(feedRow(tab, "weather-glimpse"), R.id.tvLocation));
        assertEquals("Millbrook Falls, MI", text(feedRow(tab, "forecast-hourly"), R.id.tvLocation));
        assertEquals("Millbrook Falls, MI", text(feedRow(tab, "forecast-week"), R.id.tv_location));
    }

    @Test
    public void weatherBugShowsTheCurrentTemperatureAndOpensTheWeatherPage() {
        TabActivity tab = openTabs();
        View bar = tab.getSupportActionBar().getCustomView();
        // The bug is the action bar's custom view and shows the starting zip's bare current
        // temperature.
        waitFor("the temperature", () -> text(bar, R.id.tvTemperature).equals(currentTemperature("48901")));

        // A new zip in the settings: the bug follows once the settings close.
        View settings = openManageWeather(tab).getView();
        ((EditText) settings.findViewById(R.id.etZipcode)).setText("48902");
        settings.findViewById(R.id.bUpdate).performClick();
        waitFor("the forecast", () -> text(settings, R.id.tvCity).equals("Millbrook Falls,MI"));
        tab.removeFragment();
        waitFor("the bug to follow", () -> text(bar, R.id.tvTemperature).equals(currentTemperature("48902")));

        // Tapping the bug opens a SectionFeedFragment whose "topic" argument points at the weather
        // section JSON on the test server. frMain being visible shows that the page is on screen.
        bar.findViewById(R.id.llWeather).performClick();
        waitFor("the weather page", () -> fragment(tab, SectionFeedFragment.class) != null);
        Topics page = fragment(tab, SectionFeedFragment.class).getArguments().getParcelable("topic");
        assertEquals("https://" + server.host() + "/nowapp/sections/weather.json", page.url);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.frMain).getVisibility());
    }
}
