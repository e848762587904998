/*
 * Robolectric tests of the account screens against the server that AppTest starts. They cover
 * sign-up and login, the login screen's validation and server messages, and subscribing while
 * logged out. They also cover renaming and changing the password, the subscription screen with no
 * store, text size, and the profile tab's rows. Each test first runs startApp so the splash screen
 * has routed before any screen opens. Helpers click and idle the main looper, then read the dialog
 * that a step ends with.
 */
package com.callavia.android;

import static com.callavia.android.StartOnboardingTest.confirmDialog;
import static com.callavia.android.StartOnboardingTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.activities.LoginActivity;
import com.callavia.android.activities.ManageAccountActivity;
import com.callavia.android.activities.SplashActivity;
import com.callavia.android.activities.SubscribeActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.activities.TextSettingActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.FavoritesFragment;
import com.callavia.android.fragments.ManageWeatherFragment;
import com.callavia.android.fragments.ProfileFragment;
import com.callavia.android.fragments.onboarding.NotificationsListFragment;
import com.callavia.android.fragments.onboarding.ReadingExperienceFragment;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Issue 11: log in and sign up, manage account, subscribe, text size and the profile hub. */
public class AccountTest extends AppTest {

    /**
     * Runs the tasks now queued on the main looper, so a click's posted work and any answers
     * already delivered there finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches through SplashActivity with an intent that has no extras and waits until it routes
     * onward.
     */
    private static void startApp() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /**
     * Sets the text directly without key events, so only listeners that watch text changes see it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click makes its synchronous results visible, but answers from the server
     * still need waitFor.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the button and returns the message of the dialog it ends with. */
    private static String submit(LoginActivity login) {
        click(login, R.id.bLogin);
        // The message can come from a server answer, so this idles until the screen shows a
        // dialog.
        waitFor("the login screen's message", () -> dialogMessage(login, null) != null);
        String message = dialogMessage(login, null);
        // Confirming closes the dialog, so the next submit waits for a new one instead of reading
        // this one again.
        confirmDialog(login, null);
        return message;
    }

    /**
     * Resetting first makes getLatestAlertDialog null until the click shows a new dialog, so an
     * earlier dialog is never returned.
     */
    private static String alertAfter(Activity activity, int button) {
        ShadowAlertDialog.reset();
        click(activity, button);
        waitFor("the message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }

    /** Creates an account on the server and stores it as a login does; returns its id. */
    private static String createAndLogIn(String email, String password) {
        // The one-slot array lets the callback, which runs on the main looper during waitFor, hand
        // the response back to this method.
        JSONObject[] user = new JSONObject[1];
        APIService.createUser(email, password, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                user[0] = response;
            }
        });
        waitFor("the new account", () -> user[0] != null);
        // Only the id and screen name come from the response, and the email passed in is stored as
        // the user name.
        Prefs.saveUser(email, user[0].optString("id"), user[0].optString("screen_name"));
        return user[0].optString("id");
    }

    @Test
    public void signUpCreatesTheAccountAndLogsIn() {
        startApp();
        // Opened from the profile, the screen starts in log-in mode with the confirm field hidden.
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("called_from", "profile"));
        assertEquals(View.GONE, login.findViewById(R.id.etConfirmPassword).getVisibility());
        // Switches to sign-up mode, which the confirm-password field typed below needs.
        click(login, R.id.tvCreateAccount);
        type(login, R.id.etEmail, "signup@job-a.example");
        type(login, R.id.etPassword, "Secret7");
        type(login, R.id.etConfirmPassword, "Secret7");

        assertEquals(login.getString(R.string.login_successful), submit(login));
        assertEquals("signup@job-a.example", Prefs.getUserName());
        assertTrue(Prefs.getUserId().startsWith("u-"));
        // The server sets the screen name to the email's part before the @, here signup.
        assertEquals("signup", Prefs.getScreenName());
        assertTrue(Prefs.getAuthAssertionUrl().contains("user=" + Prefs.getUserId()));
        // On success the screen closes itself and returns RESULT_OK to its caller.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersMessages() {
        startApp();
        // Built through a controller so the activity can be recreated while a dialog is showing.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("called_from", "profile")).setup();
        // With every field empty, this click raises the complete-fields dialog, which the
        // recreation then drops.
        click(controller.get(), R.id.bLogin);
        // Turned with a message up: the rebuilt dialog lacks its texts and listeners, so it is closed.
        LoginActivity login = controller.recreate().get();
        idle();
        // No dialog survives the recreation, so the submit below waits for a new one.
        assertNull(dialogMessage(login, null));
        assertEquals(login.getString(R.string.complete_fields), submit(login));
        // An email without an @ gets the local invalid-email message.
        type(login, R.id.etEmail, "reader.ledger.example");
        type(login, R.id.etPassword, "Riverton1");
        assertEquals(login.getString(R.string.email_invalid), submit(login));
        type(login, R.id.etEmail, "reader@ledger.example");
        type(login, R.id.etPassword, "wrong");
        // A well-formed email with a wrong password gets the server's message, shown as given.
        assertEquals("Invalid email address or password.", submit(login));

