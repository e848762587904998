/*
 * Binds one block's hourly weather card. It colors the views from the block's text, detail and
 * background colors, and builds a horizontal list of forecast hours. It then observes shared
 * per-zipcode LiveData for daily and hourly forecasts. Each hourly update replaces
 * hourlyWeatherList and selects its first hour through setHour; each daily update stores today's
 * and tomorrow's entries and redraws the current hour through updateWeather. The adapter calls
 * setHour when an hour is picked, while the today/tomorrow labels, scroll stops and the arrow
 * drive selection, bold label and expansion. populateCard must set block before updateWeatherData
 * reads its zipcode.
 */
package com.callavia.android.view_holders;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.adapters.HourlyWeatherAdapter;
import com.callavia.android.databinding.CardWeatherHourlyBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.SharedData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeatherHourlyViewHolder extends RecyclerView.ViewHolder {

    public WeatherHourlyViewHolder(@NonNull CardWeatherHourlyBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private CardWeatherHourlyBinding binding;

    /**
     * Replaced as a whole by each hourly update. Its first element defines which day counts as
     * today for isToday, the scroll listener and the two labels.
     */
    private List<HourlyWeather> hourlyWeatherList = new ArrayList<>();
    private HourlyWeatherAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The hour last passed to setHour, kept so that a later daily update can redraw the same hour
     * with fresh high/low and description.
     */
    private HourlyWeather currentSelection;
    private boolean isExpanded = false;
    /**
     * Set from the first and second entries of the daily list. While either is still null, setHour
     * leaves the high/low and description text as they were.
     */
    private DailyWeather weatherToday;
    private DailyWeather weatherTomorrow;
    private Block block;
    /**
     * The weather data observed for the bound block, kept so the next bind stops observing it.
     */
    private LiveData<List<DailyWeather>> dailyWeathers;
    /**
     * Kept with its LiveData so that updateWeatherData can remove exactly this observer on the
     * next bind.
     */
    private Observer<List<DailyWeather>> dailyWeathersObserver;
    private LiveData<List<HourlyWeather>> hourlyWeather;
    private Observer<List<HourlyWeather>> hourlyWeatherObserver;

    public void populateCard(Block block) {
        this.block = block;
        // An empty text color becomes black, because every text color below goes through
        // Color.parseColor.
        if (block.text_color.isEmpty()) {
            block.text_color = "#000000";
        }
        binding.clMain.setBackgroundColor(block.getBackgroundColor());

        if (block.title != null && !block.title.isEmpty()) {
            binding.tvTitle.setText(block.title);
            // The title takes the app-wide configured color rather than the block's text color.
            binding.tvTitle.setTextColor(Configuration.getInstance().textColor);
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        binding.tvLocation.setTextColor(Color.parseColor(block.text_color));
        ImageViewCompat.setImageTintList(binding.ivLocation, ColorStateList.valueOf(Color.parseColor(block.text_color)));
        binding.tvDateLabel.setTextColor(Color.parseColor(block.text_color));
        binding.tvDate.setTextColor(Color.parseColor(block.text_color));
        binding.tvTemperature.setTextColor(Color.parseColor(block.text_color));
        binding.tvDegrees.setTextColor(Color.parseColor(block.text_color));
        binding.tvConditions.setTextColor(Color.parseColor(block.text_color));
        binding.tvHighLowTemp.setTextColor(Color.parseColor(block.text_color));
        binding.tvToday.setTextColor(Color.parseColor(block.text_color));
        binding.tvTomorrow.setTextColor(Color.parseColor(block.text_color));
        binding.tvDescription.setTextColor(Color.parseColor(block.text_color));
        binding.tvReadMore.setTextColor(Color.parseColor(block.text_color));
        ImageViewCompat.setImageTintList(binding.ivArrow, ColorStateList.valueOf(block.getArrowColor()));

        // The expandable detail panel has its own background (bg_details) and text color
        // (text_details), separate from the main card colors.
        binding.clExpand.setBackgroundColor(Color.parseColor(block.bg_details));
        binding.vCenter.setBackgroundColor(Color.parseColor(block.text_details));
        binding.tvFeelsLike.setTextColor(Color.parseColor(block.text_details));
        binding.tvLabelFeelsLike.setTextColor(Color.parseColor(block.text_details));
        binding.tvFeelsLikeDegrees.setTextColor(Color.parseColor(block.text_details));
        binding.tvHumidity.setTextColor(Color.parseColor(block.text_details));
        binding.tvLabelHumidity.setTextColor(Color.parseColor(block.text_details));
        binding.tvWindGust.setTextColor(Color.parseColor(block.text_details));
        binding.tvLabelWindGust.setTextColor(Color.parseColor(block.text_details));
        binding.tvUvIndex.setTextColor(Color.parseColor(block.text_details));
        binding.tvLabelUvIndex.setTextColor(Color.parseColor(block.text_details));

        // A fresh adapter and layout manager are made on each bind, and they stay empty until the
        // hourly observer calls setItems.
        adapter = new HourlyWeatherAdapter();
        layoutManager = new LinearLayoutManager(binding.clMain.getContext(), RecyclerView.HORIZONTAL ,false);
        binding.rvWeatherHours.setLayoutManager(layoutManager);
        binding.rvWeatherHours.setAdapter(adapter);

        binding.rvWeatherHours.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only when scrolling settles does the first visible hour pick the bold label. For
                // example, if it falls on the same day as the list's first hour, "today" turns
                // bold and "tomorrow" normal.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    HourlyWeather selectedWeather = hourlyWeatherList.get(layoutManager.findFirstVisibleItemPosition());
                    if (isToday(selectedWeather)) {
                        binding.tvToday.setTypeface(null, Typeface.BOLD);
                        binding.tvTomorrow.setTypeface(null, Typeface.NORMAL);
                    } else {
                        binding.tvToday.setTypeface(null, Typeface.NORMAL);
                        binding.tvTomorrow.setTypeface(null, Typeface.BOLD);
                    }
                }
            }
        });

        binding.tvToday.setOnClickListener(view -> {
            if (!hourlyWeatherList.isEmpty()) {
                adapter.selectPosition(hourlyWeatherList.get(0));
                // The first element's index is always 0, so this scrolls back to the start of the
                // list.
                binding.rvWeatherHours.smoothScrollToPosition(hourlyWeatherList.indexOf(hourlyWeatherList.get(0)));
            }
        });

        binding.tvTomorrow.setOnClickListener(view -> {
            // Tomorrow is the first hour whose day differs from the first hour's day. If every
            // hour is on one day this is null and the tap does nothing.
            HourlyWeather tomorrow = getTomorrowWeather();
            if (tomorrow != null) {
                adapter.selectPosition(tomorrow);
                binding.rvWeatherHours.smoothScrollToPosition(hourlyWeatherList.indexOf(tomorrow));
            }
        });

        binding.ivArrow.setOnClickListener(view -> setExpanded(!isExpanded));

        updateWeatherData();
    }

    /**
     * Observes the shared per-zipcode LiveData, and a zipcode with no entry gets no updates. The
     * item's context must be a LifecycleOwner for the cast to work. The observers of an earlier
     * call are removed first, so another zipcode's data no longer reaches this card.
     */
    public void updateWeatherData() {
        if (dailyWeathers != null) {
            dailyWeathers.removeObserver(dailyWeathersObserver);
        }
        dailyWeathers = SharedData.sDailyWeatherMap.get(block.getZipcode());
        if (dailyWeathers != null) {
            // The observer is assigned inline so that the same reference can be removed later.
            dailyWeathers.observe((LifecycleOwner) itemView.getContext(), dailyWeathersObserver = weathers -> {
                if (weathers.size() > 0) {
                    DailyWeather weather = weathers.get(0);
                    binding.tvLocation.setText(String.format("%s, %s", weather.city, weather.state));
                }
                // Today and tomorrow are only overwritten when the list is long enough. A
                // one-entry list keeps the earlier tomorrow value.
                if (weathers.size() > 0) {
                    weatherToday = weathers.get(0);
                }
                if (weathers.size() > 1) {
                    weatherTomorrow = weathers.get(1);
                }
                updateWeather();

            });
        }

        if (hourlyWeather != null) {
            hourlyWeather.removeObserver(hourlyWeatherObserver);
        }
        hourlyWeather = SharedData.sHourlyWeatherMap.get(block.getZipcode());
        if (hourlyWeather != null) {
            hourlyWeather.observe((LifecycleOwner) itemView.getContext(), hourlyWeatherObserver = weathers -> {
                // The first hour is selected so the header shows the earliest forecast.
                // this::setHour goes to the adapter as the callback for hour taps.
                hourlyWeatherList = weathers;
                if (weathers.size() > 0) {
                    setHour(weathers.get(0));
                }
                adapter.setItems(weathers, block, this::setHour);
            });
        }
    }

    public void setHour(HourlyWeather hour) {
        currentSelection = hour;
        binding.tvConditions.setText(hour.conditions);
        binding.tvTemperature.setText(String.valueOf(hour.temperature));
        // Shows the weekday abbreviation, full month name and day number in the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMMM d", Locale.getDefault());
        binding.tvDate.setText(simpleDateFormat.format(hour.getDate()));
        binding.tvFeelsLike.setText(String.valueOf(hour.feels_like));
        // "%%" writes a literal percent sign, so a humidity of 65 shows "65%", and a wind speed of
        // 12 shows "12mph".
        binding.tvHumidity.setText(String.format("%s%%", hour.humidity));
        binding.tvWindGust.setText(String.format("%smph", hour.wind_speed));
        binding.tvUvIndex.setText(hour.uv_index);

        // Any hour not on the first hour's day is labeled tomorrow and uses tomorrow's daily
        // summary. A high of 78 and a low of 60 render as "H:78 L:60".
        if (isToday(hour)) {
            binding.tvDateLabel.setText(R.string.today);
            if (weatherToday != null) {
                binding.tvHighLowTemp.setText(String.format(Locale.getDefault(), "H:%d L:%d",
                        weatherToday.high_temp, weatherToday.low_temp));
                binding.tvDescription.setText(weatherToday.description);
            }
        } else {
            binding.tvDateLabel.setText(R.string.tomorrow);
            if (weatherTomorrow != null) {
                binding.tvHighLowTemp.setText(String.format(Locale.getDefault(), "H:%d L:%d",
                        weatherTomorrow.high_temp, weatherTomorrow.low_temp));
                binding.tvDescription.setText(weatherTomorrow.description);
            }
        }
    }

    /**
     * Expanding shows the detail panel, hides "read more", turns the arrow 180 degrees and lets
     * the description run to 10 lines. Collapsing undoes each of these and limits the description
     * to one line.
     */
    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;

        if (isExpanded) {
            binding.clExpand.setVisibility(View.VISIBLE);
            binding.tvReadMore.setVisibility(View.GONE);
            binding.ivArrow.setRotation(180);
            binding.tvDescription.setMaxLines(10);
        } else {
            binding.clExpand.setVisibility(View.GONE);
            binding.tvReadMore.setVisibility(View.VISIBLE);
            binding.ivArrow.setRotation(0);
            binding.tvDescription.setMaxLines(1);
        }
    }

    /**
     * Does nothing until setHour has run at least once.
     */
    public void updateWeather() {
        if (currentSelection != null) {
            setHour(currentSelection);
        }
    }

    // An hour counts as today when it falls on the same day as the first forecast hour.
    public boolean isToday(HourlyWeather weather) {
        HourlyWeather firstWeather = hourlyWeatherList.get(0);
        // Both dates are read in the device's default time zone before their day-of-year values
        // are compared.
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(firstWeather.getDate());
        Calendar weatherCalendar = Calendar.getInstance();
        weatherCalendar.setTime(weather.getDate());
        return firstCalendar.get(Calendar.DAY_OF_YEAR) == weatherCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public HourlyWeather getTomorrowWeather() {
        // A linear scan that returns the first hour not on the first hour's day, or null.
        for (HourlyWeather weather : hourlyWeatherList) {
            if (!isToday(weather)) {
                return weather;
            }
        }
        return null;
    }
}
