/*
 * Fills a RecyclerView with one row per related item, each drawn in the owning block's background
 * and text colours. The list, block and context are fixed at construction; onBindViewHolder reads
 * the item at its position, colours the row and sets a tap listener that starts
 * ArticleDetailActivity with the item's uuid as the "articleID" extra.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.RowRelatedContentBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.RelatedContent;

import java.util.List;

/**
 * Lists a card's related coverage inside an extended details card, in the block's colours. A tap
 * opens the related article.
 */
public class RelatedContentAdapter extends RecyclerView.Adapter<RelatedContentAdapter.RelatedContentViewHolder> {

    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never called with it.
     */
    private final List<RelatedContent> items;
    private final Block block;
    private final Context context;

    /**
     * context both inflates the rows and starts the detail screen on a tap.
     */
    public RelatedContentAdapter(List<RelatedContent> items, Block block, Context context) {
        this.items = items;
        this.block = block;
        this.context = context;
    }

    @NonNull
    @Override
    public RelatedContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RelatedContentViewHolder(RowRelatedContentBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RelatedContentViewHolder holder, int position) {
        RelatedContent item = items.get(position);
        // The card already shows the "related coverage" label, so the rows carry no header.
        holder.binding.tvListHeader.setVisibility(View.GONE);
        holder.binding.clMain.setBackgroundColor(block.getBackgroundColor());
        // A null title is shown as empty text, so a recycled row never keeps the previous item's
        // title.
        holder.binding.tvTitle.setText(item.title != null ? item.title : "");
        holder.binding.tvTitle.setTextColor(block.getTextColor());
        // The article icon is tinted with the text colour so it matches the title.
        holder.binding.ivArticle.setColorFilter(block.getTextColor());

        // The listener captures this position's item; rebinding a recycled holder replaces it with
        // the new item's.
        holder.itemView.setOnClickListener(v -> {
            // Items without a uuid cannot be opened.
            if (item.uuid == null || item.uuid.equals("")) {
                return;
            }
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("articleID", item.uuid);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A card without related content gets no rows.
        return items != null ? items.size() : 0;
    }

    public static class RelatedContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-visible, so only code in this package reaches the row's views.
         */
        final RowRelatedContentBinding binding;

        RelatedContentViewHolder(RowRelatedContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
