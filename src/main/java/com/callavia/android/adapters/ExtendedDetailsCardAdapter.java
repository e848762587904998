/*
 * Renders a block's cards in a RecyclerView, giving each card either a banner-ad cell or an
 * extended-details cell with image, title, source, flag, a nested related-coverage list, and share
 * and bookmark buttons. getItemViewType picks the cell kind from each card's asset_type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills the cell with
 * colours from the block and from the Configuration singleton. Tapping a details cell stores the
 * block in SharedData before starting ArticleDetailActivity, so that singleton is state shared
 * with the detail screen.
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

public class ExtendedDetailsCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private final LayoutInflater inflator;
    /**
     * Source of every row: position n shows block.assets.get(n), and the block's colours style
     * each details cell.
     */
    Block block;
    public ExtendedDetailsCardAdapter(Context context, Block block) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);

        this.block = block;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;

        // Type 1 comes from getItemViewType for cards whose asset_type is "banner"; every other
        // value, including 0, gets the details layout.
        if (viewType == 1) {
            v = inflator.inflate(R.layout.card_banner_ads, parent, false);
            holder = new BannerViewHolder(v);
        } else {
            v = inflator.inflate(R.layout.card_extended_details, parent, false);
            holder = new ExtendedAssetViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Card asset = block.assets.get(position);

        // The type is recomputed here instead of testing the holder's class, so it must give the
        // same answer for this position as when onCreateViewHolder built the holder.
        int viewType = getItemViewType(position);

        if (viewType == 1) {
            BannerViewHolder mHolder = (BannerViewHolder) holder;
            // Banner cells use none of the card's own fields; Utility fills the ad from the block
            // and context.
            Utility.getInstance().differentSizeOfNativeAds(context,block, mHolder);
        } else {
            ExtendedAssetViewHolder mHolder = (ExtendedAssetViewHolder) holder;
            mHolder.mainView.setBackgroundColor(block.getBackgroundColor());
            mHolder.titleTextView.setText(asset.title != null ? asset.title : "");
            mHolder.titleTextView.setTextColor(block.getTextColor());
            mHolder.realatedCoverageTextView.setTextColor(block.getTextColor());
            mHolder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            mHolder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            // A null source hides the label; otherwise its visibility follows the Configuration
            // setting, so a card with a source may still show none.
            if (asset.source == null) {
                mHolder.sourceTextView.setVisibility(View.GONE);
            } else {
                mHolder.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                mHolder.sourceTextView.setText(asset.source);
                mHolder.sourceTextView.setTextColor(block.getTextColor());
            }

            mHolder.realatedCoverageTextView.setBackgroundColor(block.getAccentColor());

            Utility.loadImageFromResourceOrThumbnail(asset, mHolder.imageView);

            // The related-coverage label shows only when there is at least one related item; a
            // null or size-0 list hides it.
            if (asset.related_content != null && asset.related_content.size()>0) {
                mHolder.realatedCoverageTextView.setVisibility(View.VISIBLE);
            }else{
                mHolder.realatedCoverageTextView.setVisibility(View.GONE);
            }

            // The test ignores case, so "Video" also shows the icon; non-video cards use
            // INVISIBLE, so the icon keeps its space in the layout.
            if (asset.asset_icon.equalsIgnoreCase("video")) {
                mHolder.playIconImageView.setVisibility(View.VISIBLE);
            } else {
                mHolder.playIconImageView.setVisibility(View.INVISIBLE);
            }

            // Flag text is upper-cased for display, so "live" appears as "LIVE", and its text
            // colour comes from the block's accent_color_text when set, else from the configured
            // accent text colour.
            if (asset.flags != null && !asset.flags.isEmpty()) {
                mHolder.flagTextView.setVisibility(View.VISIBLE);
                mHolder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(asset.flags));
                mHolder.flagTextView.setText(asset.flags.toUpperCase());
                mHolder.flagTextView.setTextColor(block.accent_color_text != null ?  Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
            } else {
                mHolder.flagTextView.setVisibility(View.GONE);
            }

            // A new nested adapter is built on each bind because a recycled holder may have shown
            // a different card before.
            mHolder.rvRealatedContent.setAdapter(new RelatedContentAdapter(asset.related_content, block, context));

            mHolder.shareButton.setOnClickListener(v -> {
                Utility.getInstance().shareArticle(asset, context);
            });
            // The icon reflects the stored bookmark state at bind time; the click below toggles
            // the store and notifies this row, and the resulting rebind re-reads the state and
            // swaps the icon.
            mHolder.saveButton.setImageResource(DbUtil.isBookmarked(asset.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            mHolder.saveButton.setOnClickListener(v -> {
                DbUtil.toggleBookmark(asset);
                ExtendedDetailsCardAdapter.this.notifyItemChanged(mHolder.getAbsoluteAdapterPosition());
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
        // Only an asset_type of exactly "banner" (case-sensitive) yields type 1; a null asset_type
        // yields 0.
        Card item = block.assets.get(position);
        int itemType = 0;
        if (item.asset_type != null && item.asset_type.equals("banner")) {
            return 1;
        }
        return itemType;
    }

    /**
     * Holds the details layout's views, looked up once per inflation, and opens the article when
     * the cell itself is tapped.
     */
    public class ExtendedAssetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        ImageView playIconImageView;
        TextView flagTextView;
        TextView sourceTextView;
        TextView titleTextView;
        TextView realatedCoverageTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        View mainView;

        RecyclerView rvRealatedContent;

        ExtendedAssetViewHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            itemView.setOnClickListener(this);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.tv_source);
            titleTextView = itemView.findViewById(R.id.tv_title);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            realatedCoverageTextView = itemView.findViewById(R.id.realatedCoverageTextView);
            rvRealatedContent = itemView.findViewById(R.id.rvRealatedContent);
        }

        @Override
        public void onClick(View view) {
            // A cell being removed or not yet laid out has no position, so the tap is ignored
            // instead of indexing the list with it.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Card asset = block.assets.get(getAdapterPosition());

            // Cards without an id cannot be opened, so a null or empty uuid makes the tap do
            // nothing.
            if(asset.uuid == null || asset.uuid.equals("")) {
                return;
            }

            // The block is put into the shared singleton before the activity starts, so it is
            // already in place when the detail screen opens.
            SharedData.getInstance().block = block;

            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("articleID", asset.uuid);
            // The following items are taken from the block, keyed by the tapped card's uuid, and
            // travel with the intent as parcelables.
            intent.putParcelableArrayListExtra("next_items", block.getNextItems(asset.uuid));
            context.startActivity(intent);
        }
    }
}
