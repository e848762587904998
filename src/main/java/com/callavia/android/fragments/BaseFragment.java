package com.callavia.android.fragments;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the tab pages and overlay screens. They use only the Fragment API.
 */
public class BaseFragment extends Fragment {
}
