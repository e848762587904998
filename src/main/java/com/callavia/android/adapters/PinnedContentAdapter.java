/*
 * Shows each card of one Block as a pinned-content row in a RecyclerView. Colours and shapes come
 * from the block, and some labels and tints come from the global Configuration. Each bound row
 * wires three actions. Share passes the card to Utility. Save toggles the bookmark in DbUtil and
 * rebinds the row. Tapping the row stores the block in SharedData and opens ArticleDetailActivity
 * with the card's uuid.
 */
package com.callavia.android.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardPinnedContentBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

public class PinnedContentAdapter extends RecyclerView.Adapter<PinnedContentAdapter.PinnedContentViewHolder> {
    /**
     * The single source of both the rows (its assets list) and their styling.
     */
    private Block block;

    public PinnedContentAdapter(Block block) {
        this.block = block;
    }

    @NonNull
    @Override
    public PinnedContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        CardPinnedContentBinding binding = CardPinnedContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PinnedContentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PinnedContentViewHolder holder, int position) {
        CardPinnedContentBinding binding = holder.binding;
        // position indexes straight into block.assets, whose size getItemCount reports.
        Card card = block.assets.get(position);

        binding.cvMain.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
        binding.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(holder.itemView.getContext()));
        binding.cvPlay.setShapeAppearanceModel(block.getPlayShapeAppearanceModel(holder.itemView.getContext()));
        binding.playIconImageView.setBackgroundColor(block.getAccentColor());

        // A null title becomes empty text so a recycled view does not keep the previous card's
        // title.
        binding.titleTextView.setText(card.title != null ? card.title : "");
        binding.titleTextView.setTextColor(block.getTextColor());

        // A null or empty flags string hides the label with GONE, so it takes no space.
        if (card.flags != null && !card.flags.isEmpty()) {
            binding.flagTextView.setVisibility(View.VISIBLE);
            binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
            binding.flagTextView.setText(card.flags.toUpperCase());
            // A block-level accent_color_text string is parsed into a colour; without it the
            // Configuration accent text colour is used.
            binding.flagTextView.setTextColor(block.accent_color_text != null ? Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
        } else {
            binding.flagTextView.setVisibility(View.GONE);
        }

       // Without a source, both source labels are hidden. With one, only sourceTextView's
       // visibility follows Configuration, and tvSection is always shown.
       if (card.source == null) {
            binding.sourceTextView.setVisibility(View.GONE);
            binding.tvSection.setVisibility(View.GONE);
        } else {
            //Show / hide section label
            binding.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
            binding.sourceTextView.setText(card.source);
            binding.tvSection.setVisibility(View.VISIBLE);
            binding.tvSection.setText(card.source);
            binding.tvSection.setTextColor(Configuration.getInstance().getBlockAccentColor());
            binding.sourceTextView.setTextColor(block.getTextColor());
        }
        binding.dateTextView.setText(card.getTimeStamp());
        binding.dateTextView.setTextColor(block.getTextColor());

        // The play overlay appears only when asset_icon is exactly "video".
        if (card.asset_icon.equals("video")) {
            binding.cvPlay.setVisibility(View.VISIBLE);
        } else {
            binding.cvPlay.setVisibility(View.GONE);
        }


        Picasso.get().load(card.thumbnail).into(binding.imageView);

        binding.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, holder.itemView.getContext()));
        binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
        binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));

        // The icon reflects the stored bookmark state at bind time.
        binding.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        binding.saveButton.setOnClickListener(view -> {
            DbUtil.toggleBookmark(card);
            notifyItemChanged(holder.getAbsoluteAdapterPosition());
        });

        holder.itemView.setOnClickListener(view -> {
            // Cards with no uuid do nothing when tapped.
            if (card.uuid == null || card.uuid.equals("")) return;

            // The whole block goes through the SharedData singleton, while only the uuid travels
            // in the intent as "articleID".
            SharedData.getInstance().block = block;
            Intent intent = new Intent(holder.itemView.getContext(), ArticleDetailActivity.class);
            intent.putExtra("articleID", card.uuid);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null assets list shows zero rows instead of failing.
        return block.assets != null ? block.assets.size() : 0;
    }


    /**
     * Keeps the view binding so binding reaches views without lookups.
     */
    public static class PinnedContentViewHolder extends RecyclerView.ViewHolder {
        CardPinnedContentBinding binding;

        PinnedContentViewHolder (CardPinnedContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
