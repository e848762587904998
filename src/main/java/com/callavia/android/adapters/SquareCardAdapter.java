/*
 * Binds a block's cards into square RecyclerView rows. Each row shows the title, a thumbnail, a
 * play icon for video cards and an optional uppercase flag label, colored from the block and the
 * app Configuration. Both binding and clicks read block.assets directly by adapter position, so
 * that list must not change without the adapter being notified. Tapping a card with a non-empty
 * uuid stores the block in SharedData and opens ArticleDetailActivity with that uuid and the
 * block's following items.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

public class SquareCardAdapter extends RecyclerView.Adapter<SquareCardAdapter.SquareCardHolder> {

    Context context;
    private final LayoutInflater inflator;
    private Block block;

    public SquareCardAdapter(Context ctx, Block block) {
        context = ctx;
        inflator = LayoutInflater.from(ctx);
        this.block = block;
    }

    @NonNull
    @Override
    public SquareCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflator.inflate(R.layout.row_square_cards, parent, false);
        return new SquareCardHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull SquareCardHolder holder, int position) {

        Card card = block.assets.get(position);

        // On tablets each row is forced to a fixed 240dp width (converted to pixels for the device
        // density). On phones the width from the row layout is kept.
        if(Utility.isTablet(context)) {
            holder.itemView.getLayoutParams().width = Utility.dpToPx(240, context);
        }


        // Tinting rather than replacing the background keeps the layout's own drawable shape and
        // applies the block color to it.
        holder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

        if(card.title != null) {
            holder.titleTextView.setText(card.title);
        }
        else {
            // Clearing the title matters because holders are recycled and would otherwise keep the
            // previous card's text.
            holder.titleTextView.setText("");
        }

        holder.titleTextView.setTextColor(block.getTextColor());

        Utility.loadImageFromResourceOrThumbnail(card,holder.imageView);

        holder.playIconImageView.setBackgroundColor(Configuration.getInstance().getBlockAccentColor());

        // The icon is made INVISIBLE rather than GONE, so non-video rows keep the same layout
        // space as video rows.
        if (card.asset_icon.equalsIgnoreCase("video")) {
            holder.playIconImageView.setVisibility(View.VISIBLE);
        } else {
            holder.playIconImageView.setVisibility(View.INVISIBLE);

        }

        // The flag label shows only for a non-null, non-empty flags string. Its color comes from
        // the block's accent_color_text hex string when set, and otherwise from the Configuration
        // default.
        if(card.flags != null && !card.flags.isEmpty()) {
            holder.flagTextView.setVisibility(View.VISIBLE);
            holder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
            holder.flagTextView.setText(card.flags.toUpperCase());
            holder.flagTextView.setTextColor(block.accent_color_text != null ? Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
        } else {
            holder.flagTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A block with no asset list yields an empty grid instead of failing.
        return block.assets != null ? block.assets.size() : 0;
    }


    /**
     * The whole row is the click target, and the holder resolves its card from the current adapter
     * position at tap time.
     */
    public class SquareCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView playIconImageView, imageView;
        TextView titleTextView;
        TextView flagTextView;
        View mainView;

        SquareCardHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            itemView.setOnClickListener(this);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs when the item was removed or the layout has not caught up yet,
            // and indexing with it would fail.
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
