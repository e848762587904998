/*
 * Shows a growing list of search items as tappable story cards, each of which opens the article
 * screen for its id. Items arrive in batches through addItems, which appends them to the last
 * submitted list and hands the result to an AsyncListDiffer. Every read of items goes through the
 * differ's current list, so count, types and binding stay in step with what has been dispatched.
 * An item with a preview URL is shown as an image card, and any other item as a headline with its
 * timestamp, both colored from Configuration.
 */
package com.callavia.android.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardFeatureHorizontalBinding;
import com.callavia.android.databinding.CardHeadlineBinding;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;

import java.util.ArrayList;
import java.util.List;

public class ForYouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types, chosen by whether an item has a preview URL.
     */
    private static final int TYPE_PREVIEW = 1;
    private static final int TYPE_NO_PREVIEW = 2;

    /**
     * Both callbacks compare only ids, so an item counts as unchanged while its id is the same and
     * is not rebound if other fields differ. A null id on an old item throws NullPointerException.
     */
    private final AsyncListDiffer<SearchItem> differ = new AsyncListDiffer<>(
        this,
        new DiffUtil.ItemCallback<SearchItem>() {

            @Override
            public boolean areItemsTheSame(
                @NonNull SearchItem oldItem,
                @NonNull SearchItem newItem) {

                return oldItem.id.equals(newItem.id);
            }

            @Override
            public boolean areContentsTheSame(
                @NonNull SearchItem oldItem,
                @NonNull SearchItem newItem) {

                return oldItem.id.equals(newItem.id);
            }
        }
    );

    /**
     * The list last submitted. The differ's current list matches it only once its diff is
     * dispatched.
     */
    private List<SearchItem> submitted = new ArrayList<>();

    public void addItems(List<SearchItem> list) {

        // A fresh list is required, because AsyncListDiffer ignores a submitted list that is the
        // same instance as its current one, and its current list cannot be modified. It starts from
        // the last submitted list, so a batch whose diff is still running is kept.
        List<SearchItem> mainList = new ArrayList<>(submitted);
        // An empty batch still submits a new list with the same items, and the differ then finds
        // no changes.
        mainList.addAll(list);

        differ.submitList(submitted = mainList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {

        // Taking the inflater from the parent gives the cards the theme of the screen that hosts
        // the list.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // Any type other than TYPE_PREVIEW gets the headline layout.
        if (viewType == TYPE_PREVIEW) {
            holder = new ForYouPreviewHolder(CardFeatureHorizontalBinding.inflate(inflater, parent, false));
        } else {
            holder = new ForYouNoPreviewHolder(CardHeadlineBinding.inflate(inflater, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {

        // Reads from the differ's current list, the list that position refers to, and not from
        // submitted.
        SearchItem item = differ.getCurrentList().get(position);

        if (holder.getItemViewType() == TYPE_PREVIEW) {
            CardFeatureHorizontalBinding binder = ((ForYouPreviewHolder)holder).binding;

            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockBackgroundColor()));
            binder.imageView.setShapeAppearanceModel(Configuration.getInstance().getThumbShapeAppearanceModel(holder.itemView.getContext(), false));
            binder.titleTextView.setText(item.title != null ? item.title : "");
            binder.titleTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            binder.flagTextView.setVisibility(View.GONE);
            binder.sourceTextView.setVisibility(View.GONE);
            // The play badge appears only for video items and is tinted with the block accent
            // color.
            binder.cvPlay.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            binder.cvPlay.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockAccentColor()));
            binder.playIconImageView.setBackgroundColor(Configuration.getInstance().getBlockAccentColor());
            // Picasso loads the preview into the thumbnail asynchronously; the URL is non-empty
            // because getItemViewType chose this type for it.
            Picasso.get()
                .load(item.preview_url)
                .into(binder.imageView);
            // Both branches hide the share, save, flag and source controls of the shared card
            // layouts.
            binder.shareButton.setVisibility(View.GONE);
            binder.saveButton.setVisibility(View.GONE);
        } else if (holder.getItemViewType() == TYPE_NO_PREVIEW) {
            CardHeadlineBinding binder = ((ForYouNoPreviewHolder)holder).binding;

            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockBackgroundColor()));
            binder.titleTextView.setText(item.title != null ? item.title : "");
            binder.titleTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            binder.dateTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            binder.flagTextView.setVisibility(View.GONE);
            binder.sourceTextView.setVisibility(View.GONE);
            binder.dateTextView.setText(item.getTimeStamp());
            binder.shareButton.setVisibility(View.GONE);
            binder.saveButton.setVisibility(View.GONE);
        }
        // The listener captures the item bound now and is set again on every bind, so a reused
        // holder opens the item it currently shows.
        holder.itemView.setOnClickListener(
            view -> {
                Intent intent = new Intent(holder.itemView.getContext(), ArticleDetailActivity.class);
                intent.putExtra("articleID" , item.id);
                holder.itemView.getContext().startActivity(intent);
            }
        );
    }

    @Override
    public int getItemCount() {

        return differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(
        int position) {

        SearchItem item = differ.getCurrentList().get(position);

        // An item whose preview_url is null or empty gets TYPE_NO_PREVIEW, and any other value
        // gets TYPE_PREVIEW.
        return (item.preview_url != null && !item.preview_url.isEmpty()) ? TYPE_PREVIEW : TYPE_NO_PREVIEW;
    }

    /**
     * Both holders only keep their view binding; all filling happens in onBindViewHolder.
     */
    public static class ForYouNoPreviewHolder
        extends RecyclerView.ViewHolder {

        public CardHeadlineBinding binding;

        public ForYouNoPreviewHolder(
            CardHeadlineBinding binder) {
            super(binder.getRoot());

            binding = binder;
        }
    }

    public static class ForYouPreviewHolder
        extends RecyclerView.ViewHolder {

        public CardFeatureHorizontalBinding binding;

        public ForYouPreviewHolder(
            CardFeatureHorizontalBinding binder) {
            super(binder.getRoot());

            binding = binder;
        }
    }
}
