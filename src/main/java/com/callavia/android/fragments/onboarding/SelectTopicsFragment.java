/*
 * Shows the topic-selection intro page of onboarding, filling its header, description, cover image
 * and call-to-action texts from the navigation config when those fields are non-empty. The sign
 * button moves to the topic list, while skip jumps past topics to the weather page. Both buttons
 * navigate through the onboarding host's showNextFragment.
 */
package com.callavia.android.fragments.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.callavia.android.databinding.FragmentSelectTopicsBinding;
import com.callavia.android.models.Navigation;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;
import com.callavia.android.utilities.Utility;

public class SelectTopicsFragment extends OnboardingFragment {

    private FragmentSelectTopicsBinding binding;

    public SelectTopicsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSelectTopicsBinding.inflate(inflater, container, false);
        Configuration config = Configuration.getInstance();
        // The empty default object lets a missing config section fall through to the layout's own
        // texts without separate null handling.
        Navigation.SelectTopics selectTopics = new Navigation.SelectTopics();
        if (config.navigation != null && config.navigation.select_topics != null) {
            selectTopics = config.navigation.select_topics;
        }

        if (selectTopics.header_title != null && !selectTopics.header_title.isEmpty()) {
            binding.tvHeader.setText(selectTopics.header_title);
        }
        if (selectTopics.header_description != null && !selectTopics.header_description.isEmpty()) {
            binding.tvDescription.setText(selectTopics.header_description);
        }
        if (selectTopics.cover_image != null && !selectTopics.cover_image.isEmpty()) {
            Picasso.get().load(selectTopics.cover_image).into(binding.ivNotifications);
        }
        if (selectTopics.ctr_title != null && !selectTopics.ctr_title.isEmpty()) {
            binding.tvBottomHeader.setText(selectTopics.ctr_title);
        }
        if (selectTopics.ctr_subtitle != null && !selectTopics.ctr_subtitle.isEmpty()) {
            binding.tvBottomDescription.setText(selectTopics.ctr_subtitle);
        }
        // Sign is styled as the primary action and skip as the secondary one, as on the
        // notification opt-in page.
        Utility.setSelectedButtonColors(binding.bSign);
        Utility.setUnselectedButtonColors(binding.bSkip);

        binding.bSkip.setOnClickListener(view -> showNextFragment(Constants.WEATHER_FRAGMENT));
        binding.bSign.setOnClickListener(v -> showNextFragment(Constants.TOPIC_LIST_FRAGMENT));
        return binding.getRoot();
    }
}
