/*
 * Runs the sign-in step of onboarding: the user can log in with email and password, start a
 * subscription purchase, or skip, and the descriptions come from the remote config or from string
 * resources formatted with the app name. A login goes through local validation, the authenticate
 * call, saving the user and assertion URL, then an entitlements call. The flow moves to the
 * notifications page only after the success dialog is dismissed. Progress stays shown across both
 * network calls and is hidden by whichever call ends the chain.
 */
package com.callavia.android.fragments.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.activities.SubscribeActivity;
import com.callavia.android.databinding.FragmentLoginBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.models.Navigation;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import org.json.JSONObject;

public class LoginFragment extends OnboardingFragment {


    private FragmentLoginBinding binding;

    public LoginFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        Configuration config = Configuration.getInstance();
        Navigation.LoginSubscribe loginSubscribe = new Navigation.LoginSubscribe();
        if (config.navigation != null && config.navigation.login_subscribe != null) {
            loginSubscribe = config.navigation.login_subscribe;
        }
        // Config text is used only when non-empty; otherwise the bundled template is formatted
        // with the app name, so an empty string falls back instead of blanking the view.
        if (loginSubscribe.login_description != null && !loginSubscribe.login_description.isEmpty()) {
            binding.tvLoginDescription.setText(loginSubscribe.login_description);
        } else {
            binding.tvLoginDescription.setText(String.format(Locale.getDefault(), getString(R.string.login_description), getString(R.string.app_name)));
        }
        if (loginSubscribe.subscribe_description != null && !loginSubscribe.subscribe_description.isEmpty()) {
            binding.tvSubscribeDescription.setText(loginSubscribe.subscribe_description);
        }else{
            binding.tvSubscribeDescription.setText(String.format(Locale.getDefault(), getString(R.string.subscribe_description), getString(R.string.app_name)));
        }
        Utility.setSelectedButtonColors(binding.bLogin);
        Utility.setSelectedButtonColors(binding.bSkip);
        Utility.setSelectedButtonColors(binding.bSubscribe);
        binding.bSkip.setOnClickListener(view -> showNextFragment(Constants.GET_NOTIFICATION_FRAGMENT));
        binding.bLogin.setOnClickListener(v -> authenticate());
        binding.bSubscribe.setOnClickListener(v -> SubscribeActivity.launchSubscribeFlow(requireContext(), "onboarding"));
        checkSubscribeView();
        return binding.getRoot();
    }

    private void checkSubscribeView() {
        // With no product IDs there is nothing to buy, so the whole subscribe block (title,
        // description and button) is hidden.
        if (Configuration.getInstance().productIds.size() <= 0) {
            binding.tvSubscribe.setVisibility(View.GONE);
            binding.tvSubscribeDescription.setVisibility(View.GONE);
            binding.bSubscribe.setVisibility(View.GONE);
        }
    }

    private void authenticate() {
        String username = binding.etEmail.getText().toString();
        String password = binding.etPassword.getText().toString();
        // Checks run in order and stop at the first failure, empty fields first and email format
        // second; no request is sent until both pass.
        if (username.isEmpty() || password.isEmpty()) {
            showErrorDialog(getString(R.string.complete_fields));
            return;
        }
        if (!Utility.isValidEmail(username)) {
            showErrorDialog(getString(R.string.email_invalid));
            return;
        }
        showProgress();
        Utility.hideKeyboard(requireActivity());
        APIService.authenticateUser(username, password, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Each getString throws if its key is missing, which lands in the catch below,
                    // so a response lacking any of the three fields is reported as an unexpected
                    // error and the user is not saved.
                    String id = response.getString("id");
                    String screen_name = response.getString("screen_name");
                    String auth_assertion = response.getString("auth_assertion_url");
                    Prefs.saveUser(username, id, screen_name);
                    AnalyticsCollector.sendGoogleEvent("user_action", "login", "onboarding");
                    Prefs.setAuthAssertionUrl(auth_assertion);
                    // Progress is not hidden here; loadUserEntitlements hides it when the second
                    // call ends.
                    Utility.loadAssertionUrlInBackground(requireContext());
                    loadUserEntitlements();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideProgress();
                throwable.printStackTrace();
                try {
                    // If errorResponse is null or has no message key, getString throws and the
                    // generic login error is shown instead.
                    showErrorDialog(errorResponse.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });

    }

    private void loadUserEntitlements() {
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideProgress();
                Log.d("user", response.toString());
                // The response body is only logged; navigation waits for the dialog's callback, so
                // the user sees the confirmation before moving on.
                DialogSimpleMessage.create(getString(R.string.success), getString(R.string.login_successful), () -> showNextFragment(Constants.GET_NOTIFICATION_FRAGMENT), getChildFragmentManager());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                hideProgress();
                throwable.printStackTrace();
                try {
                    showErrorDialog(response.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }


    /**
     * Shared by validation and network failures; it always uses the error title.
     */
    private void showErrorDialog(String message) {
        DialogSimpleMessage.create(getString(R.string.error), message, getChildFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so a user who is already
        // logged in or subscribed is moved past it. The 200 ms post on the main looper switches
        // fragments after the resume callback instead of inside it.
        if (Prefs.isSubscribed() || Prefs.isLoggedIn()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> showNextFragment(Constants.GET_NOTIFICATION_FRAGMENT), 200);
        }
    }
}
