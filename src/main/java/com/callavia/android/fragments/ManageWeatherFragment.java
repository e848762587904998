/*
 * Lets the user pick the zipcode used for weather, either typed in or taken from the device's last
 * known location, and shows a current summary for it. The update button leads to updateLocation,
 * which asks for coarse location permission if needed, then getUserLocation turns the location
 * into a postal code and calls loadWeather. loadWeather checks the zipcode, starts the daily and
 * hourly requests, saves the zipcode in Prefs, and binds the first entry of each observed weather
 * list to the views.
 */
package com.callavia.android.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentManageWeatherBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

import java.util.List;
import java.util.Locale;

public class ManageWeatherFragment extends BaseFragment {

    private FragmentManageWeatherBinding binding;

    /**
     * Registered as a field so it exists before the fragment is created, as
     * registerForActivityResult requires. A denied permission does nothing.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted)
            getUserLocation();
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentManageWeatherBinding.inflate(inflater, container, false);

        // Shows the saved zipcode, or the configured default when none has been saved.
        binding.etZipcode.setText(Prefs.getZipcode().isEmpty() ? Configuration.getInstance().defaultZipCode : Prefs.getZipcode());

        binding.bUpdate.setOnClickListener(view -> {
            Utility.hideKeyboard(requireActivity());
            // With the switch on, the field is filled from the device location first. Otherwise
            // the typed zipcode is used as it stands.
            if (binding.swLocation.isChecked())
                updateLocation();
            else
                loadWeather();
        });


        binding.clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        binding.tvHeader.setTextColor(Configuration.getInstance().getSectionHeaderColor());

        // Every listed text view, including the zipcode field, takes the section text colour.
        TextView[] textViews = new TextView[]{binding.tvHeaderDescription, binding.tvUseCurrentLocation, binding.tvDescription, binding.tvConditions, binding.tvFeelsLike, binding.tvCurrentTemp, binding.tvSunset, binding.tvSunrise, binding.tvHighLowTemp, binding.tvCity, binding.etZipcode};

        for (TextView textView : textViews)
            textView.setTextColor(Configuration.getInstance().getSectionTextColor());

        Utility.setSelectedButtonColors(binding.bUpdate);

        return binding.getRoot();
    }

    private void updateLocation() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            getUserLocation();
        else
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    @SuppressLint("MissingPermission")
    private void getUserLocation() {

        LocationServices.getFusedLocationProviderClient(requireActivity())
                .getLastLocation().addOnCompleteListener(task -> {
            // A failed lookup shows the location error dialog at once, on the main thread.
            if (task.isSuccessful()) {
                Geocoder gcd = new Geocoder(requireContext(), Locale.getDefault());
                // The geocoder looks the place up over the network, so it runs off the main thread
                // and the views are updated back on it.
                new Thread(() -> {
                    try {
                        // A successful task can still hold a null location. That throws inside the
                        // try and ends in the same dialog as a geocoder failure.
                        Location location = task.getResult();
                        List<Address> addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        // When no address is found nothing happens, and the field keeps its old
                        // value.
                        if (addresses.size() > 0) {
                            // View changes and the weather load are posted back to the main
                            // thread.
                            binding.getRoot().post(() -> {
                                binding.etZipcode.setText(addresses.get(0).getPostalCode());
                                loadWeather();
                            });
                        }
                    } catch (Exception e) {
                        // Posted because this catch runs on the background thread.
                        binding.getRoot().post(() -> DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager()));
                        e.printStackTrace();
                    }
                }).start();
            } else {
                DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager());
            }
        });
    }

    private void loadWeather(){

        String zipcode = binding.etZipcode.getText().toString();

        // Only the length is checked, so "1234" is rejected while any five characters pass. The
        // zipcode is saved only after it passes.
        if (zipcode.length() != 5) {
            DialogSimpleMessage.create(null, getString(R.string.invalid_zipcode), getChildFragmentManager());
            return;
        }

        APIService.getDailyWeather(zipcode);
        APIService.getHourlyWeather(zipcode);

        Prefs.setZipcode(zipcode);

        // Observes the entry stored under this zipcode for as long as the view lives. The first
        // daily item fills the city, temperatures, sun times and description. An empty list leaves
        // the views unchanged.
        SharedData.sDailyWeatherMap.get(zipcode).observe(getViewLifecycleOwner(), dailyWeathers -> {
            if (!dailyWeathers.isEmpty()) {
                DailyWeather dailyWeather = dailyWeathers.get(0);

                binding.tvCity.setText(String.format("%s,%s", dailyWeather.city, dailyWeather.state));
                binding.tvHighLowTemp.setText(String.format(getString(R.string.high_low_temp_d_d), dailyWeather.high_temp, dailyWeather.low_temp));
                binding.tvSunrise.setText(String.format(getString(R.string.sunrise_s), dailyWeather.sunrise));
                binding.tvSunset.setText(String.format(getString(R.string.sunset_s), dailyWeather.sunset));
                binding.tvDescription.setText(dailyWeather.description);
            }
        });

        // The first hourly item supplies the current temperature, feels-like value and conditions.
        SharedData.sHourlyWeatherMap.get(zipcode).observe(getViewLifecycleOwner(), hourlyWeathers -> {
            if (!hourlyWeathers.isEmpty()){
                HourlyWeather hourlyWeather = hourlyWeathers.get(0);
                binding.tvCurrentTemp.setText(String.format(getString(R.string.current_temp_d), hourlyWeather.temperature));
                binding.tvFeelsLike.setText(String.format(getString(R.string.feels_like_d), hourlyWeather.feels_like));
                binding.tvConditions.setText(String.format(getString(R.string.current_conditions_s), hourlyWeather.conditions));
            }
        });
    }
}
