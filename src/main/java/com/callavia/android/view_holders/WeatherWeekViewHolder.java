/*
 * Binds a multi-day weather card. The constructor looks up the card's views and creates one
 * adapter that every later bind reuses. populateCard applies the block's background, title, text
 * color and day-count label, then calls updateWeatherData. That method observes the shared daily
 * LiveData for the block's zipcode and sends each list, together with the block, to the adapter.
 */
package com.callavia.android.view_holders;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.DailyWeatherAdapter;
import com.callavia.android.models.Block;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;

import java.util.List;

public class WeatherWeekViewHolder extends RecyclerView.ViewHolder {
    View mainView;
    TextView textViewTitle;
    TextView textViewDays;
    RecyclerView recyclerView;
    View layoutMain;
    TextView textViewLocation;
    ImageView imageViewLocation;
    DailyWeatherAdapter adapter;
    Block block;
    /**
     * The daily data observed for the bound block, kept so the next bind stops observing it.
     */
    LiveData<List<DailyWeather>> dailyWeathers;
    Observer<List<DailyWeather>> dailyWeathersObserver;

    public WeatherWeekViewHolder(@NonNull View mainView) {
        super(mainView);
        this.mainView = mainView;
        textViewTitle = itemView.findViewById(R.id.tv_title);
        textViewDays = this.mainView.findViewById(R.id.tv_days);
        recyclerView = this.mainView.findViewById(R.id.rv_weather_days);
        layoutMain = this.mainView.findViewById(R.id.cl_main);
        textViewLocation = this.mainView.findViewById(R.id.tv_location);
        imageViewLocation = this.mainView.findViewById(R.id.iv_location);

        // Created once per holder, so each bind reuses this adapter and its items instead of
        // building a new one.
        adapter = new DailyWeatherAdapter();
    }

    public void populateCard(Block block) {
        this.block = block;

        layoutMain.setBackgroundColor(block.getBackgroundColor());

        if (block.title != null && !block.title.isEmpty()) {
            textViewTitle.setText(block.title);
            // The title uses the app-wide configured text color, not the block's own color.
            textViewTitle.setTextColor(Configuration.getInstance().textColor);
            textViewTitle.setVisibility(View.VISIBLE);
        } else {
            textViewTitle.setVisibility(View.GONE);
        }

        textViewLocation.setTextColor(Color.parseColor(block.text_color));
        textViewDays.setTextColor(Color.parseColor(block.text_color));
        // The block's day count fills the placeholder in the localized "next days" string.
        textViewDays.setText(String.format(mainView.getContext().getString(R.string.next_s_days), block.days));
        ImageViewCompat.setImageTintList(imageViewLocation, ColorStateList.valueOf(Color.parseColor(block.text_color)));

        updateWeatherData();
    }

    public void updateWeatherData() {
        // The observer of an earlier call is removed first, so another zipcode's data no longer
        // reaches this card.
        if (dailyWeathers != null) {
            dailyWeathers.removeObserver(dailyWeathersObserver);
        }
        dailyWeathers = SharedData.sDailyWeatherMap.get(block.getZipcode());
        if (dailyWeathers != null) {
            // The context must be a LifecycleOwner for the cast to work.
            dailyWeathers.observe((LifecycleOwner) mainView.getContext(), dailyWeathersObserver = weathers -> {
                if (weathers.size() > 0) {
                    DailyWeather weather = weathers.get(0);
                    // The location comes from the first daily entry as "city, state". An empty
                    // list leaves the earlier location text but is still passed to the adapter.
                    textViewLocation.setText(String.format("%s, %s", weather.city, weather.state));
                }
                adapter.setItems(weathers, block);
            });
        }

        // A vertical layout manager is attached on every call, even when no LiveData exists for
        // the zipcode.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setAdapter(adapter);
    }
}
