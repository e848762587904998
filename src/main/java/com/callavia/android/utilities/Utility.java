/*
 * Shared helpers for the app's screens: date and color string conversion, banner ad loading into
 * host views, a "next article" footer, share intents with analytics events, and small view,
 * keyboard and domain utilities. Most helpers are static; the rest hang off a lazily created
 * singleton whose view fields are written by showBottomArticle and then read by showArticleData
 * and the footer's click listener, so showBottomArticle must run first. getAsssetPosition supplies
 * the position that showBottomArticle expects, both reading the Block held in SharedData. Both the
 * domain check and the domain name are derived from getBaseUrlWithoutPrefix.
 */
package com.callavia.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.db.Prefs;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.models.Article;
import com.callavia.android.models.ArticleString;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.services.APIService;
import com.callavia.android.view_holders.BannerViewHolder;

import cz.msebera.android.httpclient.Header;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class Utility {
    /**
     * Created on the first getInstance call and returned on every later call, so the footer fields
     * below are shared by every caller.
     */
    private static Utility INSTANCE;

    private Utility() {
    }

    public static Utility getInstance() {
        if (INSTANCE == null) INSTANCE = new Utility();
        return INSTANCE;
    }


    /**
     * Matching ignores case because the flag is upper-cased first, so "breaking" gets the same red
     * as "BREAKING"; the three alert-style flags share one orange and anything else falls back to
     * dark gray. A null flag throws a NullPointerException.
     */
    public int getFlagColor(String flag) {
        switch (flag.toUpperCase()) {
            case "BREAKING":
                return Color.parseColor("#C9302C");
            case "WEATHER ALERT":
                return Color.parseColor("#ff4800");
            case "HOT":
                return Color.parseColor("#ff4800");
            case "ALERT":
                return Color.parseColor("#ff4800");
            default:
                return Color.parseColor("#333333");
        }
    }

    /**
     * Below API 24 the raw string is returned untouched. Otherwise a parsed instant of 4 March
     * 2021 09:05 renders as "3/04/2021 9:05 AM" in the device time zone (month and hour unpadded,
     * day padded), and the default locale chooses the AM/PM marker. Any parse failure also returns
     * the input unchanged.
     */
    public String convertDate(String input) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return input;
        }
        // This is the expected date input
        java.text.DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

        // This is the market date format we use in the app
        java.text.DateFormat marketDateFormat = new SimpleDateFormat("M/dd/yyyy h:mm a");
        Date date;
        try {
            date = inputDateFormat.parse(input);
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        }
        // Format the date
        return marketDateFormat.format(date);
    }

    /**
     * Same parsing as convertDate but with no API-level check and both formats pinned to
     * Locale.US, so the output is always English, e.g. "Mar 04, 2021"; unparseable input is
     * returned as is.
     */
    public String convertDate2(String input) {
        // This is the expected date input
        java.text.DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);

        // This is the market date format we use in the app
        java.text.DateFormat marketDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        Date date;
        try {
            date = inputDateFormat.parse(input);
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        }
        // Format the date
        return marketDateFormat.format(date);
    }


    /**
     * The passed view must contain adView, frame_container and image_close_ads. Nothing happens
     * when no banner unit is configured. The frame is made visible only from onAdLoaded, and the
     * close button hides it again.
     */
    public void implementBottomBannerAds(Context mContext, View view) {

        if (Configuration.getInstance().banner_ad_unit == null || Configuration.getInstance().banner_ad_unit.isEmpty())
            return;
        RelativeLayout adLayout = view.findViewById(R.id.adView);

        final FrameLayout frameLayout = view.findViewById(R.id.frame_container);
        ImageView btnCloseAds = view.findViewById(R.id.image_close_ads);
        frameLayout.setBackgroundColor(Configuration.getInstance().getStickyAdColor());

        btnCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
            }
        });

        // A fixed 320x50 AdMob banner is built in code with the configured unit and added into the
        // adView layout.
        AdView admobAdView = new AdView(mContext);
        admobAdView.setAdSize(AdSize.BANNER);
        admobAdView.setAdUnitId(Configuration.getInstance().banner_ad_unit);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobAdView.loadAd(adRequest);
        adLayout.addView(admobAdView);

        // Only onAdLoaded adds behavior; the other callbacks just delegate to the superclass.
        admobAdView.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Footer state written by showBottomArticle and read later by showArticleData and the click
     * listener; because the singleton holds a single copy, a second call replaces the first view's
     * references.
     */
    View view;
    ImageView ivArticle, ivNext;
    TextView tvNextArticle, tvArticleTitle;
    int asssetPosition;

    /**
     * articlePosition is the index of the card to offer next, normally the value from
     * getAsssetPosition. Without a Block the view keeps its current visibility and nothing is
     * bound. The isBlockContainsAsset check repeats the null test already made above, so
     * showArticleData always runs here.
     */
    public void showBottomArticle(View value, int articlePosition) {
        if (SharedData.getInstance().block == null) return;
        this.view = value;
        value.setVisibility(View.VISIBLE);
        ivNext = value.findViewById(R.id.iv_next);
        ivArticle = value.findViewById(R.id.iv_article);
        tvNextArticle = value.findViewById(R.id.tv_nextarticle);
        tvArticleTitle = value.findViewById(R.id.tv_article_title);

        if (isBlockContainsAsset()) {
            asssetPosition = articlePosition;
            showArticleData();
        }

        // asssetPosition is read at click time, after showArticleData may have advanced it. The
        // card's uuid goes out under "articleID", and the current screen is finished, which
        // requires the view's context to be an Activity.
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Block blockData = SharedData.getInstance().block;
                if (asssetPosition >= blockData.assets.size()) {
                    v.setVisibility(View.GONE);
                    return;
                } else {
                    v.setVisibility(View.GONE);
                    Intent intent = new Intent(v.getContext(), ArticleDetailActivity.class);
                    intent.putExtra("articleID", blockData.assets.get(asssetPosition).uuid);
                    v.getContext().startActivity(intent);
                    ((Activity) v.getContext()).finish();
                }

            }
        });
    }

    /**
     * Hides the footer when the position is past the end of the block's cards; otherwise binds
     * header colors, thumbnail and title for the card at asssetPosition.
     */
    private void showArticleData() {
        final Block blockData = SharedData.getInstance().block;
        if (blockData != null) {
            if (asssetPosition >= blockData.getAssets().size()) {
                view.setVisibility(View.GONE);
                return;
            } else {
                Card assets = blockData.getAssets().get(asssetPosition);
                // Banners, untyped cards and audio/video cards are skipped
                if (assets.type == null || assets.type.equals("banner") || (assets.asset_type != null && (assets.asset_type.equalsIgnoreCase("audio") || assets.asset_type.equalsIgnoreCase("video")))) {
                    // Only one step is taken: if cards 3 and 4 are both banners and the position
                    // is 3, card 4 is bound anyway because the check is not repeated.
                    asssetPosition = asssetPosition + 1;
                }

            }
            // Rechecked because the skip can move past the end: with 5 cards and a banner at index
            // 4, the position becomes 5 and the footer is hidden.
            if (asssetPosition >= blockData.getAssets().size()) {
                view.setVisibility(View.GONE);
                return;
            }
            Card assets = blockData.getAssets().get(asssetPosition);
            view.setBackgroundColor(Configuration.getInstance().headerColor);
            ivNext.setColorFilter(Configuration.getInstance().headerTextColor);
            tvArticleTitle.setTextColor(Configuration.getInstance().headerTextColor);
            tvNextArticle.setTextColor(Configuration.getInstance().headerTextColor);
            // A missing thumbnail hides the image; nothing here makes it visible again on a later
            // call.
            if (assets.thumbnail != null && !assets.thumbnail.isEmpty()) {
                Picasso.get().load(assets.thumbnail).placeholder(R.drawable.default_image).into(ivArticle);
            } else ivArticle.setVisibility(View.GONE);
            tvArticleTitle.setText(assets.title);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private boolean isBlockContainsAsset() {
        final Block blockData = SharedData.getInstance().block;
        if (blockData == null) return false;
        else return true;
    }

    /**
     * Returns the index after the last card whose uuid matches ignoring case, i.e. the following
     * card: uuids [a, b, c] with "B" give 2, pointing at c. No Block or no match gives 0, the
     * first card. A card with a null uuid throws a NullPointerException.
     */
    public int getAsssetPosition(String articelId) {
        int position = 0;
        final Block blockData = SharedData.getInstance().block;
        if (blockData == null) return 0;
        else {
            for (int i = 0; i < blockData.assets.size(); i++) {
                Card assets = blockData.getAssets().get(i);
                if (assets.uuid.equalsIgnoreCase(articelId)) {
                    position = i + 1;
                }
            }
        }
        return position;
    }

    /**
     * In "manual" display mode a floating-banner-ad block uses its own unit, any other block uses
     * its adUnit's unit or an empty string; in other modes, or with null data, the configured
     * banner unit is used. The loader accepts 320x50, 300x50 and 300x250 creatives.
     */
    public void differentSizeOfNativeAds(Context context, Block mData, BannerViewHolder viewHolder) {
        String ad = "";
        if (mData != null) {
            if (Configuration.getInstance().banner_ad_interval_display.equalsIgnoreCase("manual")) {
                if (mData.pos != null && mData.pos.equalsIgnoreCase("floating-banner-ad")) {
                    ad = mData.unit;
                } else {
                    ad = (mData.adUnit != null) ? mData.adUnit.unit : "";
                }
            } else {
                ad = Configuration.getInstance().banner_ad_unit;
            }
        } else {
            ad = Configuration.getInstance().banner_ad_unit;
        }

        new AdLoader.Builder(context, ad)
                .forAdManagerAdView(new OnAdManagerAdViewLoadedListener() {
                    @Override
                    public void onAdManagerAdViewLoaded(AdManagerAdView adManagerAdView) {
                        // The loaded view is stretched to full width and centered; each call adds
                        // another view to the holder's layout. Load failures are ignored.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        adManagerAdView.setLayoutParams(params);
                        viewHolder.relativeLayout.setGravity(Gravity.CENTER);
                        viewHolder.relativeLayout.addView(adManagerAdView);
                    }
                }, AdSize.BANNER, new AdSize(300, 50), AdSize.MEDIUM_RECTANGLE)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                    }
                })
                .withAdManagerAdViewOptions(new AdManagerAdViewOptions.Builder().build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Html.fromHtml builds the spans. Each URLSpan is swapped for a ClickableSpan over the same
     * range, so tapping a link only logs its bounds and never opens the URL.
     */
    public void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
    }

    /**
     * The bounds and flags are read before removeSpan, because a detached span reports -1 for its
     * start and end; the replacement keeps the original flags so it behaves the same when text is
     * edited around it.
     */
    public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.d("Tag%%%", "start: " + start + "end: " + end + "flags: " + flags);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }


    /**
     * Builds a new Typeface from the bundled asset on every call.
     */
    public Typeface getWeatherIconTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/weather.ttf");
    }

    /**
     * Each shareArticle overload sends a Google "share" event with the title and a Firebase
     * "share" event with content type and id, then opens an untitled chooser for a text/plain
     * intent carrying the title as subject and the URL as body. Only the Article overload returns
     * early on null.
     */
    public void shareArticle(Card article, Context context) {
        AnalyticsCollector.sendGoogleEvent("share", "share", article.title);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, article.type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, article.uuid);
        AnalyticsCollector.sendFirebaseEvent("share", bundle);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, article.title);
        share.putExtra(Intent.EXTRA_TEXT, article.url);
        share.setType("text/plain");
        context.startActivity(Intent.createChooser(share, null));
    }

    public void shareArticle(Article article, Context context) {
        if (article == null) return;
        AnalyticsCollector.sendGoogleEvent("share", "share", article.title);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, article.type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, article.id);
        AnalyticsCollector.sendFirebaseEvent("share", bundle);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, article.title);
        share.putExtra(Intent.EXTRA_TEXT, article.url);
        share.setType("text/plain");
        context.startActivity(Intent.createChooser(share, null));
    }

    /**
     * Bookmark stores its content type in contentType.
     */
    public void shareArticle(Bookmark article, Context context) {
        AnalyticsCollector.sendGoogleEvent("share", "share", article.title);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, article.contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, article.id);
        AnalyticsCollector.sendFirebaseEvent("share", bundle);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, article.title);
        share.putExtra(Intent.EXTRA_TEXT, article.url);
        share.setType("text/plain");
        context.startActivity(Intent.createChooser(share, null));
    }

    /**
     * History entries supply their assetType as the content type.
     */
    public void shareArticle(ArticleHistory article, Context context) {
        AnalyticsCollector.sendGoogleEvent("share", "share", article.title);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, article.assetType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, article.id);
        AnalyticsCollector.sendFirebaseEvent("share", bundle);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, article.title);
        share.putExtra(Intent.EXTRA_TEXT, article.url);
        share.setType("text/plain");
        context.startActivity(Intent.createChooser(share, null));
    }

    public void shareArticle(ArticleString article, Context context) {
        AnalyticsCollector.sendGoogleEvent("share", "share", article.title);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, article.type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, article.id);
        AnalyticsCollector.sendFirebaseEvent("share", bundle);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, article.title);
        share.putExtra(Intent.EXTRA_TEXT, article.url);
        share.setType("text/plain");
        context.startActivity(Intent.createChooser(share, null));
    }

    /**
     * Integer division drops partial seconds, and minutes are never folded into hours: 125,900 ms
     * gives "2:05", 3,700,000 ms gives "61:40".
     */
    public static String formatMillis(Long millis) {
        long seconds = millis / 1000;
        long minute = seconds / 60;
        long second = seconds % 60;
        return String.format(Locale.getDefault(), "%d:%02d", minute, second);
    }

    /**
     * The hit rect only seeds the Rect, which getLocalVisibleRect overwrites; the result is true
     * when at least part of the view is visible on screen.
     */
    public static boolean isViewVisible(View view) {
        Rect currentViewRect = new Rect();
        view.getHitRect(currentViewRect);
        return view.getLocalVisibleRect(currentViewRect);
    }

    /**
     * Accepts "#" plus exactly 6 or 3 hex digits in either case; 8-digit colors with alpha, or a
     * missing "#", return false, as does null.
     */
    public static boolean isValidHexColorCode(String color) {
        Pattern pattern = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
        if (color == null) return false;
        return pattern.matcher(color).matches();
    }

    /**
     * Doubles each digit of a short color: "#1aF" becomes "#11aaFF". parseColor calls it only for
     * 4-character strings.
     */
    public static String convertColorString(String color) {
        return color.replaceAll("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", "#$1$1$2$2$3$3");
    }

    /**
     * Invalid input returns -1, which is the same int as opaque white, so "#FFFFFF" and a bad
     * string give the same result.
     */
    public static int parseColor(String color) {
        if (isValidHexColorCode(color)) {
            if (color.length() == 4) {
                return Color.parseColor(convertColorString(color));
            } else {
                return Color.parseColor(color);
            }
        } else {
            return -1;
        }
    }

    /**
     * Masks the size bits of screenLayout; only the large and xlarge size classes count as a
     * tablet.
     */
    public static boolean isTablet(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenSize == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * The cast truncates: 10 dp at density 2.625 is 26.25 px, returned as 26.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A new map on each call carrying the API version header "3.0".
     */
    public HashMap<String, String> getHeaderUrl() {

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Callavia-Now-API-Version", "3.0");
        return headers;
    }

    public static boolean isDomainExist(String domain) {
        if (domain.toLowerCase().contains(("://" + getBaseUrlWithoutPrefix()).toLowerCase())) {
            return true;
        } else return false;
    }


    /**
     * "2021-03-04" becomes "Mar 04, 2021", with the month name in the default locale. Text after
     * the date is ignored by parse; an unparseable start returns an empty string.
     */
    public static String formateDateFromString(String inputDate) {

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat spf2 = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        Date newDate = null;
        try {
            newDate = spf.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return spf2.format(newDate);
    }

    public static String getDomainName() {
        URI uri = null;
        try {
            uri = new URI("http://" + getBaseUrlWithoutPrefix());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return "";
        }
        String domain = uri.getHost();
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }


    /**
     * Compares month-and-year strings formatted in the default time zone, so 1 and 31 March of one
     * year match while March of different years do not.
     */
    public static boolean isSameMonth(Date date1, Date date2) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMyyyy", Locale.getDefault());
        return simpleDateformat.format(date1).equals(simpleDateformat.format(date2));
    }


    /**
     * Prefers resource_url when its extension maps to an image MIME type, then the thumbnail, then
     * the default drawable.
     */
    public static void loadImageFromResourceOrThumbnail(Card card, ImageView imageView) {
        if (card.resource_url != null && !card.resource_url.isEmpty() && isResourceImage(card.resource_url)) {
            Picasso.get().load(card.resource_url).placeholder(R.drawable.default_image).into(imageView);
        } else if (card.thumbnail != null && !card.thumbnail.isEmpty()) {
            Picasso.get().load(card.thumbnail).placeholder(R.drawable.default_image).into(imageView);
        } else {
            Picasso.get().load(R.drawable.default_image).into(imageView);
        }
    }

    /**
     * An off-screen WebView with DOM storage loads the stored assertion URL and destroys itself
     * once the page finishes; it is never attached to a layout and, like any WebView, must be
     * created on the main thread.
     */
    public static void loadAssertionUrlInBackground(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(Prefs.getAuthAssertionUrl());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.destroy();
            }
        });
    }

    /**
     * The type is judged only by extension: a URL ending in "photo.png" maps to "image/png" and
     * returns true, while a URL with no extension gives a null type and false.
     */
    public static boolean isResourceImage(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return (mime != null && mime.contains("image"));
    }

    /**
     * Sends nothing unless a user is logged in; the duration is converted from milliseconds to
     * whole seconds, so 90,500 ms is sent as 90. Both response callbacks just delegate.
     */
    public static void trackVideoPlayingAPI(String contentId, long duration) {
        if (Prefs.isLoggedIn()) {
            APIService.setVideoMarker(Prefs.getUserId(), contentId, TimeUnit.MILLISECONDS.toSeconds(duration), new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    super.onSuccess(statusCode, headers, response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });
        }
    }

    /**
     * The trailing slash is part of what isDomainExist matches.
     */
    public static String getBaseUrlWithoutPrefix() {
        // The system property callavia.server (host[:port]) points the app at another news server.
        return System.getProperty("callavia.server", "newspaper.example") + "/";
    }

    /**
     * Null or empty input is rejected before the pattern, which must match the whole sequence.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Truncates toward zero: 1,999 ms gives 1.
     */
    public static long convertMillisToSec(long millis) {
        return millis / 1000L;
    }

    /**
     * Selected state fills the button with the configured button color and uses the button text
     * color for its label.
     */
    public static void setSelectedButtonColors(Button button) {
        button.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getButtonColor()));
        button.setTextColor(Configuration.getInstance().getButtonTextColor());

    }

    /**
     * Unselected state inverts the selected colors: the label uses the button color, and the
     * background gets a 2 px stroke in that color and a fill in the text color. The background
     * must be a GradientDrawable, otherwise the cast throws; it is changed in place.
     */
    public static void setUnselectedButtonColors(Button button) {
        button.setTextColor(Configuration.getInstance().getButtonColor());

        GradientDrawable drawable = (GradientDrawable) button.getBackground();
        drawable.setStroke(2, Configuration.getInstance().getButtonColor());
        drawable.setColor(Configuration.getInstance().getButtonTextColor());
        button.setBackground(drawable);
    }
}
