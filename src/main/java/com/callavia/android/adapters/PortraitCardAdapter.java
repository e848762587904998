/*
 * Binds each Card in a Block's assets list into a portrait row. Each row is styled with the
 * block's background, text and accent colours, shows a play icon for video cards, and shows a flag
 * label when the card has flags. A tap on a row reads the card at the holder's current adapter
 * position, stores the block in SharedData, and opens ArticleDetailActivity with the card's uuid
 * and the block's next items. The item count, each bind and each click all read block.assets, so
 * the list must not change without notifying the adapter.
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

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

/**
 * Adapter to show Portrait Cards.
 */
public class PortraitCardAdapter extends RecyclerView.Adapter<PortraitCardAdapter.PortraitCardHolder> {

    /**
     * Used for the tablet check during binding and for starting the detail activity from the inner
     * holder's click handler.
     */
    Context context;
    /**
     * Supplies the cards and every colour, and is read by both the adapter and its inner holder.
     */
    Block block;

    private final LayoutInflater inflator;

    public PortraitCardAdapter(Context activity, Block block) {
        context = activity;
        inflator = LayoutInflater.from(activity);
        this.block = block;
    }

    @Override
    public PortraitCardAdapter.PortraitCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.row_portrait_cards, parent, false);
        return new PortraitCardAdapter.PortraitCardHolder(view);
    }

    @Override
    public void onBindViewHolder(PortraitCardAdapter.PortraitCardHolder holder, int position) {
        // The position indexes block.assets directly, and getItemCount keeps it within 0 to size
        // minus 1.
        Card card = block.assets.get(position);

        // On tablets the inflated row's layout width is changed to 240dp, converted to pixels for
        // this context.
        if (Utility.isTablet(context)) {
            holder.itemView.getLayoutParams().width = Utility.dpToPx(240f, context);
        }

        //set block background color
        holder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));

        //set title
        if (card.title != null) {
            holder.titleTextView.setText(card.title);
        } else {
            holder.titleTextView.setText("");
        }
        // The block text colour is applied on every bind, whether or not the card has a title.
        holder.titleTextView.setTextColor(block.getTextColor());

        //set image
        Utility.loadImageFromResourceOrThumbnail(card, holder.imageView);

        //set video icon
        holder.playIconImageView.setBackgroundColor(block.getAccentColor());
        // The match ignores case, so "video" and "VIDEO" both show the icon; INVISIBLE keeps the
        // icon's space in the layout.
        if (card.asset_icon.equalsIgnoreCase("video")) {
            holder.playIconImageView.setVisibility(View.VISIBLE);
        } else {
            holder.playIconImageView.setVisibility(View.INVISIBLE);
        }

        //set flag
        if (card.flags != null && !card.flags.isEmpty()) {
            holder.flagTextView.setVisibility(View.VISIBLE);
            // Utility picks the background colour from the flag text itself, and the text is then
            // shown upper-cased.
            holder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
            holder.flagTextView.setText(card.flags.toUpperCase());
            // A block-level accent text colour string, parsed by Color.parseColor, takes priority
            // over the app-wide accent text colour from Configuration.
            if (block.accent_color_text != null) {
                holder.flagTextView.setTextColor(Color.parseColor(block.accent_color_text));
            } else {
                holder.flagTextView.setTextColor(Configuration.getInstance().accentTextColor);
            }
        } else {
            // GONE removes a flag left over from a recycled row and takes no space.
            holder.flagTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null asset list is treated as empty.
        return block.assets != null ? block.assets.size() : 0;
    }

    /**
     * Declared as an inner class so that onClick can reach the adapter's block and context.
     */
    public class PortraitCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View mainView;
        ImageView playIconImageView;
        TextView flagTextView;
        ImageView imageView;
        TextView titleTextView;

        PortraitCardHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            itemView.setOnClickListener(this);

            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            imageView = itemView.findViewById(R.id.iv_resource_url);
            titleTextView = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs while the holder is being removed or a data change awaits layout;
            // returning early avoids indexing with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Card card = block.assets.get(getAdapterPosition());
            if (card.uuid != null && !card.uuid.equals("")) {
                // The block is placed in the SharedData singleton before the activity starts.
                SharedData.getInstance().block = block;

                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("articleID", card.uuid);
                // The block works out the next items relative to this card's uuid, and they travel
                // as a parcelable list.
                intent.putParcelableArrayListExtra("next_items", block.getNextItems(card.uuid));
                context.startActivity(intent);
            }
        }
    }
}
