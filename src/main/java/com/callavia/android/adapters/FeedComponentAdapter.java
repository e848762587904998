/*
 * Turns a list of feed blocks into RecyclerView rows, one row per block, and weaves banner-ad
 * cards into each block's asset list while the adapter is built. The constructor reads the banner
 * settings from Configuration once, picks asset-interval or manual mode, and inserts banner Card
 * objects into the blocks themselves. getItemViewType maps each block's style to a numeric type,
 * and onCreateViewHolder picks a holder class and layout for that number. onBindViewHolder casts
 * the holder back by the same number and fills it, loading an Ad Manager banner for type 12. The
 * public SparseArrays and weatherHolders expose views and weather holders created here.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.callavia.android.R;
import com.callavia.android.databinding.BlockPinnedContentBinding;
import com.callavia.android.databinding.CardAssetsBinding;
import com.callavia.android.databinding.CardSuggestBinding;
import com.callavia.android.databinding.CardWeatherGlimpseBinding;
import com.callavia.android.databinding.CardWeatherHourlyBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.view_holders.ContinueWatchingViewHolder;
import com.callavia.android.view_holders.EmptyViewHolder;
import com.callavia.android.view_holders.ExtendedAssetViewHolder;
import com.callavia.android.view_holders.FeatureCardAssetViewHolder;
import com.callavia.android.view_holders.HeadlineAssetViewHolder;
import com.callavia.android.view_holders.HeadlineWithPreviewAssetViewHolder;
import com.callavia.android.view_holders.HorizontalSliderAssetViewHolder;
import com.callavia.android.view_holders.MegaCardAssetViewHolder;
import com.callavia.android.view_holders.NotificationSliderAssetViewHolder;
import com.callavia.android.view_holders.NotificationTopicsAssetViewHolder;
import com.callavia.android.view_holders.PinnedContentViewHolder;
import com.callavia.android.view_holders.PlayerCardAssetViewHolder;
import com.callavia.android.view_holders.PortraitAssetViewHolder;
import com.callavia.android.view_holders.SquareAssetViewHolder;
import com.callavia.android.view_holders.SuggestViewHolder;
import com.callavia.android.view_holders.TwoColumnAssetViewHolder;
import com.callavia.android.view_holders.VideoSliderAssetViewHolder;
import com.callavia.android.view_holders.WeatherGlimpseViewHolder;
import com.callavia.android.view_holders.WeatherHourlyViewHolder;
import com.callavia.android.view_holders.WeatherWeekViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The numeric type codes are shared by getItemViewType, onCreateViewHolder and onBindViewHolder,
 * so a new style needs a matching case in all three.
 */
