/*
 * Sends each navigation a WebView attempts to a Custom Tab instead of loading it in place. Both
 * shouldOverrideUrlLoading overloads pass the URL to handleUri. handleUri builds a tab tinted with
 * the configured nav bar color and hands it to openCustomTab. openCustomTab pins the tab to a
 * fixed browser package when that package can be launched, and otherwise falls back to a plain
 * ACTION_VIEW intent.
 */
package com.callavia.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * A WebViewClient that opens every requested URL in a Custom Tab.
 */
public class CustomWebViewClient extends WebViewClient{
    Context context;
    public CustomWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This string overload parses the URL and returns handleUri's result, so a true result
        // stops the WebView from loading the page itself.
        return handleUri(Uri.parse(url));

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUri(request.getUrl());
    }

    /**
     * @return false if {@param uri} is null, otherwise opens it in a Custom Tab and returns true.
     */
    private boolean handleUri(final Uri uri) {

        Log.i("TAG--URL", "Uri =" + uri);

        final String host = uri.getHost();
        final String scheme = uri.getScheme();
        if (uri == null) {
            Log.d("TAG-->", "false");
            return false;
        } else {
            final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(Configuration.getInstance().getNavBarColor());
            // The cast needs the constructor's context to be an Activity; an application context
            // would throw ClassCastException here.
            openCustomTab((Activity) context, builder.build(), uri);
            return true;
        }
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent,
                                     Uri uri) {
        String packageName = "com.android.chrome";
        PackageManager packageManager = activity.getPackageManager();
        // A null launch intent means the package is absent or not launchable, which selects the
        // ACTION_VIEW fallback.
        Intent activityIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (activityIntent != null) {
            customTabsIntent.intent.setPackage(packageName);
            try {
                customTabsIntent.launchUrl(activity, uri);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Invalid URL", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
