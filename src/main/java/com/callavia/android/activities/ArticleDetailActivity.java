/*
 * Shows one article from the id passed in the intent. onCreate counts the view toward an
 * interstitial ad, fetches the article JSON and sends view analytics. createArticle then checks
 * access, records history, fills the header and body list, and chooses how child assets appear: a
 * single element, a slider, or an image collection fetched child by child. buildMainContents turns
 * body blocks into HTML strings and inserts "Ads" placeholders between them for
 * ArticleDetailAdapter; related items are fetched afterwards and passed on with the next items.
 * The access verdict chooses between a blocking paywall and a dismissible meter banner, onStart
 * rebuilds when the screen returns while access is denied, and product events are sent on load, at
 * scroll thresholds and on back.
 */
package com.callavia.android.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.adapters.ArticleDetailAdapter;
import com.callavia.android.adapters.ImageCollectionAdapter;
import com.callavia.android.adapters.ImageCollectionGridAdapter;
import com.callavia.android.components.ArticleSliderComponent;
import com.callavia.android.components.ArticleSliderElement;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.WebkitBottomDialog;
import com.callavia.android.models.Article;
import com.callavia.android.models.ArticleContents;
import com.callavia.android.models.ArticleString;
import com.callavia.android.models.Content;
import com.callavia.android.models.Search;
import com.callavia.android.models.SearchItem;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AccessControl;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.AppController;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.CreateNotification;
import com.callavia.android.utilities.CustomProgress;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RelatedContentClickListener so the adapter can hand a related or next item back to
 * contentClicked, which opens another instance of this same screen.
 */
public class ArticleDetailActivity extends BaseActivity implements ArticleDetailAdapter.RelatedContentClickListener {
    /**
     * Intent extra key for the parcelable list of upcoming items; onCreate reads it and
     * contentClicked writes a shortened copy of it for the next screen.
     */
    public static final String NEXT_ITEMS = "next_items";

    RecyclerView recyclerView;
    Article article;
    View include_article;
    FragmentContainerView fcSlider;
    private FrameLayout fl_container;
    NestedScrollView nestedScrollView;
    /**
     * Blocks parsed from the article body by buildMainContents, before any ad placeholders are
     * inserted; its size decides whether a trailing ad is added.
     */
    List<ArticleContents> contentMainList = new ArrayList<>();
    ImageView backTopImageView;
    TextView textViewTitle;
    TextView textViewAuthor;
    TextView textViewDate;
    ArticleDetailAdapter adapter;
    /**
     * The list actually handed to ArticleDetailAdapter: the blocks of contentMainList with "Ads"
     * placeholders inserted between them.
     */
    List<ArticleContents> tempArray = new ArrayList<>();
    List<SearchItem> relatedContent = new ArrayList<>();
    /**
     * Starts empty and is replaced only when the intent carries NEXT_ITEMS.
     */
    List<SearchItem> nextItems = new ArrayList<>();
    ImageView imageViewBookmark;

    int asssetPosition;
    String articleId = "";
  