public class FeedComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps a row position to the item view of the banner row bound there; BannerViewHolder.bindTo
     * fills it only after an ad has loaded.
     */
    public SparseArray<View> specials = new SparseArray<>();

    /**
     * These six maps go to the holders of types 4, 3, 5, 10, 16 and the headline fallback, which
     * also receive their row position through bindTo; what they store is decided by those holders.
     */
    public SparseArray<View> feature = new SparseArray<>();
    public SparseArray<View> mega = new SparseArray<>();
    public SparseArray<View> extendDetails = new SparseArray<>();
    public SparseArray<View> player = new SparseArray<>();
    public SparseArray<View> headlineWPreview = new SparseArray<>();
    public SparseArray<View> headlinePreview = new SparseArray<>();
    /**
     * A per-block counter used only while the constructor places asset-mode banners; it restarts
     * at 0 for each block.
     */
    int count = 0;
    private LayoutInflater inflator;
    List<Block> blocks;
    Context context;
    /**
     * isAsset and isManual never both become true; both stay false when the configured display
     * mode is missing or matches neither string, and then no banners are inserted and no floating
     * banner rows are chosen.
     */
    boolean isAsset;
    boolean isManual;
    /**
     * Passed unchanged to the asset holder constructors.
     */
    boolean isFrom;

    /**
     * Every weather holder (types 17 to 19) is appended here when it is created, and dropped when
     * its row leaves the list. The list is public.
     */
    public ArrayList<RecyclerView.ViewHolder> weatherHolders = new ArrayList<>();

    /**
     * A null blocks list throws NullPointerException from the ArrayList copy. The list is copied
     * but the Block objects are not, so the banner cards inserted below change the asset lists of
     * blocks the caller still holds.
     */
    public FeedComponentAdapter(Context context, List<Block> blocks, boolean isFrom) {
        inflator = LayoutInflater.from(context);
        this.context = context;
        this.blocks = new ArrayList<>(blocks);
        this.isFrom = isFrom;

        // The mode is decided by a case-insensitive comparison of the configured display string
        // with two string resources, so context must already be set here.
        if ((Configuration.getInstance().banner_ad_interval_display != null) && !Configuration.getInstance().banner_ad_interval_display.isEmpty()){
            if (Configuration.getInstance().banner_ad_interval_display.equalsIgnoreCase(this.context.getString(R.string.assests))){
                isAsset = true;
            } else if (Configuration.getInstance().banner_ad_interval_display.equalsIgnoreCase(this.context.getString(R.string.manual))){
                isManual = true;
            }
        }

        // max is the number of assets between banners in asset mode; a configured interval of 0
        // means a banner after every asset.
        int max = 1;
        if (Configuration.getInstance().banner_ad_interval != 0) {
            max = Configuration.getInstance().banner_ad_interval;
        }
        // Each block is handled on its own: count restarts at 0, and only blocks whose
        // shouldIncludeAds is true get banners.
        for (int i = 0; i < this.blocks.size(); i++) {
            Block block = this.blocks.get(i);
            count = 0;
            if (block.shouldIncludeAds()) {
                // Banner cards an earlier adapter put into these shared blocks are dropped first,
                // so a rebuilt view (rotation) does not get them twice.
                if (block.assets != null) {
                    block.assets.removeIf(Card::isBanner);
                }
                if (isAsset) {
                    if (block.assets != null) {
                        // The bound j <= size lets a banner land after the last asset, and size
                        // grows with each insertion, so the loop walks the updated list. With max
                        // 3 and assets a0 to a5, a banner goes in at 3, and another is appended at
                        // 7, giving a0 a1 a2 B a3 a4 a5 B.
                        for (int j = 0; j <= block.assets.size(); j++) {
                            // When count is 0 the expression is count - 1, which is -1, so index 0
                            // never gets a banner; after that a banner goes in each time count
                            // reaches a multiple of max.
                            if ((count > 0 ? count % max : count - 1) == 0) {
                                if (j > 0) {
                                    // Inserted cards set only style and asset_type to banner;
                                    // every other Card field keeps its default.
                                    Card card = new Card();
                                    card.style = "banner";
                                    card.asset_type = "banner";
                                    block.assets.add(j, card);
                                    // Steps over the new banner so it is not counted as an asset.
                                    j = j + 1;
                                }
                                // Resetting and then incrementing counts the asset now at j as the
                                // first of the next group.
                                count = 0;
                            }
                            count++;
                            // With a single asset the loop runs only for j 0 and 1, so count never
                            // passes 2 and the general branch cannot place a trailing banner. This
                            // branch appends one after the lone asset when max is 1 or 2, and then
                            // stops the loop.
                            if (block.assets.size() == 1) {
                                if (count == max) {
                                    Card card = new Card();
                                    card.style = "banner";
                                    card.asset_type = "banner";
                                    block.assets.add(block.assets.size(), card);
                                    count = 0;
                                    break;
                                }
                            }
                        }
                    } else if (block.notification_topics != null) {
                        if (block.notification_topics.size() > 0) {
                            count += 1;
                        }
                    }
                }

                // Manual mode applies only to blocks whose adUnit has a pos, and it takes the
                // spacing from that adUnit rather than from Configuration.
                if (isManual) {
                    if (block.adUnit != null) {
                        if (block.adUnit.pos != null) {
                            // Throws NumberFormatException if interval is null or not numeric,
                            // which fails the whole constructor. An interval of 0 falls back to 1,
                            // as the asset interval does, so that j advances in the loop below.
                            int interval = Math.max(1, Integer.parseInt(block.adUnit.interval));

                            if (block.assets != null) {
                                // The bound size + 1 lets a banner be appended after the last
                                // asset, and the extra j + 1 skips the banner just added. With
                                // interval 2 and a0 to a3, a banner goes in at 2, j becomes 3 and
                                // then 5, and a second banner is appended at 5, giving a0 a1 B a2
                                // a3 B.
                                for (int j = 0; j < block.assets.size() + 1; j += interval) {
                                    if (j > 0) {
                                        Card card = new Card();
                                        card.style = "banner";
                                        card.asset_type = "banner";
                                        block.assets.add(j, card);
                                        j = j + 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Most types share card_assets and differ only in holder class, and types 17 to 19 also join
     * weatherHolders. Types 21 to 23 get a plain View. Every other code, including 0 and the -1
     * that getItemViewType returns for a block without a style or assets, falls to
     * HeadlineAssetViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent,
        int viewType
    ) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            // Asset holders receive isFrom, and those whose views are tracked also get one of the
            // adapter's SparseArrays.
            case 1: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new NotificationSliderAssetViewHolder(view, isFrom);
                break;
            }
            case 2: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new NotificationTopicsAssetViewHolder(view, isFrom);
                break;
            }
            case 3: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new MegaCardAssetViewHolder(view, isFrom, mega);
                break;
            }
            case 4: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new FeatureCardAssetViewHolder(view, isFrom, feature);
                break;
            }
            case 5: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new ExtendedAssetViewHolder(view, isFrom, extendDetails);
                break;
            }
            case 6: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new PortraitAssetViewHolder(view, isFrom);
                break;
            }
            case 7: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new SquareAssetViewHolder(view, isFrom);
                break;
            }
            case 8: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new TwoColumnAssetViewHolder(view, isFrom);
                break;
            }
            case 9: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new HorizontalSliderAssetViewHolder(view, isFrom);
                break;
            }
            case 10: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new PlayerCardAssetViewHolder(view, isFrom, player);
                break;
            }
            case 12: {
                // The banner layout must contain relative_ad_parent, which BannerViewHolder looks
                // up in its constructor.
                View view = inflator.inflate(R.layout.card_banner_ads, parent, false);
                holder = new BannerViewHolder(view);
                break;
            }
            case 16: {
                View view = inflator.inflate(R.layout.card_assets, parent, false);
                holder = new HeadlineWithPreviewAssetViewHolder(view, isFrom, headlineWPreview);
                break;
            }
            case 17: {
                View view = inflator.inflate(R.layout.card_weather_week, parent, false);
                holder = new WeatherWeekViewHolder(view);
                weatherHolders.add(holder);
                break;
            }
            case 18: {
                // Types 18, 19, 20, 24, 25 and 26 build their holders from view bindings rather
                // than from raw inflated views.
                CardWeatherHourlyBinding binding = CardWeatherHourlyBinding.inflate(inflator, parent, false);
                holder = new WeatherHourlyViewHolder(binding);
                weatherHolders.add(holder);
                break;
            }
            case 19: {
                CardWeatherGlimpseBinding binding = CardWeatherGlimpseBinding.inflate(inflator, parent, false);
                holder = new WeatherGlimpseViewHolder(binding);
                weatherHolders.add(holder);
                break;
            }
            case 20: {
                BlockPinnedContentBinding binding = BlockPinnedContentBinding.inflate(inflator, parent, false);
                holder = new PinnedContentViewHolder(binding);
                break;
            }
            case 24: {
                CardAssetsBinding binding = CardAssetsBinding.inflate(inflator, parent, false);
                holder = new VideoSliderAssetViewHolder(binding);
                break;
            }
            case 25: {
                CardAssetsBinding binding = CardAssetsBinding.inflate(inflator, parent, false);
                holder = new ContinueWatchingViewHolder(binding);
                break;
            }
            case 26: {
                CardSuggestBinding binding = CardSuggestBinding.inflate(inflator, parent, false);
                holder = new SuggestViewHolder(binding);
                break;
            }
            default: {
                View view;
                switch (viewType) {
                    case 21:
                    case 22:
                    case 23:
                    {
                        // Weather alert, current and custom rows have no holder class here and
                        // show as a bare View with no content.
                        holder = new EmptyViewHolder(new View(context));
                        break;
                    }
                    default: {
                        view = inflator.inflate(R.layout.card_assets, parent, false);
                        holder = new HeadlineAssetViewHolder(view, isFrom, headlinePreview);
                    }
                }
            }
        }
        return holder;
    }

    /**
     * Returns -1 for a block with no style, or for an asset-based style whose assets are null or
     * empty, and unknown styles give 0. The banners the constructor inserts are Cards inside a
     * block's assets, so they do not form rows here. A row of type 12 comes from a block whose own
     * style is banner or, in manual mode, whose pos is floating-banner-ad.
     */
    @Override
    public int getItemViewType(
        int position) {

        Block block = blocks.get(position);

        // In manual mode the floating-banner-ad position takes precedence over whatever style the
        // block has.
        if (isManual && block.pos != null && block.pos.equalsIgnoreCase("floating-banner-ad")) {

            return 12;// Banner View Holder

        } else {

            if (block.style == null) {
                return -1;
            } else {
                String style = block.style;

                switch (style) {
                    case "banner": {
                        return 12;
                    }
                    case "notification_slider": {
                        return 1;
                    }
                    case "notification_topics": {
                        return 2;
                    }
                    case "mega": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 3);
                    }
                    case "feature": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 4);
                    }
                    case "extended_details": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 5);
                    }
                    case "portrait": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 6);
                    }
                    case "square": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 7);
                    }
                    case "two_column_grid": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 8);
                    }
                    case "horizontal_slider": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 9);
                    }
                    case "player": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 10);
                    }
                    case "headline_with_preview": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 16);
                    }
                    case "weather_week": {
                        return 17;
                    }
                    case "weather_hourly": {
                        return 18;
                    }
                    case "weather_glimpse": {
                        return 19;
                    }
                    case "pinned_content": {
                        return 20;
                    }
                    case "weather_alert": {
                        return 21;
                    }
                    case "weather_current": {
                        return 22;
                    }
                    case "weather_custom": {
                        return 23;
                    }
                    case "video_slider": {
                        return (block.assets == null || block.assets.isEmpty() ? -1 : 24);
                    }
                    case "continue_watching": {
                        return 25;
                    }
                    case "your_stories_suggest": {
                        return 26;
                    }
                    default: {
                        return 0; // Basic Headline View
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the holder's own type rather than recomputing it from the block, so each cast
     * matches the class onCreateViewHolder built. Types 21 to 23 and -1 match no branch, so their
     * holders are left as created.
     */
    @Override
    public void onBindViewHolder(
        @NonNull RecyclerView.ViewHolder holder,
        int position) {

        Block block = blocks.get(position);

        if (holder.getItemViewType() == 1) {
            ((NotificationSliderAssetViewHolder)holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 2) {
            ((NotificationTopicsAssetViewHolder)holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 3) {
            // Holders that were given a shared SparseArray also get the row position through
            // bindTo, after their content is filled.
            MegaCardAssetViewHolder h = ((MegaCardAssetViewHolder)holder);
            h.populateCard(block.style, block);
            h.bindTo(position);
        } else if (holder.getItemViewType() == 4) {
            FeatureCardAssetViewHolder h = ((FeatureCardAssetViewHolder)holder);
            h.populateCard(block.style, block);
            h.bindTo(position);
        } else if (holder.getItemViewType() == 5) {
            ExtendedAssetViewHolder h = ((ExtendedAssetViewHolder)holder);
            h.populateCard(block.style, block);
            h.bindTo(position);
        } else if (holder.getItemViewType() == 6) {
            ((PortraitAssetViewHolder)holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 7) {
            ((SquareAssetViewHolder)holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 8) {
            ((TwoColumnAssetViewHolder)holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 9) {
            ((HorizontalSliderAssetViewHolder)holder).populateCard(block.style, block);
        } else if (holder.getItemViewType() == 10) {
            PlayerCardAssetViewHolder h = ((PlayerCardAssetViewHolder)holder);
            h.populateCard(block.style, block);
            h.bindTo(position);
        } else if (holder.getItemViewType() == 16) {
            HeadlineWithPreviewAssetViewHolder h = ((HeadlineWithPreviewAssetViewHolder)holder);
            h.populateCard(block.style, block);
            h.bindTo(position);
        } else if (holder.getItemViewType() == 17) {
            ((WeatherWeekViewHolder)holder).populateCard(block);
        } else if (holder.getItemViewType() == 18) {
            ((WeatherHourlyViewHolder)holder).populateCard(block);
        } else if (holder.getItemViewType() == 19) {
            ((WeatherGlimpseViewHolder)holder).populateCard(block);
        } else if (holder.getItemViewType() == 24) {
            ((VideoSliderAssetViewHolder)holder).populateCard(block);
        } else if (holder.getItemViewType() == 20) {
            ((PinnedContentViewHolder)holder).populateCard(block);
        } else if (holder.getItemViewType() == 25) {
            ((ContinueWatchingViewHolder)holder).populateCard(block);
        } else if (holder.getItemViewType() == 26) {
            ((SuggestViewHolder)holder).populateCard(block);
        } else if (holder.getItemViewType() == 12) {
            // In manual mode a block's own adUnit overrides the app-wide banner unit; otherwise
            // every banner row uses Configuration.banner_ad_unit.
            String position_ad_unit = Configuration.getInstance().banner_ad_unit;
            if (isManual && block.adUnit != null) {
                position_ad_unit = block.adUnit.unit;
            }
            // The load is asynchronous: the listener runs later and writes into the holder
            // captured here, then records the row in specials. The request accepts AdSize.BANNER,
            // a 300 by 50 size, or AdSize.MEDIUM_RECTANGLE. A failed load does nothing, so the row
            // keeps its empty layout.
            AdLoader adLoader = new AdLoader.Builder(context, position_ad_unit)
                .forAdManagerAdView(
                    new OnAdManagerAdViewLoadedListener() {
                        @Override
                        public void onAdManagerAdViewLoaded(
                            AdManagerAdView adManagerAdView) {

                            // A full-width, wrap-content ad takes the row's width and the served
                            // creative's height, while CENTER gravity keeps a narrower creative
                            // centered.
                            adManagerAdView.setLayoutParams(
                                new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            );

                            ((BannerViewHolder) holder).relativeLayout.setGravity(
                                Gravity.CENTER
                            );
                            ((BannerViewHolder) holder).relativeLayout.addView(adManagerAdView);
                            ((BannerViewHolder) holder).bindTo(position);
                        }
                    },
                    AdSize.BANNER,
                    new AdSize(300, 50),
                    AdSize.MEDIUM_RECTANGLE
                )
                .withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(
                            LoadAdError adError) {
                        }
                    }
                )
                .withAdManagerAdViewOptions(
                    new AdManagerAdViewOptions.Builder()
                        .build()
                )
                .build();

            // Each bind of a banner row starts a new request.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else if (holder.getItemViewType() == 0) {
            HeadlineAssetViewHolder h = ((HeadlineAssetViewHolder)holder);
            h.populateCard(block.style, block);
            h.bindTo(position);
        }
        // Making every holder non-recyclable keeps each one tied to the position it was bound to,
        // which the position keys given to bindTo and the removal in onViewDetachedFromWindow rely
        // on. The cost is that RecyclerView creates a new holder for each row that comes into
        // view.
        holder.setIsRecyclable(false);
    }

    @Override
    public void onViewDetachedFromWindow(
        @NonNull RecyclerView.ViewHolder holder) {

        // Holders are never recycled, so a detached weather holder is not shown again.
        weatherHolders.remove(holder);
    }

    /**
     * The default implementation returns RecyclerView.NO_ID, so rows have no stable ids.
     */
    @Override
    public long getItemId(
        int position) {

        return super.getItemId(position);
    }

    /**
     * Counts blocks, not assets, so the inserted banner cards add no rows.
     */
    @Override
    public int getItemCount() {

        return blocks != null? blocks.size(): 0;
    }

    /**
     * Holds the container that the loaded ad view is added to. The class is non-static so that
     * bindTo can write to the adapter's specials map.
     */
    private class BannerViewHolder
        extends RecyclerView.ViewHolder {

        private RelativeLayout relativeLayout;

        public BannerViewHolder(
            @NonNull View itemView) {
            super(itemView);

            relativeLayout = itemView.findViewById(R.id.relative_ad_parent);
        }

        /**
         * Stores the banner's item view under its row position, replacing any view already kept at
         * that key.
         */
        public void bindTo(
            int index) {

            specials.put(index, itemView);
        }

    }
}
