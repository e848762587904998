/*
 * Shows one form that either signs a user up or logs them in, depending on the isSignup flag that
 * toggleSignup sets, and toggleSignup also rewires the main button's click handler. A signup posts
 * the email and password through APIService.createUser. On success it switches to login mode,
 * refills the fields and calls authenticate, so the new account is logged in straight away. A
 * login stores the returned id, screen name and assertion URL in Prefs. It then either hands off
 * to SubscribeActivity or fetches entitlements and shows a success dialog that finishes with
 * RESULT_OK. The calledFrom extra, read once in onCreate, chooses the starting mode, hides the
 * create-account link and picks the analytics and dialog wording.
 */
package com.callavia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.databinding.ActivityLoginBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.AppController;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

      /*Constants for Intents*/
    private boolean isSignup=true;
    /**
     * Stays "" when no extra is passed, so every equals check against the FROM_ constants is false
     * and none of their special paths run.
     */
    private String calledFrom = "";
    private static final String CALLED_FROM = "called_from";

    /**
     * Values callers pass as fromScreen. Only FROM_SUBSCRIPTION and FROM_SUBSCRIPTION_NEW_ACCOUNT
     * are compared in this class; the others only reach the Google login event, which gets
     * calledFrom as its last argument.
     */
    public static final String FROM_PROFILE = "profile";
    public static final String FROM_ONBOARDING = "onboarding";
    public static final String FROM_SUBSCRIPTION = "subscription";
    public static final String FROM_SUBSCRIPTION_NEW_ACCOUNT = "subscription_new_account";
    public static final String FROM_PAYWALL = "paywall";

    /*View Binding*/
    private ActivityLoginBinding binding;

    /**
     * Puts fromScreen under CALLED_FROM and logs the "Login" screen event when the launch is
     * requested, not when the screen appears. It uses startActivity, so a caller using this route
     * gets no result back.
     */
    public static void newInstance(Context context, String fromScreen) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(CALLED_FROM, fromScreen);
        context.startActivity(intent);

        AnalyticsCollector.sendScreenEvent("Login");
    }

    /*
     * ----------------------------------------------------------------------------------------
     *  Lifecycle Methods
     * ----------------------------------------------------------------------------------------
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setupConfiguration();
        if (getIntent().hasExtra(CALLED_FROM)) calledFrom = getIntent().getStringExtra(CALLED_FROM);

        binding.clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        binding.tvCreateAccount.setVisibility(calledFrom.equals(FROM_SUBSCRIPTION) ? View.GONE : View.VISIBLE);
        // Passes the negation of the current mode, so each tap flips between signup and login.
        binding.tvCreateAccount.setOnClickListener(view -> toggleSignup(!isSignup));
        // Only FROM_SUBSCRIPTION_NEW_ACCOUNT opens in signup mode; every other source, including
        // an empty calledFrom, opens in login mode and overwrites the true that isSignup starts
        // with. This call also binds the first click handler to bLogin.
        toggleSignup(calledFrom.equals(FROM_SUBSCRIPTION_NEW_ACCOUNT));

        Utility.setSelectedButtonColors(binding.bLogin);
        binding.tvLogin.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        for (TextView tv : new TextView[]{binding.labelEmail, binding.labelConfirmPassword, binding.labelPassword}) {
            tv.setTextColor(Configuration.getInstance().getSectionTextColor());
        }
    }

    /*
     * ----------------------------------------------------------------------------------------
     *  Actions
     * ----------------------------------------------------------------------------------------
     */
    private void toggleSignup(boolean signup) {
        // Signup mode shows and clears the confirm field and binds the button to createNewUser.
        // Login mode hides that field and binds the button to authenticate. The listener is
        // replaced on each switch, so only one action is wired at a time, and each switch records
        // a Segment screen view.
        isSignup = signup;
        if(isSignup){
            binding.tvCreateAccount.setText(R.string.login_with_existing_account);
            binding.bLogin.setText(R.string.signup);
            binding.etConfirmPassword.setVisibility(View.VISIBLE);
            // Clearing keeps a confirmation typed before an earlier switch from being reused.
            binding.etConfirmPassword.setText("");
            binding.labelConfirmPassword.setVisibility(View.VISIBLE);
            binding.bLogin.setOnClickListener(view -> createNewUser());

            Analytics.with(this).screen(null, "User:Signup");
        }

        else {
            binding.tvCreateAccount.setText(R.string.create_an_account);
            binding.bLogin.setText(R.string.log_in);
            binding.etConfirmPassword.setVisibility(View.GONE);
            binding.labelConfirmPassword.setVisibility(View.GONE);
            binding.bLogin.setOnClickListener(view -> authenticate());

            Analytics.with(this).screen(null, "User:Login");
        }
    }

    /*
     * ----------------------------------------------------------------------------------------
     *  Helpers
     * ----------------------------------------------------------------------------------------
     */
    public void setupConfiguration() {
        Configuration config = Configuration.getInstance();
        ActionBar actionBar = getSupportActionBar();

        // set background
        actionBar.setBackgroundDrawable(new ColorDrawable(config.getNavBarColor()));
        // show custom title
        actionBar.setDisplayShowTitleEnabled(false);
        // set layout
        actionBar.setCustomView(R.layout.actionbar_title);
        // OR-ing keeps the existing display flags and adds custom-view display, which the layout
        // set above needs in order to appear.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        View view = actionBar.getCustomView();
        TextView title = view.findViewById(R.id.text_title);
        title.setText(R.string.login);
        // show back button
        ImageView imageBack = view.findViewById(R.id.ivBackImgTop);
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setOnClickListener(v -> finish());
        imageBack.setColorFilter(Configuration.getInstance().getNavBarTextColor());

        // set title color
        title.setTextColor(Configuration.getInstance().getNavBarTextColor());

        // change status bar
        getWindow().setStatusBarColor(Configuration.getInstance().getNavBarColor());
    }

    /**
     * Validates in order, empty fields first and then the email format, and stops at the first
     * error before any network call. After a good login the progress bar stays visible until
     * loadUserEntitlements hides it.
     */
    private void authenticate() {
        final String username = binding.etEmail.getText().toString();
        final String password = binding.etPassword.getText().toString();

        if(username.isEmpty() || password.isEmpty()) {
            showErrorDialog(getString(R.string.complete_fields));
            return;
        } else if(!Utility.isValidEmail(username)) {
            showErrorDialog(getString(R.string.email_invalid));
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);

        Utility.hideKeyboard(LoginActivity.this);
        APIService.authenticateUser(username, password, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // getString throws when a key is missing. All three reads come before
                    // saveUser, so a reply lacking any of them goes to the catch with nothing
                    // saved.
                    String userId = response.getString("id");
                    String screenName = response.getString("screen_name");
                    String authAssertionUrl = response.getString("auth_assertion_url");
                    Prefs.saveUser(username, userId, screenName);
                    Prefs.setAuthAssertionUrl(authAssertionUrl);

                    Utility.loadAssertionUrlInBackground(LoginActivity.this);

                    AnalyticsCollector.sendGoogleEvent("user_action", "login", calledFrom);

                    Properties props = new Properties();
                    props.put("username", screenName);
                    props.put("email", username);
                    props.put("context", AppController.getSessionId());
                    AnalyticsCollector.sendSegmentEvent("Logged in", props);

                    // For a brand-new account from the subscription flow, the password is passed
                    // on to SubscribeActivity and this screen closes without loading entitlements
                    // or showing a dialog.
                    if (calledFrom.equals(FROM_SUBSCRIPTION_NEW_ACCOUNT)) {
                        SubscribeActivity.continueSubscribeFlow(LoginActivity.this, password);
                        finish();
                    } else {
                        loadUserEntitlements();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    // When the failure body is not JSON, response is null and this call throws; a
                    // body without "message" also throws. Either way the generic error is shown.
                    showErrorDialog(response.getString("message"));
                } catch (Exception e) {
                    showErrorDialog(getString(R.string.login_unexpected_error));
                }
            }
        });
    }

    /**
     * Runs the same checks as authenticate, plus the password must equal its confirmation. For
     * example, "abc" against "abd" shows fields_dont_match before any request is sent.
     */
    private void createNewUser() {
        String username = binding.etEmail.getText().toString();
        String password = binding.etPassword.getText().toString();
        String confirmPassword = binding.etConfirmPassword.getText().toString();

        if(username.isEmpty() || password.isEmpty() || confirmPassword.isEmpty()) {
            showErrorDialog(getString(R.string.complete_fields));
            return;
        } else if(!Utility.isValidEmail(username)) {
            showErrorDialog(getString(R.string.email_invalid));
            return;
        } else if(!password.equals(confirmPassword)) {
            showErrorDialog(getString(R.string.fields_dont_match));
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);

        Utility.hideKeyboard(LoginActivity.this);
        APIService.createUser(username, password, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // authenticate reads the credentials back from etEmail and etPassword, so these
                // fields must be refilled before the call at the end. Switching to login mode and
                // hiding the link leaves the user on a plain login form if that login fails.
                toggleSignup(false);
                binding.tvCreateAccount.setVisibility(View.GONE);
                binding.etEmail.setText(username);
                binding.etPassword.setText(password);

                // send segment event
                Properties props = new Properties();
                // "organic" only when calledFrom is FROM_SUBSCRIPTION; every other source,
                // including "", is tagged "subscription_wall".
                String type = (calledFrom.equals(FROM_SUBSCRIPTION)) ? "organic" : "subscription_wall";
                props.put("type", type);
                props.put("email", username);
                try {
                    // A reply without screen_name only drops the username property; the event is
                    // still sent and the login still runs.
                    String screenName = response.getString("screen_name");
                    props.put("username", screenName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                props.put("context", AppController.getSessionId());
                AnalyticsCollector.sendSegmentEvent("Signed up", props);

                authenticate();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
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
     * Reached only from authenticate's non-new-account branch. The entitlements reply is only
     * logged here and nothing from it is stored.
     */
    private void loadUserEntitlements() {
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                binding.progressBar.setVisibility(View.GONE);
                Log.d("user", response.toString());

                String message = getString(R.string.login_successful);
                // Subscription callers get the thank-you text instead of the plain login success
                // message.
                if(calledFrom.equals(FROM_SUBSCRIPTION) || calledFrom.equals(FROM_SUBSCRIPTION_NEW_ACCOUNT)) {
                    message = getString(R.string.thank_you_for_purchase_again);
                }
                new DialogSimpleMessage.Builder()
                        .setMessage(message)
                        .setYesListener(() -> {
                            // The result is set and the screen closed only after the user confirms
                            // the dialog.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        })
                        .show(getSupportFragmentManager());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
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
     * Every validation error and server message in this screen goes through this single helper.
     */
    private void showErrorDialog(String errorMsg) {
        DialogSimpleMessage.create(errorMsg, getSupportFragmentManager());
    }
}
