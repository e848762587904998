/*
 * Turns one Block's Card list into RecyclerView rows, each either a banner ad row or a headline
 * row. getItemViewType returns 1 for cards whose style is "banner", and onCreateViewHolder
 * inflates the layout for that type. onBindViewHolder then passes banner rows to Utility's
 * native-ad sizing and fills headline rows with the card's text and the block's colors. Tapping a
 * headline row puts the block in SharedData and opens ArticleDetailActivity for that card. Every
 * method reads block.assets by position, so the list and the notify calls have to stay in step.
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

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

public class HeadlineCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and size ads, and as the share context and the launcher of the detail
     * activity.
     */
    Context context;
    private final LayoutInflater inflator;
    /**
     * Holds both the cards, read by adapter position, and the colors applied to every headline
     * row.
     */
    private final Block block;

    public HeadlineCardAdapter(Context context, Block block) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.block = block;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 is the banner type from getItemViewType; 0 and any other value get the headline
        // layout.
        if (viewType == 1) {
            View view = inflator.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(view);
        }
        View view = inflator.inflate(R.layout.card_headline, parent, false);
        return new HeadlineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The card is fetched for every row, but only the headline branch reads it.
        Card card = block.assets.get(position);

        // The type is computed again from the card rather than read from the holder; the
        // instanceof guard leaves a holder of any other class unbound.
        if (getItemViewType(position) == 1) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            Utility.getInstance().differentSizeOfNativeAds(context,block,bannerViewHolder);
        } else if (holder instanceof HeadlineViewHolder) {
            HeadlineViewHolder myHolder = (HeadlineViewHolder) holder;
            myHolder.titleTextView.setText(card.title != null ? card.title : "");
            myHolder.titleTextView.setTextColor(block.getTextColor());
            myHolder.mainView.setBackgroundTintList(ColorStateList.valueOf(block.getBackgroundColor()));
            // A flag is shown only when it is neither null nor empty: "breaking" shows as
            // "BREAKING" on the color getFlagColor gives for it. The else branch must hide it, or
            // a recycled row would keep the previous card's flag.
            if (card.flags != null && !card.flags.equals("")) {
                myHolder.flagTextView.setVisibility(View.VISIBLE);
                myHolder.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(card.flags));
                myHolder.flagTextView.setText(card.flags.toUpperCase());
                // The block's own accent text color, given as a string, wins; the Configuration
                // default is used only when it is null.
                myHolder.flagTextView.setTextColor(block.accent_color_text != null ? Color.parseColor(block.accent_color_text) : Configuration.getInstance().accentTextColor);
            } else
                myHolder.flagTextView.setVisibility(View.GONE);

            // A null source always hides the view; a present source still takes its visibility
            // from Configuration, so the configuration can keep it hidden.
            if (card.source == null)
                myHolder.sourceTextView.setVisibility(View.GONE);
            else {
                myHolder.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                myHolder.sourceTextView.setText(card.source);
                myHolder.sourceTextView.setTextColor(block.getTextColor());
            }
            myHolder.dateTextView.setText(card.getTimeStamp());
            myHolder.dateTextView.setTextColor(block.getTextColor());

            // The listener captures this card, and each rebind replaces it, so a recycled row
            // always shares the card it currently shows.
            myHolder.shareButton.setOnClickListener(view -> Utility.getInstance().shareArticle(card, context));

            myHolder.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            myHolder.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            // The icon follows the bookmark state that DbUtil stores under the card's uuid.
            myHolder.saveButton.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
            myHolder.saveButton.setOnClickListener(view -> {
                DbUtil.toggleBookmark(card);
                // Asking the holder for its current position rather than using the bound position
                // keeps this right after earlier rows move. The rebind reads isBookmarked again
                // and swaps the icon.
                notifyItemChanged(myHolder.getAbsoluteAdapterPosition());
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the methods that read by position are not called.
        return block.assets != null ? block.assets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact, case-sensitive "banner" gives the banner type; a null or other style
        // gives 0.
        Card card = block.assets.get(position);
        if (card.style != null && card.style.equals("banner"))
            return 1;
        return 0;
    }

    public class HeadlineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleTextView;
        TextView sourceTextView;
        TextView flagTextView;
        TextView dateTextView;
        ImageButton shareButton;
        ImageButton saveButton;
        View mainView;

        HeadlineViewHolder(View itemView) {
            super(itemView);
            this.mainView=itemView;
            // The holder is its own click listener, so it looks up the card when the tap happens
            // rather than when the row is bound.
            itemView.setOnClickListener(this);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.sourceTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            dateTextView = itemView.findViewById(R.id.dateTextView);
        }

        @Override
        public void onClick(View v) {

            // NO_POSITION (-1) arrives while the holder is being removed or laid out; returning
            // avoids get(-1).
            if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) return;
            Card card = block.assets.get(getAbsoluteAdapterPosition());
            // Cards with no uuid do nothing when tapped.
            if (card.uuid != null && !card.uuid.equals("")) {
                // The block is stored before the activity starts, so the detail screen can read it
                // from SharedData.
                SharedData.getInstance().block = block;
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("articleID", card.uuid);
                // The following items are whatever block.getNextItems returns for this uuid, sent
                // as a parcelable list.
                intent.putParcelableArrayListExtra("next_items", block.getNextItems(card.uuid));
                context.startActivity(intent);
            }

        }
    }
}
