/*
 * Shows the notification opt-in page of onboarding, with its texts and cover image taken from the
 * remote navigation config, and offers two paths. Skip moves straight to the topic picker. The
 * sign-up button first makes sure the device's Firebase messaging token is registered with the
 * backend, then opens the notification list. Registration runs in two async stages, token fetch
 * then API call, and the token is stored in Prefs only after the server accepts it, so a failure
 * at either stage leaves the user on this page to try again.
 */
package com.callavia.android.fragments.onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.FragmentGetNotificationsBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Navigation;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class GetNotificationsFragment extends OnboardingFragment {
    /**
     * Holds the inflated layout; it is set in onCreateView and used only there.
     */
    private FragmentGetNotificationsBinding binding;

    public GetNotificationsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentGetNotificationsBinding.inflate(inflater, container, false);
        Configuration config = Configuration.getInstance();
        // An empty page object is the default, so the field checks below can run even when the
        // config has no notification section; each view then keeps its layout text.
        Navigation.NotificationPage notificationPage = new Navigation.NotificationPage();
        if (config.navigation != null && config.navigation.notification != null) {
            notificationPage = config.navigation.notification;
        }

        // Null fields are skipped and the layout's own text stays; an empty string is still
        // applied and blanks the view, while the cover image also skips empty URLs.
        if (notificationPage.header_title != null) {
            binding.tvHeader.setText(notificationPage.header_title);
        }
        if (notificationPage.header_description != null) {
            binding.tvDescription.setText(notificationPage.header_description);
        }
        if (notificationPage.cover_image != null && !notificationPage.cover_image.isEmpty()) {
            Picasso.get().load(notificationPage.cover_image).into(binding.ivNotifications);
        }
        if (notificationPage.ctr_title != null) {
            binding.tvBottomHeader.setText(notificationPage.ctr_title);
        }
        if (notificationPage.ctr_subtitle != null) {
            binding.tvBottomDescription.setText(notificationPage.ctr_subtitle);
        }

        Utility.setSelectedButtonColors(binding.bSign);
        Utility.setUnselectedButtonColors(binding.bSkip);

        binding.bSkip.setOnClickListener(view -> showNextFragment(Constants.SELECT_TOPIC_FRAGMENT));
        binding.bSign.setOnClickListener(v -> subscribeToNotifications());
        return binding.getRoot();
    }

    private void subscribeToNotifications() {
        // A token already in Prefs means the device was registered earlier, so the fetch and
        // server call are skipped and the else branch goes straight to the list.
        if (!Prefs.isFirebaseTokenRegistered()) {
            showProgress();
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        // A failed token fetch ends the flow here with a toast; nothing is saved,
                        // so pressing the button again retries from the start.
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            hideProgress();
                            Toast.makeText(requireContext(), R.string.fetching_token_failed, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                // Saving the token before navigating is what makes a later press
                                // take the shortcut branch below.
                                Prefs.setFirebaseToken(token);
                                showNextFragment(Constants.NOTIFICATION_LIST_FRAGMENT);
                                // Progress is hidden through runOnUiThread so the overlay call
                                // runs on the main thread.
                                requireActivity().runOnUiThread(() -> hideProgress());
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                requireActivity().runOnUiThread(() -> {
                                    hideProgress();
                                    // Only the throwable's message is shown; statusCode and
                                    // errorResponse are not consulted.
                                    Toast.makeText(requireContext(), throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    });
        } else {
            showNextFragment(Constants.NOTIFICATION_LIST_FRAGMENT);
        }
    }
}
