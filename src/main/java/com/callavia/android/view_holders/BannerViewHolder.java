package com.callavia.android.view_holders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;

/**
 * Holds the container that receives the loaded ad view. Utility.differentSizeOfNativeAds fills
 * it.
 */
public class BannerViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout relativeLayout;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);

        relativeLayout = itemView.findViewById(R.id.relative_ad_parent);
    }
}
