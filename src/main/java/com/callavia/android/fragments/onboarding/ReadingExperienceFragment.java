/*
 * Lets the user choose between the e-edition and the news feed as reading mode, and stores the
 * choice as soon as the e-edition button changes. In onboarding, the save button ends the flow and
 * records the chosen mode for analytics. Elsewhere the save button and divider are hidden, so the
 * immediate write is the only way the choice is kept. All texts and radio tints use the configured
 * section text colour.
 */
package com.callavia.android.fragments.onboarding;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavia.android.databinding.FragmentReadingExperienceBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

public class ReadingExperienceFragment extends OnboardingFragment {

    private FragmentReadingExperienceBinding binding;

    public ReadingExperienceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentReadingExperienceBinding.inflate(inflater, container, false);
        // Only rbEdition has a listener, so the stored flag is just whether it is checked;
        // choosing rbDigital changes the flag only through rbEdition's own checked change.
        binding.rbEdition.setChecked(Prefs.isEEdition());
        binding.rbEdition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.setEEdition(isChecked);
        });

        binding.bSave.setOnClickListener(v -> {
            // The analytics label is read from Prefs at the moment of saving, so it reflects the
            // last toggle: true gives eedition and false gives feed.
            completeOnboarding();
            AnalyticsCollector.sendGoogleEvent("personalize", "reading_preference", Prefs.isEEdition() ? "eedition" : "feed");
        });

        binding.bSave.setVisibility(onboardingActivity == null ? View.GONE : View.VISIBLE);
        binding.divider.setVisibility(onboardingActivity == null ? View.GONE : View.VISIBLE);
        binding.clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        binding.tvHeader.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        binding.tvHeaderDescription.setTextColor(Configuration.getInstance().getSectionTextColor());
        binding.rbEdition.setTextColor(Configuration.getInstance().getSectionTextColor());
        binding.rbDigital.setTextColor(Configuration.getInstance().getSectionTextColor());
        binding.rbDigital.setButtonTintList(ColorStateList.valueOf(Configuration.getInstance().getSectionTextColor()));
        binding.rbEdition.setButtonTintList(ColorStateList.valueOf(Configuration.getInstance().getSectionTextColor()));
        binding.tvNewsFeed.setTextColor(Configuration.getInstance().getSectionTextColor());
        binding.tvEEdition.setTextColor(Configuration.getInstance().getSectionTextColor());
        Utility.setSelectedButtonColors(binding.bSave);

        return binding.getRoot();
    }
}
