/*
 * Binds one feed row whose block type is "square". It sets the title view's visibility, text and
 * colour, and takes the accent bar's visibility and colour from the block. It then fills the
 * nested card list with a SquareCardAdapter created from the block. Views are looked up once in
 * the constructor, while the adapter and layout manager are recreated on every populateCard call.
 * Tablets show the cards in a single horizontal row and phones in a two-column grid.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.SquareCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

public class SquareAssetViewHolder extends RecyclerView.ViewHolder {
    RecyclerView recyclerView;
    TextView textViewFeedType;
    SquareCardAdapter squareCardAdapter;
    View mainView;
    boolean isFrom;
    Block block;

    public SquareAssetViewHolder(@NonNull View itemView, boolean isFrom) {
        super(itemView);
        this.mainView = itemView;
        this.isFrom = isFrom;
        textViewFeedType = itemView.findViewById(R.id.tv_title);
        recyclerView = mainView.findViewById(R.id.recyclerView_cards);
    }

    public void populateCard(String type, Block block) {
        // The type test is case-insensitive, so "Square" also matches. A mismatched type skips
        // every update, and a null type raises a NullPointerException.
        if (recyclerView != null && type.equalsIgnoreCase("square")) {
            // A block with no title, or a holder created with isFrom true, collapses the title
            // with GONE so it takes no space.
            if (!isFrom && block.title != null) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getInstance().getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }
            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            squareCardAdapter = new SquareCardAdapter(mainView.getContext(), block);
            if (Utility.isTablet(itemView.getContext())) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(), RecyclerView.HORIZONTAL, false));
            } else {
                // On phones, for example, six cards form three lines of two.
                recyclerView.setLayoutManager(new GridLayoutManager(mainView.getContext(), 2));
            }
            recyclerView.setAdapter(squareCardAdapter);
        }
    }
}
