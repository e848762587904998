/*
 * Lets a logged-in user change their screen name or password, with a two-position switch choosing
 * which form is shown. Both actions send the username stored in Prefs. Changing the name checks
 * that the two entries match, calls the API, and on success updates Prefs and the header text.
 * Changing the password is two calls in sequence: the current password is first checked with
 * authenticateUser, and only on success is changePassword sent with the new one. All outcomes are
 * reported through showMessage.
 */
package com.callavia.android.activities;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.databinding.ActivityManageAccountBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ManageAccountActivity extends BaseActivity {
    /*View Binding*/
    private ActivityManageAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageAccountBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setupActionBar();
        binding.tvScreenName.setText(Prefs.getScreenName());
        // Position 0 shows the screen-name form; any other position shows the password form.
        binding.swAccount.setOnChangeListener(position -> {
            if (position == 0) {
                binding.llPassword.setVisibility(View.GONE);
                binding.llScreenname.setVisibility(View.VISIBLE);
            } else {
                binding.llPassword.setVisibility(View.VISIBLE);
                binding.llScreenname.setVisibility(View.GONE);
            }
        });

        binding.bChangeName.setOnClickListener(view -> changeScreenName());
        binding.bChangePassword.setOnClickListener(view -> verifyPassword());

        // set colors
        binding.clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        binding.tvScreenName.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        for (TextView tv : new TextView[]{binding.labelScreenName, binding.labelConfirmScreenName, binding.labelPassword, binding.labelNewPassword, binding.labelRepeatPassword}) {
            tv.setTextColor(Configuration.getInstance().getSectionTextColor());
        }
        Utility.setSelectedButtonColors(binding.bChangeName);
        Utility.setSelectedButtonColors(binding.bChangePassword);

        binding.swAccount.setCheckedBackgroundColor(Configuration.getInstance().getButtonColor());
        binding.swAccount.setCheckedBorderColor(Configuration.getInstance().getButtonColor());

        binding.swAccount.setUncheckedBackgroundColor(Configuration.getInstance().getButtonTextColor());
        binding.swAccount.setUncheckedBorderColor(Configuration.getInstance().getButtonColor());
        binding.swAccount.setUncheckedTextColor(Configuration.getInstance().getButtonColor());
        binding.swAccount.setCheckedTextColor(Configuration.getInstance().getButtonTextColor());

        binding.swAccount.reDraw();
        binding.swAccount.setEntries(R.array.manage_account_toggle);
        // Position 0 is the screen-name side, the same one the listener above maps to 0.
        binding.swAccount.setCheckedPosition(0);
    }

    /*
     * ----------------------------------------------------------------------------------------
     *  Helpers
     * ----------------------------------------------------------------------------------------
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The whole setup is skipped when there is no action bar, including the status bar color.
        if (actionBar != null) {
            // set background
            actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getInstance().getNavBarColor()));
            // show custom title
            actionBar.setDisplayShowTitleEnabled(false);
            // set layout
            actionBar.setCustomView(R.layout.actionbar);
            actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

            // hide right action button
            View view = actionBar.getCustomView();
            // The shared action bar layout carries an action button that this screen does not use.
            view.findViewById(R.id.ivAction).setVisibility(View.GONE);
            // show back button
            ImageView imageBack = view.findViewById(R.id.ivBackImgTop);
            imageBack.setVisibility(View.VISIBLE);
            imageBack.setOnClickListener(v -> finish());
            // set colors
            imageBack.setColorFilter(Configuration.getInstance().getNavBarTextColor());

            // change status bar
            getWindow().setStatusBarColor(Configuration.getInstance().getNavBarColor());
        }
    }

    /*
     * ----------------------------------------------------------------------------------------
     *  Actions
     * ----------------------------------------------------------------------------------------
     */
    private void changeScreenName() {
        String name = binding.etName.getText().toString();
        String repeatName = binding.etRepeatName.getText().toString();

        // Entries are not trimmed or checked further, so any non-empty matching pair is sent; for
        // example, " Sam" and " Sam" pass.
        if (name.isEmpty() || repeatName.isEmpty()) {
            showMessage(getString(R.string.complete_fields));
            return;
        }
        if (!name.equals(repeatName)) {
            showMessage(getString(R.string.fields_dont_match));
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        Utility.hideKeyboard(this);
        APIService.changeScreenName(Prefs.getUserName(), name, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                try {
                    // Prefs and the header change only after the server accepts, so the stored
                    // name follows the server.
                    Prefs.setScreenName(name);
                    binding.tvScreenName.setText(name);
                    binding.etName.setText("");
                    binding.etRepeatName.setText("");
                    showMessage(getString(R.string.screenname_changed));
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    showMessage(response.getString("message"));
                } catch (Exception e) {
                    showMessage(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Non-JSON failure bodies arrive through this overload. The cast selects the
                // JSONObject overload, where the null response makes getString throw and the
                // generic error is shown.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });

    }

    private void verifyPassword() {
        String oldPassword = binding.etCurrentPassword.getText().toString();
        String newPassword = binding.etNewPassword.getText().toString();
        String repeatPassword = binding.etRepeatPassword.getText().toString();

        // Only emptiness and the match of the two new entries are checked; a new password equal to
        // the old one passes.
        if (oldPassword.isEmpty() || newPassword.isEmpty() || repeatPassword.isEmpty()) {
            showMessage(getString(R.string.complete_fields));
            return;
        }

        if (!newPassword.equals(repeatPassword)) {
            showMessage(getString(R.string.fields_dont_match));
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        Utility.hideKeyboard(this);
        // Checks the current password by logging in again, ignoring the reply body and not
        // touching Prefs. The progress bar stays visible across both requests until
        // changePassword's handler hides it.
        APIService.authenticateUser(Prefs.getUserName(), oldPassword, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                changePassword(newPassword);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    showMessage(response.getString("message"));
                } catch (Exception e) {
                    showMessage(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    private void changePassword(String password) {
        // Success is handled in the String overload, so the reply body is ignored and only the
        // fact of success is used.
        APIService.changePassword(Prefs.getUserName(), password, new JsonHttpResponseHandler(false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                binding.progressBar.setVisibility(View.GONE);
                // The fields are cleared only on success, so after a failure the entries remain
                // for a retry.
                binding.etCurrentPassword.setText("");
                binding.etNewPassword.setText("");
                binding.etRepeatPassword.setText("");
                showMessage(getString(R.string.password_changed));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    showMessage(response.getString("message"));
                } catch (Exception e) {
                    showMessage(getString(R.string.login_unexpected_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });

    }

    private void showMessage(String errorMsg) {
        // A reply that comes after the screen is closed shows nothing.
        if (isFinishing() || isDestroyed()) return;
        // Success texts also come through this method despite the parameter name; the single OK
        // button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMsg);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }
}
