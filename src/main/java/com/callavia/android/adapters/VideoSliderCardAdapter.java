/*
 * Binds a block's video cards into slider rows with thumbnail, play icon, source, title and flag
 * label, styled from the block and Configuration. Rows are inflated through view binding, and the
 * holder only keeps that binding. Tapping any row opens VideoListActivity through its newInstance
 * helper with the whole block and the tapped index. Item count comes from block.assets and is zero
 * when that list is null.
 */
package com.callavia.android.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.VideoListActivity;
import com.callavia.android.databinding.RowVideoSliderBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

public class VideoSliderCardAdapter extends RecyclerView.Adapter<VideoSliderCardAdapter.VideoSliderHolder> {

    private final Block block;

    public VideoSliderCardAdapter(Block block) {
        this.block = block;
    }

    @NonNull
    @Override
    public VideoSliderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowVideoSliderBinding binding = RowVideoSliderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoSliderHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoSliderHolder holder, int p) {

        Card card = block.assets.get(p);

        // The block background color is applied as a tint to the row background, keeping the
        // layout's own drawable.
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
        // The thumbnail corner shape comes from the block, using the row's context for any
        // dimension lookups.
        holder.binding.ivThumbnail.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(holder.itemView.getContext()));
        holder.binding.ivPlay.setBackgroundColor(Configuration.getInstance().getBlockAccentColor());

        // source
        if (card.source == null || card.source.isEmpty()) {
            holder.binding.tvSource.setVisibility(View.GONE);
        }
        else {
            holder.binding.tvSource.setVisibility(Configuration.getInstance().getSourceVisibility());
            holder.binding.tvSource.setText(card.source);
            holder.binding.tvSource.setTextColor(block.getTextColor());
        }

        // title
        holder.binding.tvTitle.setText(card.title != null ? card.title : "");
        holder.binding.tvTitle.setTextColor(block.getTextColor());

        // thumbnail
        Utility.loadImageFromResourceOrThumbnail(card,holder.binding.ivThumbnail);

        // flag
        if(card.flags != null && !card.flags.isEmpty()) {
            holder.binding.tvFlag.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
            holder.binding.tvFlag.setText(card.flags.toUpperCase());
            holder.binding.tvFlag.setTextColor(block.getAccentTextColor());
            holder.binding.tvFlag.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvFlag.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            // The position p is captured at bind time. The listener is set again on every bind, so
            // it uses the index from this row's latest binding.
            VideoListActivity.newInstance(holder.itemView.getContext(), block, p);
        });
    }

    @Override
    public int getItemCount() {

        return block.assets != null ? block.assets.size() : 0;
    }


    public static class VideoSliderHolder extends RecyclerView.ViewHolder {

        RowVideoSliderBinding binding;

        VideoSliderHolder(RowVideoSliderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
