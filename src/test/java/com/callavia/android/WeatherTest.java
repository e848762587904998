package com.callavia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.TabActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.fragments.ManageWeatherFragment;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.utilities.SharedData;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.Locale;

public class WeatherTest extends TabTest {

    static ManageWeatherFragment openManageWeather(TabActivity tab) {
        fragment(tab, ProfileFragment.class).getView().findViewById(R.id.llWeather).performClick();
        waitFor("the weather settings", () -> fragment(tab, ManageWeatherFragment.class) != null
                && fragment(tab, ManageWeatherFragment.class).getView() != null);
        return fragment(tab, ManageWeatherFragment.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int currentTemperature(String zip) {
        List<HourlyWeather> hours = SharedData.sHourlyWeatherMap.get(zip).getValue();
        return hours.get(0).temperature;
    }

    @Test
    public void typedZipShowsTheServersWeatherForIt() {
        TabActivity tab = openTabs();
        View view = openManageWeather(tab).getView();
        assertEquals("48901", text(view, R.id.etZipcode));

        ((EditText) view.findViewById(R.id.etZipcode)).setText("48902");
        view.findViewById(R.id.bUpdate).performClick();
        waitFor("the forecast", () -> text(view, R.id.tvCity).equals("Millbrook Falls,MI"));
        waitFor("the current hour", () -> !text(view, R.id.tvCurrentTemp).isEmpty());
        assertEquals("70° / 54°", text(view, R.id.tvHighLowTemp));
        assertEquals("Sunrise 6:43 AM", text(view, R.id.tvSunrise));
        assertEquals(currentTemperature("48902") + "°", text(view, R.id.tvCurrentTemp));
        assertEquals("48902", Prefs.getZipcode());
    }

    /** The platform geocoder, which has no service here: it places every location in 48902. */
    @Implements(Geocoder.class)
    public static class MillbrookGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setPostalCode("48902");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = MillbrookGeocoder.class)
    public void zipFromTheDeviceLocation() {
        TabActivity tab = openTabs();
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
        assertEquals("48902", text(view, R.id.etZipcode));
        assertEquals("48902", Prefs.getZipcode());
    }

    @Test
    public void aZipThatIsNotFiveCharactersIsRefused() {
        TabActivity tab = openTabs();
        ManageWeatherFragment settings = openManageWeather(tab);
        View view = settings.getView();
        for (String zip : new String[]{"4890", ""}) {
            ((EditText) view.findViewById(R.id.etZipcode)).setText(zip);
            view.findViewById(R.id.bUpdate).performClick();
            waitFor("the refusal", () -> settings.getChildFragmentManager().getFragments().size() == 1);
            DialogSimpleMessage refusal = (DialogSimpleMessage) settings.getChildFragmentManager().getFragments().get(0);
            assertNotNull(zip, withText(refusal.getView(), tab.getString(R.string.invalid_zipcode)));
            refusal.getView().findViewById(R.id.bYes).performClick();
            waitFor("the dismissal", () -> settings.getChildFragmentManager().getFragments().isEmpty());
            assertFalse(SharedData.sDailyWeatherMap.containsKey(zip));
        }
        assertEquals("", Prefs.getZipcode());
        assertEquals("", text(view, R.id.tvCity));
    }
}
