/*
 * Lets the user pick the reading text size, either as a fixed value from the seek bar or through a
 * dynamic mode, and previews it on a sample text. Both controls write straight to Prefs.
 * updateTemplate then reads Prefs back to size the preview, so the preview always matches what is
 * stored.
 */
package com.callavia.android.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.callavia.android.R;
import com.callavia.android.databinding.ActivityTextSettingBinding;
import com.callavia.android.db.Prefs;
import com.callavia.android.utilities.AnalyticsCollector;
import com.callavia.android.utilities.Configuration;

public class TextSettingActivity extends BaseActivity {

    private ActivityTextSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTextSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupConfiguration();

        // Controls are set from Prefs before their listeners are attached, so these initial values
        // are not written back. The seek bar is disabled while dynamic mode is on.
        binding.seekBar.setProgress(Prefs.getFontSetting());
        binding.swDynamic.setChecked(Prefs.isDynamicFontEnabled());
        binding.seekBar.setEnabled(!Prefs.isDynamicFontEnabled());

        binding.clMain.setBackgroundColor(Configuration.getInstance().getSectionBackgroundColor());
        binding.tvTitle.setTextColor(Configuration.getInstance().getSectionHeaderColor());
        binding.tvTemplate.setTextColor(Configuration.getInstance().getSectionTextColor());
        updateTemplate();

        // Saves the switch state, locks or unlocks the slider to match, and refreshes the preview.
        binding.swDynamic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.setDynamicFontEnabled(isChecked);
            binding.seekBar.setEnabled(!isChecked);
            updateTemplate();
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser guard keeps programmatic progress changes from overwriting the
                // saved font setting.
                if (fromUser) {
                    Prefs.setFontSetting(progress);
                    updateTemplate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Uses the unit from Prefs.getTypedValue. In dynamic mode the size is a fixed 15 in that unit,
     * whatever the slider shows; otherwise it is Prefs.getFontValue. For example, turning dynamic
     * mode on shows the sample at 15 even with the slider at its maximum.
     */
    private void updateTemplate() {
        binding.tvTemplate.setTextSize(Prefs.getTypedValue(), Prefs.isDynamicFontEnabled() ? 15f : Prefs.getFontValue());
    }

    /**
     * Gives the action bar the configured nav bar colour and a custom title reading "text size".
     * Its back arrow finishes the activity, and the status bar gets the same colour.
     */
    public void setupConfiguration() {
        final Configuration configuration = Configuration.getInstance();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(configuration.getNavBarColor()));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_title);
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = actionBar.getCustomView();
        TextView textView = view.findViewById(R.id.text_title);
        textView.setText(R.string.text_size);
        ImageView imageView = view.findViewById(R.id.ivBackImgTop);
        imageView.setOnClickListener(v -> finish());
        imageView.setColorFilter(Configuration.getInstance().getNavBarTextColor());
        textView.setTextColor(Configuration.getInstance().getNavBarTextColor());
        getWindow().setStatusBarColor(Configuration.getInstance().getNavBarColor());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsCollector.sendScreenEvent("Settings (Reading)");
    }
}