        // Sign-up mode keeps the typed email, and a confirm field that differs from the password
        // gets the fields-don't-match message.
        click(login, R.id.tvCreateAccount);
        type(login, R.id.etPassword, "Riverton1");
        type(login, R.id.etConfirmPassword, "Riverton2");
        assertEquals(login.getString(R.string.fields_dont_match), submit(login));
        type(login, R.id.etConfirmPassword, "Riverton1");
        // Matching passwords for an email the server already has get the server's
        // duplicate-account message.
        assertEquals("An account with this email address already exists.", submit(login));
        // None of the failed attempts stored a user.
        assertFalse(Prefs.isLoggedIn());
    }

    @Test
    public void subscribingWhileLoggedOutSignsUpFirstAndCarriesThePassword() {
        startApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With no user stored, the flow starts the login screen first.
        SubscribeActivity.launchSubscribeFlow(host, "profile");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class, next);
        // Opened from the subscribe flow, the login screen starts in sign-up mode with the confirm
        // field shown.
        assertEquals(View.VISIBLE, login.findViewById(R.id.etConfirmPassword).getVisibility());
        type(login, R.id.etEmail, "buyer@job-a.example");
        type(login, R.id.etPassword, "Secret8");
        type(login, R.id.etConfirmPassword, "Secret8");
        click(login, R.id.bLogin);
        // The test reads no dialog here: the screen finishes and starts SubscribeActivity, passing
        // the password as an extra.
        waitFor("the login to finish", login::isFinishing);
        Intent subscribe = shadowOf(login).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), subscribe.getComponent().getClassName());
        assertEquals("Secret8", subscribe.getStringExtra("password"));
        assertEquals("buyer@job-a.example", Prefs.getUserName());
    }

    @Test
    public void manageAccountChangesTheScreenNameAndThePassword() {
        startApp();
        // The account is created on the server directly, so the test starts logged in with a known
        // password.
        String id = createAndLogIn("manage@job-a.example", "Old1pass");
        ManageAccountActivity manage = open(ManageAccountActivity.class, new Intent());
        // The screen name shown is the one the server assigned at creation: the email's part
        // before the @, here manage.
        assertEquals("manage", ((TextView) manage.findViewById(R.id.tvScreenName)).getText().toString());

        type(manage, R.id.etName, "Night Editor");
        type(manage, R.id.etRepeatName, "Night Editor");
        assertEquals(manage.getString(R.string.screenname_changed), alertAfter(manage, R.id.bChangeName));
        assertEquals("Night Editor", Prefs.getScreenName());
        assertEquals(id, Prefs.getUserId());
        // Reads the user back from the server to check that the rename reached it and not only
        // Prefs.
        String[] onServer = new String[1];
        APIService.verifyUser(id, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                onServer[0] = response.optString("screen_name");
            }
        });
        waitFor("the stored user", () -> onServer[0] != null);
        assertEquals("Night Editor", onServer[0]);

        ((ViewGroup) manage.findViewById(R.id.swAccount)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, manage.findViewById(R.id.llPassword).getVisibility());
        type(manage, R.id.etCurrentPassword, "not-it");
        type(manage, R.id.etNewPassword, "New2pass");
        type(manage, R.id.etRepeatPassword, "New2pass");
        // A wrong current password is refused with the server's login error.
        assertEquals("Invalid email address or password.", alertAfter(manage, R.id.bChangePassword));
        type(manage, R.id.etCurrentPassword, "Old1pass");
        assertEquals(manage.getString(R.string.password_changed), alertAfter(manage, R.id.bChangePassword));
        // Logging in with the new password checks that the change reached the server.
        boolean[] accepted = new boolean[1];
        APIService.authenticateUser("manage@job-a.example", "New2pass", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                accepted[0] = true;
            }
        });
        waitFor("the new password to log in", () -> accepted[0]);

        // Back before the answer: the closed screen shows nothing.
        type(manage, R.id.etName, "Late Editor");
        type(manage, R.id.etRepeatName, "Late Editor");
        ShadowAlertDialog.reset();
        // Clicked without idling, so the request is still in flight when the screen is closed.
        manage.findViewById(R.id.bChangeName).performClick();
        manage.onBackPressed();
        // Prefs still take the late answer, and only the dialog is left out.
        waitFor("the late answer", () -> "Late Editor".equals(Prefs.getScreenName()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void subscribeOffersTheProfilesProductsAndStoresNoPurchaseTheServerRefuses() throws Exception {
        startApp();
        // A stored user makes the flow open SubscribeActivity directly instead of the login
        // screen.
        Prefs.saveUser("reader@ledger.example", "u-1001", "RivertonReader");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeActivity.launchSubscribeFlow(host, "profile");
        SubscribeActivity subscribe = open(SubscribeActivity.class, shadowOf(host).getNextStartedActivity());

        // No store here: Play Billing answers unavailable; the screen stops its spinner and says so.
        waitFor("the store's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, subscribe.findViewById(R.id.progressBar).getVisibility());
        RecyclerView plans = subscribe.findViewById(R.id.rvPricePlans);
        // No plans are listed, whether or not an adapter was set.
        assertTrue(plans.getAdapter() == null || plans.getAdapter().getItemCount() == 0);
        // The private products field is read by reflection to check that the screen requests
        // Configuration's product ids.
        Field products = SubscribeActivity.class.getDeclaredField("products");
        products.setAccessible(true);
        assertEquals(Configuration.getInstance().productIds, products.get(subscribe));
        assertFalse(Prefs.isSubscribed());

        // A purchase, simulated here: the product is picked and Play reports it bought.
        Method pick = SubscribeActivity.class.getDeclaredMethod("launchBillingFlow", SkuDetails.class, int.class);
        pick.setAccessible(true);
        pick.invoke(subscribe, new SkuDetails("{\"productId\":\"ledger_digital_monthly\",\"type\":\"subs\","
                + "\"title\":\"Digital monthly\",\"price\":\"$9.99\",\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\"}"), 1);
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.job-a\",\"packageName\":\"com.callavia.android\","
                + "\"productId\":\"ledger_digital_monthly\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"job-a-token\",\"acknowledged\":false}", "");
        // Calls the purchases listener directly with an OK result and the purchase, as Play
        // Billing does after a purchase.
        subscribe.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
        waitFor("the server's answer", () -> dialogMessage(subscribe, null) != null);
        // The server refuses to verify the purchase, the screen shows the refusal, and the
        // subscribed flag stays off.
        assertEquals("This purchase could not be verified: no store is connected to this server.", dialogMessage(subscribe, null));
        assertFalse(Prefs.isSubscribed());
    }

    @Test
    public void textSizeIsStoredPreviewedAndUsedByArticles() {
        startApp();
        // The system font scale is set before the settings screen opens, so both sizing modes
        // below run under it.
        RuntimeEnvironment.setFontScale(1.5f);
        TextSettingActivity settings = open(TextSettingActivity.class, new Intent());
        TextView preview = settings.findViewById(R.id.tvTemplate);
        SeekBar seekBar = settings.findViewById(R.id.seekBar);
        // Calls the listener as a user drag would, with fromUser true, which stores step 3 in
        // Prefs.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3, true);
        assertEquals(3, Prefs.getFontSetting());
        // Sizes are compared in pixels, the unit TextView.getTextSize returns.
        assertEquals(27f, preview.getTextSize(), 0.01f);
        assertEquals(36f, articleTitleSize(), 0.01f);

        // Turning on dynamic sizing also disables the slider.
        click(settings, R.id.swDynamic);
        assertTrue(Prefs.isDynamicFontEnabled());
        assertFalse(seekBar.isEnabled());
        // The system size: sp, which follow the font scale, at the base sizes.
        assertEquals(sp(settings, 15), preview.getTextSize(), 0.01f);
        assertEquals(sp(settings, 24), articleTitleSize(), 0.01f);
    }

    /**
     * Converts sp to pixels with the activity's display metrics, so at the 1.5 scale sp(15) is 1.5
     * times what 15 dp would give.
     */
    private static float sp(Activity activity, float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }

    /**
     * Opens a new article on each call so the title reflects the current Prefs, and waits for the
     * text because the article comes from the server.
     */
    private static float articleTitleSize() {
        ArticleDetailActivity article = open(ArticleDetailActivity.class, new Intent().putExtra("articleID", "a-storm-prep"));
        TextView title = article.findViewById(R.id.title);
        waitFor("the article", () -> title.getText().length() > 0);
        return title.getTextSize();
    }

    @Test
    public void profileRowsOpenTheirScreensAndFollowTheLoginState() {
        startApp();
        Prefs.saveUser("gone@job-a.example", "u-9999", "Gone");
        // Built through a controller so the tab activity can be paused and resumed later.
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tab = controller.get();
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        // The profile is the last tab.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle();
        Fragment profile = TabAppTest.fragment(tab, ProfileFragment.class);
        assertNotNull(profile);
        View view = profile.requireView();
        // The same row view is read both logged out and logged in, so its text has to follow the
        // login state.
        TextView loginRow = view.findViewById(R.id.tvLogin);

        // The session check drops a user the server does not know.
        waitFor("the session check", () -> !Prefs.isLoggedIn());
        assertEquals(tab.getString(R.string.log_in), loginRow.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tvUserName).getVisibility());
        // Logged out, the login and subscribe rows start screens that differ in their called_from
        // extra.
        assertEquals("profile", rowOpens(tab, view, R.id.llLogin).getStringExtra("called_from"));
        assertEquals("subscription_new_account", rowOpens(tab, view, R.id.llSubscribe).getStringExtra("called_from"));
        assertEquals(TextSettingActivity.class.getName(), rowOpens(tab, view, R.id.llTextSettings).getComponent().getClassName());
        Configuration config = Configuration.getInstance();
        // The three info rows pass the configured URLs in the url extra.
        assertEquals(config.termsURL, rowOpens(tab, view, R.id.llInfo).getStringExtra("url"));
        assertEquals(config.privacyURL, rowOpens(tab, view, R.id.llPolicy).getStringExtra("url"));
        assertEquals(config.aboutURL, rowOpens(tab, view, R.id.llContact).getStringExtra("url"));
        assertEquals(ExternalWebViewActivity.class.getName(), rowOpens(tab, view, R.id.llNewsletter).getComponent().getClassName());
        // These rows replace the content of frMain, and rowShows goes back after each so the next
        // click lands on the profile again.
        assertTrue(rowShows(tab, view, R.id.llNotification) instanceof NotificationsListFragment);
        assertTrue(rowShows(tab, view, R.id.llReadingExperience) instanceof ReadingExperienceFragment);
        assertTrue(rowShows(tab, view, R.id.llFavorites) instanceof FavoritesFragment);
        assertTrue(rowShows(tab, view, R.id.llWeather) instanceof ManageWeatherFragment);

        // A user the server knows stays logged in; the rows then lead to the account screens.
        Prefs.saveUser("reader@ledger.example", "u-1001", "RivertonReader");
        // Pausing and resuming the tab makes the profile check the session again, now with the
        // user the server knows.
        controller.pause().stop().start().resume();
        TextView userName = view.findViewById(R.id.tvUserName);
        waitFor("the session check", () -> userName.getVisibility() == View.VISIBLE);
        assertEquals("Logged in as reader@ledger.example", userName.getText().toString());
        assertEquals(tab.getString(R.string.modify_account_information), loginRow.getText().toString());
        assertTrue(Prefs.isLoggedIn());
        // Logged in, the same two rows open the account screen and the subscribe screen.
        assertEquals(ManageAccountActivity.class.getName(), rowOpens(tab, view, R.id.llLogin).getComponent().getClassName());
        assertEquals(SubscribeActivity.class.getName(), rowOpens(tab, view, R.id.llSubscribe).getComponent().getClassName());
    }

    /**
     * Clicks a profile row and returns the intent it started, idling first so a posted start has
     * run.
     */
    private static Intent rowOpens(TabActivity tab, View profile, int row) {
        profile.findViewById(row).performClick();
        idle();
        return shadowOf(tab).getNextStartedActivity();
    }

    /**
     * Clicks a row, takes the fragment then shown in frMain, and goes back so the profile is on
     * screen again.
     */
    private static Fragment rowShows(TabActivity tab, View profile, int row) {
        profile.findViewById(row).performClick();
        idle();
        Fragment shown = tab.getSupportFragmentManager().findFragmentById(R.id.frMain);
        tab.onBackPressed();
        idle();
        return shown;
    }
}
