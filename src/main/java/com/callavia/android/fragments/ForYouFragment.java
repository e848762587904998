/*
 * Builds the For You screen: one block per saved section holding its first items from the API,
 * plus a horizontal top-stories row drawn from everything those blocks load. Each resume clears
 * the maps, starts one request per section and installs a new TitleAdapter, whose rows read counts
 * and adapters by topic. requestCount tracks the requests still out. When it returns to zero, the
 * spinner hides and setDailyTop picks the top row. The chosen ids are kept in Prefs, so the same
 * items reappear until Prefs asks for a new pick.
 */
package com.callavia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.DailyTopAdapter;
import com.callavia.android.adapters.ForYouAdapter;
import com.callavia.android.databinding.FragmentForYouBinding;
import com.callavia.android.databinding.ItemForYouBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.models.Search;
import com.callavia.android.models.SearchItem;
import com.callavia.android.services.APIService;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;
import com.callavia.android.utilities.WeatherIconClass;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ForYouFragment extends BaseFragment {
    private FragmentForYouBinding binding;
    /**
     * Server total per topic. It stays zero until the topic's reply arrives, which keeps the title
     * hidden and the See more link off.
     */
    private final HashMap<String, Integer> counts = new HashMap<>();
    private final HashMap<String, ForYouAdapter> adapters = new HashMap<>();
    private final DailyTopAdapter adapterTop = new DailyTopAdapter();
    /**
     * Rises with each request and falls with each reply or failure, across resumes too, since it
     * is never reset.
     */
    private int requestCount = 0;
    /**
     * Pool for the top row, filled only from the current round's replies.
     */
    private final List<SearchItem> allItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentForYouBinding.inflate(inflater, container, false);
        binding.tvHeader.setTextColor(Configuration.getInstance().textColor);
        binding.tvDescription.setTextColor(Configuration.getInstance().textColor);
        binding.tvSun.setTypeface(Utility.getInstance().getWeatherIconTypeface(requireContext()));
        binding.tvSun.setText(WeatherIconClass.getWeatherIconInstance(requireContext()).getIcon("clear"));
        binding.tvSun.setTextColor(Configuration.getInstance().textColor);
        binding.clMain.setBackgroundColor(Configuration.getInstance().getViewBackgroundColor());
        Utility.setSelectedButtonColors(binding.bSelect);

        binding.rvForYou.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvTopStories.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.rvTopStories.setAdapter(adapterTop);

        AnalyticsCollector.sendScreenEvent("For You");

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no sections saved, the placeholder and the select button both lead to the topic
        // list.
        if(Prefs.getForYouSections().isEmpty()) {
            binding.llPlaceholder.setVisibility(View.VISIBLE);
            binding.llPlaceholder.setOnClickListener(view -> ((TabActivity) requireActivity()).setFragment(new TopicsListFragment()));
            binding.bSelect.setOnClickListener(view -> ((TabActivity) requireActivity()).setFragment(new TopicsListFragment()));
        } else
            binding.llPlaceholder.setVisibility(View.GONE);
        // The new TitleAdapter is set after getItems, so its rows find the fresh maps.
        getItems();
        binding.rvForYou.setAdapter(new TitleAdapter());
    }

    private void getItems() {
        allItems.clear();
        counts.clear();
        adapters.clear();
        for (String topic : Prefs.getForYouSections()) {
            // A zero count hides the title until the reply brings a total.
            counts.put(topic, 0);
            adapters.put(topic, new ForYouAdapter());
            loadItems(topic);
        }
    }

    private void loadingFinished() {
        requestCount--;
        // A failed request also counts down, so one failure does not leave the spinner on. With no
        // sections, no request goes out and the top row is not rebuilt.
        if (requestCount == 0) {
            binding.progressBar.setVisibility(View.GONE);
            setDailyTop();
        }
    }

    private void setDailyTop() {
        // We are either restoring saved items or picking new ones
        if(Prefs.shouldUpdateTopItems()) {
            // Pick a random set of items
            Collections.shuffle(allItems);
            Set<String> chosenIds = new HashSet<>();
            for(SearchItem item : allItems) {
                // Items already in the last top set are skipped, so a fresh pick differs from it
                // where the pool allows. Collecting ids in a set also merges an id that arrives
                // under two topics.
                if(Prefs.getTopItems().contains(item.id)) continue;
                if(chosenIds.size() < Prefs.getTopItemsCount())
                    chosenIds.add(item.id);
                if(chosenIds.size() == Prefs.getTopItemsCount())
                    break;
            }
            Prefs.setTopItems(chosenIds);
            Prefs.setTopLastUpdate(System.currentTimeMillis());
        }
        List<SearchItem> finalItems = new ArrayList<>();
        // Add all the previously chosen items
        for(SearchItem item : allItems) {
            if(Prefs.getTopItems().contains(item.id))
                if(!finalItems.contains(item))
                    finalItems.add(item);
        }
        // Do we need to choose additional items?
        if (finalItems.size() < Prefs.getTopItemsCount()) {
            // Pick a random set of items
            Collections.shuffle(allItems);
            // Example with a count of 5: if only 3 saved ids appear among the loaded items, 2 more
            // are drawn at random from the rest, and the saved set becomes these 5 ids. A smaller
            // pool leaves the row short.
            for(SearchItem item : allItems) {
                if(Prefs.getTopItems().contains(item.id) || finalItems.contains(item)) continue;
                if(finalItems.size() < Prefs.getTopItemsCount())
                    finalItems.add(item);
                if(finalItems.size() == Prefs.getTopItemsCount())
                    break;
            }
            Set<String> chosenIds = new HashSet<>();
            for(SearchItem item : finalItems)
                chosenIds.add(item.id);
            Prefs.setTopItems(chosenIds);
        }
        adapterTop.setItems(finalItems);
    }

    private void loadItems(String topic) {
        requestCount++;
        binding.progressBar.setVisibility(View.VISIBLE);
        // The answer goes to the adapter of this load: a later resume replaces the adapters, and
        // its own requests fill the new ones.
        ForYouAdapter adapter = adapters.get(topic);
        // Asks with arguments 0 and 8. The section screen continues with 8 and 40, and See more
        // appears only for totals above 8.
        APIService.getForYouItem(topic, 0, 8, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Search search = new GsonBuilder().create().fromJson(String.valueOf(response), Search.class);
                adapter.addItems(search.items);
                // Only this round's replies feed the top row; an earlier round's fill its own adapter.
                if (adapters.get(topic) == adapter)
                    allItems.addAll(search.items);
                loadingFinished();
                counts.put(topic, search.total);
                // A full rebind shows the title once the stored total is above zero.
                binding.rvForYou.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                throwable.printStackTrace();
                loadingFinished();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                throwable.printStackTrace();
                loadingFinished();
            }
        });
    }

    @Override
    public void onPause() {
        ((TabActivity) requireActivity()).removeActionMenuItems();
        super.onPause();
    }

    private class TitleAdapter extends RecyclerView.Adapter<TitleHolder> {

        @NonNull
        @Override
        public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TitleHolder(ItemForYouBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
            // Rows follow the saved section order, which is re-read on every bind.
            String topic = Prefs.getForYouSections().get(position);
            // A topic saved since the last getItems has no count, so its row stays unbound.
            if (counts.get(topic) != null) {
                holder.binding.tvTitle.setVisibility(counts.get(topic) > 0 ? View.VISIBLE : View.GONE);
                holder.binding.tvTitle.setText(getTopicLabel(topic));
                holder.binding.tvTitle.setTextColor(Configuration.getInstance().textColor);
                holder.binding.vAccent.setVisibility(Configuration.getInstance().getAccentBarVisibility());
                holder.binding.vAccent.setBackgroundColor(Configuration.getInstance().getBlockAccentColor());
                holder.binding.rvSection.setLayoutManager(new LinearLayoutManager(requireContext()));
                holder.binding.rvSection.setAdapter(adapters.get(topic));
                // See more appears when the total is above the 8 items a block loads, and it opens
                // the full section.
                holder.binding.tvSeeMore.setVisibility(!counts.containsKey(topic) || counts.get(topic) <= 8 ? View.GONE : View.VISIBLE);
                holder.binding.tvSeeMore.setOnClickListener(view -> {
                    ((TabActivity) requireActivity()).setFragment(FragmentForYouSection.newInstance(topic));
                });
            }
        }

        @Override
        public int getItemCount() {
            return Prefs.getForYouSections().size();
        }

    }

    /**
     * Drops any prefix up to the first slash: "news/local_weather" becomes "local_weather", then
     * "Local weather".
     */
    private String getTopicLabel(String s) {
        if (!s.contains("/"))
            return getReadableText(s);
        else
            return getReadableText(s.substring(s.indexOf("/") + 1));
    }

    private String getReadableText(String s) {
        // Only the first character is upper-cased and underscores become spaces; the rest keeps
        // its case.
        return s.substring(0, 1).toUpperCase() + s.substring(1).replace("_", " ");
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        public ItemForYouBinding binding;

        public TitleHolder(ItemForYouBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
