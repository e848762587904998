/*
 * Shows a block's cards as text-only banner pages in a ViewPager, with each banner colored by the
 * block and titled by its card. instantiateItem builds a page, attaches it to the container and
 * returns that same view as the page key. isViewFromObject matches the key by identity, and
 * destroyItem detaches it again. Tapping a page whose card has a non-empty uuid stores the block
 * in SharedData and opens ArticleDetailActivity with that uuid and the items that follow it.
 */
package com.callavia.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.callavia.android.R;
import com.callavia.android.activities.ArticleDetailActivity;
import com.callavia.android.models.Block;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.SharedData;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    private FragmentActivity context;
    private Block blocksItem;
    private LayoutInflater layoutInflater;
    private List<Card> assets;

    public SliderAdapter(FragmentActivity context, Block blocks) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blocksItem = blocks;
        // The card list is read once here, so getCount and each page read this same list object
        // for the adapter's life.
        assets = blocks.getAssets();
    }

    @Override
    public int getCount() {
        return assets.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the key object.
        return (view == (View) o);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With attachToRoot false, inflate returns the row itself rather than the container, and
        // addView below attaches it exactly once.
        View view = layoutInflater.inflate(R.layout.row_slider_text, container, false);

        TextView bannerText = view.findViewById(R.id.tv_text_banner);
        bannerText.setTextColor(blocksItem.getTextColor());
        bannerText.setText(assets.get(position).title);


        // The listener captures this page's position, which stays fixed for the page's life in a
        // PagerAdapter.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A card with a null or empty uuid has nothing to open, so tapping it does
                // nothing.
                if (assets.get(position).uuid != null && !assets.get(position).uuid.equals("")) {
                    // The shared block is set before the activity starts, so it is already in
                    // place when the detail screen launches.
                    SharedData.getInstance().block = blocksItem;
                    Intent intent = new Intent(view.getContext(), ArticleDetailActivity.class);
                    intent.putExtra("articleID", assets.get(position).uuid);
                    intent.putParcelableArrayListExtra("next_items", blocksItem.getNextItems(assets.get(position).uuid));
                    view.getContext().startActivity(intent);
                }
            }
        });

        container.addView(view);


        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }



}
