/*
 * Shows a block's cards in a RecyclerView using three cell kinds: a horizontal feature card, a
 * banner-ad cell, and a vertical headline-with-preview card. getItemViewType chooses the kind from
 * each card's thumb_orientation and style, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder picks its branch by the holder's class and fills title, flag, source, date,
 * play icon, image and the share and bookmark buttons, using block and Configuration colours.
 * Bookmark taps update the store and rebind the row. Taps on a card cell put the block into
 * SharedData and open ArticleDetailActivity with the card's id and the block's following items.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class FeatureCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private final LayoutInflater inflator;
    /**
     * Row n shows block.assets.get(n) and is styled by the block's colours and shape models; the
     * same block is handed to SharedData when a card is tapped.
     */
    Block block;

    public FeatureCardAdapter(@NonNull Context context, Block block) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.block = block;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        // Codes match getItemViewType: 1 is the horizontal card, 2 the banner ad, and anything
        // else the vertical headline layout.
        if (viewType == 1) {
            v = inflator.inflate(R.layout.card_feature_horizontal, parent, false);
            return new HorizontalViewHolder(v);
        } else if (viewType == 2) {
            v = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(v);
        } else {
            v = inflator.inflate(R.layout.card_headline_with_preview, parent, false);
            return new VeriticalViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Card asset = block.assets.get(position);

        // The branch is chosen by the holder's class rather than the view type, so it always
        // matches what onCreateViewHolder built for this row.
        if (holder instanceof HorizontalViewHolder) {
            HorizontalViewHolder mHorizontal = (HorizontalViewHolder) holder;
            mHorizontal.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
            mHorizontal.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
            mHorizontal.cvPlay.setShapeAppearanceModel(block.getPlayShapeAppearanceModel(context));
            mHorizontal.playIconImageView.setBackgroundColor(block.getAccentColor());
            mHorizontal.titleTextView.setText(asset.title != null ? asset.title : "");
            mHorizontal.titleTextView.setTextColor(block.getTextColor());
            // A flag shows only for a non-empty flags string, upper-cased, so "exclusive" becomes
            // "EXCLUSIVE", on a background colour that Utility derives from the flag text.
            if (asset.flags != null && !asset.flags.isEmpty()) {
                mHorizontal.flagTextView.setVisibility(View.VISIBLE);
                mHorizontal.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(asset.flags));
                mHorizontal.flagTextView.setText(asset.flags.toUpperCase());
                mHorizontal.flagTextView.setTextColor(block.accent_color_text != null ?  Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
            } else {
                mHorizontal.flagTextView.setVisibility(View.GONE);
            }

            // The source feeds two labels here: the source line, whose visibility follows
            // Configuration, and the section label, which shows whenever a source exists and takes
            // the block accent colour. A null source hides both.
            if (asset.source == null) {
                mHorizontal.sourceTextView.setVisibility(View.GONE);
                mHorizontal.tvSection.setVisibility(View.GONE);
            } else {
                mHorizontal.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                mHorizontal.sourceTextView.setText(asset.source);
                mHorizontal.tvSection.setVisibility(View.VISIBLE);
                mHorizontal.tvSection.setText(asset.source);
                mHorizontal.tvSection.setTextColor(block.getAccentColor());
                mHorizontal.sourceTextView.setTextColor(block.getTextColor());
            }

            mHorizontal.dateTextView.setText(asset.getTimeStamp());
            mHorizontal.dateTextView.setTextColor(block.getTextColor());

            // Only an exact, case-sensitive "video" shows the play container, unlike the
            // case-insensitive test in the extended details adapter; otherwise the container is
            // GONE and takes no space.
            if (asset.asset_icon.equals("video")) {
                mHorizontal.cvPlay.setVisibility(View.VISIBLE);
            } else {
                mHorizontal.cvPlay.setVisibility(View.GONE);
            }

            // The horizontal card loads the thumbnail URL directly with Picasso, while the
            // vertical branch goes through Utility.loadImageFromResourceOrThumbnail.
            Picasso.get().load(asset.thumbnail).into(mHorizontal.imageView);

            // The buttons are null-checked because findViewById returns null when the inflated
            // horizontal layout has no view with that id.
            if(mHorizontal.shareButton != null) {
                mHorizontal.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
                mHorizontal.shareButton.setOnClickListener(v -> {
                    Utility.getInstance().shareArticle(asset, context);
                });
            }

            if(mHorizontal.saveButton != null) {
                mHorizontal.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
                mHorizontal.saveButton.setImageResource(DbUtil.isBookmarked(asset.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
                // Toggling the stored bookmark and then notifying this row's position makes
                // RecyclerView rebind it, and that rebind re-reads isBookmarked to switch between
                // the filled and outline icon.
                mHorizontal.saveButton.setOnClickListener(v -> {
                    DbUtil.toggleBookmark(asset);
                    FeatureCardAdapter.this.notifyItemChanged(mHorizontal.getAbsoluteAdapterPosition());
                });
            }

        } else if (holder instanceof BannerViewHolder) {
                // Banner cells ignore the card's own fields; Utility fills the ad from the block
                // and context.
                BannerViewHolder mHolder = (BannerViewHolder) holder;
                Utility.getInstance().differentSizeOfNativeAds(context,block, mHolder);
        } else {
            VeriticalViewHolder mVertical = (VeriticalViewHolder) holder;
            mVertical.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
            mVertical.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context, true));
            mVertical.titleTextView.setText(asset.title != null ? asset.title : "");
            mVertical.titleTextView.setTextColor(block.getTextColor());

            if (asset.flags != null && !asset.flags.isEmpty()) {
                mVertical.flagTextView.setVisibility(View.VISIBLE);
                mVertical.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(asset.flags));
                mVertical.flagTextView.setText(asset.flags.toUpperCase());
                mVertical.flagTextView.setTextColor(block.accent_color_text != null ?  Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
            } else {
                mVertical.flagTextView.setVisibility(View.GONE);
            }

            // Only the source line here; this layout has no section label.
            if (asset.source == null) {
                mVertical.sourceTextView.setVisibility(View.GONE);
            } else {
                mVertical.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                mVertical.sourceTextView.setText(asset.source);
                mVertical.sourceTextView.setTextColor(block.getTextColor());
            }

            mVertical.dateTextView.setText(asset.getTimeStamp());
            mVertical.dateTextView.setTextColor(block.getTextColor());
            mVertical.playIconImageView.setBackgroundColor(block.getAccentColor());
            if (asset.asset_icon.equals("video")) {
                mVertical.playIconImageView.setVisibility(View.VISIBLE);
            } else {
                mVertical.playIconImageView.setVisibility(View.GONE);
            }

            Utility.loadImageFromResourceOrThumbnail(asset, mVertical.imageView);

            // Listeners are reset on every bind because holders are recycled; each lambda captures
            // the card of the current bind, so a reused cell shares or bookmarks the card it now
            // shows.
            mVertical.shareButton.setOnClickListener(v -> {
                Utility.getInstance().shareArticle(asset, context);
            });

            mVertical.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            mVertical.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            mVertical.saveButton.setImageResource(DbUtil.isBookmarked(asset.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            mVertical.saveButton.setOnClickListener(v -> {
                DbUtil.toggleBookmark(asset);
                FeatureCardAdapter.this.notifyItemChanged(mVertical.getAbsoluteAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null asset list counts as zero rows.
        return (block.assets != null) ? block.assets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // thumb_orientation is checked first, so a card with thumb_orientation "horizontal" and
        // style "banner" returns 1 and is drawn as a horizontal card, not an ad. With
        // thumb_orientation null and style "banner" the result is 2, and with neither match it is
        // 0. Calling equals on the literal also gives false, not an exception, for a null
        // orientation.
        Card item = block.assets.get(position);
        int itemType = 0;
        if ("horizontal".equals(item.thumb_orientation)) {
            return 1;
        }
        if (item.style != null && item.style.equals("banner")) {
            itemType = 2;
        }
        return itemType;
    }

    /**
     * Holds the headline-with-preview layout's views, looked up once per inflation, and opens the
     * tapped card's article.
     */
    public class VeriticalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ShapeableImageView imageView;
        ShapeableImageView playIconImageView;
        TextView flagTextView;
        TextView sourceTextView;
        TextView titleTextView;
        TextView dateTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        View mainView;

        VeriticalViewHolder(@NonNull View itemView) {
            super(itemView);
            mainView = itemView;
            // Listening on the whole item view makes a tap anywhere on the cell open the article,
            // except on the buttons, which handle their own clicks.
            itemView.setOnClickListener(this);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.sourceTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            imageView = itemView.findViewById(R.id.imageView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
        }

        @Override
        public void onClick(View view) {
            // A row with no adapter position ignores the tap, so the list is never indexed with
            // NO_POSITION.
            if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
            Card asset = block.assets.get(getAbsoluteAdapterPosition());

            // A null or empty uuid leaves nothing to open, so the tap is dropped.
            if(asset.uuid == null || asset.uuid.equals("")) {
                return;
            }

            // The block must be in SharedData before startActivity, and the intent carries the
            // card's uuid as articleID plus the block's items following that uuid as next_items.
            SharedData.getInstance().block = block;

            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("articleID", asset.uuid);
            intent.putParcelableArrayListExtra("next_items", block.getNextItems(asset.uuid));
            context.startActivity(intent);
        }
    }


    /**
     * Holds the horizontal feature layout's views, including the play container cvPlay and the
     * section label tvSection, which the vertical holder lacks.
     */
    public class HorizontalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ShapeableImageView imageView;
        ImageView playIconImageView;
        TextView flagTextView;
        TextView sourceTextView;
        TextView titleTextView;
        TextView dateTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        View mainView;
        MaterialCardView cvPlay;
        TextView tvSection;

        HorizontalViewHolder(@NonNull View itemView) {
            super(itemView);
            mainView = itemView;
            itemView.setOnClickListener(this);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.sourceTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            imageView = itemView.findViewById(R.id.imageView);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            cvPlay = itemView.findViewById(R.id.cvPlay);
            tvSection = itemView.findViewById(R.id.tvSection);
        }

        @Override
        public void onClick(View view) {
            // Same guards and launch as the vertical holder: no position or no uuid means no
            // action; otherwise the block goes into SharedData and ArticleDetailActivity receives
            // articleID and next_items.
            if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
            Card asset = block.assets.get(getAbsoluteAdapterPosition());

            if(asset.uuid == null || asset.uuid.equals("")) {
                return;
            }

            SharedData.getInstance().block = block;

            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("articleID", asset.uuid);
            intent.putParcelableArrayListExtra("next_items", block.getNextItems(asset.uuid));
            context.startActivity(intent);
        }
    }
}
