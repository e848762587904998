/*
 * Runs the launch screen: it starts a batch of network, token and ad requests, waits for the
 * counted ones to finish, optionally shows an app-open ad, then routes to an article, onboarding
 * or the tab screen. requestCount is the shared state: each counted request increments it before
 * starting and calls requestFinished once on every outcome, and reaching zero triggers
 * showAppOpenAd. Requests that depend on others (configuration, section view, ad, subscribed
 * topics) are started from their parent's success callback before the parent decrements, so the
 * count cannot touch zero early. Failures of the notification profile or configuration do not
 * decrement; they show a retry dialog that restarts the whole batch.
 */
package com.callavia.android.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    private AppOpenAd appOpenAd;
    ImageView iv_splash_ad;

    /**
     * Number of counted requests still outstanding; requestFinished acts when it drops back to 0.
     */
    private int requestCount = 0;

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started; the grant result is ignored.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            (isGranted) -> {}
            );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title-bar features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        iv_splash_ad = findViewById(R.id.iv_splash_ad);
        AnalyticsCollector.sendGoogleEvent("","app_open","app_launch");

        loadData();

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    private void loadData() {
        // Reset so a retry from the reload dialog starts counting from zero rather than adding to
        // counts left by the failed round.
        requestCount = 0;

        loadListPublications();
        loadAppManProfile();
        isDeviceRegisterWithToken();
        loadRules();
        // The entitlements request is started and counted only for logged-in users.
        if(Prefs.isLoggedIn()) {
            loadUserEntitlements();
        }
        // Purchases and recently published content are not counted, so the splash can move on
        // before they finish.
        loadPurchases();
        APIService.loadRecentlyPublished();
    }

    /**
     * Called once per counted request; for example, list publications, profile, token and rules
     * give 4, the profile then adds configuration and section view (6 total), and configuration
     * may add the ad, so routing waits for every one of them.
     */
    private void requestFinished() {
        requestCount--;
        if(requestCount == 0) {
            showAppOpenAd();
        }
    }

    public void loadConfiguration() {
        requestCount++;

        APIService.getConfigurationFile(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
                // The configuration success work runs on the UI thread because it loads an image
                // into a view and may start the ad load.
                runOnUiThread(() -> {
                    // fetchAd increments the count before requestFinished below decrements for
                    // configuration, so an ad load keeps the splash waiting.
                    fetchAd();
                    String splashAd = Configuration.getInstance().splash_ad;
                    if (splashAd != null && !splashAd.isEmpty())
                        Picasso.get().load(splashAd).into(iv_splash_ad);

                    // The live-video schedule load is not counted and only starts when the alert
                    // banner has a non-empty feed.
                    if(Configuration.getInstance().alertBanner.feed != null &&
                            !Configuration.getInstance().alertBanner.feed.isEmpty()) {
                        APIService.loadLiveVideoSchedule(null);
                    }
                    requestFinished();
                });
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                error.printStackTrace();
                // A configuration failure never decrements the count; the splash only continues if
                // the retry dialog is used.
                new Handler().postDelayed(SplashActivity.this::showReloadDialog, 1000);
            }
        });
    }

    /**
     * Retry reruns loadData, which resets the counter and starts the whole batch again.
     */
    private void showReloadDialog() {
        new DialogSimpleMessage.Builder()
                .setMessage(getString(R.string.network_error))
                .setYesMessage(getString(R.string.retry))
                .setYesListener(SplashActivity.this::loadData)
                .show(getSupportFragmentManager());
    }

    private void loadListPublications() {
        // Success and both failure variants call requestFinished, so this request always releases
        // its count.
        requestCount++;
        APIService.getListPublications(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                requestFinished();
                throwable.printStackTrace();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                requestFinished();
                throwable.printStackTrace();
            }
        });
    }

    private void loadSectionView() {
        // Counted here but started only from the notification-profile success callback.
        requestCount++;

        APIService.getSectionView(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                t.printStackTrace();
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                requestFinished();
            }
        });
    }

    private void loadAppManProfile() {
        requestCount++;

        // Configuration and section view depend on this profile: they are started, and counted,
        // only after it succeeds.
        APIService.getNotificationProfile(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                loadConfiguration();
                loadSectionView();
                // Decrementing after the two nested increments keeps the count above zero until
                // they finish.
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                t.printStackTrace();
                // Profile failure leaves its count outstanding and offers a retry instead of
                // continuing.
                new Handler().postDelayed(SplashActivity.this::showReloadDialog, 1000);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                new Handler().postDelayed(SplashActivity.this::showReloadDialog, 1000);
            }
        });
    }

    /**
     * Not counted itself: its requestFinished releases the count taken by
     * isDeviceRegisterWithToken, ending that step after the topics load.
     */
    private void loadSubscribedTopics() {
        APIService.getSubscribedTopics("topics", Prefs.getFirebaseToken(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                t.printStackTrace();
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                requestFinished();
            }
        });
    }

    private void loadRules() {
        requestCount++;
        APIService.getRules(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("rules",response.toString());
                // The rules JSON is handed to AccessControl before the count is released, so they
                // are in place before the splash routes.
                AccessControl.createRules(response);
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                throwable.printStackTrace();
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                requestFinished();
            }
        });
    }

    private void loadUserEntitlements() {
        requestCount++;
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("user",response.toString());
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                throwable.printStackTrace();
                requestFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                requestFinished();
            }
        });
    }

    /**
     * Loads an app-open ad only when none is held and a launch ad unit is configured; otherwise
     * nothing is counted and routing is not delayed.
     */
    public void fetchAd() {
        if (appOpenAd == null &&
                Configuration.getInstance().launchAdUnit != null &&
                !Configuration.getInstance().launchAdUnit.isEmpty()) {
            requestCount++;

            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            appOpenAd = ad;
                            // Both load outcomes release the count; on failure appOpenAd stays
                            // null, so showAppOpenAd routes straight on.
                            requestFinished();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            requestFinished();
                            Log.e("AdError", "Failed to load: " + loadAdError.getMessage());
                        }
                    };
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    this,
                    Configuration.getInstance().launchAdUnit,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback);
        }
    }

    /**
     * When an ad was loaded, routing waits until it is dismissed or fails to show; otherwise it
     * routes at once.
     */
    private void showAppOpenAd() {
        if (appOpenAd != null) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            initMainScreen();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.e("AdError", adError.getMessage());
                            initMainScreen();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(SplashActivity.this);
        } else {
            initMainScreen();
        }
    }

    private void initMainScreen() {
        // The article view counter restarts at 0 on every launch.
        Prefs.setArticleViewCount(0);
        // Any launch with extras is treated as a possible notification open and bypasses the
        // onboarding check.
        if (getIntent().getExtras() != null) {
            try {
                // A missing asset_id makes get return null and toString throw, which the catch
                // turns into a tab-screen launch.
                if (!getIntent().getExtras().get("asset_id").toString().isEmpty()) {
                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    intent.putExtra("articleID", getIntent().getExtras().get("asset_id").toString());
                    AnalyticsCollector.sendGoogleEvent("tn_notification", "open", getIntent().getExtras().get("asset_id").toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    launchTabActivity();
                }
            } catch (Exception e) {
                launchTabActivity();
            }
        } else {
            // Onboarding runs only when it has not been shown and the configuration's general
            // on_boarding value equals 1; otherwise the tab screen opens.
            if (Prefs.isOnboardingShown()) {
                launchTabActivity();
            } else {
                Configuration configuration = Configuration.getInstance();
                if (configuration.navigation != null && configuration.navigation.general != null && configuration.navigation.general.on_boarding == 1) {
                    startActivity(new Intent(SplashActivity.this, OnboardingActivity.class));
                } else {
                    launchTabActivity();
                }
            }
        }
        // Every branch above starts another activity; the splash finishes 3 seconds later.
        new Handler().postDelayed(this::finish, 3000);
    }

    private void launchTabActivity() {
        startActivity(new Intent(SplashActivity.this, TabActivity.class));
    }

    public void loadPurchases() {
        // Runs outside requestCount; the purchase listener is empty, so only the subscription
        // query below stores anything.
        BillingClient billingClient = BillingClient.newBuilder(getApplicationContext()).setListener((billingResult, list) -> {
        }).enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.OK) {

                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult1, list) -> {
                                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                    // Stores an empty string when there are no subscriptions,
                                    // otherwise the first SKU of the first purchase; a failed
                                    // setup or query leaves the stored value unchanged.
                                    if (list.isEmpty()) {
                                        Prefs.setSubscription("");
                                    } else {
                                        Prefs.setSubscription(list.get(0).getSkus().get(0));
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Counted once; a successful register or update releases it through loadSubscribedTopics, a
     * failed request or token fetch releases it here.
     */
    private void isDeviceRegisterWithToken() {
        requestCount++;
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        String storedToken = Prefs.getFirebaseToken();

                        // An empty stored token leads to registering the new token; on success it
                        // is stored and subscribed topics are loaded.
                        if (storedToken != null && storedToken.equalsIgnoreCase("")) {
                            APIService.registerADeviceToFirebase(token, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    Prefs.setFirebaseToken(token);
                                    loadSubscribedTopics();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                                    requestFinished();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                                    requestFinished();
                                }
                            });
                        } else if (storedToken != null && !storedToken.equals(token)){
                            // A stored token that differs from the new one is replaced on the
                            // server, and the new one is stored only after success.
                            APIService.updateADeviceToFirebase(storedToken, token, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    Prefs.setFirebaseToken(token);
                                    loadSubscribedTopics();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                                    requestFinished();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                                    requestFinished();
                                }
                            });
                        }else if (Prefs.isFirebaseTokenRegistered()) {
                            // When the stored token matches, topics are loaded only if the token
                            // is marked as registered.
                            loadSubscribedTopics();
                        }
                    } else {
                        // A failed token fetch releases the count without any server call.
                        requestFinished();
                    }
                });
    }
}
