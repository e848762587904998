/*
 * Wraps the app's HTTP calls to the site's web service and native feeds, and turns their responses
 * into shared state on the Configuration singleton, on SharedData's weather maps and on
 * AccessControl. Each public method builds a URL, sends it through a fresh AsyncHttpClient from
 * getClient, and either hands the caller's handler to the library directly or wraps it to parse
 * and store the body before forwarding. getConfigurationFile is the main entry point: it stores
 * the site layout, then chains into continue-watching markers and weather requests for the blocks
 * it loaded. The index endpoint depends on Configuration.siteExpModel, which
 * getNotificationProfile assigns, so the profile call is expected to run first.
 * loadRecentlyPublished keeps itself going by posting its next run on the main looper.
 */
package com.callavia.android.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.AlertBanner;
import com.callavia.android.models.Article;
import com.callavia.android.models.AssetFeedElement;
import com.callavia.android.models.Block;
import com.callavia.android.models.BlockSections;
import com.callavia.android.models.Customization;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.Edition;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.models.MoreLinksElement;
import com.callavia.android.models.Navigation;
import com.callavia.android.models.Notification;
import com.callavia.android.models.PaywallSetup;
import com.callavia.android.models.PinnedContentElement;
import com.callavia.android.models.Publication;
import com.callavia.android.models.RecentMarkersResponse;
import com.callavia.android.models.ResponseForBanner;
import com.callavia.android.models.Search;
import com.callavia.android.models.Section;
import com.callavia.android.models.SetupElement;
import com.callavia.android.models.SiteExpModel;
import com.callavia.android.models.TopicsElement;
import com.callavia.android.models.WeatherElement;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIService {

    /**
     * Builds a new client for every request, so no cookies, timeouts or headers carry over between
     * calls; each request sends the API version header and the device's default http.agent string
     * as its user agent.
     */
    private static AsyncHttpClient getClient() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("X-Callavia-Now-API-Version", "3.0");
        httpClient.setUserAgent(System.getProperty("http.agent"));
        return httpClient;
    }

    /**
     * Downloads the site's index.json and splits it into the parts Configuration keeps. On success
     * the caller's handler gets only the status code, with null headers and a null body, so
     * callers must read the result from Configuration rather than from the callback.
     */
    public static void getConfigurationFile(AsyncHttpResponseHandler handler) {
        // The path segment is "native" when the site experiment model asks for the native endpoint
        // and "nowapp" otherwise, so siteExpModel must already be non-null here.
        getClient().get("https://" + Utility.getBaseUrlWithoutPrefix() + (Configuration.getInstance().siteExpModel.useNativeEndpoint() ? "native" : "nowapp") + "/index.json", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The same JSON text is parsed once per model class; each class maps only the
                // top-level key it declares (asset_feed, topics, more_links, pinned_content,
                // weather and so on) and Gson ignores the rest.
                Gson gson = new GsonBuilder().create();
                ResponseForBanner responseForBanner = gson.fromJson(String.valueOf(response), ResponseForBanner.class);
                SetupElement setupElement = gson.fromJson(String.valueOf(response), SetupElement.class);
                AssetFeedElement block = gson.fromJson(String.valueOf(response), AssetFeedElement.class);
                TopicsElement topics = gson.fromJson(String.valueOf(response), TopicsElement.class);
                MoreLinksElement moreLinksElement = gson.fromJson(String.valueOf(response), MoreLinksElement.class);
                PinnedContentElement pinnedContent = gson.fromJson(String.valueOf(response), PinnedContentElement.class);
                WeatherElement weatherResponse = gson.fromJson(String.valueOf(response), WeatherElement.class);
                Configuration configuration = Configuration.getInstance();
                // The setup block is applied first, before the banner, paywall and feed fields
                // that follow.
                configuration.setConfiguration(setupElement.setup);
                configuration.responseForBanner = responseForBanner;
                try {
                    // paywall and alert_banner are replaced only when the key is present and not
                    // JSON null; otherwise the values from an earlier load stay on Configuration.
                    if (!response.isNull("paywall"))
                        configuration.paywall = gson.fromJson(String.valueOf(response.getJSONObject("paywall")), PaywallSetup.class);
                    if (!response.isNull("alert_banner"))
                        configuration.alertBanner = gson.fromJson(String.valueOf(response.getJSONObject("alert_banner")), AlertBanner.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Becomes the fallback zip code that loadWeatherIfNeeded gives to any block
                // without its own zip_code.
                configuration.defaultZipCode = weatherResponse.weather.zipcode;
                // This Section exists only to carry the asset feed into loadContinueWatching and
                // loadWeatherIfNeeded; it is not stored on Configuration.
                Section section = new Section();
                for (int i = 0; i < block.asset_feed.blocks.size(); i++) {
                    Block b = block.asset_feed.blocks.get(i);
                    block.asset_feed.blocks.set(i, b);
                }
                section.assetFeedElement = block;
                for (int i = 0; i < block.asset_feed.blocks.size(); i++) {
                    Block b = block.asset_feed.blocks.get(i);
                    block.asset_feed.blocks.set(i, b);
                }
                // Clearing before addAll replaces the feed, so a second load does not append
                // duplicate blocks to the list the UI reads.
                configuration.assetFeed.clear();
                configuration.assetFeed.addAll(block.asset_feed.blocks);
                // A missing topics key becomes an empty list, so readers of configuration.topics
                // never see null from this path.
                configuration.topics = topics.topics == null ? new ArrayList<>() : topics.topics;
                configuration.moreLinks = moreLinksElement.more_links;
                // Pinned content is cleared every time but only refilled when the response has a
                // pinned_content object, so a response without it leaves the list empty.
                configuration.pinned_content.clear();
                if (pinnedContent.pinned_content != null) {
                    for (int i = 0; i < pinnedContent.pinned_content.blocks.size(); i++) {
                        Block b = pinnedContent.pinned_content.blocks.get(i);
                        pinnedContent.pinned_content.blocks.set(i, b);
                    }
                    configuration.pinned_content.addAll(pinnedContent.pinned_content.blocks);
                }
                // Both follow-up loads are fire-and-forget: they start their own requests and the
                // caller's onSuccess below does not wait for them.
                loadContinueWatching(section);
                loadWeatherIfNeeded(section);
                handler.onSuccess(statusCode,null, null);
            }

            // JSON error bodies are dropped; the caller receives only status, headers and the
            // throwable.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode,headers, null, throwable);
            }

            // Called when the error body is not JSON; the raw text is logged before the same
            // forwarding to the caller.
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                throwable.printStackTrace();
                Log.e("error",errorResponse);
                handler.onFailure(statusCode,headers, null, throwable);
            }

            // Returning false keeps the library's asynchronous mode, in which callbacks are posted
            // back through a Looper rather than run on the request thread.
            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }
        });
    }

    /**
     * Requests recent video markers for the saved user when any block in the feed has the
     * continue_watching style; the break limits this to one request however many such blocks
     * exist.
     */
    private static void loadContinueWatching(Section section) {
        if (section.assetFeedElement.asset_feed == null) return;
        for (Block block : section.assetFeedElement.asset_feed.blocks) {
            if (block.style != null && block.style.equals("continue_watching")) {
                getRecentMarkers(Prefs.getUserId());
                break;
            }
        }
    }

    /**
     * Starts the weather requests the screen needs and fills in each block's zip code. When the
     * weather_bug flag is on, the hourly forecast for the saved zip is fetched first, independent
     * of the blocks.
     */
    public static void loadWeatherIfNeeded(Section section) {
        if (Configuration.getInstance().weather_bug) {
            getHourlyWeather(Prefs.getZipcode());
        }
        // Only section itself is checked for null; its assetFeedElement is expected to be set, as
        // getConfigurationFile does.
        if (section != null && section.assetFeedElement.asset_feed != null) {
            Set<String> zipcodeList = new HashSet<>();
            Set<String> hourlyList = new HashSet<>();
            // Zip precedence: a saved preference wins over the block's own zip, which wins over
            // the default. With default 10001, a weather_week block without a zip and a
            // weather_hourly block with 60601, and no saved zip, the daily set is {10001, 60601}
            // and the hourly set is {60601}; with a saved zip of 30301 both sets become {30301}.
            for (Block block : section.assetFeedElement.asset_feed.blocks) {
                if (block.zip_code == null || block.zip_code.isEmpty())
                    block.zip_code = Configuration.getInstance().defaultZipCode;
                // This overwrite is written back onto the block, so later readers of
                // block.zip_code see the saved zip rather than the feed's value.
                if (!Prefs.getZipcode().isEmpty())
                    block.zip_code = Prefs.getZipcode();
                // Every weather style needs the daily forecast, but only hourly and glimpse blocks
                // need the hourly one.
                if (block.style != null && (block.style.equals("weather_week") || block.style.equals("weather_hourly") || block.style.equals("weather_glimpse"))) {
                    zipcodeList.add(block.zip_code);
                }
                if (block.style != null && (block.style.equals("weather_hourly") || block.style.equals("weather_glimpse"))) {
                    hourlyList.add(block.zip_code);
                }
            }

            // The sets collapse duplicates, so each distinct zip code is requested once per kind
            // no matter how many blocks share it.
            for (String zipcode : zipcodeList) {
                getDailyWeather(zipcode);
            }
            for (String hourly : hourlyList) {
                getHourlyWeather(hourly);
            }
        }
    }

    /**
     * Loads the sections index and stores its asset_feed.blocks array as the BlockSections list on
     * Configuration. The raw response is forwarded to the caller even when that array is missing
     * and parsing failed, in which case blockSections keeps its previous value.
     */
    public static void getSectionView(JsonHttpResponseHandler handler) {
        // Uses the same native/nowapp endpoint switch as getConfigurationFile.
        getClient().get("https://" + Utility.getBaseUrlWithoutPrefix() + (Configuration.getInstance().siteExpModel.useNativeEndpoint() ? "native" : "nowapp") + "/sections/index.json", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Configuration configuration = Configuration.getInstance();
                try {
                    Gson gson = new Gson();
                    String block = String.valueOf(response.getJSONObject("asset_feed").getJSONArray("blocks"));
                    Type collectionType = new TypeToken<List<BlockSections>>() {
                    }.getType();
                    configuration.blockSections = gson.fromJson(block, collectionType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.onSuccess(statusCode,headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e("error","section");
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                Log.e("error","section");
                handler.onFailure(statusCode, headers, errorResponse, throwable);
            }
        });
    }

    /**
     * Fetches one article by id; the id is appended to the query string as given, without URL
     * encoding, and the whole response is passed to the caller untouched.
     */
    public static void getArticle(String articleID, JsonHttpResponseHandler handler) {
        String path = Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/editorial/get?id=" + articleID + "&app_content=true";
        // The service credentials travel in the userinfo part of the URL, which the HTTP client
        // turns into basic authentication.
        String Location = "https://API_KEY:API_SECRET@" + path;
        // Logged without the credentials part of the URL
        Log.i("URL-->", path);
        getClient().get(Location, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handler.onSuccess(statusCode,headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode,headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Searches for up to five articles or videos sharing the article's tags. Keywords containing a
     * space are skipped and the rest are joined with %2C, the encoded comma. For tags storm, flood
     * and city hall the builder yields storm%2Cflood%2C, and cutting at the last % leaves
     * storm%2Cflood.
     */
    public static void getRelatedContent(Article article, JsonHttpResponseHandler handler) {
        String tagKeyword;
        StringBuilder contentBuilder = new StringBuilder();
        // article.tags and its keyword list must be non-null; an empty list leaves the k parameter
        // empty.
        for(String s : article.tags.keyword){
            if(!s.contains(" ")){
                contentBuilder.append(s).append("%2C");
            }
        }
        tagKeyword = contentBuilder.toString();
        // Only strips when something was appended; with no usable keywords the string is empty and
        // stays so.
        if(tagKeyword.endsWith("%2C")){
            tagKeyword = tagKeyword.substring(0,tagKeyword.lastIndexOf("%"));
        }

        String Location = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/editorial/search?l=5&k=" + tagKeyword + "&t=article%2Cvideo";
        getClient().get(Location, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handler.onSuccess(statusCode,headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode,headers, throwable, errorResponse);
            }
        });
    }

    /**
     * name is used as the complete request URL, so callers pass an absolute address rather than a
     * path under the site base.
     */
    public static void getSectionFile(String name, JsonHttpResponseHandler handler) {
        getClient().get(name, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handler.onSuccess(statusCode,headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * The search text goes into q unencoded, so callers need to encode spaces and reserved
     * characters themselves; results are limited to 25 articles or videos.
     */
    public static void search(String searchString, JsonHttpResponseHandler handler) {
        String sectionLocation = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/editorial/search?q=" + searchString + "&l=25&t=article%2Cvideo";
        getClient().get(sectionLocation, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }


    /**
     * Loads the app profile and copies its notification, navigation, customization, site
     * experiment, personalization and product settings onto Configuration before forwarding the
     * raw response. The caller's onSuccess runs even if every parse step failed, so it cannot tell
     * from the callback whether Configuration was updated.
     */
    public static void getNotificationProfile(JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/profile/?id=APP_PROFILE_ID";

        getClient().get(URL, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Gson gson = new Gson();
                Configuration configuration = Configuration.getInstance();
                Log.d("response",response.toString());
                try {
                    // notification and navigation share the outer try, so if either lookup throws,
                    // none of the later fields, topics or product ids are read.
                    configuration.notification = gson.fromJson(String.valueOf(response.get("notification")), Notification.class);
                    configuration.navigation = gson.fromJson(String.valueOf(response.get("navigation")), Navigation.class);
                    // customization and site_experiments each have their own try, so a bad value
                    // in one leaves the other and the personalization steps running.
                    try {
                        configuration.customization = gson.fromJson(String.valueOf(response.get("customization")), Customization.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }try {
                        configuration.siteExpModel = gson.fromJson(String.valueOf(response.get("site_experiments")), SiteExpModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // All three lookups happen before the clears below, so a profile missing
                    // personalization or platforms throws here and leaves the earlier forYouTopics
                    // and productIds intact.
                    JSONObject personalization = response.getJSONObject("personalization");
                    JSONObject sections = personalization.getJSONObject("section");
                    JSONArray productIds = response.getJSONObject("platforms")
                            .getJSONObject("android")
                            .getJSONArray("product_ids");

                    configuration.forYouTopics.clear();
                    configuration.productIds.clear();

                    // Each section key is added on its own, followed by one "key/value" entry per
                    // subsection. For {"news":["local","state"]} the list gets news, news/local
                    // and news/state in that order.
                    Iterator<String> keys = sections.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        configuration.forYouTopics.add(key);
                        // List subsection keys
                        JSONArray values = sections.getJSONArray(key);
                        for (int i = 0; i < values.length(); i++) {
                            String value = values.getString(i);
                            // Locale.getDefault only matters for number formatting, which this
                            // %s/%s pattern does not use.
                            configuration.forYouTopics.add(String.format(Locale.getDefault(), "%s/%s", key,value));
                        }

                    }

                    // Product ids are copied in response order; a later failure would leave the
                    // list partly filled, since it was cleared above.
                    for (int i = 0; i < productIds.length(); i++) {
                        String productId = productIds.getString(i);
                        configuration.productIds.add(productId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e("error","profile");
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                handler.onFailure(statusCode, headers, errorResponse, throwable);
            }

            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }
        });
    }


    /**
     * Registers a push token with the site's notification service and reports the outcome as an
     * appman_push analytics event, with the profile id as its value, to both Google Analytics and
     * Firebase.
     */
    public static void registerADeviceToFirebase(String regId, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/notification?" +
                "action=register" + "&" + "token=" + regId + "&" + "profile=APP_PROFILE_ID";
        getClient().get(URL, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The caller is notified before the analytics events are sent, so anything it does
                // in onSuccess happens first.
                handler.onSuccess(statusCode, headers, response);
                AnalyticsCollector.sendGoogleEvent("appman_push","success",Configuration.getInstance().profileId);
                Bundle params = new Bundle();
                params.putString("appman_status","success");
                params.putString("appman_value",Configuration.getInstance().profileId);
                AnalyticsCollector.sendFirebaseEvent("appman_push",params);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
                AnalyticsCollector.sendGoogleEvent("appman_push","failure",Configuration.getInstance().profileId);
                Bundle params = new Bundle();
                params.putString("appman_status","failure");
                params.putString("appman_value",Configuration.getInstance().profileId);
                AnalyticsCollector.sendFirebaseEvent("appman_push",params);
            }

            // A non-JSON error body is forwarded without any analytics event, so only JSON
            // failures are counted as failures.
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                handler.onFailure(statusCode, headers, errorResponse, throwable);
            }

            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }
        });
    }

    /**
     * Tells the notification service that a device token changed, sending both the old and new
     * token for the same profile; responses are forwarded unchanged.
     */
    public static void updateADeviceToFirebase(String oldregId, String newregId, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/notification?" +
                "action=token_refresh" + "&" + "old_token=" + oldregId + "&" + "new_token=" + newregId + "&" + "profile=APP_PROFILE_ID";
        getClient().get(URL, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                handler.onFailure(statusCode, headers, errorResponse, throwable);
            }

            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }
        });
    }

    /**
     * action is supplied by the caller and sent as-is, so the same request serves subscribing and
     * unsubscribing the token to or from collectTopic.
     */
    public static void subscribeUnSubscribeTopics(String action,String regId,String collectTopic, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/notification?" + "action=" + action + "&"
                + "token=" + regId + "&" + "profile=APP_PROFILE_ID" + "&"+ "topic=" + collectTopic;
        getClient().get(URL, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("response",response.toString());
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            // The cast on null selects the JSONObject overload of the caller's onFailure, which a
            // bare null could not choose between it and the JSONArray one.
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                // An error body that is not JSON reaches the caller's failure handler too.
                handler.onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }
        });
    }
    /**
     * Fetches the topics this token is subscribed to and ticks the matching entries of
     * configuration.notification.topics. The timestamp parameter makes each request URL different
     * from the last.
     */
    public static void getSubscribedTopics(String action,String token, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/notification?" +
                "action=" + action + "&" +
                "token=" + token + "&" + "profile=APP_PROFILE_ID" + "&" + "timestamp=" + System.currentTimeMillis();
        getClient().get(URL, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Configuration configuration = Configuration.getInstance();
                try {
                    // If topics is missing, the JSONException is printed and the caller's handler
                    // gets no callback at all.
                    JSONArray topics = (JSONArray) response.get("topics");
                    // Matching compares ids ignoring case and only ever sets isChecked to true, so
                    // a topic already checked stays checked even when it is absent from this
                    // response.
                    if (configuration.notification.topics != null){
                        for(int i = 0; i < configuration.notification.topics.size(); i++){
                            for(int j = 0; j < topics.length(); j++){
                                if(((JSONObject)topics.get(j)).get("id").toString().equalsIgnoreCase(configuration.notification.topics.get(i).id)){
                                    configuration.notification.topics.get(i).isChecked = true;
                                }
                            }
                        }
                    }
                    handler.onSuccess(statusCode, headers, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                handler.onFailure(statusCode, headers, errorResponse, throwable);
            }

            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }
        });
    }

    /**
     * Fetches a ten-period daily forecast for one zip code. A fresh LiveData is placed in the map
     * before the request starts, so observers can attach right away and receive the list once it
     * arrives.
     */
    public static void getDailyWeather(String zipcode) {
        SharedData.sDailyWeatherMap.put(zipcode, new MutableLiveData<>());
        String sectionLocation = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/weather/forecast?vendor=noaa&type=daily&period=10&zipcode=" + zipcode;
        getClient().get(sectionLocation, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Gson gson = new Gson();
                Type collectionType = new TypeToken<ArrayList<DailyWeather>>() {
                }.getType();
                ArrayList<DailyWeather> result = gson.fromJson(String.valueOf(response), collectionType);
                // postValue hands the list to observers on the main thread, since this callback is
                // not guaranteed to run there.
                SharedData.sDailyWeatherMap.get(zipcode).postValue(result);

            }

            // Failure only prints; the LiveData for this zip stays without a value.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Same flow as getDailyWeather but for 48 hourly periods and the hourly map; calling it again
     * for a zip replaces that zip's LiveData with a new empty one.
     */
    public static void getHourlyWeather(String zipcode) {
        SharedData.sHourlyWeatherMap.put(zipcode, new MutableLiveData<>());
        String sectionLocation = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/weather/forecast?type=hourly&period=48&zipcode=" + zipcode;
        getClient().get(sectionLocation, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Gson gson = new Gson();
                Type collectionType = new TypeToken<ArrayList<HourlyWeather>>() {
                }.getType();
                ArrayList<HourlyWeather> result = gson.fromJson(String.valueOf(response), collectionType);
                SharedData.sHourlyWeatherMap.get(zipcode).postValue(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Sends the credentials as POST form fields and hands the caller's handler to the client
     * directly, so nothing is parsed or stored here.
     */
    public static void authenticateUser(String username, String password, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/authenticate";
        RequestParams params = new RequestParams();
        params.put("user", username);
        params.put("password", password);
        getClient().post(URL, params, handler);
    }

    /**
     * Looks up a user by name, sending it as a query parameter; the response goes straight to the
     * caller.
     */
    public static void verifyUser(String username, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/get";
        RequestParams params = new RequestParams();
        params.put("user", username);
        getClient().get(URL, params, handler);
    }

    /**
     * Posts the new screen name for the given user; the response goes straight to the caller.
     */
    public static void changeScreenName(String username, String screename, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/change_screen_name";
        RequestParams params = new RequestParams();
        params.put("user", username);
        params.put("screen_name", screename);
        getClient().post(URL, params, handler);
    }

    /**
     * Posts a new password for the given user; the response goes straight to the caller.
     */
    public static void changePassword(String username, String password, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/change_password";
        RequestParams params = new RequestParams();
        params.put("user", username);
        params.put("password", password);
        getClient().post(URL, params, handler);
    }

    /**
     * The username argument is sent as the email field, so callers pass an email address here.
     */
    public static void createUser(String username, String password, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/user/create";
        RequestParams params = new RequestParams();
        params.put("email", username);
        params.put("password", password);
        getClient().post(URL, params, handler);
    }

    /**
     * Requests the same profile resource as getNotificationProfile, but passes id as a parameter
     * and stores nothing on Configuration.
     */
    public static void getProfile(JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/profile";
        RequestParams params = new RequestParams();
        params.put("id", "APP_PROFILE_ID");
        getClient().get(URL, params, handler);
    }

    /**
     * Sends a Google Play purchase token for server verification, tagged with the product id, this
     * app's profile and the signed-in user's email from Prefs.
     */
    public static void validatePurchase(String subscriptionType, String token, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/app/purchase";
        RequestParams params = new RequestParams();
        params.put("action", "verify");
        params.put("profile_id", "APP_PROFILE_ID");
        params.put("platform", "google");
        params.put("payload", token);
        params.put("product_id", subscriptionType);
        params.put("user_email", Prefs.getUserName());
        getClient().post(URL, params, handler);
    }

    /**
     * Fetches the access rules for the app type; parsing is left to the caller.
     */
    public static void getRules(JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/access/rules";
        RequestParams params = new RequestParams();
        params.put("type", "app");
        getClient().get(URL, params, handler);
    }

    /**
     * Fetches entitlements for the saved user and applies them to AccessControl before the
     * caller's onSuccess runs, so the caller already sees the updated access state.
     */
    public static void getUserEntitlements(JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/access/user";
    RequestParams params = new RequestParams();
        params.put("logged_in_user", Prefs.getUserId());
        getClient().get(URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                AccessControl.setUserAccess(response);
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                handler.onFailure(statusCode, headers, errorResponse, throwable);
            }
        });
    }

    /**
     * Pages through search results for one section topic: limit and offset are sent as l and o,
     * and c[] carries the topic in the array form the search endpoint reads.
     */
    public static void getForYouItem(String topic, int offset, int limit, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/editorial/search/";
        RequestParams params = new RequestParams();
        params.put("c[]", topic);
        params.put("l", limit);
        params.put("o", offset);
        getClient().get(URL, params, handler);
    }


    /**
     * Loads the e-edition publications and stores them on Configuration as Publication objects
     * before passing the raw array on; only an array body reaches this onSuccess.
     */
    public static void getListPublications(JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/eedition/list_publications/";
        getClient().get(URL, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Gson gson = new Gson();
                Type collectionType = new TypeToken<ArrayList<Publication>>() {
                }.getType();
                ArrayList<Publication> result = gson.fromJson(String.valueOf(response), collectionType);
                Configuration configuration = Configuration.getInstance();
                Log.d("response",response.toString());
                configuration.publicationList = result;
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                handler.onFailure(statusCode, headers, errorResponse, throwable);
            }
        });
    }


    /**
     * Loads the editions of one publication into configuration.editionList; unlike the other
     * wrappers it also forwards failures whose body is a JSON array.
     */
    public static void getListEditions(String pubId, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/eedition/list_editions/?pub_id=" + pubId;
        getClient().get(URL, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Gson gson = new Gson();
                Type collectionType = new TypeToken<ArrayList<Edition>>() {
                }.getType();
                ArrayList<Edition> result = gson.fromJson(String.valueOf(response), collectionType);
                Configuration configuration = Configuration.getInstance();
                Log.d("response",response.toString());
                configuration.editionList = result;
                handler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                handler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Keeps the first four recently published articles or videos on Configuration and schedules
     * itself again an hour later after either success or JSON failure. Each call starts its own
     * hourly chain.
     */
    public static void loadRecentlyPublished() {
        String sectionLocation = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/editorial/search?t=article%2Cvideo";

        getClient().get(sectionLocation, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    Gson gson = new GsonBuilder().create();
                    Search search = gson.fromJson(String.valueOf(response), Search.class);
                    // subList returns a view backed by search.items, so the stored list reflects
                    // that list rather than a separate copy.
                    Configuration.getInstance().recentlyPublished = search.items.size() > 4 ? search.items.subList(0, 4) : search.items;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Reload again in one hour
                new Handler(Looper.getMainLooper()).postDelayed(() -> loadRecentlyPublished(), DateUtils.HOUR_IN_MILLIS);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
                new Handler(Looper.getMainLooper()).postDelayed(() -> loadRecentlyPublished(), DateUtils.HOUR_IN_MILLIS);
            }
        });
    }

    /**
     * Posts the playback position, in seconds, for one video asset and user; the response goes
     * straight to the caller.
     */
    public static void setVideoMarker(String userID, String assetID, long secondsSeek, JsonHttpResponseHandler handler) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/" + "video/set_marker/";
        RequestParams params = new RequestParams();
        params.put("user_id", userID);
        params.put("asset_id", assetID);
        params.put("seconds", secondsSeek);
        getClient().post(URL, params, handler);
    }

    /**
     * Stores the user's recent video markers on Configuration with no caller callback;
     * loadContinueWatching is its only caller here.
     */
    private static void getRecentMarkers(String userID) {
        final String URL = "https://API_KEY:API_SECRET@" + Utility.getBaseUrlWithoutPrefix() + "tncms/webservice/v1/" + "video/get_recent_markers";
        RequestParams params = new RequestParams();
        params.put("user_id", userID);

        getClient().post(URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Configuration.getInstance().recentMarkersResponse = new Gson().fromJson(String.valueOf(response), RecentMarkersResponse.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }

    /**
     * Downloads the live video schedule feed named by the alert banner, converts its XML to JSON
     * and stores the channel.schedule.instance entries on that banner. Requires
     * Configuration.alertBanner to be set, which getConfigurationFile does only when index.json
     * has an alert_banner.
     */
    public static void loadLiveVideoSchedule(JsonHttpResponseHandler handler) {
        AlertBanner alertBanner = Configuration.getInstance().alertBanner;
        getClient().get(alertBanner.feed, new JsonHttpResponseHandler() {
            @Override
            protected Object parseResponse(byte[] responseBody) {
                try {
                    XmlToJson xmlToJson = new XmlToJson.Builder(new String(responseBody)).build();
                    String xmlJson = xmlToJson.toJson().toString();
                    Log.d("videoSchedule", xmlJson);

                    JsonObject jsonObject = new Gson().fromJson(xmlJson, JsonObject.class);
                    JsonArray jsonArray = jsonObject.getAsJsonObject("channel").getAsJsonObject("schedule").getAsJsonArray("instance");

                    Type listType = new TypeToken<ArrayList<AlertBanner.Schedule>>() {}.getType();
                    alertBanner.scheduleList = new Gson().fromJson(jsonArray, listType);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The caller is signalled only through onFinish, on success and on failure alike,
                // and handler may be null.
                if (handler != null) {
                    handler.onFinish();
                }
                return "";
            }

            // A failed download leaves any earlier scheduleList on the banner unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                throwable.printStackTrace();
                if (handler != null) {
                    handler.onFinish();
                }
            }
        });
    }

}
