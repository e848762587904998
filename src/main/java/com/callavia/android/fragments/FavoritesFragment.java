/*
 * Lets the user choose which configured topics are shown and in what order, and whether a
 * favorites slider appears. onCreateView splits the topics into three lists: selected ones in
 * saved order, available ones in configuration order, and saved titles that match no configured
 * topic, which are kept hidden. Adding, removing or dragging a row changes the selected list.
 * After that change the selected and hidden lists are written back through Prefs and the adapters
 * refresh. Both adapters read the fragment's lists directly, so those lists are the only state the
 * screen shows.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.FragmentFavoritesBinding;
import com.callavia.android.databinding.ItemTopicSelectBinding;
import com.callavia.android.databinding.ItemTopicSelectedBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment {
    /**
     * Configured topics that Prefs does not report as selected, in configuration order.
     */
    private final List<String> availableTopics = new ArrayList<>();
    /**
     * What the lower list shows; its order is the order written to Prefs.
     */
    private final List<String> selectedTopics = new ArrayList<>();
    /**
     * Saved titles outside both other lists; they are never shown but are saved again after the
     * visible ones.
     */
    private final List<String> hiddenTopics = new ArrayList<>();
    private AvailableAdapter availableAdapter;
    private SelectedAdapter selectedAdapter;
    private ItemTouchHelper touchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFavoritesBinding binding = FragmentFavoritesBinding.inflate(inflater,container,false);
        // The fragment can outlive its view, so the lists are filled afresh.
        selectedTopics.clear();
        availableTopics.clear();
        hiddenTopics.clear();

        // Selected topics start in saved order, available ones in configuration order.
        for (String saved : Prefs.getSavedTopics())
            for (Topics topics : Configuration.getInstance().topics)
                if (topics.title.equals(saved)) {
                    selectedTopics.add(saved);
                    break;
                }
        for (Topics topics : Configuration.getInstance().topics)
            if (!Prefs.isTopicSelected(topics.title))
                availableTopics.add(topics.title);

        // Example: with saved [A, X] and configured topics [A, B], A is selected and X matches
        // nothing configured, so it lands here. B is available when Prefs reports it unselected.
        for (String saved : Prefs.getSavedTopics())
            if (!selectedTopics.contains(saved) && !availableTopics.contains(saved))
                hiddenTopics.add(saved);

        binding.rvAvailable.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvSelected.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvAvailable.setAdapter(availableAdapter = new AvailableAdapter());
        binding.rvSelected.setAdapter(selectedAdapter = new SelectedAdapter());
        binding.cbSlider.setChecked(Prefs.shouldShowFavoritesSlider());
        // Every toggle is stored at once and reported to analytics.
        binding.cbSlider.setOnCheckedChangeListener((button,isChecked) -> {
            AnalyticsCollector.sendGoogleEvent("personalize","slider_visible", String.valueOf(isChecked));
            Prefs.setShowFavoritesSlider(isChecked);
        });

        binding.clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        binding.tvHeader.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        binding.tvHeaderDescription.setTextColor(Configuration.getInstance().getSectionTextColor());
        binding.cbSlider.setTextColor(Configuration.getInstance().getSectionTextColor());
        binding.tvSelectedHeader.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        binding.tvAvailableHeader.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        binding.tvHeadlines.setTextColor(Configuration.getInstance().getSectionTextColor());
        binding.ivHome.setColorFilter(Configuration.getInstance().getSectionTextColor());
        binding.tvHeadlines.setBackgroundColor(Configuration.getInstance().getCellBackgroundColor());

        // Rows of the selected list move up or down only. A swipe direction of zero turns swiping
        // off, which is why onSwiped does nothing.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback (ItemTouchHelper.UP | ItemTouchHelper.DOWN,0) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Moves by removing the topic and inserting it at the target position. Dragging A
                // from 0 to 1 in [A, B, C] gives [B, A, C], and the result is saved on every step
                // of the drag.
                String topic = selectedTopics.get(viewHolder.getAbsoluteAdapterPosition());
                selectedTopics.remove(topic);
                selectedTopics.add(target.getAbsoluteAdapterPosition(),topic);
                updateSavedTopics();
                // Both positions still describe the holders as they were before this move, which
                // is what notifyItemMoved expects.
                selectedAdapter.notifyItemMoved(viewHolder.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(binding.rvSelected);

        return binding.getRoot();
    }

    /**
     * Hidden topics follow the visible ones: selected [B, A] and hidden [X] are saved as [B, A,
     * X].
     */
    private void updateSavedTopics() {
        List<String> combinedTopics = new ArrayList<>(selectedTopics);
        combinedTopics.addAll(hiddenTopics);
        Prefs.saveTopics(combinedTopics);
    }

    private void updateAdapters() {
        // Saving comes first because the available list below is rebuilt from what Prefs reports
        // as selected.
        updateSavedTopics();
        availableTopics.clear();
        for (Topics topics : Configuration.getInstance().topics)
            if (!Prefs.isTopicSelected(topics.title))
                availableTopics.add(topics.title);
        // Both lists are fully refreshed, since one add or remove changes rows in each.
        availableAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsCollector.sendScreenEvent("Settings (Section)");
    }

    public static class AvailableViewHolder extends RecyclerView.ViewHolder{
        private final ItemTopicSelectBinding binding;

        public AvailableViewHolder(@NonNull ItemTopicSelectBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder{
        private final ItemTopicSelectedBinding binding;

        public SelectedViewHolder(@NonNull ItemTopicSelectedBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public class AvailableAdapter extends RecyclerView.Adapter<AvailableViewHolder> {

        @NonNull
        @Override
        public AvailableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemTopicSelectBinding binding = ItemTopicSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AvailableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull AvailableViewHolder holder, int position) {
            String s = availableTopics.get(position);
            holder.binding.tvTopic.setText(s);
            holder.binding.tvTopic.setTextColor(Configuration.getInstance().getSectionTextColor());
            holder.itemView.setBackgroundColor(Configuration.getInstance().getCellBackgroundColor());
            Utility.setSelectedButtonColors(holder.binding.bAdd);

            holder.binding.bAdd.setOnClickListener(view -> {
                // An added topic goes to the end of the selected list.
                selectedTopics.add(s);
                AnalyticsCollector.sendGoogleEvent("personalize","add_section", s);
                updateAdapters();
            });
        }

        @Override
        public int getItemCount() {
            return availableTopics.size();
        }
    }

    public class SelectedAdapter extends RecyclerView.Adapter<SelectedViewHolder> {
        @NonNull
        @Override
        public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemTopicSelectedBinding binding = ItemTopicSelectedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SelectedViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedViewHolder holder, int position) {
            String s = selectedTopics.get(position);
            holder.binding.tvTopic.setText(s);
            holder.binding.tvTopic.setTextColor(Configuration.getInstance().getSectionTextColor());
            holder.itemView.setBackgroundColor(Configuration.getInstance().getCellBackgroundColor());
            Utility.setUnselectedButtonColors(holder.binding.bRemove);

            // Removal is by title, and the topic then returns to the available list on the refresh
            // that follows.
            holder.binding.bRemove.setOnClickListener(view -> {
                selectedTopics.remove(s);
                AnalyticsCollector.sendGoogleEvent("personalize","remove_section", s);
                updateAdapters();
            });

            // Any touch on the handle starts a drag at once and is consumed, so the handle needs
            // no long press.
            holder.binding.ivMove.setOnTouchListener((view, motionEvent) -> {
                touchHelper.startDrag(holder);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return selectedTopics.size();
        }
    }
}
