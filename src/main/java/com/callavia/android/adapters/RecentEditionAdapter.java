/*
 * Shows recent editions as rows of a preview thumbnail and a formatted edition date. The list
 * starts empty, so getItemCount returns 0 until setRecentEditionList points editionList at the
 * Configuration singleton's editionList and redraws every row.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.databinding.RecentRowBinding;
import com.callavia.android.models.Edition;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show Editions
 */
public class RecentEditionAdapter
        extends RecyclerView.Adapter<RecentEditionAdapter.ViewHolder> {

    // Member variables.
    public List<Edition> editionList = new ArrayList<>();
    private final Context context;

    /**
     * Constructor
     */
    public RecentEditionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called once the configured edition list is ready; until then the adapter shows
     * nothing.
     */
    public void setRecentEditionList() {
        this.editionList = Configuration.getInstance().editionList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(RecentRowBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Edition edition = editionList.get(position);
        // The preview and the date are each applied when non-empty and cleared otherwise, so a
        // recycled row keeps nothing of its last edition. This adapter sets no click behaviour.
        if (!edition.getPreview().equalsIgnoreCase("")) {
            Picasso.get()
                    .load(edition.getPreview())
                    .into(holder.binding.ivThumbnail);
        } else {
            // Cancelling stops an earlier bind's pending load from filling this recycled thumbnail
            // after it has been cleared.
            Picasso.get().cancelRequest(holder.binding.ivThumbnail);
            holder.binding.ivThumbnail.setImageDrawable(null);
        }
        if (!edition.getEditionDate().equalsIgnoreCase("")) {
            // Utility reformats the raw date string before display.
            String date = Utility.formateDateFromString(edition.getEditionDate());
            holder.binding.tvDate.setText(date);
        } else {
            holder.binding.tvDate.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Reads whichever list was last assigned, starting from the empty default.
        return editionList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This generated binding gives typed access to the thumbnail and date views.
         */
        public RecentRowBinding binding;

        public ViewHolder(RecentRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
