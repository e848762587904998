/*
 * Sets up the suggestion card's click handler each time it is bound. A click inside a TabActivity
 * opens the topic list when no For You sections are saved. Otherwise it switches that activity to
 * tab 2. In any other context the click does nothing.
 */
package com.callavia.android.view_holders;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.activities.TabActivity;
import com.callavia.android.databinding.CardSuggestBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.models.Block;

public class SuggestViewHolder extends RecyclerView.ViewHolder {
    private final CardSuggestBinding binding;

    public SuggestViewHolder(CardSuggestBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void populateCard(Block block) {
        binding.getRoot().setOnClickListener(view -> {
            Context context = binding.getRoot().getContext();

            if (context instanceof TabActivity) {
                // Saved sections are read at click time, not at bind time, so changes made after
                // binding still decide where the click goes.
                if (Prefs.getForYouSections().isEmpty())
                    ((TabActivity) context).setFragment(new TopicsListFragment());
                else ((TabActivity) context).setTab(2);
            }
        });
    }
}
