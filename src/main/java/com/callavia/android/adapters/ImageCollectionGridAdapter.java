/*
 * Displays article thumbnails in a grid and reports which position was tapped to a
 * SelectionListener. The list is stored as passed in, so a caller that changes it must also call
 * one of the adapter's notify methods.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.ItemGridImageBinding;
import com.callavia.android.models.ArticleString;

import java.util.List;

public class ImageCollectionGridAdapter extends RecyclerView.Adapter<ImageCollectionGridAdapter.ImageViewHolder> {

    private final List<ArticleString> assets;

    private final SelectionListener listener;

    /**
     * Both arguments are used without null checks; listener is called on every tap.
     */
    public ImageCollectionGridAdapter(List<ArticleString> assets, SelectionListener listener) {
        this.assets = assets;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemGridImageBinding binding = ItemGridImageBinding.inflate(inflater, parent, false);
        return new ImageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ArticleString item = assets.get(position);
        // A null or empty URL skips loading entirely, leaving whatever the image view already
        // holds.
        if (item.resource_url != null && !item.resource_url.isEmpty()) {
            Picasso.get().load(item.resource_url).placeholder(R.drawable.default_image).into(holder.binding.ivThumb);
        }

        // Reads the position at click time, so it reflects moves since binding. For a row already
        // removed it is RecyclerView.NO_POSITION (-1), which is passed on unchanged.
        holder.itemView.setOnClickListener(view -> listener.onItemSelected(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        ItemGridImageBinding binding;

        public ImageViewHolder(@NonNull ItemGridImageBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public interface SelectionListener {
        void onItemSelected(int position);
    }

}
