/*
 * E-Edition tab that builds a full-size RecyclerView in code, with no layout file, and gives it a
 * PublicationAdapter. It then asks the API for the publication list. When that request succeeds
 * with a JSON array, the adapter reloads its list.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.adapters.PublicationAdapter;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

/**
 * The E-Edition tab: one row per publication. A row opens that publication's editions.
 */
public class ListPbFragment extends BaseFragment {
    /**
     * Kept in a field so the response callback, which runs after onCreateView returns, can reach
     * the adapter.
     */
    private PublicationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Match-parent params are set here because the view is created in code rather than
        // inflated from XML.
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setBackgroundColor(Configuration.getInstance().getViewBackgroundColor());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Shows the list loaded at start-up at once, then the fresh one when it arrives.
        adapter = new PublicationAdapter(requireContext());
        recyclerView.setAdapter(adapter);
        // The request starts on every view creation. Only the JSONArray success callback is
        // overridden, so other outcomes leave the adapter's current list in place.
        APIService.getListPublications(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                adapter.setPublicationList();
            }
        });
        return recyclerView;
    }
}
