/*
 * Screen that shows the rows of the article history table in a vertical list, coloured from the
 * shared Configuration. Each resume reads the table again and installs a new adapter. The Clear
 * action empties the table through DbUtil and reloads the list the same way.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.ArticleHistoryAdapter;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;

/**
 * Lists recently read articles, newest first, with a Clear action that empties the history.
 */
public class ArticleHistoryFragment extends BaseFragment {
    /**
     * Set in onViewCreated and read by loadHistory. onResume runs after the view exists, so it is
     * set by the time the list loads.
     */
    private RecyclerView rvHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Colours come from the Configuration singleton at view creation, so a theme change shows
        // only when the view is rebuilt.
        view.findViewById(R.id.clMain).setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        ((TextView) view.findViewById(R.id.tvHeader)).setTextColor(Configuration.getInstance().getSectionHeaderColor());
        rvHistory = view.findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(requireContext()));

        TextView tvClear = view.findViewById(R.id.tvClear);
        tvClear.setTextColor(Configuration.getInstance().accentColor);
        // The table is cleared first and then the list is reloaded, so the screen empties at once
        // instead of waiting for the next resume.
        tvClear.setOnClickListener(v -> {
            DbUtil.clearArticleHistory();
            loadHistory();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so articles read meanwhile appear on return.
        loadHistory();
        AnalyticsCollector.sendScreenEvent("Reading History");
    }

    /**
     * A fresh adapter replaces the old one on each call, so the list always matches the table at
     * the moment it is read.
     */
    private void loadHistory() {
        rvHistory.setAdapter(new ArticleHistoryAdapter(DbUtil.getArticleHistory()));
    }
}
