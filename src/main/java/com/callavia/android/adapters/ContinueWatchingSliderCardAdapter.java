/*
 * Fills a list of partly watched videos, one card per Marker, each showing a thumbnail, the
 * provider, the title and a progress bar. onCreateViewHolder records the parent's Context in a
 * field. The click listener set in onBindViewHolder later uses that Context to open the
 * full-screen player, passing the marker's resource URL and the marker itself.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.FullScreenVideoActivity;
import com.callavia.android.databinding.RowContinueWatchingSliderBinding;
import com.callavia.android.models.Marker;
import com.callavia.android.utilities.Configuration;

import java.util.ArrayList;

public class ContinueWatchingSliderCardAdapter extends RecyclerView.Adapter<ContinueWatchingSliderCardAdapter.ContinueWatchingSliderViewHolder> {

    private final ArrayList<Marker> markers;
    /**
     * Assigned in onCreateViewHolder, which runs before any holder is bound, so every click
     * listener finds it set.
     */
    private Context context;

    //Constructor
    public ContinueWatchingSliderCardAdapter(ArrayList<Marker> markerItems) {
        this.markers = markerItems;
    }

    @Override
    public ContinueWatchingSliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ContinueWatchingSliderViewHolder(RowContinueWatchingSliderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ContinueWatchingSliderViewHolder holder, int position) {
        Marker markerItem = markers.get(position);

        //Holder background.
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockBackgroundColor()));
        holder.binding.ivThumbnail.setShapeAppearanceModel(Configuration.getInstance().getThumbShapeAppearanceModel(holder.itemView.getContext(), false));
        holder.binding.ivPlay.setBackgroundColor(Configuration.getInstance().getBlockAccentColor());

        // An empty provider string is treated like null and hides the source line.
        if (markerItem.videoProvider != null && !markerItem.videoProvider.isEmpty()) {
            holder.binding.tvSource.setVisibility(View.VISIBLE);
            holder.binding.tvSource.setText(markerItem.videoProvider);
            holder.binding.tvSource.setTextColor(Configuration.getInstance().getBlockTextColor());
        } else {
            holder.binding.tvSource.setVisibility(View.GONE);
        }

        holder.binding.tvTitle.setText((markerItem.assetTitle != null) ? markerItem.assetTitle: "");
        holder.binding.tvTitle.setTextColor(Configuration.getInstance().getBlockTextColor());

        Picasso.get()
                .load(markerItem.previewUrl)
                .placeholder(R.drawable.default_image)
                .into(holder.binding.ivThumbnail);

        // The bar fills in proportion to seconds over duration; for example, a duration of 600 and
        // 150 seconds draw it a quarter full.
        holder.binding.progressBar.setMax(markerItem.duration);
        holder.binding.progressBar.setProgress(markerItem.seconds);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, FullScreenVideoActivity.class);
            intent.putExtra("resource_url", markerItem.resourceUrl);
            // Passing the whole marker as an extra requires Marker to be Parcelable or
            // Serializable.
            intent.putExtra("marker", markerItem);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {

        // A null list reports zero rows instead of throwing.
        return (markers != null) ? markers.size() : 0;
    }

    public static class ContinueWatchingSliderViewHolder extends RecyclerView.ViewHolder {

        RowContinueWatchingSliderBinding binding;

        ContinueWatchingSliderViewHolder(RowContinueWatchingSliderBinding binding) {

            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
