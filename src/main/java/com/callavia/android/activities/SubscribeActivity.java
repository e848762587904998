/*
 * Shows the subscription plans to a logged-in user and carries a purchase through to server
 * validation. onCreate starts a chain: getProfile reads the allowed product ids, getSubscriptions
 * connects the BillingClient and looks up those ids, and populateButtons lists one button per plan
 * that calls launchBillingFlow. Billing results come back through onPurchasesUpdated to
 * handlePurchase. After acknowledgement, validatePurchase posts the purchase to the backend, and
 * completePurchase then re-authenticates or sends the user to log in. The fields selectedProduct
 * and selectedPosition, set when a flow starts, supply the analytics events sent at each later
 * step.
 */
package com.callavia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.databinding.ActivitySubscribeBinding;
import com.callavia.android.databinding.ItemSubscribeBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.DialogSimpleMessage;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.AppController;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeActivity extends BaseActivity implements PurchasesUpdatedListener {

    /**
     * Intent extra key for the password that continueSubscribeFlow attaches and completePurchase
     * later passes to authenticate.
     */
    private static final String PASSWORD = "password";
    /**
     * Product ids taken from the profile response. Each successful getProfile replaces them, and
     * they become the SKU list for the subscription query.
     */
    private final ArrayList<String> products = new ArrayList<>();
    private BillingClient billingClient;
    private ActivitySubscribeBinding binding;
    /**
     * Plan whose billing flow was launched most recently. It stays null until a plan button is
     * tapped, and while it is null onPurchasesUpdated sends no analytics.
     */
    private SkuDetails selectedProduct;
    /**
     * One-based position of that plan in the list, as the adapter passes it. It is copied into the
     * purchase analytics events.
     */
    private int selectedPosition = 0;
    /**
     * Static, so it is set before the activity exists and survives the login detour.
     * launchSubscribeFlow writes it, and populateButtons maps it to the analytics "method".
     */
    private static String calledFrom;

    /**
     * Entry point for subscribing. A logged-out user goes to LoginActivity with the source
     * "subscription_new_account" instead of opening this screen.
     */
    public static void launchSubscribeFlow(Context context, String calledFrom) {
        SubscribeActivity.calledFrom = calledFrom;
        if (Prefs.isLoggedIn()) {
            context.startActivity(new Intent(context, SubscribeActivity.class));
        } else {
            LoginActivity.newInstance(context, "subscription_new_account");
        }
    }

    /**
     * Reopens this screen with the password attached, so completePurchase takes the authenticate
     * branch instead of asking for a login. It leaves calledFrom unchanged, so the label from the
     * last launchSubscribeFlow still applies.
     */
    public static void continueSubscribeFlow(Context context, String password) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra(PASSWORD, password);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubscribeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView because setupConfiguration writes to binding.tvDescription,
        // which must already be inflated.
        setupConfiguration();
        binding.rvPricePlans.setLayoutManager(new LinearLayoutManager(this));
        // Formats subscribe_text_1 with the device locale, inserting the domain name from Utility.
        binding.tvCheck1.setText(String.format(Locale.getDefault(), getString(R.string.subscribe_text_1), Utility.getDomainName()));
        // The client is built with this activity as its listener, so purchase results arrive in
        // onPurchasesUpdated. It must exist before getProfile runs, because a successful profile
        // load calls getSubscriptions, which uses it.
        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases().build();
        binding.clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        // Applies the configured section text colour to the description and the four checklist
        // rows.
        for (TextView textView : new TextView[]{binding.tvDescription, binding.tvCheck1, binding.tvCheck2, binding.tvCheck3, binding.tvCheck4}) {
            textView.setTextColor(Configuration.getInstance().getSectionTextColor());
        }

        // Starts the loading chain: profile first, then the billing connection, then the plan
        // list.
        getProfile();
    }

    /**
     * Reads platforms.android.product_ids from the profile, replaces products with them and moves
     * on to getSubscriptions. If a key is missing or an entry is unreadable, the exception is
     * caught, so no plans load and the spinner stays hidden. On failure, the server's "message" is
     * shown as a toast when it can be read.
     */
    private void getProfile() {
        binding.progressBar.setVisibility(View.VISIBLE);
        APIService.getProfile(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("response", response.toString());
                binding.progressBar.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = response.getJSONObject("platforms").getJSONObject("android").getJSONArray("product_ids");
                    // Cleared first so a repeated profile load does not duplicate ids.
                    products.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        products.add(jsonArray.getString(i));
                    }
                    // Reached only after every id was read, so the SKU query never receives a
                    // half-filled list.
                    getSubscriptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                throwable.printStackTrace();
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    // If the error body has no readable "message", the exception is caught and no
                    // toast appears.
                    Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Connects to the billing service and queries subscription-type details for the ids in
     * products. The query result is handled through runOnUiThread before any view is touched. If
     * setup fails, the library's debug message is shown as a toast and the spinner is hidden.
     */
    private void getSubscriptions() {
        binding.progressBar.setVisibility(View.VISIBLE);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                            .setSkusList(products).setType(BillingClient.SkuType.SUBS)
                            .build();
                    billingClient.querySkuDetailsAsync(skuDetailsParams, (result, list) -> runOnUiThread(() -> {
                        binding.progressBar.setVisibility(View.GONE);
                        // An OK code with a null list counts as a failure and shows the debug
                        // message instead of an empty plan list.
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            populateButtons(list);
                        } else {
                            Toast.makeText(SubscribeActivity.this, result.getDebugMessage(), Toast.LENGTH_LONG).show();
                        }
                    }));
                } else {
                    binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(SubscribeActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w("Billing", "Disconnected");
                // Reconnects by running the whole connection and query again. This shows the
                // spinner again and, on success, rebuilds the plan list.
                getSubscriptions();
            }
        });
    }

    /**
     * Installs an adapter over the returned plans and sends a "Product List Viewed" event
     * describing all of them. Both branches end with an adapter over an empty list when nothing
     * was returned, so the plan area is simply blank.
     */
    private void populateButtons(List<SkuDetails> list) {
        if (list.size() > 0) {
            ProductAdapter adapter = new ProductAdapter(list);
            binding.rvPricePlans.setAdapter(adapter);
        } else {
            ProductAdapter adapter = new ProductAdapter(new ArrayList<>());
            binding.rvPricePlans.setAdapter(adapter);
        }

        Properties properties = new Properties();
        properties.put("list_id", "appman_android_offers_3.0");
        properties.put("category", "in_app_purchase");
        properties.put("paywall_display", "inline");
        // Maps the caller label to the event's method: "profile" to organic, "paywall" to paywall,
        // "onboarding" to landing_page. Any other label adds no method property.
        switch (calledFrom) {
            case "profile":
                properties.put("method", "organic");
                break;
            case "paywall":
                properties.put("method", "paywall");
                break;
            case "onboarding":
                properties.put("method", "landing_page");
                break;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            // Each entry records its zero-based index here. Later events use the adapter's
            // position + 1, so the first plan is 0 in this event and 1 in the click and order
            // events.
            for (int i = 0; i < list.size(); i++) {
                SkuDetails skuDetails = list.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_id", skuDetails.getSku());
                jsonObject.put("sku", skuDetails.getSku());
                jsonObject.put("name", skuDetails.getTitle());
                jsonObject.put("position", i);
                jsonObject.put("quantity", 1);
                jsonObject.put("category", "in_app_purchase");
                jsonObject.put("price", skuDetails.getPrice());
                jsonObject.put("variant", skuDetails.getSubscriptionPeriod());
                jsonObject.put("brand", getString(R.string.app_name));
                jsonObject.put("currency", skuDetails.getPriceCurrencyCode());
                jsonArray.put(jsonObject);
            }
            // The product array goes into the event as a JSON string, not a nested structure.
            properties.put("products", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsCollector.sendSegmentEvent("Product List Viewed", properties);
    }

    /**
     * Sends Product Clicked and Product Viewed with the same properties, then adds cart_id, so
     * only Product Added carries the session id. It then opens the billing UI for the single SKU.
     */
    private void launchBillingFlow(SkuDetails skuDetails, int position) {
        Properties properties = new Properties();
        properties.put("product_id", skuDetails.getSku());
        properties.put("sku", skuDetails.getSku());
        properties.put("name", skuDetails.getTitle());
        properties.put("position", position);
        properties.put("quantity", 1);
        properties.put("category", "in_app_purchase");
        properties.put("price", skuDetails.getPrice());
        properties.put("variant", skuDetails.getSubscriptionPeriod());
        properties.put("brand", getString(R.string.app_name));
        properties.put("currency", skuDetails.getPriceCurrencyCode());
        AnalyticsCollector.sendSegmentEvent("Product Clicked", properties);
        AnalyticsCollector.sendSegmentEvent("Product Viewed", properties);
        properties.put("cart_id", AppController.getSessionId());
        AnalyticsCollector.sendSegmentEvent("Product Added", properties);
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        billingClient.launchBillingFlow(this, billingFlowParams);
        // Records the choice so onPurchasesUpdated and validatePurchase can describe it in their
        // events.
        this.selectedProduct = skuDetails;
        this.selectedPosition = position;
    }

    /**
     * Acts only on purchases that are PURCHASED and not yet acknowledged. Pending and already
     * acknowledged purchases do nothing here. Validation starts once the acknowledge call reports
     * back, and it runs on the UI thread.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        billingResult -> runOnUiThread(() -> validatePurchase(purchase)));
            }
        }
    }

    /**
     * Sends "Order Completed" with the remembered plan, using the session id as order_id and the
     * formatted price string as both value and revenue. It then posts the purchase to the backend.
     * On success, the SKU is saved as the user's subscription, a Google event is sent and
     * completePurchase continues. On failure, a dialog shows the server message, or a generic
     * error if that cannot be read.
     */
    private void validatePurchase(Purchase purchase) {
        Properties properties = new Properties();
        properties.put("order_id", AppController.getSessionId());
        properties.put("affiliation", "Play Store");
        properties.put("value", selectedProduct.getPrice());
        properties.put("revenue", selectedProduct.getPrice());
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_id", selectedProduct.getSku());
            jsonObject.put("sku", selectedProduct.getSku());
            jsonObject.put("name", selectedProduct.getTitle());
            jsonObject.put("position", selectedPosition);
            jsonObject.put("quantity", 1);
            jsonObject.put("category", "in_app_purchase");
            jsonObject.put("price", selectedProduct.getPrice());
            jsonObject.put("variant", selectedProduct.getSubscriptionPeriod());
            jsonObject.put("brand", getString(R.string.app_name));
            jsonObject.put("currency", selectedProduct.getPriceCurrencyCode());
            jsonArray.put(jsonObject);
            properties.put("products", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsCollector.sendSegmentEvent("Order Completed", properties);
        binding.progressBar.setVisibility(View.VISIBLE);
        // Only the first SKU of the purchase is sent, which matches the single SKU that
        // launchBillingFlow sets.
        APIService.validatePurchase(purchase.getSkus().get(0), purchase.getPurchaseToken(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("response", response.toString());
                binding.progressBar.setVisibility(View.GONE);
                Prefs.setSubscription(purchase.getSkus().get(0));
                AnalyticsCollector.sendGoogleEvent("user_action", "subscribe", purchase.getSkus().get(0));
                completePurchase();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                throwable.printStackTrace();
                try {
                    DialogSimpleMessage.create(response.getString("message"), getSupportFragmentManager());
                } catch (Exception e) {
                    DialogSimpleMessage.create(getString(R.string.login_unexpected_error), getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * Signs in again with the stored user name and the given password. On success the spinner
     * stays up until loadUserEntitlements finishes. On failure, the error dialog shows the server
     * message or a generic text.
     */
    private void authenticate(String password) {
        binding.progressBar.setVisibility(View.VISIBLE);
        APIService.authenticateUser(Prefs.getUserName(), password, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                loadUserEntitlements();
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
     * Loads entitlements after re-authentication. The response is only logged. A thank-you dialog
     * then closes the activity whether it is confirmed or dismissed.
     */
    private void loadUserEntitlements() {
        APIService.getUserEntitlements(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                Log.d("user", response.toString());
                new DialogSimpleMessage.Builder().setMessage(getString(R.string.thank_you_for_purchase_again))
                        .setYesListener(SubscribeActivity.this::finish).setDismissListener(SubscribeActivity.this::finish)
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
     * Final step after server validation. When a password extra is present, the user is
     * re-authenticated in place. Otherwise a non-cancellable dialog sends the user to
     * LoginActivity with the source "subscription" and closes this screen.
     */
    private void completePurchase() {
        if (getIntent().hasExtra(PASSWORD)) {
            authenticate(getIntent().getStringExtra(PASSWORD));
        } else {
            new DialogSimpleMessage.Builder().setMessage(getString(R.string.complete_purchase))
                    .setYesListener(() -> {
                        LoginActivity.newInstance(SubscribeActivity.this, "subscription");
                        finish();
                    })
                    .setCancellable(false)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Styles the action bar with a custom title view whose back arrow finishes the activity, and
     * sets the nav bar colours on the bar and the status bar. It replaces the description text
     * only when the paywall description is set and non-empty. The action bar result is used
     * directly, so the theme has to provide one.
     */
    public void setupConfiguration() {
        final Configuration configuration = Configuration.getInstance();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(configuration.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_title);
        // ORs in DISPLAY_SHOW_CUSTOM so the options already set are kept and the custom view is
        // shown.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = actionBar.getCustomView();
        TextView textView = view.findViewById(R.id.text_title);
        textView.setText(R.string.subscribe);
        ImageView imageView = view.findViewById(R.id.ivBackImgTop);
        imageView.setOnClickListener(v -> finish());
        imageView.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        textView.setTextColor(Configuration.getInstance().getNavBarTextColor());
        getWindow().setStatusBarColor(Configuration.getInstance().getNavBarColor());
        if (configuration.paywall != null &&
                configuration.paywall.paywall_description != null &&
                !configuration.paywall.paywall_description.isEmpty()) {
            binding.tvDescription.setText(configuration.paywall.paywall_description);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (selectedProduct != null) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Properties properties = new Properties();
                properties.put("cart_id", AppController.getSessionId());
                properties.put("product_id", selectedProduct.getSku());
                properties.put("sku", selectedProduct.getSku());
                properties.put("name", selectedProduct.getTitle());
                properties.put("position", selectedPosition);
                properties.put("quantity", 1);
                properties.put("category", "in_app_purchase");
                properties.put("price", selectedProduct.getPrice());
                properties.put("variant", selectedProduct.getSubscriptionPeriod());
                properties.put("brand", getString(R.string.app_name));
                properties.put("currency", selectedProduct.getPriceCurrencyCode());
                AnalyticsCollector.sendSegmentEvent("Product Removed", properties);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ||
                    billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                Properties properties = new Properties();
                properties.put("order_id", AppController.getSessionId());
                properties.put("affiliation", "Play Store");
                properties.put("value", selectedProduct.getPrice());
                properties.put("revenue", selectedProduct.getPrice());
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("product_id", selectedProduct.getSku());
                    jsonObject.put("sku", selectedProduct.getSku());
                    jsonObject.put("name", selectedProduct.getTitle());
                    jsonObject.put("position", selectedPosition);
                    jsonObject.put("quantity", 1);
                    jsonObject.put("category", "in_app_purchase");
                    jsonObject.put("price", selectedProduct.getPrice());
                    jsonObject.put("variant", selectedProduct.getSubscriptionPeriod());
                    jsonObject.put("brand", getString(R.string.app_name));
                    jsonObject.put("currency", selectedProduct.getPriceCurrencyCode());
                    jsonArray.put(jsonObject);
                    properties.put("products", jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AnalyticsCollector.sendSegmentEvent("Checkout Started", properties);
            }
        }
        // Runs even when no plan was selected, so purchases reported without a launched flow are
        // still acknowledged and validated.
        if (list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsCollector.sendScreenEvent("Subscribe");
    }

    /**
     * Renders one button per plan, labelled with its title. It is an inner class because it uses
     * the activity's getLayoutInflater and launchBillingFlow.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductHolder> {
        private final List<SkuDetails> products;

        public ProductAdapter(List<SkuDetails> products) {
            this.products = products;
        }

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductHolder(ItemSubscribeBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(ProductHolder holder, int position) {
            SkuDetails product = products.get(position);
            holder.binding.bProduct.setText(product.getTitle());
            // Captures position + 1 at bind time, so the reported positions are one-based.
            holder.binding.bProduct.setOnClickListener(v -> launchBillingFlow(product, position + 1));
            // Applies the shared selected-button colours to each plan button.
            Utility.setSelectedButtonColors(holder.binding.bProduct);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    private void showErrorDialog(String message) {
        DialogSimpleMessage.create(message, getSupportFragmentManager());
    }

    /**
     * Holds the inflated item binding so onBindViewHolder can reach the plan button directly.
     */
    public static class ProductHolder extends RecyclerView.ViewHolder {
        private final ItemSubscribeBinding binding;

        public ProductHolder(ItemSubscribeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
