/*
 * Builds the sections menu. onCreateView inflates the view binding, and onViewCreated sets up the
 * lists, search, navigation rows and colors from Configuration. onResume rebuilds the favorites,
 * topics and more-links lists from Configuration and Prefs on every return, which keeps favorites
 * edited elsewhere current. Navigation goes through TabActivity.setFragment or
 * ExternalWebViewActivity, and most handlers cast the host activity to TabActivity.
 */
package com.callavia.android.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.callavia.android.activities.ExternalWebViewActivity;
import com.callavia.android.activities.TabActivity;
import com.callavia.android.adapters.MoreLinkAdapter;
import com.callavia.android.adapters.SectionAdapter;
import com.callavia.android.adapters.SectionFeatureCardAdapter;
import com.callavia.android.databinding.FragmentSectionsBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.models.Topics;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class SectionsFragment extends BaseFragment {

    /**
     * Set in onCreateView and used by every later callback.
     */
    private FragmentSectionsBinding binding;

    public SectionsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSectionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the feature-card list gets its adapter here; the other three lists get layout
        // managers only, because updateAdapters fills them on each resume.
        SectionFeatureCardAdapter adapter = new SectionFeatureCardAdapter(getActivity());
        binding.recyclerViewSection.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerViewSection.setAdapter(adapter);
        binding.rvTopics.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvFavorites.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMore.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.scrollView.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());

        // A null or empty configured label keeps the header text from the layout; the same holds
        // for the more-links label below.
        if (Configuration.getInstance().menuLabelTopics!=null&&!Configuration.getInstance().menuLabelTopics.isEmpty()){
            binding.tvTopicsHeader.setText(Configuration.getInstance().menuLabelTopics);
        }

        if (Configuration.getInstance().menuLabelMoreLinks!=null&&!Configuration.getInstance().menuLabelMoreLinks.isEmpty()){
            binding.tvMore.setText(Configuration.getInstance().menuLabelMoreLinks);
        }

        binding.tvEdit.setTextColor(Configuration.getInstance().accentColor);
        // The edit link and the add-favorites row both open FavoritesFragment, and onResume shows
        // only one of them.
        binding.tvEdit.setOnClickListener((v)->{
            ((TabActivity) requireActivity()).setFragment(new FavoritesFragment());
        });

        binding.tvAddFavorites.setTextColor(Configuration.getInstance().accentColor);
        binding.tvAddFavorites.setOnClickListener(v-> ((TabActivity) requireActivity()).setFragment(new FavoritesFragment()));

        binding.llBookmarks.setOnClickListener(v-> {
            ((TabActivity) requireActivity()).setFragment(new BookmarksFragment());
        });

        binding.llReadingHistory.setOnClickListener(v-> ((TabActivity) requireActivity()).setFragment(new ArticleHistoryFragment()));

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // A submitted query opens SearchFragment, and then the box is emptied without
            // submitting again. Returning false leaves SearchView free to run its default submit
            // handling as well.
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((TabActivity) requireActivity()).setFragment(SearchFragment.newInstance(query));
                binding.searchView.setQuery("", false);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // View.setOnScrollChangeListener needs API 23, so on older devices the keyboard stays open
        // while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.scrollView.setOnScrollChangeListener(
                    (View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> Utility.hideKeyboard(requireActivity()));
        }

        // Row labels, section headers, row backgrounds and row indicators are tinted in four
        // passes from the configured section colors.
        TextView sectionTitleText[] = {binding.tvAddFavorites, binding.tvBookmarks, binding.tvEdit, binding.tvReadingHistory};
        for (int counter = 0; counter < (sectionTitleText.length); counter++) {
            sectionTitleText[counter].setTextColor(Configuration.getInstance().getSectionTextColor());
        }

        TextView sectionHeaderText[] = {binding.tvFavoritesHeader, binding.tvSavedHeader, binding.tvTopicsHeader, binding.tvMore};
        for (int counter = 0; counter < (sectionHeaderText.length); counter++) {
            sectionHeaderText[counter].setTextColor(Configuration.getInstance().getSectionHeaderColor());
        }

        View listCells[] = {binding.llAddFavorites, binding.llBookmarks, binding.llReadingHistory};
        for (int counter = 0; counter < (listCells.length); counter++) {
            listCells[counter].setBackgroundColor(Configuration.getInstance().getCellBackgroundColor());
        }

        ImageView details[] = {binding.indAddFavorites, binding.indBookmarks, binding.indReadingHistory};
        for (int counter = 0; counter < (details.length); counter++) {
            details[counter].setColorFilter(Configuration.getInstance().getIndicatorColor());
        }
    }

    /**
     * Splits the configured topics. Topics selected in Prefs go to the favorites list, in saved
     * order, and the rest to the topics list, in their original order. Nothing changes when
     * Configuration has no topics.
     */
    private void updateAdapters(){
        if (Configuration.getInstance().topics != null) {

            List<Topics> filteredTopics = new ArrayList<>();
            List<Topics> unselectedTopics = new ArrayList<>();
            // Saved order wins: each saved title takes the first configured topic with that title,
            // and a saved title with no match is skipped.
            for(String saved: Prefs.getSavedTopics()) {
                for(Topics topic: Configuration.getInstance().topics) {
                    if (topic.title.equals(saved)) {
                        filteredTopics.add(topic);
                        break;
                    }
                }
            }
            // Any topic that Prefs does not mark as selected, checked by title, stays in the
            // topics list in configuration order.
            for(Topics topic: Configuration.getInstance().topics) {
                if (!Prefs.isTopicSelected(topic.title)) {
                    unselectedTopics.add(topic);
                }
            }

            // Shared by both lists. Web-view topics open ExternalWebViewActivity, and the others
            // replace the screen with a SectionFeedFragment when the host is a TabActivity.
            SectionAdapter.SectionSelectedListener sectionSelectedListener = topic -> {
                if (!topic.webkit_view) {
                    if (requireActivity() instanceof TabActivity) {
                        ((TabActivity) requireActivity()).setFragment(SectionFeedFragment.newInstance(topic));
                    }
                } else {
                    ExternalWebViewActivity.create(requireActivity(), topic.url);
                }
            };

            binding.rvFavorites.setAdapter(new SectionAdapter(filteredTopics, sectionSelectedListener));
            binding.rvTopics.setAdapter(new SectionAdapter(unselectedTopics, sectionSelectedListener));
        }

        if (Configuration.getInstance().moreLinks != null) {
            // A link with a null or empty url does nothing when tapped.
            binding.rvMore.setAdapter(new MoreLinkAdapter(Configuration.getInstance().moreLinks, moreLink -> {
                if (moreLink.url != null && !moreLink.url.isEmpty()) {
                    ExternalWebViewActivity.create(requireActivity(), moreLink.url);
                }
            }));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no saved topics, only the add-favorites row and its divider show; with some, only
        // the edit link shows. updateAdapters then rebuilds all lists from the current Prefs.
        binding.tvEdit.setVisibility(Prefs.getSavedTopics().isEmpty() ? View.GONE:View.VISIBLE);
        binding.llAddFavorites.setVisibility(Prefs.getSavedTopics().isEmpty() ? View.VISIBLE:View.GONE);
        binding.lineAddFavorites.setVisibility(Prefs.getSavedTopics().isEmpty() ? View.VISIBLE:View.GONE);
        updateAdapters();
    }

    @Override
    public void onPause() {
        // Hides the keyboard and drops search focus, so the keyboard does not stay up after
        // leaving the screen.
        Utility.hideKeyboard(requireActivity());
        binding.searchView.clearFocus();
        super.onPause();
    }
}
