/*
 * Shows a list of top search items as cards, each with a thumbnail, a title and a play badge for
 * videos, and opens the article detail screen when a card is tapped. Items arrive through
 * setItems, which hands the list to an AsyncListDiffer. The differ works out the changes off the
 * main thread and sends the resulting notifications to this adapter. Every read of the items goes
 * through differ.getCurrentList().
 */
package com.callavia.android.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardDailyTopBinding;
import com.callavia.android.models.SearchItem;
import com.callavia.android.utilities.Configuration;

import java.util.List;

public class DailyTopAdapter extends RecyclerView.Adapter<DailyTopAdapter.DailyTopHolder> {

    /**
     * Items are matched by id, and their contents are also judged equal by id alone, so an item
     * that keeps its id is not rebound even if its title or preview changes.
     */
    private final AsyncListDiffer<SearchItem> differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<SearchItem>() {
        @Override
        public boolean areItemsTheSame(SearchItem oldItem, SearchItem newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(SearchItem oldItem, SearchItem newItem) {
            return oldItem.id.equals(newItem.id);
        }
    });

    public void setItems(List<SearchItem> list) {

        // submitList returns at once, and the current list changes only after the diff finishes,
        // so getItemCount may still report the old size straight after this call.
        differ.submitList(list);
    }

    @Override
    public DailyTopHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CardDailyTopBinding binding = CardDailyTopBinding.inflate(layoutInflater, parent, false);
        return new DailyTopHolder(binding);
    }

    @Override
    public void onBindViewHolder(DailyTopHolder holder, int position) {

        SearchItem searchItem = differ.getCurrentList().get(position);

        // Holder.
        holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockBackgroundColor()));

        holder.binding.titleTextView.setText((searchItem.title != null) ? searchItem.title : "");
        holder.binding.titleTextView.setTextColor(Configuration.getInstance().getBlockTextColor());

        holder.binding.ivPlay.setBackgroundColor(Configuration.getInstance().getBlockAccentColor());
        // isVideo decides the badge, and both outcomes are set because holders are recycled.
        holder.binding.ivPlay.setVisibility((searchItem.isVideo() ? View.VISIBLE : View.GONE));

        Picasso.get()
                .load(searchItem.preview_url)
                .placeholder(R.drawable.default_image)
                .into(holder.binding.ivThumb);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(holder.itemView.getContext(), ArticleDetailActivity.class);
            // The id is the only data the detail screen receives.
            intent.putExtra("articleID", searchItem.id);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {

        return differ.getCurrentList().size();
    }

    public static class DailyTopHolder extends RecyclerView.ViewHolder {

        public CardDailyTopBinding binding;

        public DailyTopHolder(CardDailyTopBinding itemView) {

            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
