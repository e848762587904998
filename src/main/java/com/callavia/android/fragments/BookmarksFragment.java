/*
 * Screen that lists the rows of the bookmark table, coloured from the shared Configuration. Views
 * are found and styled once when the view is created. Each resume reads the bookmarks through
 * DbUtil again and sets a new adapter on the list.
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
import com.callavia.android.adapters.BookmarkAdapter;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;

/**
 * Lists the saved bookmarks, opened from the Sections menu.
 */
public class BookmarksFragment extends BaseFragment {
    /**
     * Set in onViewCreated and filled in onResume, which runs later, so it is set by then.
     */
    private RecyclerView rvBookmarks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmarks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Background and header colours come from the Configuration singleton and are applied once
        // per view creation.
        view.findViewById(R.id.clMain).setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        ((TextView) view.findViewById(R.id.tvHeader)).setTextColor(Configuration.getInstance().getSectionHeaderColor());
        rvBookmarks = view.findViewById(R.id.rvBookmarks);
        // The list gets its layout manager here but no adapter. The adapter arrives on the first
        // onResume.
        rvBookmarks.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so bookmarks removed in an article or in this list drop out
        // when the user comes back.
        rvBookmarks.setAdapter(new BookmarkAdapter(DbUtil.getBookmarks()));
        // Sent on every resume, so returning to the screen counts as another view.
        AnalyticsCollector.sendScreenEvent("Bookmarks");
    }
}
