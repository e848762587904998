/*
 * Shows the URL passed in the launching intent inside a WebView under a custom action bar, and
 * overlays a subscription wall when the loaded page asks for one. onCreate must call
 * setupConfiguration before it wires the back button, because only that method fills
 * backTopImageView. On each page start, script is injected: subscribers get a purchase flag on
 * window, and others get a listener for the page's 'ShowNowappPaywall' event. That listener calls
 * back into the bridge object, which shows the restricted layout on the UI thread. Navigations go
 * through loadUrl, so URLs that pass Utility.isDomainExist carry the header map.
 */
package com.callavia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.callavia.android.R;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Article;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.HashMap;
import java.util.Objects;

/*
    View representing a web view screen
 */
public class ExternalWebViewActivity extends BaseActivity {

    WebView webView;
    private View layoutRestricted;
    ImageView backTopImageView;
    ImageView imageViewShare;
    /**
     * Extra request headers, read once in onCreate and attached to every load of a URL whose
     * domain passes Utility.isDomainExist.
     */
    private HashMap<String, String> headerValue;
    private Article article;

    /**
     * Starts this screen with the page to show under the "url" extra, which onCreate reads back; a
     * null or empty url leaves the WebView blank.
     */
    public static void create(Context context, String url) {
        Intent intent = new Intent(context, ExternalWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_web_view);
        setupConfiguration();

        webView = findViewById(R.id.webView);
        layoutRestricted = findViewById(R.id.clRestricted);

        // Clearing cache and history before the first load makes canGoBack start false, so the
        // back icon finishes the activity until the user has navigated within the page.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        String url = getIntent().getStringExtra("url");
        showProgressDialog();
        headerValue = Utility.getInstance().getHeaderUrl();

        try {
            // container for banner
            ViewGroup containerBanner = findViewById(android.R.id.content);
            // A failure while setting up the banner is caught and printed, so the page below still
            // loads.
            Utility.getInstance().implementBottomBannerAds(ExternalWebViewActivity.this, containerBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Load paywall screen
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void getPawWallEvent(String string) {
                Log.e("MYTAG", string);
                // The injected script sends JSON.stringify('NativePaywall'), which arrives wrapped
                // in double quotes; removing them leaves NativePaywall, so the case-insensitive
                // comparison can match.
                if (string != null && !string.equalsIgnoreCase("") && string.replaceAll("\"", "").equalsIgnoreCase("NativePaywall")){

                    // Only non-subscribers see the wall, and the progress dialog is hidden first
                    // so it does not cover the restricted layout.
                    if(!Prefs.isSubscribed()){
                        hideProgressDialog();
                        loadPaywallScreen();
                    }
                }
            }
        }, "interfaceName");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on every page start, including pages reached through links, so each new
                // document gets either the flag or the paywall listener.
                if (Prefs.isSubscribed()) {
                    webView.loadUrl("javascript:window.nowapp_in_app_purchase = true;");
                } else {
                    webView.loadUrl("javascript:window.nowapp_event =(function() {javascript:document.addEventListener('ShowNowappPaywall', function(){var event_payWall = JSON.stringify('NativePaywall');interfaceName.getPawWallEvent(event_payWall);});})();");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // known domains get the extra headers
                if (Utility.isDomainExist(url))
                    webView.loadUrl(url, headerValue);
                else
                    webView.loadUrl(url);
                // Returning true stops the WebView from loading the URL itself; the load issued
                // above replaces it, which is how link navigations also receive the headers.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Both a finished page and an error dismiss the dialog shown in onCreate, so a
                // failed load does not leave it on screen.
                hideProgressDialog();
            }
        });
        if (url != null && !url.equals("")) {
            // known domains get the extra headers
            if (Utility.isDomainExist(url))
                webView.loadUrl(url, headerValue);
            else
                webView.loadUrl(url);
        }
        // backTopImageView is assigned only in setupConfiguration, which onCreate calls first;
        // moving that call below this line would make it throw.
        backTopImageView.setOnClickListener(view -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // Going back also hides the paywall overlay, so an overlay shown for a later page
                // does not stay over the earlier one.
                layoutRestricted.setVisibility(View.GONE);
            } else {
                finish();
            }
        });
    }

    private void loadPaywallScreen(){
        // WebView calls JavaScript bridge methods on a background thread, so the view changes are
        // posted to the UI thread.
        runOnUiThread(this::setRestricted);
    }

    private void setRestricted() {
        layoutRestricted.setVisibility(View.VISIBLE);
        TextView tvLogin = findViewById(R.id.tvLogin);
        Button bSubscribe = findViewById(R.id.bSubscribe);
        Utility.setSelectedButtonColors(bSubscribe);
        bSubscribe.setOnClickListener(view -> SubscribeActivity.launchSubscribeFlow(ExternalWebViewActivity.this, "paywall"));

        if (Prefs.isLoggedIn()) {
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            // Request code 1 is the value onActivityResult checks to close this screen after a
            // successful login.
            tvLogin.setOnClickListener(view -> startActivityForResult(new Intent(ExternalWebViewActivity.this, LoginActivity.class), 1));
        }
    }

    public void setupConfiguration() {
        Configuration configuration = Configuration.getInstance();
        ActionBar actionBar = getSupportActionBar();
        // Fails at once with a NullPointerException if the theme supplies no action bar, since
        // every line below uses it.
        Objects.requireNonNull(actionBar);
        actionBar.setBackgroundDrawable(new ColorDrawable(configuration.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_webview);
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        View customView = actionBar.getCustomView();
        customView.findViewById(R.id.ivAction).setVisibility(View.GONE);
        backTopImageView = customView.findViewById(R.id.ivBackImgTop);
        backTopImageView.setVisibility(View.VISIBLE);
        ImageView imageViewCross = customView.findViewById(R.id.ic_close);
        imageViewCross.setVisibility(View.VISIBLE);
        imageViewCross.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        imageViewCross.setOnClickListener(view -> finish());

        imageViewShare = customView.findViewById(R.id.ic_share);
        imageViewShare.setImageResource(R.drawable.share);
        imageViewShare.setVisibility(View.VISIBLE);
        // The share payload is built from the page showing at the moment of the tap, with an empty
        // id.
        imageViewShare.setOnClickListener(view -> {
            article = new Article();
            article.id = "";
            article.title = webView.getTitle();
            article.url = webView.getUrl();
            Utility.getInstance().shareArticle(article, ExternalWebViewActivity.this);
        });
        backTopImageView.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        imageViewShare.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        imageViewCross.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        getWindow().setStatusBarColor(Configuration.getInstance().getNavBarColor());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 1) && (resultCode == RESULT_OK)) {  //from LoginActivity
            finish();
        }
    }

}
