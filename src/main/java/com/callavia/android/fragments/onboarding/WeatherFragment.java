/*
 * Onboarding step that offers to save the user's postal code from their coarse location. The sign
 * button asks for the permission if needed and then calls saveLocation, while skip or a denied
 * request goes straight on to the reading step. saveLocation shows progress, takes the last known
 * location, reverse-geocodes it to one address, stores that address's postal code and moves on.
 * Any failure shows an error dialog and hides progress but stays on this step, so the user can
 * retry or skip.
 */
package com.callavia.android.fragments.onboarding;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentWeatherBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;

import java.util.List;
import java.util.Locale;

public class WeatherFragment extends OnboardingFragment {
    private FragmentWeatherBinding binding;
    /**
     * Registered as a field so it exists when the fragment is created, since the Activity Result
     * API needs registration before the fragment starts.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // A granted request follows the same path as a permission that was already
                    // held.
                    saveLocation();
                } else {
                    // Permission denied, move on to the next step
                    showNextFragment(Constants.READING_FRAGMENT);
                }
            });



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentWeatherBinding.inflate(inflater, container, false);

        // colors
        Utility.setSelectedButtonColors(binding.bSign);
        Utility.setUnselectedButtonColors(binding.bSkip);

        binding.bSkip.setOnClickListener(v->{
            showNextFragment(Constants.READING_FRAGMENT);
        });
        binding.bSign.setOnClickListener(v -> {
            checkLocationPermission();
        });

        return binding.getRoot();
    }

    private void checkLocationPermission() {
        // Only coarse location is checked and requested.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            saveLocation();
        } else {
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }
    private void saveLocation() {
        showProgress();
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        // A successful task can still carry a null location when none is cached; reading its
        // coordinates then throws, and the catch below shows the error dialog.
        fusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Geocoder geocoder = new Geocoder(requireContext(), Locale.getDefault());
                try {
                    Location location = task.getResult();
                    // Asks for at most one address; a geocoder error is also handled by the catch
                    // below.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // With no address found, nothing is stored but the flow still moves on to the
                    // reading step.
                    if(addresses.size() > 0) {
                        Prefs.setZipcode(addresses.get(0).getPostalCode());
                    }
                    hideProgress();
                    showNextFragment(Constants.READING_FRAGMENT);
                }
                catch(Exception e) {
                    // The user stays on this screen and can try again or skip.
                    DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager());
                    e.printStackTrace();
                    hideProgress();
                }
            }
            else {
                DialogSimpleMessage.create(null, getString(R.string.unable_to_get_location), getChildFragmentManager());
                hideProgress();
            }
        });
    }
}
