/*
 * Renders the cards of one Block as large article rows, replacing some rows with native ad
 * banners. getItemViewType returns 1 only for a card styled "banner" at a position above 0, and
 * onCreateViewHolder inflates the ad layout or the card layout to match. Card rows take colors
 * from the Block and Configuration, show bookmark state from DbUtil and share through Utility. A
 * tap on a row stores the Block in SharedData, then opens ArticleDetailActivity. block.assets is
 * read directly on each call, so changes made by whoever owns the Block show on the next bind.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class MegaCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once from the constructor's context and used for both row layouts.
     */
    private final LayoutInflater inflator;
    Context context;
    Block block;

    public MegaCardAdapter(Context context, Block block) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @Override
    public int getItemViewType(int position) {
        // The first card is never an ad, and a null or different style falls back to a card.
        // Styles [banner, null, banner] give types 0, 0, 1.
        Card card = block.assets.get(position);
        if (position <= 0 || card.style == null || !card.style.equals("banner"))
            return 0;
        else
            return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView;
        if (viewType == 1) {
            rowView = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(rowView);
        }
        rowView = inflator.inflate(R.layout.row_mega_cards, parent, false);
        return new MegaCardViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The card is fetched for both row kinds; a banner row uses only the Block, not the card.
        final Card card = block.assets.get(position);
        // Branches on the holder's class rather than the view type; the two always agree because
        // onCreateViewHolder creates each class for one type.
        if (holder instanceof MegaCardViewHolder) {
            MegaCardViewHolder vHolder = (MegaCardViewHolder) holder;
            vHolder.mainView.setBackgroundColor(block.getBackgroundColor());
            // A null title or summary shows as an empty string, and surrounding whitespace is
            // trimmed.
            vHolder.titleTextView.setText(card.title != null ? card.title.trim() : "");
            // Without a source the label is hidden. With a source, its visibility comes from
            // Configuration, so it may still be hidden.
            if (card.source == null) {
                vHolder.sourceTextView.setVisibility(View.GONE);
            } else {
                vHolder.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                vHolder.sourceTextView.setText(card.source);
            }
            vHolder.summaryTextView.setText(card.summary != null ? card.summary.trim() : "");
            vHolder.summaryTextView.setTextColor(block.getTextColor());
            vHolder.timestampTextView.setText(card.getTimeStamp());
            vHolder.timestampTextView.setTextColor(block.getTextColor());
            // Shows the badge only for a non-empty flag string. Its background comes from Utility
            // based on the flag text, and the text is upper-cased. Its text color is the Block's
            // accent string if set, otherwise Configuration's accentTextColor.
            if (card.flags != null && !card.flags.isEmpty()) {
                vHolder.flagTextView.setVisibility(View.VISIBLE);
                vHolder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                vHolder.flagTextView.setText(card.flags.toUpperCase());
                vHolder.flagTextView.setTextColor(block.accent_color_text != null ? Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
            } else {
                vHolder.flagTextView.setVisibility(View.GONE);
            }

            Utility.loadImageFromResourceOrThumbnail(card, vHolder.imageView);

            vHolder.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));
            vHolder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            vHolder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            // Bookmark state is read from DbUtil on every bind, so the icon follows the stored
            // state rather than anything held in the row.
            vHolder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            vHolder.saveButton.setOnClickListener(view -> {
                DbUtil.toggleBookmark(card);
                notifyItemChanged(vHolder.getAbsoluteAdapterPosition());
            });

        } else {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            Utility.getInstance().differentSizeOfNativeAds(context, block, bannerViewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // A Block with null assets shows no rows.
        return block.assets != null ? block.assets.size() : 0;
    }

    /**
     * An inner class rather than a nested static one, so onClick can reach the adapter's block and
     * context.
     */
    public class MegaCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mainView;
        TextView flagTextView, sourceTextView, titleTextView, summaryTextView, timestampTextView;
        ImageView imageView;
        ImageButton shareButton, saveButton;

        MegaCardViewHolder(View view) {
            super(view);
            mainView = view;
            // The whole row is the tap target; the share and save buttons handle their own clicks.
            mainView.setOnClickListener(this);
            flagTextView = view.findViewById(R.id.flagTextView);
            sourceTextView = view.findViewById(R.id.tv_source);
            imageView = view.findViewById(R.id.iv_resource_url);
            titleTextView = view.findViewById(R.id.tv_title);
            shareButton = view.findViewById(R.id.shareButton);
            saveButton = view.findViewById(R.id.saveButton);
            summaryTextView = view.findViewById(R.id.tv_summary);
            timestampTextView = view.findViewById(R.id.tv_timestamp);

        }

        @Override
        public void onClick(View view) {
            // Returns early when the row has no adapter position, for example after its card was
            // removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Card card = block.assets.get(getAdapterPosition());
            // Cards with a null or empty uuid do nothing when tapped.
            if (card.uuid != null && !card.uuid.equals("")) {
                // The Block is placed in the shared singleton before the activity starts, along
                // with the article id and the list that getNextItems returns for this uuid.
                SharedData.getInstance().block = block;
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("articleID", card.uuid);
                intent.putParcelableArrayListExtra("next_items", block.getNextItems(card.uuid));
                context.startActivity(intent);
            }
        }
    }

}
