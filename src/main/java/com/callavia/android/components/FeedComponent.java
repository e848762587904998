/*
 * Inflates the feed layout and exposes its views as public fields, which code outside this
 * fragment reads to fill and control the feed. The fields are null until onViewCreated looks them
 * up. A scroll listener on the recycler waits for scrolling to stop, then hides the keyboard,
 * moves focus to the refresh layout and posts "pause_video" to SharedData.sAssetPlaying.
 */
package com.callavia.android.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;
import com.callavia.android.utilities.Utility;

public class FeedComponent extends Fragment {

    /**
     * These public fields are assigned only in onViewCreated, so reading them earlier yields null.
     */
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout linear_breaking;
    public LinearLayout linear_top_breaking;
    public TextView tv_breaking_title;
    public ViewPager pager;
    public TextView tvIndicator;
    public View layoutLiveVideo;
    public StyledPlayerView videoPlayer;
    public NestedScrollView scrollView;
    public TextView tvLiveLabel;
    public TextView tvLiveText;
    public ImageView ivFullScreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.component_feed, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefresh = view.findViewById(R.id.sw_refresh);
        linear_breaking = view.findViewById(R.id.linear_breaking);
        linear_top_breaking = view.findViewById(R.id.linear_top_breaking);
        tv_breaking_title = view.findViewById(R.id.tv_breaking_title);
        pager = view.findViewById(R.id.viewPager);
        tvIndicator = view.findViewById(R.id.tv_indicator);
        // The pull-to-refresh layout takes its background color from the shared Configuration
        // instance.
        swipeRefresh.setBackgroundColor(Configuration.getInstance().getViewBackgroundColor());
        layoutLiveVideo = view.findViewById(R.id.layoutLiveVideo);
        videoPlayer = view.findViewById(R.id.playerLive);
        scrollView = view.findViewById(R.id.scrollView);
        tvLiveLabel = view.findViewById(R.id.tvLiveLabel);
        tvLiveText = view.findViewById(R.id.tvLiveText);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only calls super; all of the listener's work happens when the scroll state
                // changes.
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking for SCROLL_STATE_IDLE makes the block run once when scrolling stops,
                // not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Utility.hideKeyboard(requireActivity());
                    // Focus moves to the refresh layout so no text field keeps focus after the
                    // keyboard is hidden.
                    swipeRefresh.requestFocus();
                    // Posts the "pause_video" string to the shared sAssetPlaying holder, which
                    // other code reads; postValue can be called from any thread.
                    SharedData.sAssetPlaying.postValue("pause_video");
                }
            }
        });

        // The full-screen icon is looked up last, after the listener is registered, but is
        // likewise null before onViewCreated.
        ivFullScreen = view.findViewById(R.id.ivFullScreen);
    }
}
