/*
 * Shows a row of topic chip buttons built from three caller-filled lists: previous topics, then
 * the current topic, then the other topics, keeping only the first topic for each exact title.
 * Callers set the public lists and currentTopic, then call organizeTopics and notify the adapter.
 * Item count and binding read only allTopics. The chip whose title matches the current topic,
 * ignoring case, gets a solid background, and a tap hands that chip's topic to the registered
 * listener.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.models.Topics;

import java.util.ArrayList;
import java.util.List;

public class SubSectionSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Topics> topics = new ArrayList<>();
    public List<Topics> previousTopics = new ArrayList<>();
    /**
     * Merged display list that organizeTopics rebuilds; it is the only list the RecyclerView
     * callbacks read.
     */
    public List<Topics> allTopics = new ArrayList<>();
    public SubSectionClickListener listener;
    public Topics currentTopic;
    private final LayoutInflater inflator;

    public SubSectionSliderAdapter(Context ctx) {
        inflator = LayoutInflater.from(ctx);
    }

    public void setSubSectionClickListener(SubSectionClickListener adapterListener) {
        listener = adapterListener;
    }

    @Override
    public int getItemCount() {
        return allTopics.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.row_sub_section, parent, false);
        return new SubSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Topics t = allTopics.get(position);
        SubSectionViewHolder holder = (SubSectionViewHolder) viewHolder;
        holder.button.setText(t.title);

        // This comparison ignores case, while deduplication in isExistingTopic is case-sensitive.
        if(t.title.equalsIgnoreCase(currentTopic.title)) {
            holder.button.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            // Recycled buttons are reset to the chip drawable so that a previously highlighted
            // holder loses its highlight.
            holder.button.setBackgroundResource(R.drawable.sub_section_chip);
        }
    }

    public class SubSectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button button;

        SubSectionViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
            button.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Taps are ignored when no listener is set or when the holder is not currently bound
            // to a position.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.subSectionClicked(allTopics.get(getAdapterPosition()));
            }
        }
    }

    public void organizeTopics() {

        // Clearing first makes repeated calls rebuild the list rather than append duplicates.
        // Example: previous [A, B], current B, topics [C, A] gives [A, B, C].
        allTopics.clear();

        for (Topics t: previousTopics) {
            if(!isExistingTopic(t)) {
                allTopics.add(t);
            }
        }

        if(!isExistingTopic(currentTopic)) {
            allTopics.add(currentTopic);
        }

        for (Topics t: topics) {
            if(!isExistingTopic(t)) {
                allTopics.add(t);
            }
        }

    }

    /**
     * Linear scan by exact title, so building the list is quadratic in the number of topics, and
     * "News" and "news" are both kept.
     */
    public boolean isExistingTopic(Topics newTopic) {
        for(Topics t: allTopics) {
            if(t.title.equals(newTopic.title)) {
                return true;
            }
        }

        return false;
    }

    public interface SubSectionClickListener {
        void subSectionClicked(Topics topics);
    }

}
