/*
 * Lists topics as rows of a title and a chevron, and calls the supplied listener with the tapped
 * topic. The list and the listener are both fixed at construction, while the row colours are read
 * from Configuration on every bind.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.ItemSectionBinding;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.Configuration;

import java.util.List;

/**
 * Adapter to show categories.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder> {

    /**
     * The count follows this list's size, so whoever owns the list must notify the adapter after
     * changing it.
     */
    private final List<Topics> topics;
    private final SectionSelectedListener listener;

    public SectionAdapter(List<Topics> topics, SectionSelectedListener listener) {
        this.topics = topics;
        this.listener = listener;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new SectionHolder(ItemSectionBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        // The click listener set below captures this topic and is replaced on each bind, so a
        // recycled row reports its current topic.
        Topics topic = topics.get(position);

        // Set the display name.
        holder.binding.tvTitle.setText(topic.title);

        // Set the click listener.
        holder.itemView.setOnClickListener(v -> listener.onSectionSelected(topic));

        // Colours are reapplied on every bind, so each row follows the current Configuration
        // values.
        holder.itemView.setBackgroundColor(Configuration.getInstance().getCellBackgroundColor());
        holder.binding.tvTitle.setTextColor(Configuration.getInstance().getSectionTextColor());
        holder.binding.ivChevron.setColorFilter(Configuration.getInstance().getIndicatorColor());
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Declared static because the holder needs nothing from the adapter.
     */
    public static class SectionHolder extends RecyclerView.ViewHolder {

        public ItemSectionBinding binding;

        public SectionHolder(ItemSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Listen for section selections.
     */
    public interface SectionSelectedListener {
        /**
         * Called from the row click, on the UI thread, with the topic bound to that row.
         */
        void onSectionSelected(Topics topic);
    }
}
