/*
 * Shows search results in two row layouts, one with a preview image and one with only a headline,
 * chosen per item by whether preview_url is non-empty. searchItems holds the full result set and
 * resultSearchItems holds the subset on screen. getFilter replaces that subset with the whole set
 * when the constraint equals the localized "all" string, and otherwise with the items whose type
 * equals the lower-cased constraint. Both lists are public and have no default, so callers set
 * them before the RecyclerView asks for a count. Row clicks pass the item and its position to the
 * public listener when one is set.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show search results.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * searchItems is the unfiltered source; resultSearchItems is what the count, the view type and
     * each bind all read.
     */
    public List<SearchItem> searchItems, resultSearchItems;
    private Context context;
    private final LayoutInflater inflator;
    /**
     * This listener is optional; clicks are dropped while it is null.
     */
    public SearchClickListener listener;

    public interface SearchClickListener {
        void searchItemClicked(SearchItem searchItem, int index);
    }

    public SearchAdapter(Context context) {
        inflator = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // 0: item with preview image, otherwise headline only
        if (viewType == 0) {
            // Type 0 gets the preview layout with an image view and a play icon.
            view = inflator.inflate(R.layout.card_headline_with_preview, parent, false);
            viewHolder = new SearchAdapter.SearchPreviewViewHolder(view);
        } else {
            // Every other type gets the headline-only layout.
            view = inflator.inflate(R.layout.card_headline, parent, false);
            viewHolder = new SearchAdapter.SearchViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // The preview test here is the same as in getItemViewType, so each cast below matches the
        // holder created for that type; changing one test without the other breaks the cast.
        SearchItem searchItem = resultSearchItems.get(index);
        if (searchItem.preview_url != null && !searchItem.preview_url.equals("")) {
            SearchPreviewViewHolder holder = (SearchPreviewViewHolder) viewHolder;

            //Set icon
            holder.playIconImageView.setVisibility(searchItem.type.equals("video") ? View.VISIBLE : View.GONE);
            // The play icon's background uses the app-wide block accent colour.
            holder.playIconImageView.setBackgroundColor(Configuration.getInstance().getBlockAccentColor());

            // Show date
            holder.dateTextView.setText(context.getString(R.string.published) + " " + Utility.getInstance().convertDate2(searchItem.update_time));

            //set searchItem thumbnail image
            Picasso.get()
                    .load(searchItem.preview_url)
                    .into(holder.imageView);

            //set searchItem title
            holder.titleTextView.setText(searchItem.title);

        } else {
            // Items without a preview get only a title and a date.
            SearchViewHolder holder = (SearchViewHolder) viewHolder;

            //set searchItem title
            holder.titleTextView.setText(searchItem.title);

            // Show date
            holder.dateTextView.setText(context.getString(R.string.published) + " " + Utility.getInstance().convertDate2(searchItem.update_time));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, not the full set.
        return resultSearchItems.size();
    }

    @Override
    public int getItemViewType(int index) {
        // For example, an item whose preview_url is null or "" gets type 1 and the headline-only
        // layout.
        SearchItem searchItem = resultSearchItems.get(index);
        if (searchItem.preview_url != null && !searchItem.preview_url.equals(""))
            return 0;
        else
            return 1;
    }

    /**
     * Declared as an inner class so that onClick can read the adapter's resultSearchItems and
     * listener.
     */
    public class SearchPreviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView titleTextView;
        ImageButton shareButton, saveButton;
        ImageView playIconImageView;
        TextView dateTextView;
        TextView flagTextView, sourceTextView;

        SearchPreviewViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            titleTextView = itemView.findViewById(R.id.titleTextView);
            imageView = itemView.findViewById(R.id.imageView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            playIconImageView = itemView.findViewById(R.id.playIconImageView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.sourceTextView);

            // The share, save, flag and source views of the shared card layout are hidden for
            // search results.
            sourceTextView.setVisibility(View.GONE);
            flagTextView.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);

            // Colours are read from Configuration once, when the holder is created, not on each
            // bind.
            itemView.setBackgroundColor(Configuration.getInstance().getBlockBackgroundColor());
            titleTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            dateTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
        }

        @Override
        public void onClick(View v) {
            // The position check ignores taps on a row that is being removed or awaits layout.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The item is looked up by adapter position, while the index passed on is the
                // absolute position; in a RecyclerView without concatenated adapters the two are
                // equal.
                listener.searchItemClicked(resultSearchItems.get(getAdapterPosition()), getAbsoluteAdapterPosition());
            }
        }
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleTextView, dateTextView;
        ImageButton shareButton, saveButton;
        TextView flagTextView, sourceTextView;

        SearchViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            titleTextView = itemView.findViewById(R.id.titleTextView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            shareButton = itemView.findViewById(R.id.shareButton);
            saveButton = itemView.findViewById(R.id.saveButton);
            flagTextView = itemView.findViewById(R.id.flagTextView);
            sourceTextView = itemView.findViewById(R.id.sourceTextView);

            flagTextView.setVisibility(View.GONE);
            sourceTextView.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);

            // This layout takes the background colour as a tint, unlike the preview holder, which
            // sets a flat colour.
            itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockBackgroundColor()));
            titleTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            dateTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.searchItemClicked(resultSearchItems.get(getAdapterPosition()), getAbsoluteAdapterPosition());
            }
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // For example, when the constraint equals getString(R.string.all), the results
                // hold the full searchItems list with its full count.
                if (constraint.equals(context.getString(R.string.all))) {
                    results.count = searchItems.size();
                    results.values = searchItems;
                } else {

                    // The lower-cased constraint is compared exactly with item.type, so a
                    // constraint of "Video" matches items of type "video" but not items of type
                    // "Video".
                    String type = constraint.toString().toLowerCase();
                    final List<SearchItem> list = searchItems;

                    int count = list.size();
                    // The capacity is preset to the full count, which is the most items that can
                    // match.
                    final ArrayList<SearchItem> nlist = new ArrayList<>(count);

                    for (int i = 0; i < count; i++) {
                        SearchItem item = list.get(i);
                        if (item.type.equals(type))
                            nlist.add(item);
                    }

                    results.count = nlist.size();
                    results.values = nlist;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the list on screen and rebinds every row.
                resultSearchItems = (ArrayList<SearchItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
