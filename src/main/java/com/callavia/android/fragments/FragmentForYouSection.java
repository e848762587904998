/*
 * Shows more items of one For You topic, continuing after its block on the main screen.
 * newInstance keeps the topic in the arguments, so onCreateView can read it back when the view is
 * built. Each view starts one load into its own adapter. The spinner shows during the load and
 * hides on success or on either kind of failure.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.adapters.ForYouAdapter;
import com.callavia.android.databinding.FragmentForYouSectionBinding;
import com.callavia.android.models.Search;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class FragmentForYouSection extends Fragment {
    /**
     * Argument key for the topic string.
     */
    private static final String TITLE = "title";
    private FragmentForYouSectionBinding binding;
    private String title;
    private ForYouAdapter adapter;

    public static FragmentForYouSection newInstance(String title) {
        FragmentForYouSection fragment = new FragmentForYouSection();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE,title);
        fragment.setArguments(bundle);
        // The screen event is sent when the instance is made, before it is shown.
        AnalyticsCollector.sendScreenEvent("See More: " + title);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentForYouSectionBinding.inflate(inflater,container,false);
        title = getArguments().getString(TITLE);
        // Drops any prefix up to the first slash. indexOf gives -1 when there is none, so "sports"
        // stays whole, and "news/sports" shows "sports" without the capital the main screen adds.
        binding.tvTitle.setText(title.substring(title.indexOf("/") + 1));
        binding.rvSection.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Each view gets a new adapter, so its load does not append to an earlier view's items.
        binding.rvSection.setAdapter(adapter = new ForYouAdapter());
        binding.clMain.setBackgroundColor(Configuration.getInstance().getViewBackgroundColor());
        loadItems();
        return binding.getRoot();
    }

    private void loadItems() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Arguments 8 and 40, where the main screen's block used 0 and 8.
        APIService.getForYouItem(title,8,40, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                binding.progressBar.setVisibility(View.GONE);
                Search search = new GsonBuilder().create().fromJson(String.valueOf(response), Search.class);
                // Items are appended to this view's adapter.
                adapter.addItems(search.items);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
