/*
 * Hosts a horizontal pager of ArticleSliderElement pages, one per asset string, above a text view
 * for article content. newInstance stores the asset list in the fragment arguments, onCreate reads
 * it back, and onCreateView builds the pager adapter from it. Each page change dismisses the app
 * notification through CreateNotification. setContent and updateTextSize use the binding created
 * in onCreateView, so they work only after the view exists.
 */
package com.callavia.android.components;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.callavia.android.databinding.ArticleSliderComponentBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.CreateNotification;

import java.util.ArrayList;
import java.util.List;

public class ArticleSliderComponent extends Fragment {
    /**
     * Bundle key under which newInstance stores the asset list and onCreate reads it back.
     */
    private static final String ASSETS = "assets";
    private ArticleSliderComponentBinding binding;
    private List<String> assets;

    public static ArticleSliderComponent newInstance(List<String> assets) {
        ArticleSliderComponent fragment = new ArticleSliderComponent();
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because Bundle stores only that type. Keeping it in
        // the arguments lets it be restored when the fragment is recreated.
        args.putStringArrayList(ASSETS, new ArrayList<>(assets));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set the arguments; getArguments() returns null for a
        // fragment built any other way.
        assets = getArguments().getStringArrayList(ASSETS);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = ArticleSliderComponentBinding.inflate(inflater, container, false);
        // The text size comes from the unit and value in Prefs, with 13 passed as the base size;
        // updateTextSize repeats the same call.
        binding.tvContent.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(13));
        // LinkMovementMethod makes link spans in the Spanned passed to setContent respond to taps.
        binding.tvContent.setMovementMethod(new LinkMovementMethod());
        binding.tvContent.setLinkTextColor(Configuration.getInstance().getArticleLinkColor());

        // With no asset list, the pager gets no adapter and the indicator stays unattached, so
        // only the text view shows content.
        if (assets != null) {

            binding.vpFragments.setAdapter(new FragmentStateAdapter(this) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    // Each page is built from the asset at that index, and the index is passed
                    // along too, so page positions match list order.
                    return ArticleSliderElement.newInstance(assets.get(position), position);
                }

                @Override
                public int getItemCount() {
                    return assets.size();
                }
            });

            binding.vpFragments.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Runs on every page selection, including the selection ViewPager2 reports for
                    // the first page.
                    CreateNotification.dismissNotification(requireContext());
                }
            });

            // Keeps four pages on each side of the current one built and retained, so nearby
            // slides do not reload when swiped to.
            binding.vpFragments.setOffscreenPageLimit(4);
            binding.indicator.attachToPager(binding.vpFragments);
        }

        return binding.getRoot();
    }

    public void setContent(Spanned content) {
        // Throws if called before onCreateView, because binding is null until then.
        binding.tvContent.setText(content);
    }

    public void updateTextSize() {
        binding.tvContent.setTextSize(Prefs.getTypedValue(), Prefs.getFontValue(13));
    }
}
