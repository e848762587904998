/*
 * Lists MoreLinks titles as tappable rows with a chevron and hands the tapped link to a
 * LinkSelectedListener. Colors are read from the Configuration singleton on every bind, so a color
 * change shows once rows are rebound. The list is stored as passed in, not copied.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.ItemSectionBinding;
import com.callavia.android.models.MoreLinks;
import com.callavia.android.utilities.Configuration;

import java.util.List;

public class MoreLinkAdapter extends RecyclerView.Adapter<MoreLinkAdapter.SectionHolder> {

    private final List<MoreLinks> links;

    private final LinkSelectedListener listener;

    public MoreLinkAdapter(List<MoreLinks> links, LinkSelectedListener listener) {
        this.links = links;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemSectionBinding binding = ItemSectionBinding.inflate(inflater, parent, false);
        return new SectionHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        MoreLinks item = links.get(position);
        holder.binding.tvTitle.setText(item.title);
        // Passes the link bound to this row, not a position; listener must be non-null.
        holder.itemView.setOnClickListener(view -> listener.onLinkSelected(item));
        // Row background, title color and chevron tint are all set on each bind, so a recycled row
        // never keeps colors from an earlier bind.
        holder.itemView.setBackgroundColor(Configuration.getInstance().getCellBackgroundColor());
        holder.binding.tvTitle.setTextColor(Configuration.getInstance().getSectionTextColor());
        holder.binding.ivChevron.setColorFilter(Configuration.getInstance().getIndicatorColor());
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {

        public ItemSectionBinding binding;

        public SectionHolder(@NonNull ItemSectionBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public interface LinkSelectedListener {
        void onLinkSelected(MoreLinks link);
    }

}
