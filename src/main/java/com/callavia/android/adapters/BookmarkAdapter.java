/*
 * Shows a list of saved bookmarks as cards in a RecyclerView, using one of two layouts per row.
 * getItemViewType picks the layout from whether the bookmark has a preview URL, and
 * onCreateViewHolder inflates the matching binding inside a holder. onBindViewHolder casts the
 * holder back by its view type and fills in the title, flag, source, date and buttons, using
 * colours from the shared Configuration instance. The Save button toggles the bookmark through
 * DbUtil and refreshes only that row, whose icon is then read back from DbUtil.isBookmarked.
 * Tapping a row opens the article detail screen.
 */
package com.callavia.android.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.databinding.CardHeadlineBinding;
import com.callavia.android.databinding.CardHeadlineWithPreviewBinding;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.DbUtil;
import com.callavia.android.utilities.Utility;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in both onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private static final int TYPE_PREVIEW = 1;
    private static final int TYPE_NO_PREVIEW = 2;
    /**
     * Backing list held by reference as given; positions index straight into it, so anyone who
     * changes it must notify the adapter so RecyclerView stays in step.
     */
    private final List<Bookmark> bookmarks;

    public BookmarkAdapter(List<Bookmark> bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than TYPE_PREVIEW falls to the plain card, so the two branches cover
        // both values getItemViewType returns.
        if (viewType == TYPE_PREVIEW) {
            // Inflate VH with preview block.
            CardHeadlineWithPreviewBinding binding = CardHeadlineWithPreviewBinding.inflate(inflater, parent, false);
            return new BookmarkPreviewHolder(binding);
        } else {
            // Inflate simple VH without preview block.
            CardHeadlineBinding binding = CardHeadlineBinding.inflate(inflater, parent, false);
            return new BookmarkNoPreviewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The bookmark captured here is the one the click lambdas below act on, even when the
        // click comes long after this bind.
        Bookmark bookmark = bookmarks.get(position);
        // Filled icon for a saved item; the outline icon is used otherwise.
        int savedIcon = R.drawable.bookmark_fill;
        String DEFAULT_STRING = "";

        // The cast below holds because onCreateViewHolder built a BookmarkPreviewHolder for this
        // same view type.
        if (holder.getItemViewType() == TYPE_PREVIEW) {

            // CardHeadlineWithPreviewBinding -----------------------------------------------------

            CardHeadlineWithPreviewBinding binding = ((BookmarkPreviewHolder) holder).binding;

            // Background.
            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockBackgroundColor()));

            // ImageView - Article's preview image.
            binding.imageView.setShapeAppearanceModel(Configuration.getInstance().getThumbShapeAppearanceModel(holder.itemView.getContext(), true));
            binding.titleTextView.setText((bookmark.title != null) ? bookmark.title : DEFAULT_STRING);
            binding.titleTextView.setTextColor(Configuration.getInstance().getBlockTextColor());

            // Flag - Flag of the article. (Ignore if _null or _empty).
            if ((bookmark.flags == null) || (bookmark.flags.isEmpty())) {
                // Both branches set visibility explicitly because holders are recycled, so a flag
                // from an earlier bookmark does not linger; GONE also frees the space.
                binding.flagTextView.setVisibility(View.GONE);
            } else {
                binding.flagTextView.setVisibility(View.VISIBLE);
                // The flag string is both the key passed to getFlagColor and, upper-cased, the
                // label text; for example a flag of live is shown as LIVE.
                binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(bookmark.flags));
                binding.flagTextView.setText(bookmark.flags.toUpperCase());
                binding.flagTextView.setTextColor(Configuration.getInstance().accentTextColor);
            }

            // Source - Content provider source. (Ignore if _null).
            if (bookmark.source == null) {
                binding.sourceTextView.setVisibility(View.GONE);
            } else {
                // A non-null source may still be hidden, because its visibility comes from
                // Configuration rather than being forced to VISIBLE.
                binding.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                binding.sourceTextView.setText(bookmark.source);
                binding.sourceTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            }

            // Date time.
            binding.dateTextView.setText(bookmark.getTimeStamp());
            binding.dateTextView.setTextColor(Configuration.getInstance().getBlockTextColor());

            // Flagged by "video" in the article's contentType and only then, the play button will show.
            binding.playIconImageView.setBackgroundColor(Configuration.getInstance().getBlockAccentColor());
            // A substring match, so any contentType that contains video, such as video/mp4, shows
            // the play icon.
            if (bookmark.contentType.contains("video")) {
                binding.playIconImageView.setVisibility(View.VISIBLE);
            } else {
                binding.playIconImageView.setVisibility(View.GONE);
            }

            // Load preview image using Picasso.
            Picasso.get()
                    .load(bookmark.previewUrl)
                    .into(binding.imageView);

            // Will share the article only if user clicks on the Share button.
            binding.shareButton.setOnClickListener(v -> Utility.getInstance().shareArticle(bookmark, holder.itemView.getContext()));
            binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));

            binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            // Bookmark state is read from DbUtil on every bind rather than kept in the adapter, so
            // the rebind after a toggle shows the new icon.
            binding.saveButton.setImageResource(DbUtil.isBookmarked(bookmark.id) ? savedIcon : R.drawable.bookmark);

            // Toggles the bookmark and refreshes this item when the Save button is clicked.
            binding.saveButton.setOnClickListener(v -> {
                // The bookmark stays in this adapter's list after toggling; only its icon changes.
                DbUtil.toggleBookmark(bookmark);
                // The position is read at click time instead of using the bound position, since
                // the row may have moved since it was bound; notifyItemChanged then rebinds just
                // this row.
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            });

        } else if (holder.getItemViewType() == TYPE_NO_PREVIEW) {

            // CardHeadlineBinding -----------------------------------------------------------------

            CardHeadlineBinding binding = ((BookmarkNoPreviewHolder) holder).binding;

            // Background.
            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockBackgroundColor()));

            // The plain card repeats the preview card's title, flag, date, source and button
            // wiring, but it has no image view or play icon to set.
            binding.titleTextView.setText((bookmark.title != null) ? bookmark.title : DEFAULT_STRING);
            binding.titleTextView.setTextColor(Configuration.getInstance().getBlockTextColor());

            // Flag - Flag of the article. (Ignore if _null or _empty).
            if ((bookmark.flags == null) || (bookmark.flags.isEmpty())) {
                binding.flagTextView.setVisibility(View.GONE);
            } else {
                binding.flagTextView.setVisibility(View.VISIBLE);
                binding.flagTextView.setBackgroundColor(Utility.getInstance().getFlagColor(bookmark.flags));
                binding.flagTextView.setText(bookmark.flags.toUpperCase());
                binding.flagTextView.setTextColor(Configuration.getInstance().accentTextColor);
            }

            binding.dateTextView.setText(bookmark.getTimeStamp());
            binding.dateTextView.setTextColor(Configuration.getInstance().getBlockTextColor());

            // Source - Content provider source. (Ignore if _null).
            if (bookmark.source == null) {
                binding.sourceTextView.setVisibility(View.GONE);
            } else {
                binding.sourceTextView.setVisibility(Configuration.getInstance().getSourceVisibility());
                binding.sourceTextView.setText(bookmark.source);
                binding.sourceTextView.setTextColor(Configuration.getInstance().getBlockTextColor());
            }

            // Will share the article only if user clicks on the Share button.
            binding.shareButton.setOnClickListener(v -> Utility.getInstance().shareArticle(bookmark, holder.itemView.getContext()));
            binding.shareButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));

            binding.saveButton.setImageTintList(ColorStateList.valueOf(Configuration.getInstance().getBlockSecondaryColor()));
            binding.saveButton.setImageResource(DbUtil.isBookmarked(bookmark.id) ? savedIcon : R.drawable.bookmark);

            // Toggles the bookmark and refreshes this item when the Save button is clicked.
            binding.saveButton.setOnClickListener(v -> {
                DbUtil.toggleBookmark(bookmark);
                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            });
        }

        // Set OnClick for the entire VH item for both types.
        holder.itemView.setOnClickListener(v -> {
            // Set for both view types after the branches; the detail screen receives only the
            // bookmark id, under the articleID key.
            Intent intent = new Intent(holder.itemView.getContext(), ArticleDetailActivity.class);
            intent.putExtra("articleID", bookmark.id);
            holder.itemView.getContext().startActivity(intent);
        });
    }


    @Override
    public int getItemCount() {

        return bookmarks.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The preview layout is chosen only for a non-null, non-empty previewUrl. For example, an
        // empty string yields TYPE_NO_PREVIEW, so the Picasso load in the preview branch always
        // gets a non-empty URL.
        Bookmark bookmark = bookmarks.get(position);
        if (bookmark.previewUrl != null && !bookmark.previewUrl.isEmpty()) {
            return TYPE_PREVIEW;
        } else {
            return TYPE_NO_PREVIEW;
        }
    }

    /**
     * Keeps the generated binding for the preview card so onBindViewHolder reaches its views
     * without lookups; the binding's root becomes itemView.
     */
    public static class BookmarkPreviewHolder extends RecyclerView.ViewHolder {

        public CardHeadlineWithPreviewBinding binding;

        public BookmarkPreviewHolder(CardHeadlineWithPreviewBinding binding) {

            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Same role as BookmarkPreviewHolder, but for the card without a preview image.
     */
    public static class BookmarkNoPreviewHolder extends RecyclerView.ViewHolder {

        public CardHeadlineBinding binding;

        public BookmarkNoPreviewHolder(CardHeadlineBinding binding) {

            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
