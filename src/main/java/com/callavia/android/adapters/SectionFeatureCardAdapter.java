/*
 * Shows each section from Configuration's blockSections as a titled row that contains its own
 * nested RecyclerView of asset cards. Each bind builds a new SectionUICardAdapter for that
 * section's assets and sets it on the nested list. A recycled row therefore drops its old inner
 * adapter and gets a fresh one.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.models.BlockSections;
import com.callavia.android.utilities.Configuration;

import java.util.List;

/**
 * Adapter to show Section Feature Cards.
 */
public class SectionFeatureCardAdapter extends RecyclerView.Adapter<SectionFeatureCardAdapter.SectionFeatureCardHolder> {

    Context context;
    List<BlockSections> blockSections;
    private final LayoutInflater inflator;

    public SectionFeatureCardAdapter(Context activity) {
        context = activity;
        // The section list is read once, at construction, so a later replacement of the configured
        // list is not picked up.
        this.blockSections = Configuration.getInstance().blockSections;
        inflator = LayoutInflater.from(activity);
    }

    @Override
    public SectionFeatureCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.row_section_feature, parent, false);
        return new SectionFeatureCardHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionFeatureCardHolder holder, int position) {

        // The local variable shadows the field, so the field is reached through this.
        final BlockSections blockSections = this.blockSections.get(position);
        holder.titleTextView.setText(blockSections.title);
        // The inner adapter receives this adapter's context, which its cards use to start the
        // detail activity.
        SectionUICardAdapter sectionUICardAdapter = new SectionUICardAdapter(context, blockSections.assets);
        holder.recyclerView.setAdapter(sectionUICardAdapter);
    }

    @Override
    public int getItemCount() {
        // A null section list is treated as empty.
        return this.blockSections != null ? this.blockSections.size() : 0;
    }

    public class SectionFeatureCardHolder extends RecyclerView.ViewHolder {
        View mainView;
        TextView titleTextView;
        RecyclerView recyclerView;

        SectionFeatureCardHolder(View itemView) {
            super(itemView);
            mainView = itemView;

            titleTextView = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.recyclerView_cards);
        }
    }
}
