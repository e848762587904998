package com.callavia.android.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.NotificationSliderAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;

public class NotificationSliderAssetViewHolder extends RecyclerView.ViewHolder {
    RecyclerView recyclerView;
    TextView textViewFeedType;
    NotificationSliderAdapter cardAdapter;
    View mainView;
    boolean isFrom;

    public NotificationSliderAssetViewHolder(@NonNull View itemView, boolean isFrom) {
        super(itemView);
        this.mainView = itemView;
        this.isFrom = isFrom;
        recyclerView = itemView.findViewById(R.id.recyclerView_cards);
        textViewFeedType = mainView.findViewById(R.id.tv_title);
    }

    public void populateCard(String type, Block block) {
        // Binds only when the layout has recyclerView_cards and type equals "notification_slider" in any case.
        if (recyclerView != null && type.equalsIgnoreCase("notification_slider")) {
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
            // bind. The topics list adapter mirrors switch changes into it through this field.
            cardAdapter = new NotificationSliderAdapter(mainView.getContext(), block);
            Constants.NOTIFICATION_SLIDER_INSTANCE = cardAdapter;
            recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(cardAdapter);
        }
    }
}
