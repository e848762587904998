package com.callavia.android.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;

/**
 * The sub-section button row of a section feed. The host sets the layout manager and adapter on
 * the public recyclerView.
 */
public class SubSectionSlider extends Fragment {

    public RecyclerView recyclerView;

    /**
     * recyclerView is assigned here rather than in onViewCreated, because the host reads it as
     * soon as its own layout, which declares this fragment, has been inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.component_sub_section_slider, viewGroup, false);
        recyclerView = view.findViewById(R.id.rvSubSection);
        return view;
    }
}