    /**
     * Starts as granted, so before an article arrives changeTextSize may refresh the adapter and
     * onStart does not try to rebuild; createArticle replaces it with the real verdict.
     */
    private AccessControl.Result accessResult = new AccessControl.Result(true);
    boolean isRelatedContent = false;
    /**
     * Child assets of an image collection, fetched one by one in loadChild and kept in the order
     * of the article's child ids.
     */
    private List<ArticleString> children = new ArrayList<>();
    /**
     * Number of loadChild requests still waiting for a reply; showImageCollection does nothing
     * while it is above zero.
     */
    private int loadingCount = 0;
    /**
     * True while rvImageCollection uses the three-column grid; flipped by the ivGrid click
     * handler.
     */
    private boolean isShowingGrid = false;
    /**
     * List position passed in the intent, sent as "position" in every product analytics event.
     */
    private int position;
    TextView tvSection, tvByline;
    RecyclerView rvImageCollection;
    ImageView ivGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail_2);
        recyclerView = findViewById(R.id.recyclerView);
        include_article = findViewById(R.id.include_article);
        fcSlider = findViewById(R.id.fcSlider);
        fl_container = findViewById(R.id.fl_container);
        nestedScrollView = findViewById(R.id.nested_scroll);
        textViewTitle = findViewById(R.id.title);
        textViewAuthor = findViewById(R.id.author);
        textViewDate = findViewById(R.id.dateText);
        layoutRestricted = findViewById(R.id.clRestricted);
        tvSection = findViewById(R.id.tvSection);
        tvByline = findViewById(R.id.tvByline);
        rvImageCollection = findViewById(R.id.rvImageCollection);
        ivGrid = findViewById(R.id.ivGrid);

        textViewTitle.setTextColor(Configuration.getInstance().getArticleTextColor());
        textViewAuthor.setTextColor(Configuration.getInstance().getArticleTextColor());
        textViewDate.setTextColor(Configuration.getInstance().getArticleTextColor());
        tvSection.setTextColor(Configuration.getInstance().getArticleTextColor());
        tvByline.setTextColor(Configuration.getInstance().getArticleTextColor());
        // Counted on each creation of this screen, before the article is fetched, so an
        // interstitial can show even if the request then fails.
        updateViewCount();
        include_article.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString gives null when extras exist but lack "articleID", and that null is then
            // used for the asset position lookup and the request.
            articleId = bundle.getString("articleID");

            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }

            if (bundle.containsKey(NEXT_ITEMS)) {
                nextItems = bundle.getParcelableArrayList(NEXT_ITEMS);
            }
        }


        asssetPosition = Utility.getInstance().getAsssetPosition(articleId);
        loadArticleDetails(articleId);
        // setupConfiguration must run before the next line: it is where backTopImageView is looked
        // up in the custom action bar, so the field is null until then.
        setupConfiguration();
       backTopImageView.setOnClickListener(view -> onBackPressed());

        CreateNotification.dismissNotification(this);
    }

    /**
     * Replaces the action bar with the custom dashboard layout, wires the share, bookmark and
     * text-size buttons found in it and tints them with the configured nav bar text color. The
     * bookmark button ignores taps until the article has loaded.
     */
    public void setupConfiguration() {
        Configuration configuration = Configuration.getInstance();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(configuration.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_dashboard);
        // OR-ing keeps the existing display flags and adds DISPLAY_SHOW_CUSTOM so the custom view
        // is drawn.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions()
                | ActionBar.DISPLAY_SHOW_CUSTOM);

        View view = actionBar.getCustomView();
        backTopImageView = view.findViewById(R.id.ivBackImgTop);
        ImageView shareImageView = view.findViewById(R.id.ivShare);
        shareImageView.setOnClickListener(v -> Utility.getInstance().shareArticle(article, this));
        imageViewBookmark = view.findViewById(R.id.ivBookmark);
        TextView tvTextSize = view.findViewById(R.id.tvTextSize);
        tvTextSize.setOnClickListener(v -> {
            fontChangeSize();
            changeTextSize();
        });
        backTopImageView.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        imageViewBookmark.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        shareImageView.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        tvTextSize.setTextColor(Configuration.getInstance().getNavBarTextColor());

        imageViewBookmark.setOnClickListener(v -> {
            if (article == null) return;
            DbUtil.toggleBookmark(article);
            updateBookmark();
        });


        getWindow().setStatusBarColor(Configuration.getInstance().getNavBarColor());
        getWindow().setStatusBarColor(configuration.getNavBarColor());
    }


    /**
     * Reapplies the user's font setting: each view gets Prefs.getFontValue of its own base size
     * (24 for the title, 16 for author, date and byline, 14 for section) in the unit from
     * Prefs.getTypedValue. The slider updates itself when present, and the body list is redrawn
     * through notifyDataSetChanged only while access is granted.
     */
    private void changeTextSize() {
        textViewTitle.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(24));
        textViewAuthor.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(16));
        textViewDate.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(16));
        if (slider != null) {
            slider.updateTextSize();
        }
        if (tvSection != null)
            tvSection.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(14));
        if (tvByline != null)
            tvByline.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(16));

        if (accessResult.getAccess())
            if (adapter != null)
                adapter.notifyDataSetChanged();
    }

    /**
     * Shows the filled or empty bookmark icon from the stored state of the current article.
     */
    private void updateBookmark() {
        if (article == null) return;
        imageViewBookmark.setImageResource(DbUtil.isBookmarked(article.id) ? R.drawable.bookmark_fill : R.drawable.bookmark);
    }

    /**
     * Fetches the article JSON, deserializes it into the article field, sends the view analytics
     * and hands the result to createArticle. On failure only the progress dialog is hidden, so the
     * screen keeps its empty header and list.
     */
    public void loadArticleDetails(final String articleID) {
        showProgressDialog();
        APIService.getArticle(articleID, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideProgressDialog();
                Gson gson = new GsonBuilder().create();
                Log.d("TAG", "onSuccess: " + response);
                article = gson.fromJson(String.valueOf(response), Article.class);
                Properties properties = new Properties();
                properties.put("product_id", articleID);
                properties.put("name", article.title);
                properties.put("url", article.url);
                properties.put("position", position);
                if(article.preview_image != null){
                    properties.put("image_url", article.preview_image.url);
                }
                properties.put("quantity", 0);
                properties.put("category", article.type);
                properties.put("price", 0.01);
                properties.put("brand", article.source);
                properties.put("currency", "");
                AnalyticsCollector.sendSegmentEvent("Product Viewed", properties);
                AnalyticsCollector.sendScreenEvent("Article: " + article.title);

                Bundle bundle = new Bundle();
                bundle.putString("AnalyticsParameterScreenName", article.title);
                bundle.putString("AnalyticsParameterScreenClass", getClass().getName());

                bundle.putString("asset_guid", article.id);

                // Tags are joined with commas and the trailing one dropped: keywords ["a","b"]
                // give "a,b," then "a,b"; an empty list gives "" and nothing is removed.
                StringBuilder keywords = new StringBuilder();
                for (String keyword : article.tags.keyword) {
                    keywords.append(keyword);
                    keywords.append(",");
                }

                if (keywords.toString().endsWith(",")) {
                    keywords.deleteCharAt(keywords.toString().length() - 1);
                }
                bundle.putString("asset_keywords", keywords.toString());

                // Flags are joined the same way as keywords.
                StringBuilder flags = new StringBuilder();
                for (String flag : article.flags) {
                    flags.append(flag);
                    flags.append(",");
                }

                if (flags.toString().endsWith(",")) {
                    flags.deleteCharAt(flags.toString().length() - 1);
                }
                bundle.putString("asset_flags", flags.toString());
                String section_path = "";
                try {
                    URI uri = new URI(article.url);
                    section_path = uri.getPath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString("asset_section_path", section_path);

                AnalyticsCollector.sendFirebaseEvent("AnalyticsEventScreenView", bundle);

                Analytics.with(ArticleDetailActivity.this).screen(null, "Content: " + article.type);

                createArticle(article);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideProgressDialog();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Coming back to this screen while access is denied, for example from the login or
        // subscribe screen, re-checks access. The lists are cleared first because
        // buildMainContents and loadChild only append to them.
        if (article != null && !accessResult.getAccess()) {
            tempArray.clear();
            contentMainList.clear();
            children.clear();
            createArticle(article);
        }

    }

    /**
     * Fetches related items for the article and hands at most four of them, together with
     * nextItems, to the adapter. The reply handler relies on adapter, which createArticle creates
     * after starting this request.
     */
    public void getRelatedContent(Article article) {
        showProgressDialog();
        APIService.getRelatedContent(article, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideProgressDialog();
                Gson gson = new GsonBuilder().create();
                Search search = gson.fromJson(String.valueOf(response), Search.class);
                // Ten results give subList(0, 4), a view of the first four; four or fewer are used
                // as they are.
                relatedContent = search.items.size() > 4 ? search.items.subList(0, 4) : search.items;
                adapter.setRelatedContent(nextItems, relatedContent);
                isRelatedContent = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Builds the whole screen from a loaded article. It is called once after the fetch and again
     * from onStart when access was denied, so it must tolerate running twice on the same views.
     */
    public void createArticle(Article articles) {
        // The verdict is taken first because the branches below, and changeTextSize inside
        // buildMainContents, read accessResult.
        accessResult = AccessControl.verifyArticle(articles);
        DbUtil.saveArticleHistory(articles);
        buildMainContents(articles);
        updateBookmark();
        // Denied access shows the full paywall. Granted access hides the overlay, shows the
        // dismissible meter banner only when the message's first part is non-empty, and adds
        // banner ads, whose failures are only logged.
        if (!accessResult.getAccess()) {
            setRestricted();
        } else {
            layoutRestricted.setVisibility(View.GONE);
            if (accessResult.getMessage() != null && !accessResult.getMessage().first.isEmpty()) {
                setMeterMessage();
            }
            try {
                ViewGroup rootView = findViewById(android.R.id.content);
                Utility.getInstance().implementBottomBannerAds(this, rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Related content is not requested for image collections or when the configuration turns
        // it off.
        if(!articles.isImageCollection() && Configuration.getInstance().showRelatedContent()) getRelatedContent(articles);

        // This local list shadows the children field; it holds only ids, while the field collects
        // the fetched ArticleString objects.
        List<String> children = new ArrayList<>();
        for(Article.Child child : articles.getChildren()){
            children.add(child.getId());
        }

        // Zero children: no slider. One child: shown as a single element in fl_container. Several:
        // an image collection fetches each child through loadChild, and any other article gets an
        // ArticleSliderComponent in fcSlider, whose reference is kept for text-size updates.
        if(children.size() == 0) {
            fcSlider.setVisibility(View.GONE);
        } else if(children.size() == 1) {
            fcSlider.setVisibility(View.GONE);
            replaceFragment(ArticleSliderElement.newInstance(children.get(0)));
            fl_container.setVisibility(View.VISIBLE);
        } else {
            if(articles.isImageCollection()){
                for(String child : children){
                    loadChild(child, children);
                }
            } else {
                fcSlider.setVisibility(View.VISIBLE);
                FragmentTransaction childFragTrans =
                        getSupportFragmentManager().beginTransaction();
                slider = ArticleSliderComponent.newInstance(children);
                childFragTrans.replace(fcSlider.getId(), slider);
                childFragTrans.commit();
            }
        }

        // Video and image articles show the article itself as an element; this runs after the
        // child handling, so it replaces a single-child element already placed in fl_container.
        if(articles.type.equalsIgnoreCase("video") || articles.type.equalsIgnoreCase("image")){
            replaceFragment(ArticleSliderElement.newInstance(articles.id));
            fl_container.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(ArticleDetailActivity.this));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // By this point buildMainContents has already filled tempArray with blocks and ad
        // placeholders.
        adapter = new ArticleDetailAdapter(this, tempArray);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        // h is the scrollable distance, content bottom minus viewport height: with bottom 3000 and
        // height 1000, h is 2000 and scrollY 300 gives 15, firing "Product Added". Events fire
        // only when the truncated value equals 15 or 51 exactly, and each flag limits its event to
        // once per screen instance.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            View childView = nestedScrollView.getChildAt(0);
            double h = childView.getBottom() - nestedScrollView.getHeight();
            scrollPercentage = (int) ((nestedScrollView.getScrollY() / h) * 100);
            if (scrollPercentage == 15 && !has15Completed) {
                trackViewing("Product Added");
                has15Completed = true;
            }
            if (scrollPercentage == 51 && !has51Completed) {
                trackViewing("Order Completed");
                has51Completed = true;
            }
        });
    }

    private int scrollPercentage;
    private boolean has15Completed, has51Completed;

    /**
     * Sends a Segment product event for the loaded article with the same properties as the load
     * event plus the session id; ignored while article is null.
     */
    private void trackViewing(String event) {
        if(article == null) return;
        Properties properties = new Properties();

        properties.put("product_id", article.id);
        properties.put("name", article.title);
        properties.put("url", article.url);
        properties.put("position", position);
        if(article.preview_image != null){
            properties.put("image_url", article.preview_image.url);
        }
        properties.put("quantity", 0);
        properties.put("category", article.type);
        properties.put("price", 0.01);
        properties.put("brand", article.source);
        properties.put("currency", "");
        properties.put("cart_id:", AppController.getSessionId());

        AnalyticsCollector.sendSegmentEvent(event, properties);
    }

    /**
     * True when the scroll content plus 120 dp is taller than the window: a 2000 px window and
     * 1800 px content, with 120 dp worth 360 px, gives 2000 < 2160, so true.
     */
    private boolean canScroll() {
        boolean canScroll = false;
        View view = nestedScrollView.getChildAt(0);
        if (view != null) {
            int height = view.getHeight();
            canScroll = getWindowHeight() < height + Utility.dpToPx(120, this) ? true : false;
        }
        return canScroll;
    }

    /**
     * Full display height in pixels from the default display metrics, not the height of this
     * activity's views.
     */
    private int getWindowHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    //RESTRICTED VIEW HERE/////
    private View layoutRestricted;

    /**
     * Puts the fragment in fl_container and adds the transaction to the back stack under the
     * fragment's toString; any exception from the transaction is only logged.
     */
    private void replaceFragment(Fragment f) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_container, f);
            fragmentTransaction.addToBackStack(f.toString());
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the blocking paywall: the shade is visible and the close button hidden, so it cannot
     * be dismissed. The description comes from the message's first part and the title from its
     * second, each parsed as HTML and applied only when non-empty; otherwise the layout's own text
     * stays.
     */
    private void setRestricted() {

        layoutRestricted.setVisibility(View.VISIBLE);
        TextView tvLogin = findViewById(R.id.tvLogin);
        Button button = findViewById(R.id.bSubscribe);
        TextView tvTitle = findViewById(R.id.tvRestrictedTitle);
        TextView tvDescription = findViewById(R.id.tvRestrictedDescription);
        View vShade = findViewById(R.id.vShade);
        ImageView ivClose = findViewById(R.id.ivClose);
        vShade.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.GONE);
        Utility.setSelectedButtonColors(button);
        if (accessResult.getMessage() != null) {
            if (!accessResult.getMessage().first.isEmpty()) {
                tvDescription.setText(Html.fromHtml(accessResult.getMessage().first));
            }
            if (!accessResult.getMessage().second.isEmpty()) {
                tvTitle.setText(Html.fromHtml(accessResult.getMessage().second));
            }
        }

        button.setOnClickListener(v -> SubscribeActivity.launchSubscribeFlow(ArticleDetailActivity.this, "paywall"));

        // The login link is offered only to users who are not logged in; the subscribe button is
        // always wired.
        if(Prefs.isLoggedIn()){
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(v -> LoginActivity.newInstance(ArticleDetailActivity.this, "paywall"));
        }
        // The event label records whether the paywall was seen signed in or anonymous.
        AnalyticsCollector.sendGoogleEvent("user_action", "paywall", Prefs.isLoggedIn()? "signed_in" : "anonymous");
    }

    /**
     * Shows a non-blocking banner: no shade and no title, the HTML in the message's first part as
     * description, and a close button that hides the overlay. The caller must ensure the message
     * and its first part are non-null.
     */
    private void setMeterMessage() {
        layoutRestricted.setVisibility(View.VISIBLE);
        TextView tvLogin = findViewById(R.id.tvLogin);
        Button button = findViewById(R.id.bSubscribe);
        ImageView ivClose = findViewById(R.id.ivClose);
        findViewById(R.id.vShade).setVisibility(View.GONE);
        Utility.setSelectedButtonColors(button);
        findViewById(R.id.tvRestrictedTitle).setVisibility(View.GONE);
        TextView tvDescription = findViewById(R.id.tvRestrictedDescription);
        tvDescription.setText(Html.fromHtml(accessResult.getMessage().first));

        button.setOnClickListener(v -> SubscribeActivity.launchSubscribeFlow(ArticleDetailActivity.this, "paywall"));

        if(Prefs.isLoggedIn()){
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(v -> LoginActivity.newInstance(ArticleDetailActivity.this, "paywall"));
        }

        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(v -> layoutRestricted.setVisibility(View.GONE));
    }

    /**
     * Fills the header and converts the article body into ArticleContents blocks, appended to
     * contentMainList and tempArray. Because it only appends, callers that rebuild must clear both
     * lists first, as onStart does.
     */
    private void buildMainContents(Article article) {
        textViewTitle.setText(Html.fromHtml(article.title));
        String date = Utility.getInstance().convertDate(article.update_time);
        textViewDate.setText(date);

        if(tvByline != null){
            if(article.byline != null && !article.byline.isEmpty()){
                tvByline.setText(article.byline);
                tvByline.setVisibility(View.VISIBLE);
            } else {
                tvByline.setVisibility(View.GONE);
            }
        }

        if (article.authors != null && article.authors.size() > 0) {
            textViewAuthor.setVisibility(View.VISIBLE);
            textViewAuthor.setText(article.authors.get(0).screen_name);
        } else {
            textViewAuthor.setVisibility(View.GONE);
        }

        if(tvSection != null){
            if(article.source != null && !article.source.isEmpty()){
                tvSection.setText(article.source);
                tvSection.setVisibility(View.VISIBLE);
            } else {
                tvSection.setVisibility(View.GONE);
            }
        }
        changeTextSize();

        // The body is processed only when content was deserialized as an ArrayList; otherwise only
        // the header is set and both lists stay untouched.
        if (article.content instanceof ArrayList) {
            ArrayList<Content> articleContentList = (ArrayList<Content>) article.content;
            if (articleContentList != null && articleContentList.size() > 0) {
                for (int i = 0; i < articleContentList.size(); i++) {
                    ArticleContents articleContents = new ArticleContents();

                    if(articleContentList.get(i).content != null) {
                        if(articleContentList.get(i).content instanceof String){
                            // String content gets "<li>" appended, and "html" or "para" blocks are
                            // marked "para".
                            articleContents.content = articleContentList.get(i).content + "<li>";
                            if(articleContentList.get(i).type.equalsIgnoreCase("html") || articleContentList.get(i).type.equalsIgnoreCase("para")){
                                articleContents.assetType = "para";
                            }
                        } else if(articleContentList.get(i).content instanceof ArrayList){
                                // Each element's "content" value is written to the same field, so
                                // only the last element's text remains:
                                // [{content:"a"},{content:"b"}] gives "b". Exceptions, such as an
                                // element without "content", are logged and leave the field as it
                                // stood.
                                List<LinkedTreeMap> grabObject = (List<LinkedTreeMap>) articleContentList.get(i).content;
                                try {
                                    if (grabObject.size() > 0) {
                                        for (int j = 0; j < grabObject.size(); j++) {
                                            articleContents.content = grabObject.get(j).get("content").toString();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                        }
                    }

                    // Related blocks: the list elements are concatenated by their string form into
                    // one content string, replacing anything set above, and the block's title is
                    // kept.
                    if (articleContentList.get(i).type != null && articleContentList.get(i).type.equalsIgnoreCase("related")) {
                        if (articleContentList.get(i).content != null && ((ArrayList) articleContentList.get(i).content).size() > 0) {
                            articleContents.assetType = articleContentList.get(i).type;
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int k = 0; k < ((ArrayList) articleContentList.get(i).content).size(); k++) {
                                stringBuilder.append("" + ((ArrayList) articleContentList.get(i).content).get(k));
                            }
                            articleContents.content = stringBuilder.toString();
                            articleContents.title = articleContentList.get(i).title;
                        }
                    }

                    // Item lists become HTML: format "ordered" with items ["a","b"] gives
                    // "<ol><li> a</li><li> b</li></ol>", and "unordered" gives the same with <ul>.
                    // assetType takes the format even when the list is empty.
                    if (articleContentList.get(i).items instanceof ArrayList) {
                        articleContents.assetType = articleContentList.get(i).format;
                        if (articleContentList.get(i).items != null && ((ArrayList) articleContentList.get(i).items).size() > 0) {
                            if (articleContentList.get(i).format.equalsIgnoreCase("ordered")) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("<ol>");
                                for (int p = 0; p < ((ArrayList) articleContentList.get(i).items).size(); p++) {
                                    String strOrdered = (String) ((ArrayList) articleContentList.get(i).items).get(p);
                                    stringBuilder.append("<li>");
                                    stringBuilder.append(" " +strOrdered);
                                    stringBuilder.append("</li>");
                                }
                                stringBuilder.append("</ol>");
                                articleContents.content = stringBuilder.toString();
                            } else if (articleContentList.get(i).format.equalsIgnoreCase("unordered")) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("<ul>");
                                for (int p = 0; p < ((ArrayList) articleContentList.get(i).items).size(); p++) {
                                    String strOrdered = (String) ((ArrayList) articleContentList.get(i).items).get(p);
                                    stringBuilder.append("<li>");
                                    stringBuilder.append(" " + strOrdered);
                                    stringBuilder.append("</li>");
                                }
                                stringBuilder.append("</ul>");
                                articleContents.content = stringBuilder.toString();
                            }
                        }
                    }


                    articleContents.type = articleContentList.get(i).type;
                    if (articleContentList.get(i).title != null) {
                        articleContents.title = articleContentList.get(i).title;
                    } else {
                        articleContents.title = null;
                    }

                    // The steps above can each set assetType; properties come last, so asset_type
                    // wins, falling back to the block's type when asset_type is null.
                    if (articleContentList.get(i).properties != null) {
                        com.callavia.android.models.Properties properties = articleContentList.get(i).properties;
                        articleContents.assetType = properties.asset_type == null ? articleContentList.get(i).type : properties.asset_type;
                        articleContents.assetId = properties.asset_id;
                        if (properties.resource_url != null)
                            articleContents.resourceUrl = properties.resource_url;
                    }

                    if (articleContentList.get(i).relationships != null && articleContentList.get(i).relationships.child != null) {
                        articleContents.children = articleContentList.get(i).relationships.child;
                    }
                    contentMainList.add(articleContents);
                }
            }

            tempArray.addAll(contentMainList);

            // i starts at 0 and jumps by 5; each later stop inserts an "Ads" placeholder at i and
            // steps over it. With 12 blocks, ads land at indexes 5 and 11: five blocks, ad, five
            // blocks, ad, two blocks. With 10 blocks the loop stops when i reaches 11, the new
            // size, leaving one ad after the fifth block.
            if (tempArray.size() > 0) {
                int i = 0;
                while (i < tempArray.size()) {
                    if (i > 0) {
                        ArticleContents articleContents = new ArticleContents();
                        articleContents.assetType = "Ads";
                        tempArray.add(i, articleContents);
                        i++;
                    }
                    i += 5;
                }
            }

            // When the block count is a multiple of five an ad is also appended at the end, so 10
            // blocks end with an ad and an empty body yields a single ad, unless the article is an
            // image collection.
            if (contentMainList.size() % 5 == 0 && !article.isImageCollection()) {
                ArticleContents articleContents = new ArticleContents();
                articleContents.assetType = "Ads";
                tempArray.add(articleContents);
            }
            Log.d("TAG_SIZE", "" + tempArray.size());

        }
    }

    // The clicked item is removed from the next items passed on to the new screen
    @Override
    public void contentClicked(SearchItem searchItem) {
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        intent.putExtra("articleID", searchItem.id);

        // contains and remove compare by SearchItem's equals. When the clicked item is not in
        // nextItems, no NEXT_ITEMS extra is sent and the new screen starts with an empty list.
        if (nextItems.contains(searchItem)) {
            ArrayList<SearchItem> updatedList = new ArrayList<>(nextItems);
            updatedList.remove(searchItem);
            intent.putParcelableArrayListExtra(NEXT_ITEMS, updatedList);
        }

        startActivity(intent);
    }

    /**
     * Fetches the asset only to read its "url" and open it in WebkitBottomDialog; a reply without
     * "url" throws JSONException, which is logged, and no dialog appears.
     */
    public void getArticleView(String AssetID) {

        CustomProgress.getInstance().showProgress(this, "Please wait", false);
        APIService.getArticle(AssetID, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                CustomProgress.getInstance().hideProgress();
                Log.d("TAG", "onSuccess: " + response);
                try {
                    WebkitBottomDialog.create(response.getString("url"),
                            getSupportFragmentManager());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d("TAG", String.valueOf(errorResponse));
                CustomProgress.getInstance().hideProgress();
            }
        });
    }

    /**
     * Increments loadingCount before the request; both outcomes decrement it and call
     * showImageCollection. After each successful reply the list is re-sorted by each child's index
     * in fullOrder, so replies arriving as z then x for order [x, y, z] end up as [x, z]. Failed
     * or unparseable children are left out.
     */
    public void loadChild(String assetId, List<String> fullOrder){
        loadingCount ++;
        APIService.getArticle(assetId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    Gson gson = new GsonBuilder().registerTypeAdapter(Spanned.class, ArticleString.sContentSerializer).create();
                    ArticleString child = gson.fromJson(String.valueOf(response), ArticleString.class);
                    children.add(child);
                    Collections.sort(children, (child1, child2) -> fullOrder.indexOf(child1.id) - fullOrder.indexOf(child2.id));
                } catch (Exception e){
                    e.printStackTrace();
                }
                // The last reply's child is added before the collection is built from the list.
                loadingCount --;
                showImageCollection();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                loadingCount --;
                showImageCollection();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Returns while requests are pending, then shows the children in a vertical list and enables
     * the grid toggle, which rebuilds the layout manager and adapter on each tap.
     */
    private void showImageCollection(){
        if(loadingCount > 0) return;
        rvImageCollection.setVisibility(View.VISIBLE);

        rvImageCollection.setLayoutManager(new LinearLayoutManager(this));
        rvImageCollection.setAdapter(new ImageCollectionAdapter(children));

        ivGrid.setVisibility(View.VISIBLE);
        ivGrid.setOnClickListener(v -> {
            if(isShowingGrid){
                rvImageCollection.setLayoutManager(new LinearLayoutManager(this));
                rvImageCollection.setAdapter(new ImageCollectionAdapter(children));
            } else {
                rvImageCollection.setLayoutManager(new GridLayoutManager(this, 3));
                // Picking an image in the grid switches back to the list and, after layout via
                // post, scrolls nestedScrollView to the list child at index position + position /
                // 4, measured from rvImageCollection's top; grid position 8 gives child 10.
                rvImageCollection.setAdapter(new ImageCollectionGridAdapter(children, (position) -> {
                    rvImageCollection.setLayoutManager(new LinearLayoutManager(this));
                    rvImageCollection.setAdapter(new ImageCollectionAdapter(children));
                    isShowingGrid = false;

                    rvImageCollection.post(() -> {
                        View item = rvImageCollection.getChildAt(position + position / 4);
                        int y = (int) (rvImageCollection.getY() + item.getY());
                        nestedScrollView.smoothScrollTo(0, y);
                    });
                }));
            }
            // The flag flips on every grid-icon tap. Picking an image inside the grid switches to
            // the list layout and clears it.
            isShowingGrid = !isShowingGrid;
        });
    }

    /**
     * Bumps the stored view count and shows an interstitial when the count is a multiple of the
     * interval; with interval 3, views 3, 6 and 9 show it, and interval 0 counts as 1 so each view
     * qualifies. Without interstitial configuration only the count changes.
     */
    private void updateViewCount() {
        Prefs.setArticleViewCount(Prefs.getArticleViewCount() + 1);
        if (Configuration.getInstance().interstitial_ad != null) {
            int interval = Configuration.getInstance().interstitial_ad.interval != 0 ? Configuration.getInstance().interstitial_ad.interval : 1;
            if (Prefs.getArticleViewCount() % interval == 0)
                showInterstitalAd(Configuration.getInstance().interstitial_ad.unit);
        }
    }

    /**
     * Advances the stored font setting, then reapplies the sizes through changeTextSize.
     */
    private void fontChangeSize() {
        Prefs.increaseFontSetting();
        changeTextSize();
    }

    /**
     * Sends "Product Removed" unless the 51% scroll event has already fired, then finishes the
     * activity directly, so fragments added to the back stack by replaceFragment are not popped
     * one by one.
     */
    @Override
    public void onBackPressed() {
        if(!has51Completed) trackViewing("Product Removed");
        finish();
    }
    /**
     * Set only when createArticle builds a slider for several children of a non-collection
     * article; it stays null otherwise, which changeTextSize checks.
     */
    private ArticleSliderComponent slider;
}
