/*
 * Binds the continue-watching row of a feed: a title with an accent bar above a horizontally
 * scrolling list of cards. The cards come from the shared Configuration singleton's
 * recentMarkersResponse; the Block only supplies the title and the accent styling. The view
 * binding is kept from creation, so each bind reuses the same views.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.adapters.ContinueWatchingSliderCardAdapter;
import com.callavia.android.databinding.CardAssetsBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Marker;
import com.callavia.android.models.RecentMarkersResponse;
import com.callavia.android.utilities.Configuration;

import java.util.ArrayList;

public class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {
    private final CardAssetsBinding binding;

    public ContinueWatchingViewHolder(CardAssetsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The cards are the user's recent video markers, not the block's assets. They load
     * asynchronously, so a bind before they arrive shows an empty row without a title.
     */
    public void populateCard(Block block) {
        RecentMarkersResponse response = Configuration.getInstance().recentMarkersResponse;
        // A missing response or marker list becomes an empty list, so the adapter below never gets
        // null and the row simply shows no cards.
        ArrayList<Marker> markers = (response != null && response.markers != null) ? response.markers : new ArrayList<>();

        // With 3 markers and a title of "" both the title and the accent bar are hidden.
        if (!markers.isEmpty() && block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setTextColor(Configuration.getInstance().getBlockTitleColor());
            binding.tvTitle.setText(block.title);
            // The accent bar's visibility comes from the block, so it can stay hidden even while
            // the title shows.
            binding.vAccent.setVisibility(block.getAccentBarVisibility());
            binding.vAccent.setBackgroundColor(block.getAccentColor());
        } else {
            binding.tvTitle.setVisibility(View.GONE);
            binding.vAccent.setVisibility(View.GONE);
        }

        // A new layout manager and adapter on every bind, so a recycled holder never keeps the
        // cards of an earlier bind.
        binding.recyclerViewCards.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerViewCards.setAdapter(new ContinueWatchingSliderCardAdapter(markers));
    }
}
