/*
 * Shows the editions of one publication in two parts: a top panel with the newest edition's
 * preview and date, and a two-column grid of the older ones. onCreate builds and colours the views
 * from the shared Configuration, hides both parts and sends the request; the success callback
 * calls showEditions, which reads the list APIService stored in Configuration rather than the
 * JSONArray it was handed. The adapter is attached empty first, so the grid exists before any data
 * arrives and showEditions only has to swap its list.
 */
package com.callavia.android.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.adapters.RecentEditionAdapter;
import com.callavia.android.databinding.ActivityEditionBinding;
import com.callavia.android.models.Edition;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * Editions of one publication (extra "publicationID"): the newest on top, the others below it.
 */
public class EditionActivity extends BaseActivity {

    /**
     * Set once in onCreate before the request is sent, so the network callback always finds the
     * views in place.
     */
    private ActivityEditionBinding binding;
    /**
     * Holds only the editions after the newest; showEditions replaces its list and refreshes it.
     */
    private RecentEditionAdapter recentEditionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs before the colours below; it returns early when the theme has no action bar, and
        // the rest of onCreate goes on either way.
        setupConfiguration();

        binding.getRoot().setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        binding.tvTodayEdition.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        binding.tvRecentEdition.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        binding.tvEditionDate.setTextColor(Configuration.getInstance().getSectionTextColor());
        // Nothing is shown until the editions arrive.
        binding.rlTopView.setVisibility(View.GONE);
        binding.tvRecentEdition.setVisibility(View.GONE);

        recentEditionAdapter = new RecentEditionAdapter(this);
        // Two columns: with five older editions the grid fills two rows and half of a third.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(recentEditionAdapter);

        // Only onSuccess is overridden, so a failed request never calls showEditions and both
        // parts stay hidden.
        APIService.getListEditions(getIntent().getStringExtra("publicationID"), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                showEditions();
            }
        });
    }

    /**
     * APIService has stored the answer in Configuration.editionList. Its dates are "yyyy-MM-dd",
     * so sorting the text newest first also sorts the dates.
     */
    private void showEditions() {
        // Copied so the sort leaves Configuration.editionList in its original order.
        List<Edition> editions = new ArrayList<>(Configuration.getInstance().editionList);
        Collections.sort(editions, (a, b) -> b.getEditionDate().compareTo(a.getEditionDate()));
        // With no editions the top panel and the recent header keep the GONE set in onCreate.
        if (editions.isEmpty()) {
            return;
        }

        Edition latest = editions.get(0);
        binding.rlTopView.setVisibility(View.VISIBLE);
        // An empty preview leaves the thumbnail as the layout draws it, with no load started.
        if (!latest.getPreview().isEmpty()) {
            Picasso.get().load(latest.getPreview()).into(binding.ivThumbnail);
        }
        binding.tvEditionDate.setText(Utility.formateDateFromString(latest.getEditionDate()));

        // subList is a view of the sorted copy: with three editions, index 0 fills the top panel
        // and the adapter gets indices 1 and 2; with one edition it gets an empty list.
        recentEditionAdapter.editionList = editions.subList(1, editions.size());
        recentEditionAdapter.notifyDataSetChanged();
        // The recent header shows only when the grid has at least one edition.
        binding.tvRecentEdition.setVisibility(editions.size() > 1 ? View.VISIBLE : View.GONE);
    }

    public void setupConfiguration() {
        ActionBar actionBar = getSupportActionBar();
        // Under a theme without an action bar the screen has no header; back still closes it.
        if (actionBar == null) {
            return;
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(Configuration.getInstance().getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_title);
        // ORed into the current options so the custom view is enabled without clearing the flags
        // already set.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        // Returns the view setCustomView inflated from actionbar_title, so the title and back icon
        // are looked up inside it.
        View view = actionBar.getCustomView();
        TextView textView = view.findViewById(R.id.text_title);
        textView.setText(R.string.e_edition);
        ImageView imageView = view.findViewById(R.id.ivBackImgTop);
        imageView.setOnClickListener(v -> finish());
        imageView.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        textView.setTextColor(Configuration.getInstance().getNavBarTextColor());
        // The status bar takes the same colour as the action bar.
        getWindow().setStatusBarColor(Configuration.getInstance().getNavBarColor());
    }
}
