/*
 * Binds a block's cards into two-column RecyclerView rows. Each row has a source line, a title, a
 * shaped thumbnail, a play badge for video cards, a flag label and optional share and bookmark
 * buttons. Shapes and colors come from the block and Configuration. A bookmark tap toggles the
 * stored state through DbUtil and then rebinds that one row, so the icon is re-read from the
 * database. Tapping the row opens ArticleDetailActivity for cards with a non-empty uuid, after
 * storing the block in SharedData.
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

public class TwoColumnCardAdapter extends RecyclerView.Adapter<TwoColumnCardAdapter.TwoColumnCardHolder> {

    Context context;
    private final LayoutInflater inflator;
    private Block block;

    public TwoColumnCardAdapter(Context ctx, Block block) {
        context = ctx;
        inflator = LayoutInflater.from(ctx);
        this.block = block;
    }

    @NonNull
    @Override
    public TwoColumnCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflator.inflate(R.layout.row_two_column_cards, parent, false);
        return new TwoColumnCardHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull TwoColumnCardHolder holder, int position) {

        Card card = block.assets.get(position);


        // Tablets get a fixed 240dp row width. Phones keep the layout's width.
        if(Utility.isTablet(context)) {
            holder.itemView.getLayoutParams().width = Utility.dpToPx(240, context);
        }

        holder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

        // The thumbnail and the play badge take their corner shapes from the block, so different
        // blocks can style the same layout differently.
        holder.imageView.setShapeAppearanceModel(block.getThumbShapeAppearanceModel(context));
        holder.cvPlay.setShapeAppearanceModel(block.getPlayShapeAppearanceModel(context));
        holder.playIconImageView.setBackgroundColor(block.getAccentColor());

        // A missing source hides the line. Otherwise the Configuration visibility setting decides
        // whether it is shown, which lets the source be hidden app-wide.
        if (card.source == null) {
            holder.sourceTextView.setVisibility(View.GONE);
        }
        else {
            holder.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
            holder.sourceTextView.setText(card.source);
            holder.sourceTextView.setTextColor(block.getTextColor());
        }


        if(card.title != null) {
            holder.titleTextView.setText(card.title);
        }
        else {
            // The empty string overwrites any title left on a recycled holder.
            holder.titleTextView.setText("");
        }

        holder.titleTextView.setTextColor(block.getTextColor());
        Utility.loadImageFromResourceOrThumbnail(card,holder.imageView);

        // Only cards whose asset_icon is "video" (ignoring case) show the play badge; GONE removes
        // its space for other cards.
        if (card.asset_icon.equalsIgnoreCase("video")) {
            holder.cvPlay.setVisibility(View.VISIBLE);
        } else {
            holder.cvPlay.setVisibility(View.GONE);

        }


        // The flag color is chosen by getFlagColor from the flag text itself. The text color
        // prefers the block's accent_color_text hex string over the Configuration default.
        if(card.flags != null && !card.flags.isEmpty()) {
            holder.flagTextView.setVisibility(View.VISIBLE);
            holder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
            holder.flagTextView.setText(card.flags.toUpperCase());
            holder.flagTextView.setTextColor(block.accent_color_text != null ? Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
        } else {
            holder.flagTextView.setVisibility(View.GONE);
        }

        // The share and save buttons are null-checked, because findViewById returns null when the
        // inflated layout has no view with that id.
        if(holder.shareButton != null) {
            holder.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));
            holder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
        }

        if(holder.saveButton != null) {
            holder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            // The icon reflects the bookmark state in DbUtil at bind time, keyed by the card's
            // uuid.
            holder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            holder.saveButton.setOnClickListener(view -> {
                DbUtil.toggleBookmark(card);
                // Rebinding this row re-runs the isBookmarked check above, so the icon flips after
                // the toggle. The absolute position is read at tap time rather than captured at
                // bind time.
                notifyItemChanged( holder.getAbsoluteAdapterPosition());
            });
        }

    }

    @Override
    public int getItemCount() {

        return block.assets != null ? block.assets.size() : 0;
    }

    public class TwoColumnCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mainView;
        /**
         * Only tinted during binding; visibility is controlled through the enclosing cvPlay card
         * instead.
         */
        ImageView playIconImageView;
        ShapeableImageView imageView;
        TextView sourceTextView;
        TextView titleTextView;
        TextView flagTextView;
        TextView dateTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        MaterialCardView cvPlay;

        TwoColumnCardHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            itemView.setOnClickListener(this);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            sourceTextView = itemView.findViewById(R.id.tv_source);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            cvPlay = itemView.findViewById(R.id.cvPlay);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is detached from the data, for example while being
            // removed, so the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Card card = block.assets.get(getAdapterPosition());
            if (card.uuid != null && !card.uuid.equals("")) {
                SharedData.getInstance().block = block;
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("articleID", card.uuid);
                intent.putParcelableArrayListExtra("next_items", block.getNextItems(card.uuid));
                context.startActivity(intent);
            }
        }
    }
}
