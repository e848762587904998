/*
 * Binds article history records into one of two card layouts, choosing per item by whether it has
 * a thumbnail. getItemViewType picks the type, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder fills it using Configuration colors. The thumbnail branch adds a Picasso
 * image and a play icon for video assets. Tapping a row opens ArticleDetailActivity with the
 * article id, and the bookmark button toggles the record through DbUtil and rebinds that row.
 */
package com.callavia.android.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardHeadlineBinding;
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import java.util.List;

public class ArticleHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; callers that change the list must notify the adapter.
     */
    private final List<ArticleHistory> articles;
    private static final int TYPE_PREVIEW = 1;
    private static final int TYPE_NO_PREVIEW = 2;

    public ArticleHistoryAdapter(List<ArticleHistory> articles) {
        this.articles = articles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType; any value other than TYPE_PREVIEW gets the
        // headline-only layout.
        if(viewType == TYPE_PREVIEW) {
            CardHeadlineWithPreviewBinding previewBinding = CardHeadlineWithPreviewBinding.inflate(layoutInflater, parent, false);
            return new HistoryPreviewHolder(previewBinding);
        }
        else {
            CardHeadlineBinding headlineBinding = CardHeadlineBinding.inflate(layoutInflater, parent, false);
            return new HistoryNoPreviewHolder(headlineBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleHistory item = articles.get(position);

        // Branching on the holder's own type keeps each cast in line with the layout that
        // onCreateViewHolder inflated for it.
        if (holder.getItemViewType() == TYPE_PREVIEW) {
            CardHeadlineWithPreviewBinding binding = ((HistoryPreviewHolder) holder).binding;

            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockBackgroundColor()));
            binding.imageView.setShapeAppearanceModel(Configuration.getInstance().getThumbShapeAppearanceModel(holder.itemView.getContext(), true));

            binding.titleTextView.setText(item.title != null ? item.title : "");
            binding.titleTextView.setTextColor(Configuration.getInstance().getBlockTextColor());

            // A null or empty flag hides the badge; otherwise the badge shows the flag in upper
            // case on the color getFlagColor returns for it.
            if(item.flags == null || item.flags.isEmpty())
                binding.flagTextView.setVisibility(View.GONE);
            else {
                binding.flagTextView.setVisibility(View.VISIBLE);
                binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(item.flags));
                binding.flagTextView.setText(item.flags.toUpperCase());
                binding.flagTextView.setTextColor(Configuration.getInstance().accentTextColor);
            }

            // Only a null source hides the label; a non-null source, even an empty one, follows
            // the configured source visibility.
            if(item.source == null)
                binding.sourceTextView.setVisibility(View.GONE);
            else {
                binding.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                binding.sourceTextView.setText(item.source);
                binding.sourceTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            }

            binding.dateTextView.setText(item.getTimeStamp());
            binding.dateTextView.setTextColor(Configuration.getInstance().getBlockTextColor());

            binding.playIconImageView.setBackgroundColor(Configuration.getInstance().getBlockAccentColor());
            // assetType must be non-null for thumbnail rows, because contains is called on it; any
            // type containing "video" shows the play icon.
            if(item.assetType.contains("video"))
                binding.playIconImageView.setVisibility(View.VISIBLE);
            else
                binding.playIconImageView.setVisibility(View.GONE);

            // Each bind starts a new load into the recycled ImageView, so a reused view gets the
            // current item's thumbnail.
            Picasso.get()
                    .load(item.thumbnail)
                    .into(binding.imageView);

            binding.shareButton.setOnClickListener(v -> {
                Utility.getInstance().shareArticle(item, holder.itemView.getContext());
            });
            binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            // The icon reflects the bookmark state in the database at bind time.
            binding.saveButton.setImageResource(DbUtil.isBookmarked(item.id) ?
                    R.drawable.bookmark_fill :
                    R.drawable.bookmark);
            // After toggling, the row is rebound so the icon shows the new state; the position is
            // read at click time, so a row that has moved is still refreshed correctly.
            binding.saveButton.setOnClickListener(v -> {
                DbUtil.toggleBookmark(item);
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            });
        }
        else if(holder.getItemViewType() == TYPE_NO_PREVIEW) {
            CardHeadlineBinding binding = ((HistoryNoPreviewHolder) holder).binding;

            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockBackgroundColor()));

            binding.titleTextView.setText(item.title != null ? item.title : "");
            binding.titleTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            if(item.flags == null || item.flags.isEmpty())
                binding.flagTextView.setVisibility(View.GONE);
            else {
                binding.flagTextView.setVisibility(View.VISIBLE);
                binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(item.flags));
                binding.flagTextView.setText(item.flags.toUpperCase());
                binding.flagTextView.setTextColor(Configuration.getInstance().accentTextColor);
            }

            binding.dateTextView.setText(item.getTimeStamp());
            binding.dateTextView.setTextColor(Configuration.getInstance().getBlockTextColor());

            if(item.source == null)
                binding.sourceTextView.setVisibility(View.GONE);
            else {
                binding.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                binding.sourceTextView.setText(item.source);
                binding.sourceTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            }

            binding.shareButton.setOnClickListener(v -> {
                Utility.getInstance().shareArticle(item, holder.itemView.getContext());
            });
            binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            binding.saveButton.setImageResource(DbUtil.isBookmarked(item.id) ?
                    R.drawable.bookmark_fill :
                    R.drawable.bookmark);
            binding.saveButton.setOnClickListener(v -> {
                DbUtil.toggleBookmark(item);
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            });
        }
        // Set for both layouts; the detail screen receives the record's id under "articleID".
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(holder.itemView.getContext(), ArticleDetailActivity.class);
            intent.putExtra("articleID", item.id);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * A thumbnail that is neither null nor empty selects the preview layout; for example, "" gives
     * TYPE_NO_PREVIEW.
     */
    @Override
    public int getItemViewType(int position) {
        ArticleHistory item = articles.get(position);
        boolean preview = item.thumbnail != null && !item.thumbnail.isEmpty();
        return preview ? TYPE_PREVIEW : TYPE_NO_PREVIEW;
    }

    /**
     * Holders only keep their binding so onBindViewHolder can reach the views without lookups.
     */
    public static class HistoryPreviewHolder extends RecyclerView.ViewHolder {
        public CardHeadlineWithPreviewBinding binding;

        public HistoryPreviewHolder(CardHeadlineWithPreviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class HistoryNoPreviewHolder extends RecyclerView.ViewHolder {
        public CardHeadlineBinding binding;

        public HistoryNoPreviewHolder(CardHeadlineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
