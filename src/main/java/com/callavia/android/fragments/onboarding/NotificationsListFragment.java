/*
 * Lists notification topics in two settings. As an onboarding step it shows a save button leading
 * to topic selection; when hosted outside OnboardingActivity it acts as a settings screen and the
 * button is hidden. The host is told apart by whether the base class's onboardingActivity
 * reference was set on attach. During onboarding, onResume fetches the subscribed topics for the
 * stored Firebase token before filling the list. Elsewhere the adapter is set at once, and in a
 * TabActivity with no registered token a dialog offers to register the device.
 */
package com.callavia.android.fragments.onboarding;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.NotificationAdapter;
import com.callavia.android.databinding.FragmentNotificationsListBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.models.Navigation;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class NotificationsListFragment extends OnboardingFragment {
    private FragmentNotificationsListBinding binding;
    /**
     * True when not hosted by OnboardingActivity; recomputed in each onResume and passed to every
     * NotificationAdapter built here.
     */
    private boolean isFromProfile;

    public NotificationsListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentNotificationsListBinding.inflate(inflater, container, false);

        Configuration config = Configuration.getInstance();
        Navigation.NotificationPage notificationPage = new Navigation.NotificationPage();
        if (config.navigation != null && config.navigation.notification != null) {
            notificationPage = config.navigation.notification;
        }
        // Unlike the opt-in page, empty strings are ignored here as well, keeping the layout
        // default.
        if (notificationPage.header_title != null && !notificationPage.header_title.isEmpty()) {
            binding.tvHeader.setText(notificationPage.header_title);
        }
        if (notificationPage.header_description != null && !notificationPage.header_description.isEmpty()) {
            binding.tvHeaderDescription.setText(notificationPage.header_description);
        }


        // The save button only moves the onboarding flow on, so it is hidden whenever there is no
        // onboarding host.
        binding.bSave.setVisibility(onboardingActivity == null ? View.GONE : View.VISIBLE);
        binding.bSave.setOnClickListener(v -> showNextFragment(Constants.SELECT_TOPIC_FRAGMENT));

        binding.rvNotifications.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        binding.tvHeader.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        binding.tvHeaderDescription.setTextColor(Configuration.getInstance().getSectionTextColor());
        Utility.setSelectedButtonColors(binding.bSave);

        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsCollector.sendScreenEvent("Notifications");
        isFromProfile = onboardingActivity == null;
        if (onboardingActivity == null) {
            // Outside onboarding the adapter is attached straight away, without waiting for the
            // topics request.
            binding.rvNotifications.setAdapter(new NotificationAdapter(requireContext(), isFromProfile));
            // The prompt appears only in a TabActivity, because its answer handlers cast the
            // activity to TabActivity to close this screen.
            if (getActivity() instanceof TabActivity && !Prefs.isFirebaseTokenRegistered()) {
                showNotRegisteredDialog();
            }
        } else {
            loadSubscribedTopics();
        }
    }

    private void showNotRegisteredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(R.string.not_registered_firebase_message);
        builder.setCancelable(false);
        // Yes starts the same two-stage token registration as the opt-in page, but with no
        // progress overlay and no navigation; success only stores the token.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            // On token failure the user sees the reason and the screen is removed
                            // from the TabActivity.
                            requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), task.getException().getLocalizedMessage(), Toast.LENGTH_SHORT).show());
                            ((TabActivity) requireActivity()).removeFragment();
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                Prefs.setFirebaseToken(token);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
                                ((TabActivity) requireActivity()).removeFragment();
                            }
                        });
                    });
        });
        // No closes this screen instead of showing the list to an unregistered device.
        builder.setNegativeButton(R.string.no, (dialog, which) -> ((TabActivity) requireActivity()).removeFragment());
        builder.show();
        // The topic request starts right after the dialog is shown, without waiting for an answer,
        // using the token Prefs returns at that moment.
        loadSubscribedTopics();
        AnalyticsCollector.sendScreenEvent("Notifications");
    }

    private void loadSubscribedTopics() {
        showProgress();
        // The response body is not read; success only means the request finished, and the outcome
        // depends on the topics already held in Configuration.
        APIService.getSubscribedTopics("topics", Prefs.getFirebaseToken(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                requireActivity().runOnUiThread(() -> {
                    hideProgress();
                    // An empty configured topic list shows an error dialog whose dismissal moves
                    // to topic selection; otherwise a fresh adapter is built with the current
                    // isFromProfile flag.
                    if (Configuration.getInstance().notification.topics.isEmpty()) {
                        DialogSimpleMessage.create(getString(R.string.error), getString(R.string.no_notification_found), () -> showNextFragment(Constants.SELECT_TOPIC_FRAGMENT), getChildFragmentManager());
                    } else {
                        binding.rvNotifications.setAdapter(new NotificationAdapter(requireContext(), isFromProfile));
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failure logs and toasts the throwable's message and hides progress; the list
                // keeps whatever adapter it had.
                Log.d("JSON", throwable.getLocalizedMessage());
                requireActivity().runOnUiThread(() -> {
                    Toast.makeText(requireContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    hideProgress();
                });
            }
        });
    }

}
