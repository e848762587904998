/*
 * Builds the profile and settings screen from a view binding and colours every row, header, label
 * and indicator from the shared Configuration singleton. Each row either swaps a fragment in
 * through the hosting TabActivity or opens an activity or web page. onStart decides the account
 * rows from login state: a stored user id is verified with the server, and either outcome ends in
 * setLoggedIn or setLoggedOut, both of which refresh the subscription row from Prefs. onResume
 * then hides the account or app-settings sections when the site experience model turns those
 * features off.
 */
package com.callavia.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.R;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.activities.LoginActivity;
import com.callavia.android.activities.ManageAccountActivity;
import com.callavia.android.activities.SubscribeActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.activities.TextSettingActivity;
import com.callavia.android.databinding.FragmentProfileBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.onboarding.NotificationsListFragment;
import com.callavia.android.fragments.onboarding.ReadingExperienceFragment;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ProfileFragment extends BaseFragment {

    private FragmentProfileBinding binding;
    private Configuration config;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        config = Configuration.getInstance();
        binding.svMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());

        // The host activity must be a TabActivity, since these row listeners cast
        // requireActivity() to it and would throw ClassCastException in any other host.
        binding.llNotification.setOnClickListener(view -> ((TabActivity) requireActivity()).setFragment(new NotificationsListFragment()));
        binding.llTextSettings.setOnClickListener(view -> startActivity(new Intent(requireActivity(), TextSettingActivity.class)));
        binding.llFavorites.setOnClickListener(view -> ((TabActivity) requireActivity()).setFragment(new FavoritesFragment()));

        binding.llContact.setOnClickListener(view -> ExternalWebViewActivity.create(requireContext(), Configuration.getInstance().aboutURL));
        binding.llInfo.setOnClickListener(view -> ExternalWebViewActivity.create(requireContext(), Configuration.getInstance().termsURL));
        binding.llPolicy.setOnClickListener(view -> ExternalWebViewActivity.create(requireContext(), Configuration.getInstance().privacyURL));
        binding.llReadingExperience.setOnClickListener(view -> ((TabActivity) requireActivity()).setFragment(new ReadingExperienceFragment()));

        binding.llNewsletter.setOnClickListener(view -> {
            // When logged in, the stored user name is appended to the page address as an "#email="
            // fragment, and the page opens in the in-app web view.
            String externalLink = "http://news.example/newsletters/";
            if (Prefs.isLoggedIn()) {
                externalLink += ("#email=" + Prefs.getUserName());
            }
            ExternalWebViewActivity.create(requireContext(), externalLink);
            AnalyticsCollector.sendScreenEvent("Link: Newsletters");
        });
        binding.llWeather.setOnClickListener(view -> ((TabActivity) requireActivity()).setFragment(new ManageWeatherFragment()));

        // No configured product ids means nothing can be sold, so the subscribe row and its
        // divider are hidden; checkHideView may also hide them later.
        if (config.productIds.size() <= 0) {
            binding.llSubscribe.setVisibility(View.GONE);
            binding.lineSubscribe.setVisibility(View.GONE);
        }

        // The loop bound below is the literal 12 rather than the array length, so adding or
        // removing a view here requires changing the count too: a shorter array throws
        // ArrayIndexOutOfBoundsException and a longer one leaves the extra views uncoloured.
        TextView[] textViews = {
                binding.tvLogin, binding.tvSubscribe, binding.tvUserName, binding.tvNotificationSettings,
                binding.tvNewsletter, binding.tvArticleContent, binding.tvReadingExperience, binding.tvFavorites,
                binding.tvWeather, binding.tvPolicy, binding.tvInformation, binding.tvContact
        };
        for (int i = 0; i < 12; i++) {
            textViews[i].setTextColor(Configuration.getInstance().getSectionTextColor());
        }
        // Section headers get their own header colour, with the loop count fixed at the 4 entries
        // listed.
        TextView[] headerTextViews = {
                binding.tvAccount, binding.tvNotifications, binding.tvAppSetting, binding.tvAbout
        };
        for (int i = 0; i < 4; i++) {
            headerTextViews[i].setTextColor(Configuration.getInstance().getSectionHeaderColor());
        }
        // Row containers take the cell background colour; the loop count of 11 must match this
        // list.
        View[] views = {
                binding.llLogin, binding.llSubscribe, binding.llNotification, binding.llNewsletter,
                binding.llTextSettings, binding.llReadingExperience, binding.llFavorites,
                binding.llWeather, binding.llPolicy, binding.llInfo, binding.llContact
        };
        for (int i = 0; i < 11; i++) {
            views[i].setBackgroundColor(Configuration.getInstance().getCellBackgroundColor());
        }
        // Indicator icons are tinted with a colour filter, and the loop count of 11 must match
        // this list.
        ImageView[] ivs = {
                binding.indLogin, binding.indSubscribe, binding.indNotification, binding.indNewsletter, binding.indArticleContent,
                binding.indReadingExperience, binding.indFavorites, binding.indWeather, binding.indPolicy, binding.indInformation, binding.indContact
        };
        for (int i = 0; i < 11; i++) {
            ivs[i].setColorFilter(Configuration.getInstance().getIndicatorColor());
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a user whose Prefs say logged in is verified; the request runs asynchronously, so
        // the account rows stay as inflated until a callback arrives.
        if (Prefs.isLoggedIn()) {
            APIService.verifyUser(Prefs.getUserId(), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.d("response", response.toString());
                    try {
                        // getString throws when "screen_name" is absent, which sends control to
                        // the catch block and logs the user out, just as a request failure does.
                        String name = response.getString("screen_name");
                        Prefs.setScreenName(name);
                        setLoggedIn();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Clearing Prefs before updating the views means updateSubscription,
                        // called from setLoggedOut, reads the post-logout subscription state.
                        Prefs.logout();
                        setLoggedOut();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    throwable.printStackTrace();
                    Prefs.logout();
                    setLoggedOut();
                }
            });
        } else {
            setLoggedOut();
        }
    }


    /**
     * Shows the logged-in state: the label is formatted from the stored user name (not the screen
     * name saved in onStart), and the login row is rebound to open account management.
     */
    private void setLoggedIn() {
        binding.tvUserName.setVisibility(View.VISIBLE);
        binding.tvUserName.setText(String.format(getString(R.string.logged_in_as), Prefs.getUserName()));
        binding.tvLogin.setText(R.string.modify_account_information);
        binding.ivLoginIcon.setImageResource(R.drawable.ic_person);
        binding.llLogin.setOnClickListener(view -> startActivity(new Intent(requireActivity(), ManageAccountActivity.class)));
        updateSubscription();
    }

    /**
     * Shows the logged-out state and rebinds the login row to start LoginActivity with the
     * "profile" source tag.
     */
    private void setLoggedOut() {
        binding.tvUserName.setVisibility(View.GONE);
        binding.tvLogin.setText(R.string.log_in);
        binding.ivLoginIcon.setImageResource(R.drawable.ic_log_in);
        binding.llLogin.setOnClickListener(view -> LoginActivity.newInstance(requireContext(), "profile"));
        updateSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkHideView();
    }

    /**
     * Each flag is a nullable Boolean: null counts as enabled, and only an explicit false hides
     * that section's header, rows and dividers.
     */
    private void checkHideView() {
        if (config.siteExpModel.getNativeLogin() != null && !config.siteExpModel.getNativeLogin()) {
            binding.tvAccount.setVisibility(View.GONE);
            binding.lineAccount.setVisibility(View.GONE);
            binding.llSubscribe.setVisibility(View.GONE);
            binding.lineSubscribe.setVisibility(View.GONE);
            binding.llLogin.setVisibility(View.GONE);
            binding.lineLogin.setVisibility(View.GONE);
            binding.tvUserName.setVisibility(View.GONE);
        }
        if (config.siteExpModel.getNativeEeditionTab() != null && !config.siteExpModel.getNativeEeditionTab()) {
            binding.tvAppSetting.setVisibility(View.GONE);
            binding.lineAppSettings.setVisibility(View.GONE);
            binding.llTextSettings.setVisibility(View.GONE);
            binding.lineArticleContent.setVisibility(View.GONE);
            binding.llFavorites.setVisibility(View.GONE);
            binding.lineFavorites.setVisibility(View.GONE);
            binding.llReadingExperience.setVisibility(View.GONE);
            binding.lineReadingExperience.setVisibility(View.GONE);
            binding.llWeather.setVisibility(View.GONE);
            binding.lineWeather.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds the subscribe row from Prefs.isSubscribed(). A subscriber gets a Play Store
     * subscriptions link built from the stored sku and the app's package name; any exception while
     * opening it, such as no app handling ACTION_VIEW, shows a toast. Others start the in-app
     * subscribe flow tagged "profile".
     */
    private void updateSubscription() {
        if (Prefs.isSubscribed()) {
            binding.tvSubscribe.setText(R.string.manage_subscription);
            binding.ivSubscribeIcon.setImageResource(R.drawable.ic_subscription);
            binding.llSubscribe.setOnClickListener(view -> {
                try {
                    String url = "https://play.google.com/store/account/subscriptions?sku=" + Prefs.getSubscription() + "&package=" + requireContext().getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(requireContext(), R.string.cant_open_playstore, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            });
        } else {
            binding.tvSubscribe.setText(R.string.subscribe);
            binding.ivSubscribeIcon.setImageResource(R.drawable.ic_subscribe);
            binding.llSubscribe.setOnClickListener(view -> SubscribeActivity.launchSubscribeFlow(requireContext(), "profile"));
        }
    }
}
