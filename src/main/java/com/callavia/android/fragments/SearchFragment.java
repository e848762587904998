/*
 * Runs a search screen whose query can be typed, passed in as a fragment argument, or spoken. Each
 * submitted query goes to APIService.search, and a successful JSON reply is parsed with Gson into
 * a Search. Its items are reported to analytics as a product list and shown through a fresh
 * SearchAdapter. The adapter and searchItems fields are shared by the network callback,
 * setupAdapter and the radio-group filter, so type filtering does nothing until the first
 * successful search creates an adapter. Voice input returns through onActivityResult, which
 * resubmits the top result as a query.
 */
package com.callavia.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.adapters.SearchAdapter;
import com.callavia.android.models.Search;
import com.callavia.android.models.SearchItem;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener,
        SearchAdapter.SearchClickListener {

    SearchView searchView;
    RecyclerView recyclerView;
    AppBarLayout appBarLayout;
    RadioGroup rgSearch;
    AppCompatRadioButton rbSearchAll, rbSearchArticle, rbSearchVideos;
    SearchAdapter adapter;
    List<SearchItem> searchItems;
    private View clMain;
    /**
     * Argument key under which newInstance stores an initial query for onViewCreated to submit.
     */
    private static final String QUERY = "query";
    /**
     * Request code that lets onActivityResult tell the speech recognizer's result apart from any
     * other result.
     */
    private final int REQUEST_CODE = 120;
    AppCompatImageButton ibSpeak;

    /**
     * Creating the fragment through this factory makes it search for the query as soon as its view
     * is created.
     */
    public static SearchFragment newInstance(String query) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        searchView = view.findViewById(R.id.searchView);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        rgSearch = view.findViewById(R.id.rg_search);
        rbSearchAll = view.findViewById(R.id.rb_search_all);
        rbSearchArticle = view.findViewById(R.id.rb_search_article);
        rbSearchVideos = view.findViewById(R.id.rb_search_videos);
        ibSpeak = view.findViewById(R.id.ib_speak);
        clMain = view.findViewById(R.id.clMain);
        clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        // Checking "all" before the change listener is attached means this initial selection
        // triggers no filtering.
        rbSearchAll.setChecked(true);
        searchView.setOnQueryTextListener(this);
        setupConfiguration();
        // Each button passes its localized label string from resources to the adapter's Filter as
        // the constraint; the null check covers clicks made before any search has built an
        // adapter.
        rgSearch.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_search_all:
                    if (adapter != null)
                        adapter.getFilter().filter(getContext().getString(R.string.all));
                    break;
                case R.id.rb_search_article:
                    if (adapter != null)
                        adapter.getFilter().filter(getContext().getString(R.string.article));
                    break;
                case R.id.rb_search_videos:
                    if (adapter != null)
                        adapter.getFilter().filter(getContext().getString(R.string.video));
                    break;
            }
        });
        ibSpeak.setOnClickListener(v -> startVoiceRecognitionActivity());
        // setQuery with submit set to true fires onQueryTextSubmit, so an argument query runs a
        // full search at once. Without one, the field takes focus and the soft keyboard is
        // requested 500 ms later through postDelayed rather than during onViewCreated.
        if (getArguments() != null && getArguments().containsKey(QUERY)) {
            String query = getArguments().getString(QUERY);
            searchView.setQuery(query, true);
        } else {
            searchView.requestFocusFromTouch();
            searchView.postDelayed(() -> ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchView, 0), 500L);
        }

        // Records a screen view named "Search" with no category.
        Analytics.with(getActivity()).screen(null, "Search");
    }

    /**
     * The "Products Searched" event is sent before the request, so it is logged even when the
     * search later fails.
     */
    public void performSearch(String query) {

        JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Gson gson = new GsonBuilder().create();
                // The response is converted back to its JSON text so Gson can map it onto Search;
                // searchItems then holds the parsed items list.
                Search fullSearch = gson.fromJson(String.valueOf(response), Search.class);
                searchItems = new ArrayList<>();
                searchItems = fullSearch.items;

                Properties articlesViewedProperties = new Properties();
                articlesViewedProperties.put("list_id", "search_results");
                articlesViewedProperties.put("category", "Content: Search Results");

                try {
                    JSONArray products = new JSONArray();
                    // Positions are zero-based list indexes, so three results are reported at
                    // positions 0, 1 and 2. The image url reuses preview_url, and price, quantity,
                    // brand and currency are fixed values.
                    for (int i = 0; i < searchItems.size(); i++) {
                        SearchItem item = searchItems.get(i);

                        JSONObject product = new JSONObject();
                        product.put("product_id", item.id);
                        product.put("name", item.title);
                        product.put("url", item.preview_url);
                        product.put("position", i);
                        product.put("image_url", item.preview_url);
                        product.put("quantity", 0);
                        product.put("category", item.type);
                        product.put("price", 0.01);
                        product.put("brand", "");
                        product.put("currency", "");

                        products.put(product);
                    }
                    // The products array is stored as a JSON string; if building it throws
                    // JSONException, the "products" key is left out but the event below is still
                    // sent.
                    articlesViewedProperties.put("products", products.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AnalyticsCollector.sendSegmentEvent("Product List Viewed", articlesViewedProperties);

                // Every successful search builds a new adapter, which replaces any filtered view;
                // onQueryTextSubmit has already reset the radio group to "all" to match.
                setupAdapter();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
        };

        Properties searchedProperties = new Properties();
        searchedProperties.put("query", query);
        AnalyticsCollector.sendSegmentEvent("Products Searched", searchedProperties);

        APIService.search(query, responseHandler);
    }

    /**
     * Rebuilds the list from scratch: both adapter lists receive the same searchItems reference,
     * and this fragment becomes the click listener.
     */
    public void setupAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchAdapter(getActivity());
        adapter.searchItems = searchItems;
        adapter.resultSearchItems = searchItems;
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Resets the type filter to "all", hides the keyboard and starts the search. Returning false
     * tells SearchView the query was not consumed, so it also performs its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        rbSearchAll.setChecked(true);
        Utility.hideKeyboard(requireActivity());
        performSearch(query);
        return false;
    }

    /**
     * Returning false leaves text changes to SearchView's default handling, so no search runs
     * while typing.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void searchItemClicked(SearchItem element, int position) {

        Properties articleClickedProperties = new Properties();
        articleClickedProperties.put("product_id", element.id);
        articleClickedProperties.put("name", element.title);
        articleClickedProperties.put("url", element.preview_url);
        articleClickedProperties.put("position", position);
        articleClickedProperties.put("image_url", element.preview_url);
        articleClickedProperties.put("quantity", 0);
        articleClickedProperties.put("category", element.type);
        articleClickedProperties.put("price", 0.01);
        articleClickedProperties.put("brand", "");
        articleClickedProperties.put("currency", "");
        AnalyticsCollector.sendSegmentEvent("Product Clicked", articleClickedProperties);
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("articleID", element.id);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Method to start the voice recognition activity.
     * Speech to text plugins need to be installed.
     */
    private void startVoiceRecognitionActivity() {
        // The recognizer intent carries no extras; when no activity can handle it, the
        // ActivityNotFoundException is caught and a toast explains that speech input is
        // unsupported.
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handle the result of the voice activity
     *
     * @param requestCode Code of request
     * @param resultCode  Did it fail or succeed?
     * @param data        Returned values intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Only results for this fragment's request code are handled. On success the first
        // recognized string is set as the query and submitted, which runs performSearch. Network,
        // no-match and server errors each show their own toast, and a cancelled result does
        // nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                ArrayList<String> resultsList = data
                        .getStringArrayListExtra(
                                RecognizerIntent.EXTRA_RESULTS);
                searchView.setQuery(resultsList.get(0), true);
            } else if (resultCode == RecognizerIntent.RESULT_NETWORK_ERROR)
                Toast.makeText(getContext(),
                        getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            else if (resultCode == RecognizerIntent.RESULT_NO_MATCH)
                Toast.makeText(getContext(),
                        getString(R.string.no_match),
                        Toast.LENGTH_SHORT).show();
            else if (resultCode == RecognizerIntent.RESULT_SERVER_ERROR)
                Toast.makeText(getContext(),
                        getString(R.string.server_error),
                        Toast.LENGTH_SHORT).show();
        }
        // super is called for every result, including voice results already handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Colours the app bar with the configured navigation bar colour; onViewCreated calls this
     * after the views are looked up.
     */
    public void setupConfiguration() {
        Configuration config = Configuration.getInstance();
        appBarLayout.setBackgroundColor(config.getNavBarColor());
    }

    @Override
    public void onPause() {
        Utility.hideKeyboard(requireActivity());
        super.onPause();
    }
}
