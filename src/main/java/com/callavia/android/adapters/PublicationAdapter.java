/*
 * Lists the publications held in the Configuration singleton's publicationList. Each row shows the
 * publication's preview thumbnail, its name and its formatted edition date, and a tap on a row
 * opens EditionActivity with the publication's id. The list is read from Configuration at
 * construction and again in setPublicationList. setPublicationList then redraws every row, so it
 * must be called after the configured list is replaced.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.activities.EditionActivity;
import com.callavia.android.databinding.PublicationRowBinding;
import com.callavia.android.models.Publication;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show Publications
 */
public class PublicationAdapter
        extends RecyclerView.Adapter<PublicationAdapter.ViewHolder> {

    // Member variables.
    private List<Publication> publicationList = new ArrayList<>();
    /**
     * Used to start EditionActivity from row clicks.
     */
    private final Context context;

    /**
     * Constructor
     */
    public PublicationAdapter(Context context) {
        this.context = context;
        // Replaces the empty default list with the configured list, so rows are available as soon
        // as the adapter exists.
        this.publicationList = Configuration.getInstance().publicationList;
    }

    public void setPublicationList() {
        this.publicationList = Configuration.getInstance().publicationList;
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(PublicationRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Publication publication = publicationList.get(position);
        // Each field is set from a non-empty value and cleared otherwise, so a recycled row keeps
        // nothing of its last publication. Picasso loads the preview image asynchronously into
        // the thumbnail.
        if (!publication.getPreview().equalsIgnoreCase("")) {
            Picasso.get()
                    .load(publication.getPreview())
                    .into(holder.binding.ivThumbnail);
        } else {
            // Cancelling stops a pending load from an earlier bind from landing in this recycled
            // view after it has been cleared.
            Picasso.get().cancelRequest(holder.binding.ivThumbnail);
            holder.binding.ivThumbnail.setImageDrawable(null);
        }
        if (!publication.getName().equalsIgnoreCase("")) {
            holder.binding.tvTitle.setText(publication.getName());
        } else {
            holder.binding.tvTitle.setText("");
        }
        if (!publication.getEditionDate().equalsIgnoreCase("")) {
            // The raw edition date string is reformatted by Utility before it is shown.
            String date = Utility.formateDateFromString(publication.getEditionDate());
            holder.binding.tvDate.setText(date);
        } else {
            holder.binding.tvDate.setText("");
        }
        // The listener is reassigned on each bind so that it captures this row's publication
        // rather than one from an earlier bind.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, EditionActivity.class);
            intent.putExtra("publicationID", publication.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return publicationList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This generated view binding gives typed access to the row's thumbnail, title and date
         * views.
         */
        public PublicationRowBinding binding;

        public ViewHolder(PublicationRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
