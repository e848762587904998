/*
 * Runs a configurable onboarding flow: remote configuration decides which of five steps (login,
 * notifications, topics, weather, reading experience) are enabled, and showFragment moves to the
 * first enabled step at or after a requested one. Steps are hosted in one container with a
 * fragment back stack, so Back walks to earlier steps and closes the activity on the first one.
 * When no step is left, completeOnboarding records that onboarding was shown and replaces the task
 * with the tab screen. Fragments drive the flow by calling showFragment, showProgress and
 * hideProgress on this activity.
 */
package com.callavia.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callavia.android.R;
import com.callavia.android.databinding.ActivityOnboardingBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.fragments.onboarding.GetNotificationsFragment;
import com.callavia.android.fragments.onboarding.LoginFragment;
import com.callavia.android.fragments.onboarding.NotificationsListFragment;
import com.callavia.android.fragments.onboarding.ReadingExperienceFragment;
import com.callavia.android.fragments.onboarding.SelectTopicsFragment;
import com.callavia.android.fragments.onboarding.TopicsListFragment;
import com.callavia.android.fragments.onboarding.WeatherFragment;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Constants;

public class OnboardingActivity extends BaseActivity {
    private ActivityOnboardingBinding binding;
    /**
     * Set only by addFragment; until the first fragment is added, every step goes through a plain
     * add, and afterwards the login, notification and topic steps go through the named back-stack
     * lookup in replaceFragment.
     */
    private boolean isFragmentAdded;
    /**
     * Each step flag is true only when its navigation block exists and its appearance value equals
     * 1; all five stay false when navigation is null.
     */
    private boolean hasLoginAppearance;
    private boolean hasNotificationAppearance;
    private boolean hasTopicAppearance;
    private boolean hasWeatherAppearance;
    private boolean hasReadingExperienceAppearance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Configuration configuration = Configuration.getInstance();
        // With no navigation block no flag is set and no fragment is shown, so the container stays
        // empty.
        if (configuration.navigation != null) {
            hasLoginAppearance = configuration.navigation.login_subscribe != null && configuration.navigation.login_subscribe.login_appearance == 1;
            hasNotificationAppearance = configuration.navigation.notification != null && configuration.navigation.notification.notification_appearance == 1;
            hasTopicAppearance = configuration.navigation.select_topics != null && configuration.navigation.select_topics.topics_appearance == 1;
            hasWeatherAppearance = configuration.navigation.enable_weather != null && configuration.navigation.enable_weather.weather_appearance == 1;
            hasReadingExperienceAppearance = configuration.navigation.reader_experience != null &&
                    configuration.navigation.reader_experience.reader_appearance == 1;
            // Step 0 falls through to the first enabled step, or straight to completion when none
            // is enabled. A recreated activity keeps the step its fragment manager restored.
            if (savedInstanceState == null) {
                showFragment(Constants.LOGIN_FRAGMENT);
            }
        }
    }

    /**
     * Replaces whatever is in the container and records an unnamed back-stack entry, so Back
     * returns to the previous step; weather and reading steps always take this path, even after
     * the first add.
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frContainer,fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        isFragmentAdded =true;

    }
    /**
     * Uses the fragment's class name as the back-stack entry name, so showing a step whose class
     * already sits on the stack returns to that entry instead of stacking a duplicate.
     */
    private void replaceFragment(Fragment fragment){
        String backStateName =  fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With flag 0 the pop keeps the named entry and removes only what is above it. The first
        // fragment's entry is unnamed, so it cannot be found here by name.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate (backStateName, 0);
        if (!fragmentPopped){ //fragment not in back stack, create it.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.frContainer, fragment);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

    /**
     * Falls through from the requested step to the next enabled one in the order login,
     * notifications, topics, weather, reading. For example, GET_NOTIFICATION_FRAGMENT with
     * notifications off and topics on shows SelectTopicsFragment; with all later flags off it
     * completes onboarding.
     */
    public void showFragment(int index) {
        switch (index) {
            case Constants.LOGIN_FRAGMENT:
                if (hasLoginAppearance) {
                    addOrReplaceFragment(new LoginFragment());
                } else if (hasNotificationAppearance) {
                    addOrReplaceFragment(new GetNotificationsFragment());
                } else if (hasTopicAppearance) {
                    addOrReplaceFragment(new SelectTopicsFragment());
                } else if (hasWeatherAppearance) {
                    addFragment(new WeatherFragment());
                } else if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            case Constants.GET_NOTIFICATION_FRAGMENT:
                if (hasNotificationAppearance) {
                    addOrReplaceFragment(new GetNotificationsFragment());
                } else if (hasTopicAppearance) {
                    addOrReplaceFragment(new SelectTopicsFragment());
                } else if (hasWeatherAppearance) {
                    addFragment(new WeatherFragment());
                } else if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            // The two list steps are shown unconditionally, without checking any appearance flag.
            case Constants.NOTIFICATION_LIST_FRAGMENT:
                addOrReplaceFragment(new NotificationsListFragment());
                break;
            case Constants.SELECT_TOPIC_FRAGMENT:
                if (hasTopicAppearance) {
                    addOrReplaceFragment(new SelectTopicsFragment());
                } else if (hasWeatherAppearance) {
                    addFragment(new WeatherFragment());
                } else if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            case Constants.TOPIC_LIST_FRAGMENT:
                addOrReplaceFragment(new TopicsListFragment());
                break;
            case Constants.WEATHER_FRAGMENT:
                if (hasWeatherAppearance) {
                    addFragment(new WeatherFragment());
                } else if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            case Constants.READING_FRAGMENT:
                if (hasReadingExperienceAppearance) {
                    addFragment(new ReadingExperienceFragment());
                } else {
                    completeOnboarding();
                }
                break;
            // Any index not matched above ends onboarding.
            default:
                completeOnboarding();
        }
    }

    private void addOrReplaceFragment(Fragment fragment) {
        if (isFragmentAdded) {
            replaceFragment(fragment);
        } else {
            addFragment(fragment);
        }
    }

    /**
     * The progress bar is shared by all steps; GONE in hideProgress also frees its layout space.
     */
    public void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Marks onboarding as shown first, so a later launch that checks this preference skips the
     * flow.
     */
    public void completeOnboarding() {
        Prefs.setOnboardingShown();
        Intent intent = new Intent(this, TabActivity.class);
        // NEW_TASK with CLEAR_TASK removes this activity and everything else in the task, so Back
        // from the tab screen cannot return to onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // With one entry left the container holds the first step; popping it would leave an empty
        // screen, so the activity is finished instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
