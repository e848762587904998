/*
 * Lists video cards with title, source, thumbnail, a "playing now" marker and share and bookmark
 * buttons, using view binding for each row. Row taps and bookmark taps are passed to the
 * VideoListListener. This adapter does not change bookmark state itself, so the icon updates only
 * when the adapter is rebound. The selected card is tracked by uuid, and setSelectedPosition
 * redraws all rows so the marker moves.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.databinding.ItemVideoBinding;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import java.util.List;
import java.util.Objects;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListHolder> {

    public interface VideoListListener {
        void onSelected(Card card);
        void onBookmark(Card card);
    }
    private VideoListListener listener;

    private List<Card> cards;
    /**
     * Holds the uuid of the card marked as playing; rows are compared against it at bind time, not
     * by position.
     */
    private String selectedId = "";

    public VideoListAdapter(List<Card> cards, VideoListListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemVideoBinding binding = ItemVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoListHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListHolder holder, int position) {

        Card card = cards.get(position);

        holder.binding.tvTitle.setText(card.title == null ? "" : card.title);
        holder.binding.tvSource.setText(card.source != null ? card.source : "");
        holder.binding.tvSource.setVisibility(Configuration.getInstance().getSourceVisibility());
        Utility.loadImageFromResourceOrThumbnail(card,holder.binding.ivThumbnail);

        // Objects.equals compares null-safely, so a card with a null uuid does not cause an
        // exception here.
        holder.binding.tvPlayingNow.setVisibility(Objects.equals(selectedId, card.uuid) ? View.VISIBLE : View.GONE);

        holder.binding.ivShare.setOnClickListener(view -> Utility.getInstance().shareArticle(card, holder.itemView.getContext()));
        // The icon shows the bookmark state from DbUtil at bind time. A change made through
        // onBookmark appears only after this row is rebound.
        holder.binding.ivBookmark.setImageResource(DbUtil.isBookmarked(card.uuid) ? R.drawable.bookmark_fill : R.drawable.bookmark);
        holder.binding.ivBookmark.setOnClickListener(view -> listener.onBookmark(card));

        // The listener is invoked directly, so it must be non-null for taps to work.
        holder.itemView.setOnClickListener(view -> listener.onSelected(card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Takes the card, not a position, and stores its uuid. A full redraw updates both the
     * previously marked row and the new one without needing either index.
     */
    public void setSelectedPosition(Card card) {
        selectedId = card.uuid;
        notifyDataSetChanged();
    }

    public static class VideoListHolder extends RecyclerView.ViewHolder {

        public VideoListHolder(ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Keeps the row binding so onBindViewHolder can reach child views without calling
         * findViewById.
         */
        ItemVideoBinding binding;

    }
}
