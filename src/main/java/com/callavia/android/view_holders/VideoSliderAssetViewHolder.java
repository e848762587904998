/*
 * Binds a video slider row through its generated view binding. A non-empty block title turns on
 * the title and styles the accent bar. The cards always go into one horizontal list backed by a
 * VideoSliderCardAdapter made from the block. No type string is checked, and the layout does not
 * change with device size.
 */
package com.callavia.android.view_holders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.adapters.VideoSliderCardAdapter;
import com.callavia.android.databinding.CardAssetsBinding;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;

public class VideoSliderAssetViewHolder extends RecyclerView.ViewHolder {
    private CardAssetsBinding binding;

    public VideoSliderAssetViewHolder(CardAssetsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        // Null and empty titles are handled the same way. On that path the accent bar's visibility
        // and colour are left unset, so it keeps whatever the layout or an earlier bind gave it.
        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setTextColor(Configuration.getInstance().getBlockTitleColor());
            binding.tvTitle.setText(block.title);
            binding.vAccent.setVisibility(block.getAccentBarVisibility());
            binding.vAccent.setBackgroundColor(block.getAccentColor());
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        // A new layout manager and adapter replace the previous block's cards on each bind.
        binding.recyclerViewCards.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerViewCards.setAdapter(new VideoSliderCardAdapter(block));
    }
}
