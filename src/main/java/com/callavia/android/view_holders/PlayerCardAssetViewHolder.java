package com.callavia.android.view_holders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.PlayerCardAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;

public class PlayerCardAssetViewHolder extends RecyclerView.ViewHolder {
    RecyclerView recyclerView;
    TextView textViewFeedType;
    PlayerCardAdapter cardAdapter;
    View mainView;
    boolean isFrom;
    /**
     * Position map owned by FeedComponentAdapter; bindTo records this row in it.
     */
    SparseArray<View> map;

    public PlayerCardAssetViewHolder(@NonNull View itemView, boolean isFrom, SparseArray<View> map) {
        super(itemView);
        this.mainView = itemView;
        this.isFrom = isFrom;
        this.map = map;
        recyclerView = itemView.findViewById(R.id.recyclerView_cards);
        textViewFeedType = mainView.findViewById(R.id.tv_title);
    }

    public void populateCard(String type, Block block) {
        // Binds only when the layout has recyclerView_cards and type equals "player" in any case.
        if (recyclerView != null && type.equalsIgnoreCase("player")) {
            if (!isFrom && block.title != null) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getInstance().getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }
            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            // A new adapter on every bind, so the row always shows this block's cards.
            cardAdapter = new PlayerCardAdapter(mainView.getContext(), block);
            recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(cardAdapter);
        }
    }

    /**
     * Records this row's view under its adapter position, replacing any view stored there before.
     */
    public void bindTo(int position) {
        map.put(position, itemView);
    }
}
