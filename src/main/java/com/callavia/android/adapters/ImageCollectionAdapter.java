/*
 * Shows a vertical feed of image articles with a native ad banner row placed after every fourth
 * article. The constructor builds that mixed list once. getItemViewType reports 0 for banner
 * placeholders and 1 for articles, and onCreateViewHolder and onBindViewHolder branch on that
 * value to inflate and fill the matching row. Image rows toggle a caption on tap and share the
 * article through Utility.
 */
package com.callavia.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.databinding.ItemCollectionImageBinding;
import com.callavia.android.models.ArticleString;
import com.callavia.android.utilities.Utility;
import com.callavia.android.view_holders.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ArticleString> assets;

    /**
     * Number of articles between banner rows.
     */
    public static final int ADS_INTERVAL = 4;

    /**
     * Copies the given list into a new one, adding a placeholder with type "banner" after every
     * fourth article. With 10 articles, banners land at positions 4 and 9, giving 12 rows. With 8
     * articles the last row is a banner. An empty list gives no rows.
     */
    public ImageCollectionAdapter(List<ArticleString> assets) {
        this.assets = new ArrayList<>();
        for (int i = 0; i < assets.size(); i++) {
            this.assets.add(assets.get(i));
            if ((i + 1) % ADS_INTERVAL == 0) {
                ArticleString as = new ArticleString();
                as.type = "banner";
                this.assets.add(as);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every asset's type must be non-null here, since equals is called on it.
        if (assets.get(position).type.equals("banner")) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.card_banner_ads, parent, false);
            return new BannerViewHolder(view);
        } else {
            ItemCollectionImageBinding binding = ItemCollectionImageBinding.inflate(inflater, parent, false);
            return new ImageViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the holder's own view type, which matches the layout picked in onCreateViewHolder
        // for this position.
        if (holder.getItemViewType() == 1) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            ArticleString item = assets.get(position);
            // Loading is skipped for a null or empty URL, and in that case the placeholder
            // drawable is not applied either.
            if (item.resource_url != null && !item.resource_url.isEmpty()) {
                Picasso.get().load(item.resource_url).placeholder(R.drawable.default_image).into(imageViewHolder.binding.ivThumb);
            }
            imageViewHolder.binding.tvContent.setText(item.content);

            // Tapping the info icon hides it and shows the caption along with the placeholder
            // view. Tapping the placeholder reverses all three visibility changes.
            imageViewHolder.binding.ivInfo.setOnClickListener(view -> {
                imageViewHolder.binding.vPlaceholder.setVisibility(View.VISIBLE);
                imageViewHolder.binding.ivInfo.setVisibility(View.GONE);
                imageViewHolder.binding.tvContent.setVisibility(View.VISIBLE);
            });

            imageViewHolder.binding.vPlaceholder.setOnClickListener(view -> {
                imageViewHolder.binding.vPlaceholder.setVisibility(View.GONE);
                imageViewHolder.binding.ivInfo.setVisibility(View.VISIBLE);
                imageViewHolder.binding.tvContent.setVisibility(View.GONE);
            });

            imageViewHolder.binding.ibShare.setOnClickListener(view -> {
                // Shares the article captured at bind time.
                Utility.getInstance().shareArticle(item, holder.itemView.getContext());
            });
        } else if (holder.getItemViewType() == 0) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            // Passes a null Block because this feed has none; the ad helper fills the banner
            // holder.
            Utility.getInstance().differentSizeOfNativeAds(holder.itemView.getContext(), null, bannerHolder);
            // Marks the banner holder as not recyclable, so RecyclerView does not return it to the
            // pool for reuse at another position.
            bannerHolder.setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        ItemCollectionImageBinding binding;

        public ImageViewHolder(@NonNull ItemCollectionImageBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

}
