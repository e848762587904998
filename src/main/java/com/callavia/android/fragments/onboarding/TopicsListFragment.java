/*
 * Shows every topic from the shared configuration as a list row with an add or remove button, and
 * keeps the user's chosen topics in Prefs. Each tap copies the stored selection, edits the copy,
 * writes it back and calls updateAdapters, which posts a redraw of every row, the placeholder and
 * the save button label. Topics with no "/" are drawn as bold, less indented header rows and all
 * others as sub-rows under them. The save button moves on to the weather step, clearing the
 * selection first when fewer than three topics are chosen.
 */
package com.callavia.android.fragments.onboarding;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.databinding.FragmentTopicsListBinding;
import com.callavia.android.databinding.ItemTopicSelectBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Navigation;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class TopicsListFragment extends OnboardingFragment {
    /**
     * Set in onCreateView and read later by updateAdapters and the row listeners, so those must
     * only run after the view has been created.
     */
    private FragmentTopicsListBinding binding;
    private TopicsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentTopicsListBinding.inflate(inflater, container, false);

        binding.bSave.setOnClickListener(v->{
            // Fewer than three selections counts as a skip, matching the skip_for_now label that
            // updateAdapters shows below three; for example, two chosen topics are wiped before
            // moving on, while three or more are kept.
            if(Prefs.getForYouSections().size() < 3) {
                // user tapped skip so clear any selections they might have made
                Prefs.setForYouSections(new ArrayList<>());
                updateAdapters();
            }
            showNextFragment(Constants.WEATHER_FRAGMENT);
        });

        Configuration configuration = Configuration.getInstance();
        // Starts from an empty SelectTopics so the header checks below always read a non-null
        // object; the layout's own header texts stay unless the configuration gives non-empty
        // values.
        Navigation.SelectTopics selectTopics = new Navigation.SelectTopics();
        if(configuration.navigation != null && configuration.navigation.select_topics != null) {
            selectTopics = configuration.navigation.select_topics;
        }
        if(selectTopics.header_title != null && !selectTopics.header_title.isEmpty()) {
            binding.tvHeader.setText(selectTopics.header_title);
        }
        if(selectTopics.header_description != null && !selectTopics.header_description.isEmpty()) {
            binding.tvHeaderDescription.setText(selectTopics.header_description);
        }


        // buttons
        binding.bSave.setVisibility(onboardingActivity==null?View.GONE:View.VISIBLE);

        binding.rvTopics.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new TopicsAdapter();
        binding.rvTopics.setAdapter(adapter);
        // The first refresh waits until the list has been posted, so the placeholder and button
        // label match the stored selection from the start.
        binding.rvTopics.post(this::updateAdapters);

        // colors
        binding.clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        binding.tvHeader.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        binding.tvHeaderDescription.setTextColor(Configuration.getInstance().getSectionTextColor());
        binding.tvTopicsHeader.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        Utility.setSelectedButtonColors(binding.bSave);

        return binding.getRoot();
    }

    /**
     * Redraws every row instead of one, because a tap changes the count-based placeholder and
     * label as well. With two topics chosen during onboarding the placeholder shows and the button
     * reads skip_for_now; at three the placeholder hides and the label becomes save_topics.
     */
    private void updateAdapters() {
        binding.rvTopics.post(() -> {
            adapter.notifyDataSetChanged();
            binding.tvPlaceholder.setVisibility(onboardingActivity != null && Prefs.getForYouSections().size() <= 2 ? View.VISIBLE : View.GONE);
            binding.bSave.setText((Prefs.getForYouSections().size() < 3) ? R.string.skip_for_now : R.string.save_topics);
        });
    }

    /**
     * Header topics are shown whole; other topics drop everything up to the first "/".
     * The result is capitalized and underscores become spaces.
     */
    private String getTopicLabel(String topic) {
        if(isHeader(topic))
            return getReadableText(topic);
        // Cuts after the first "/" only, so "news/local_sports" becomes "Local sports" and "a/b/c"
        // keeps "b/c".
        return getReadableText(topic.substring(topic.indexOf("/")+1));
    }
    private String getReadableText(String topic) {
        // Upper-cases only the first character and turns every underscore into a space, so
        // "top_stories" gives "Top stories".
        return topic.substring(0,1).toUpperCase() + topic.substring(1).replace("_", " ");
    }
    private boolean isSelected(String topic) {
        // Matches the full topic string, prefix included, against the stored list.
        return Prefs.getForYouSections().contains(topic);
    }
    private boolean isHeader(String topic) {
        return !topic.contains("/");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not only on first display.
        AnalyticsCollector.sendScreenEvent("Settings (Topic)");
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        private final ItemTopicSelectBinding binding;
        public TopicViewHolder(ItemTopicSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    /**
     * Reads Configuration.forYouTopics on each call, so row positions map straight to indexes in
     * that list and its order sets the display order.
     */
    public class TopicsAdapter extends RecyclerView.Adapter<TopicViewHolder>  {
        @NonNull
        @Override
        public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemTopicSelectBinding binding = ItemTopicSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TopicViewHolder(binding);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(TopicViewHolder holder, int position) {
            String topic = Configuration.getInstance().forYouTopics.get(position);

            holder.binding.tvTopic.setText(getTopicLabel(topic));
            holder.binding.tvTopic.setTextColor(Configuration.getInstance().getSectionTextColor());
            holder.itemView.setBackgroundColor(Configuration.getInstance().getCellBackgroundColor());
            
            // style the header rows differently than the subrows
            if(isHeader(topic)) {
                holder.binding.tvTopic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                holder.binding.tvTopic.setTypeface(null, Typeface.BOLD);
                // Both branches set size, typeface and margin because rows are recycled; leaving
                // one out would carry a header's style onto a sub-row. setMargins takes raw
                // pixels, giving sub-rows a 60 px start margin against 20 px for headers.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.binding.tvTopic.getLayoutParams();
                lp.setMargins(20, 0,0,0);
                holder.binding.tvTopic.setLayoutParams(lp);
            }
            else{
                holder.binding.tvTopic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.binding.tvTopic.setTypeface(null, Typeface.NORMAL);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.binding.tvTopic.getLayoutParams();
                lp.setMargins(60, 0,0,0);
                holder.binding.tvTopic.setLayoutParams(lp);
            }

            // A new listener is attached on each bind so that it captures this row's current topic
            // and state.
            if(isSelected(topic)) {
                Utility.setUnselectedButtonColors(holder.binding.bAdd);
                holder.binding.bAdd.setBackgroundTintList(null);
                holder.binding.bAdd.setText(R.string.remove);
                holder.binding.bAdd.setOnClickListener(v -> {
                    // The remove event goes to analytics only outside onboarding, while the add
                    // event below is sent in both cases.
                    if(onboardingActivity == null) {
                        AnalyticsCollector.sendGoogleEvent("personalize", "remove_topic", topic);
                    }
                    // A new ArrayList is edited and then saved whole; remove drops the first entry
                    // equal to the topic.
                    List<String> list = new ArrayList<>(Prefs.getForYouSections());
                    list.remove(topic);
                    Prefs.setForYouSections(list);
                    updateAdapters();
                });
            }
            else {
                Utility.setSelectedButtonColors(holder.binding.bAdd);
                holder.binding.bAdd.setText(R.string.add);
                holder.binding.bAdd.setOnClickListener(v -> {
                    AnalyticsCollector.sendGoogleEvent("personalize", "add_topic", topic);
                    List<String> list = new ArrayList<>(Prefs.getForYouSections());
                    // Appends to the end, so the stored order follows the order of taps; only
                    // unselected rows show this button, so a topic is not added twice from here.
                    list.add(topic);
                    Prefs.setForYouSections(list);
                    updateAdapters();
                });
            }
        }

        @Override
        public int getItemCount() {
            // Same source as onBindViewHolder, so the count and the positions always agree.
            return Configuration.getInstance().forYouTopics.size();
        }
    }
}
