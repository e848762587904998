/*
 * Binds a pinned-content block through its generated view binding. It sets the block's background
 * colour, shows the title in the configured title colour when there is one, and lists the pinned
 * items in a horizontal row through a new PinnedContentAdapter.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.adapters.PinnedContentAdapter;
import com.callavia.android.databinding.BlockPinnedContentBinding;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;

public class PinnedContentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the inflated layout's views, so binding needs no findViewById lookups.
     */
    private final BlockPinnedContentBinding binding;

    public PinnedContentViewHolder(BlockPinnedContentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        // There is no type check, unlike the other asset holders, so every call binds the block it
        // is given.
        binding.clMain.setBackgroundColor(block.getBackgroundColor());
        // A null or empty title hides it.
        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setTextColor(Configuration.getInstance().getBlockTitleColor());
            binding.tvTitle.setText(block.title);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        // The pinned cards scroll in one horizontal row. The adapter is replaced on each bind.
        binding.rvPinned.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        binding.rvPinned.setAdapter(new PinnedContentAdapter(block));
    }
}
