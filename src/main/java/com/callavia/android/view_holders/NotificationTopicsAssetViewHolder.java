/*
 * Binds a feed row that shows notification topics as a vertical list inside the row. The
 * constructor looks up the inner list and the title view once. populateCard then, for a
 * "notification_topics" block, sets or hides the title, styles the accent bar from the block and
 * installs a new NotificationTopicsAdapter. It also publishes that adapter in
 * Constants.NOTIFICATION_TOPICS_INSTANCE so the slider row can reach the current one.
 */
package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.NotificationTopicsAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;

public class NotificationTopicsAssetViewHolder extends RecyclerView.ViewHolder {
    RecyclerView recyclerView;
    TextView textViewFeedType;
    NotificationTopicsAdapter cardAdapter;
    View mainView;
    /**
     * When true, the title is hidden whatever the block holds.
     */
    boolean isFrom;

    public NotificationTopicsAssetViewHolder(@NonNull View itemView, boolean isFrom) {
        super(itemView);
        this.mainView = itemView;
        this.isFrom = isFrom;
        // Null when the inflated layout has no recyclerView_cards, and populateCard then changes
        // nothing.
        recyclerView = itemView.findViewById(R.id.recyclerView_cards);
        textViewFeedType = mainView.findViewById(R.id.tv_title);
    }

    public void populateCard(String type, Block block) {
        // Binds only when the layout has recyclerView_cards and type equals "notification_topics" in any case.
        if (recyclerView != null && type.equalsIgnoreCase("notification_topics")) {
            // A null title also hides the view, so a recycled row never keeps the previous block's
            // title.
            if (!isFrom && block.title != null) {
                textViewFeedType.setVisibility(View.VISIBLE);
                textViewFeedType.setText(block.title);
                textViewFeedType.setTextColor(Configuration.getInstance().getBlockTitleColor());
            } else {
                textViewFeedType.setVisibility(View.GONE);
            }
            mainView.findViewById(R.id.vAccent).setVisibility(block.getAccentBarVisibility());
            mainView.findViewById(R.id.vAccent).setBackgroundColor(block.getAccentColor());

            // The adapter copies the topics and their states when built, so it is rebuilt on every
            // bind. The slider adapter mirrors switch changes into it through this field.
            cardAdapter = new NotificationTopicsAdapter(mainView.getContext(), block);
            // The field holds only the most recently bound adapter, so a second topics row bound
            // later replaces it.
            Constants.NOTIFICATION_TOPICS_INSTANCE = cardAdapter;
            recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(cardAdapter);
        }
    }
}
