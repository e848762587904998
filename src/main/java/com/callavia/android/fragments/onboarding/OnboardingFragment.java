/*
 * Base class for onboarding pages: it keeps a weak reference to the hosting OnboardingActivity and
 * forwards navigation, progress and completion requests to it.
 */
package com.callavia.android.fragments.onboarding;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.callavia.android.activities.OnboardingActivity;

import java.lang.ref.WeakReference;

public abstract class OnboardingFragment extends Fragment {
    /**
     * Set only on attach to an OnboardingActivity and left null otherwise; subclasses test it to
     * tell onboarding from other hosts.
     */
    public WeakReference<OnboardingActivity> onboardingActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingActivity) {
            onboardingActivity = new WeakReference<>((OnboardingActivity) context);
        }
    }

    public void showNextFragment(int index) {
        onboardingActivity.get().showFragment(index);
    }

    /**
     * The progress calls do nothing without an onboarding host, so pages can call them from any
     * screen.
     */
    public void showProgress() {
        if (onboardingActivity != null) {
            onboardingActivity.get().showProgress();
        }
    }

    public void hideProgress() {
        if (onboardingActivity != null) {
            onboardingActivity.get().hideProgress();
        }
    }

    public void completeOnboarding() {
        onboardingActivity.get().completeOnboarding();
    }
}
