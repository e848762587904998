/*
 * Shows each Card of a Block as a card in a horizontal list, using one row layout for every item,
 * with no banner ads. onBindViewHolder applies the block's background, thumbnail shape, play-badge
 * shape and accent color, then fills in the source, title, image, play badge and flag. It also
 * wires share and bookmark only when those buttons exist in the layout. Tapping a card puts the
 * block in SharedData and opens ArticleDetailActivity with the card's uuid and the block's
 * following items.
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
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

public class HorizontalSliderCardAdapter extends RecyclerView.Adapter<HorizontalSliderCardAdapter.HorizontalSliderCardHolder> {

    Context context;
    private final LayoutInflater inflator;
    /**
     * Holds both the cards, read by adapter position, and the shape and color settings for every
     * card.
     */
    private Block block;

    public HorizontalSliderCardAdapter(Context context, Block block) {
        this.context = context;
        this.inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @NonNull
    @Override
    public HorizontalSliderCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every item uses the same layout, since getItemViewType is not overridden and viewType is
        // ignored.
        View view = inflator.inflate(R.layout.row_horizontal_cards, parent, false);
        return new HorizontalSliderCardHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull HorizontalSliderCardHolder holder, int position) {

        Card card = block.assets.get(position);
        holder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
        holder.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
        // The play badge's outline shape comes from the block, separate from the thumbnail's
        // shape.
        holder.cvPlay.setShapeAppearanceModel(block.getPlayShapeAppearanceModel(context));
        holder.playIconImageView.setBackgroundColor(block.getAccentColor());

        // A null source hides both the source and the section label. The else branch sets only the
        // source, whose visibility comes from Configuration.
        if (card.source == null) {
            holder.sourceTextView.setVisibility(View.GONE);
            holder.tvSection.setVisibility(View.GONE);
        }
        else {
            holder.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
            holder.sourceTextView.setText(card.source);
            holder.sourceTextView.setTextColor(block.getTextColor());
        }
        holder.titleTextView.setText(card.title != null ? card.title : "");
        holder.titleTextView.setTextColor(block.getTextColor());
        // Utility loads either the resource image or the thumbnail, going by its name and
        // arguments.
        Utility.loadImageFromResourceOrThumbnail(card, holder.imageView);

        // Unlike the other adapters' check, this one ignores case, so "Video" also shows the play
        // badge.
        if(card.asset_icon.equalsIgnoreCase("video")){
            holder.cvPlay.setVisibility(View.VISIBLE);
        } else {
            holder.cvPlay.setVisibility(View.GONE);
        }
        // The flag is hidden for null or empty values; otherwise it is upper-cased over
        // getFlagColor's background.
        if (card.flags ==null || card.flags.isEmpty())
            holder.flagTextView.setVisibility(View.GONE);
        else {
            holder.flagTextView.setVisibility(View.VISIBLE);
            holder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
            holder.flagTextView.setText(card.flags.toUpperCase());
            // The block's accent text color string, parsed, takes priority over the Configuration
            // default.
            holder.flagTextView.setTextColor(block.accent_color_text != null ? Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
        }

        // The null checks let this holder work when the inflated row has no share or save button
        // for findViewById to find.
        if (holder.shareButton != null) {
            holder.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));
            holder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
        }

        if(holder.saveButton!=null) {
            holder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            // The filled or outlined bookmark icon follows DbUtil's saved state for the card's
            // uuid.
            holder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            holder.saveButton.setOnClickListener(view -> {
                DbUtil.toggleBookmark(card);
                // After the toggle, this row is rebound at the holder's current position, which
                // updates the icon.
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null asset list gives zero cards.
        return block.assets != null ? block.assets.size() : 0;
    }


    public class HorizontalSliderCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ShapeableImageView imageView;
        TextView titleTextView;
        TextView sourceTextView;
        ImageView playIconImageView;
        TextView flagTextView;
        TextView dateTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        View mainView;
        MaterialCardView cvPlay;
        TextView tvSection;

        HorizontalSliderCardHolder(View itemView) {
            super(itemView);
            this.mainView = itemView;
            // The whole card is clickable, and the card it stands for is looked up from the
            // position at tap time.
            itemView.setOnClickListener(this);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
            sourceTextView = itemView.findViewById(R.id.tv_source);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            cvPlay = itemView.findViewById(R.id.cvPlay);
            tvSection = itemView.findViewById(R.id.tvSection);
        }

        @Override
        public void onClick(View view) {
            // A holder that is no longer tied to a row reports NO_POSITION (-1) and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Card card = block.assets.get(getAdapterPosition());
            // Only cards with a non-empty uuid open the detail screen.
            if (card.uuid != null && !card.uuid.equals("")) {
                // The block goes into SharedData before the activity starts, so the detail screen
                // can read it.
                SharedData.getInstance().block = block;
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("articleID", card.uuid);
                intent.putParcelableArrayListExtra("next_items", block.getNextItems(card.uuid));
                context.startActivity(intent);
            }
        }
    }
}
