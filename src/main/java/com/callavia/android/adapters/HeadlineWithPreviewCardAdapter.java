/*
 * Binds a Block's Card list into RecyclerView rows that are either banner ads or headlines with a
 * preview image. getItemViewType returns 2 for cards whose style is "banner", onCreateViewHolder
 * inflates the banner or preview layout to match, and onBindViewHolder fills the row. Preview rows
 * get the title, flag, source, timestamp, a play badge for video cards, an image loaded with
 * Picasso, and share and bookmark buttons. Tapping a preview row puts the block in SharedData and
 * opens ArticleDetailActivity with the card's uuid and the block's following items.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class HeadlineWithPreviewCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once from the context and reused for every row the adapter inflates.
     */
    private final LayoutInflater inflator;
    /**
     * Supplies the cards by position, along with the colors and thumbnail shape applied to each
     * preview row.
     */
    Block block;
    Context context;

    public HeadlineWithPreviewCardAdapter(Context context, Block block) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 2 is the banner type; every other value, 0 included, gets the preview layout.
        if (viewType == 2) {
            View view = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(view);
        }
        View view = inflator.inflate(R.layout.card_headline_with_preview, parent, false);
        return new VeriticalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Card card = block.assets.get(position);
        // The branch follows the type the holder was created with. A holder of any other type is
        // cast straight to VeriticalViewHolder, which holds because onCreateViewHolder builds only
        // these two classes.
        if(holder.getItemViewType() == 2) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            Utility.getInstance().differentSizeOfNativeAds(context,block,bannerViewHolder);
        }
        else {
            VeriticalViewHolder verticalHolder = (VeriticalViewHolder) holder;
            verticalHolder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
            // The block sets the thumbnail's shape, such as its corners, for each bind.
            verticalHolder.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
            verticalHolder.titleTextView.setText(card.title != null ? card.title : "");
            verticalHolder.titleTextView.setTextColor(block.getTextColor());
            // A null or empty flag hides the label; it has to be hidden explicitly because rows
            // are recycled.
            if (card.flags==null || card.flags.isEmpty())
                verticalHolder.flagTextView.setVisibility(View.GONE);
            else {
                verticalHolder.flagTextView.setVisibility(View.VISIBLE);
                verticalHolder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                verticalHolder.flagTextView.setText(card.flags.toUpperCase());
                // The block's accent text color string takes priority over the Configuration
                // default.
                verticalHolder.flagTextView.setTextColor(block.accent_color_text != null ? Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
            }

            if (card.source == null)
                verticalHolder.sourceTextView.setVisibility(View.GONE);
            else {
                // When a source exists, Configuration decides whether it shows, so it can stay
                // hidden.
                verticalHolder.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                verticalHolder.sourceTextView.setText(card.source);
                verticalHolder.sourceTextView.setTextColor(block.getTextColor());
            }
            verticalHolder.dateTextView.setText(card.getTimeStamp());
            verticalHolder.dateTextView.setTextColor(block.getTextColor());

            // The play badge always takes the block's accent color, even on rows where it is
            // hidden.
            verticalHolder.playIconImageView.setBackgroundColor(block.getAccentColor());
            // The play badge appears only when asset_icon equals "video" exactly, case included.
            if(card.asset_icon.equals("video")){
                verticalHolder.playIconImageView.setVisibility(View.VISIBLE);
            } else {
                verticalHolder.playIconImageView.setVisibility(View.GONE);
            }

            // resource_url is preferred and thumbnail is the fallback, each used only when
            // non-null and non-empty. When both are missing, Picasso gets no load request.
            if (card.resource_url != null && !card.resource_url.isEmpty())
                Picasso.get().load(card.resource_url).into(verticalHolder.imageView);
            else if (card.thumbnail != null && !card.thumbnail.isEmpty())
                Picasso.get().load(card.thumbnail).into(verticalHolder.imageView);

            // The lambda captures this card, and a rebind replaces it, so sharing always uses the
            // card currently shown.
            verticalHolder.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));

            verticalHolder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            verticalHolder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            // DbUtil's bookmark state for the uuid decides whether the icon is filled or outlined.
            verticalHolder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            verticalHolder.saveButton.setOnClickListener(view -> {
                DbUtil.toggleBookmark(card);
                // The toggle is saved first, then notifyItemChanged rebinds the row at the
                // holder's current position, so the icon shows the new state.
                notifyItemChanged(verticalHolder.getAbsoluteAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null asset list gives zero rows.
        return block.assets != null ? block.assets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Card card = block.assets.get(position);
        // Only a non-null style exactly equal to "banner" gives type 2.
        if (card.style != null && card.style.equals("banner"))
            return 2;
        return 0;
    }

    public class VeriticalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ShapeableImageView imageView;
        TextView titleTextView;
        TextView sourceTextView;
        ShapeableImageView playIconImageView;
        TextView flagTextView;
        TextView dateTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        View mainView;

        VeriticalViewHolder(View itemView) {
            super(itemView);
            this.mainView=itemView;
            // The whole row is the tap target; the card is found from the position at tap time.
            itemView.setOnClickListener(this);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            imageView = itemView.findViewById(R.id.imageView);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.sourceTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            dateTextView = itemView.findViewById(R.id.dateTextView);
        }

        @Override
        public void onClick(View v) {

            // NO_POSITION means the holder is no longer tied to a row, and returning avoids
            // indexing with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Card card = block.assets.get(getAdapterPosition());
            // Nothing opens unless the card has a non-empty uuid.
            if (card.uuid != null && !card.uuid.equals("")) {
                // The block is stored in SharedData before the detail activity starts, so that
                // screen can reach it.
                SharedData.getInstance().block = block;
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("articleID", card.uuid);
                intent.putParcelableArrayListExtra("next_items", block.getNextItems(card.uuid));
                context.startActivity(intent);
            }

        }
    }
}
