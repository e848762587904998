/*
 * Binds a section's assets into cards showing an image and a title. Images load through Picasso,
 * preferring resource_url and falling back to thumbnail, with a default placeholder while loading.
 * A tap on a card that has a non-empty uuid opens ArticleDetailActivity with that uuid. Each
 * holder is marked non-recyclable once it has been bound.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Asset;

import java.util.List;

/**
 * Adapter to show the asset cards of a section.
 */
public class SectionUICardAdapter extends RecyclerView.Adapter<SectionUICardAdapter.SectionUICardHolder> {

    Context context;
    List<Asset> assets;

    private final LayoutInflater inflator;

    public SectionUICardAdapter(Context activity, List<Asset> assets) {
        context = activity;
        inflator = LayoutInflater.from(activity);
        // The asset list is stored as given, and a null list yields zero items.
        this.assets = assets;
    }

    @Override
    public SectionUICardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.adapter_section_feature, parent, false);
        return new SectionUICardHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionUICardHolder holder, int position) {

        final Asset asset = assets.get(position);

        // A null title is shown as empty text.
        if (asset.title != null) {
            holder.titleTextView.setText(asset.title);
        } else {
            holder.titleTextView.setText("");
        }

        // For example, an asset whose resource_url is "" and whose thumbnail is set loads the
        // thumbnail; when both are empty, no load starts and the image view keeps whatever it
        // already showed.
        if (asset.resource_url != null && !asset.resource_url.isEmpty()) {
            Picasso.get()
                    .load(asset.resource_url)
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);
        } else if (asset.thumbnail != null && !asset.thumbnail.isEmpty()) {
            Picasso.get()
                    .load(asset.thumbnail)
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);
        }

        // Marking the holder non-recyclable keeps the RecyclerView from reusing it for another
        // position, so each holder only ever shows one asset's image and title.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return this.assets != null ? this.assets.size() : 0;
    }

    public class SectionUICardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View mainView;
        ImageView imageView;
        TextView titleTextView;

        SectionUICardHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            itemView.setOnClickListener(this);

            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View view) {
            // Taps on a holder without a current adapter position are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Asset asset = assets.get(getAdapterPosition());
            // A null or empty uuid makes the tap do nothing.
            if (asset.uuid != null && !asset.uuid.equals("")) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                // Only the article id is passed; no next items are sent and nothing is stored in
                // SharedData, unlike PortraitCardAdapter.
                intent.putExtra("articleID", asset.uuid);
                context.startActivity(intent);
            }
        }
    }
}
