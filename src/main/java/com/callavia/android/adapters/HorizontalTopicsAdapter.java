/*
 * Draws a strip of topic tabs from a list of topic names, framed by two fixed items: a Headlines
 * tab first and a settings item with an add icon last. Each tap passes a string to TopicSelector:
 * HEADLINES, TOPIC_SETTINGS or the topic name itself. All items take their colors from the nav bar
 * settings in Configuration.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.databinding.ItemTopicBinding;
import com.callavia.android.utilities.Configuration;

import java.util.List;

public class HorizontalTopicsAdapter extends RecyclerView.Adapter<HorizontalTopicsAdapter.HorizontalTopicHolder> {

    private final List<String> topics;
    private final TopicSelector listener;
    /**
     * The strings a listener receives for the first and last fixed items, as opposed to a real
     * topic name.
     */
    public static final String HEADLINES = "headlines";
    public static final String TOPIC_SETTINGS = "topic_settings";

    public HorizontalTopicsAdapter(List<String> topics, TopicSelector listener) {
        this.topics = topics;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HorizontalTopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTopicBinding binding = ItemTopicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HorizontalTopicHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalTopicHolder holder, int position) {
        String topic;
        // For topics ["Sports","Tech"] there are 4 items: 0 is Headlines, 1 and 2 map to
        // topics.get(0) and topics.get(1), and 3, which equals topics.size() + 1, is the settings
        // item.
        if (position == 0) {
            holder.binding.ivAddTopic.setVisibility(View.GONE);
            holder.binding.tvTopic.setText(R.string.headlines);
            topic = HEADLINES;
        } else if (position == topics.size() + 1) {
            holder.binding.ivAddTopic.setVisibility(View.VISIBLE);
            // The settings item shows only the add icon, so its text is cleared in case the holder
            // was recycled from a named tab.
            holder.binding.tvTopic.setText("");
            topic = TOPIC_SETTINGS;
        } else {
            topic = topics.get(position - 1);
            holder.binding.ivAddTopic.setVisibility(View.GONE);
            holder.binding.tvTopic.setText(topic);
        }
        // The colors are applied on every bind, so a change to the Configuration values shows up
        // on the next rebind.
        holder.itemView.setBackgroundColor(Configuration.getInstance().getNavBarColor());
        holder.binding.tvTopic.setTextColor(Configuration.getInstance().getNavBarTextColor());
        holder.binding.ivAddTopic.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        // The lambda captures the topic this item resolved to at bind time.
        holder.itemView.setOnClickListener(view -> listener.onTopicSelected(topic));
    }

    @Override
    public int getItemCount() {
        // The two extra items are the Headlines tab and the settings item around the list.
        return topics.size() + 2;
    }

    public static class HorizontalTopicHolder extends RecyclerView.ViewHolder {
        private final ItemTopicBinding binding;

        public HorizontalTopicHolder(ItemTopicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

    /**
     * Callback that receives the tapped item's topic string.
     */
    public interface TopicSelector {
        void onTopicSelected(String topic);
    }
}
