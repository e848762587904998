/*
 * Binds a horizontal-slider block of a feed: an optional title and accent bar above a
 * sideways-scrolling list of the block's cards. populateCard does nothing unless the layout holds
 * recyclerView_cards and the style is horizontal_slider, so a holder bound with another style
 * keeps whatever it showed before. isFrom, fixed at creation, hides the title whatever the block
 * holds. Unlike the other feed holders here, it takes no position map and has no bindTo.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.HorizontalSliderCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;

public class HorizontalSliderAssetViewHolder extends RecyclerView.ViewHolder {
    RecyclerView recyclerView;
    TextView textViewFeedType;
    HorizontalSliderCardAdapter cardAdapter;
    View mainView;
    /**
     * When true the block title is never shown; the accent bar is still styled from the block.
     */
    boolean isFrom;

    public HorizontalSliderAssetViewHolder(@NonNull View itemView, boolean isFrom) {
        super(itemView);
        this.mainView = itemView;
        this.isFrom = isFrom;
        recyclerView = itemView.findViewById(R.id.recyclerView_cards);
        textViewFeedType = mainView.findViewById(R.id.tv_title);
    }

    /**
     * type must not be null, since equalsIgnoreCase is called on it.
     */
    public void populateCard(String type, Block block) {
        // Binds only when the layout has recyclerView_cards and type equals "horizontal_slider" in any case.
        if (recyclerView != null && type.equalsIgnoreCase("horizontal_slider")) {
            // Only a null title hides the text view; an empty title still shows it, blank.
            if (!isFrom && block.title != null) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getInstance().getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }
            // Set on every bind whether or not the title shows, so a recycled row does not keep
            // another block's accent.
            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            // A new adapter on every bind, so the row always shows this block's cards.
            cardAdapter = new HorizontalSliderCardAdapter(mainView.getContext(), block);
            // HORIZONTAL and not reversed: the first card sits at the start edge and the list
            // scrolls sideways.
            recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(cardAdapter);
        }
    }
}
