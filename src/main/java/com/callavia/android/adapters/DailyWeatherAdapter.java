/*
 * Lists a daily weather forecast in which one row at a time can be expanded to show rain chance,
 * humidity, wind and UV index. setItems copies the days and stores the shared Block, whose colour
 * strings style every row; each bind hands both to the holder's bindItem. A tap toggles
 * selectedPosition between the tapped row and none. All rows are then rebound, so the previously
 * expanded row collapses and the new row's chevron turns.
 */
package com.callavia.android.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.R;
import com.callavia.android.models.Block;
import com.callavia.android.models.DailyWeather;
import com.callavia.android.utilities.Utility;
import com.callavia.android.utilities.WeatherIconClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DailyWeatherAdapter extends RecyclerView.Adapter<DailyWeatherAdapter.DailyWeatherHolder> {

    private ArrayList<DailyWeather> weatherList = new ArrayList<>();
    /**
     * Index of the single expanded row, or NO_POSITION when all rows are collapsed; holding one
     * int means at most one row is open at a time.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Shared styling for all rows; until setItems supplies a non-null block, bindItem leaves the
     * row views as inflated.
     */
    Block block;

    @Override
    public DailyWeatherHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_weather,
                parent, false);
        return new DailyWeatherHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DailyWeatherHolder holder, int position) {

        holder.bindItem(weatherList.get(position), block);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggle: with selectedPosition at 2, tapping row 2 sets NO_POSITION and collapses
                // it, while tapping row 4 sets it to 4.
                if (selectedPosition == holder.getBindingAdapterPosition()) {
                    selectedPosition = RecyclerView.NO_POSITION;
                } else {
                    selectedPosition = holder.getBindingAdapterPosition();
                }
                // The whole list is rebound rather than just the tapped row, so the row of the old
                // selection also returns to the collapsed state.
                notifyDataSetChanged();
            }
        });

        // Expansion is reapplied on every bind because a recycled holder may still carry another
        // row's rotation and visibility.
        if (selectedPosition == holder.getBindingAdapterPosition()) {
            holder.imageViewChevron.setRotation(90);
            holder.layoutExpand.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewChevron.setRotation(0);
            holder.layoutExpand.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return weatherList.size();
    }

    public void setItems(List<DailyWeather> weatherList, Block block) {

        this.weatherList.clear();
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show until setItems is called again.
        this.weatherList.addAll(weatherList);
        this.block = block;
        notifyDataSetChanged();
    }

    public static class DailyWeatherHolder extends RecyclerView.ViewHolder {

        private TextView textViewDate;
        private TextView textViewHighTemp;
        private TextView textViewLowTemp;
        private TextView textViewDescription;
        private TextView textViewRain, textViewRainLabel;
        private TextView textViewHumidity, textViewHumidityLabel;
        private TextView textViewWind, textViewWindLabel;
        private TextView textViewUvIndex, textViewUvIndexLabel;
        private TextView textViewWeatherIcon;
        private ImageView imageViewChevron;
        private View layoutExpand;

        /**
         * Looks up each view once when the holder is made, so bindItem only has to set text and
         * colours.
         */
        public DailyWeatherHolder(View itemView) {

            super(itemView);
            textViewDate = itemView.findViewById(R.id.tv_date);
            textViewHighTemp = itemView.findViewById(R.id.tv_high_temp);
            textViewLowTemp = itemView.findViewById(R.id.tv_low_temp);
            textViewDescription = itemView.findViewById(R.id.tv_description);
            textViewRain = itemView.findViewById(R.id.tv_rain);
            textViewRainLabel = itemView.findViewById(R.id.tv_rain_label);
            textViewHumidity = itemView.findViewById(R.id.tv_humidity);
            textViewHumidityLabel = itemView.findViewById(R.id.tv_humidity_label);
            textViewWind = itemView.findViewById(R.id.tv_wind);
            textViewWindLabel = itemView.findViewById(R.id.tv_wind_label);
            textViewUvIndex = itemView.findViewById(R.id.tv_uv_index);
            textViewUvIndexLabel = itemView.findViewById(R.id.tv_uv_index_label);
            textViewWeatherIcon = itemView.findViewById(R.id.tv_weather_icon);
            imageViewChevron = itemView.findViewById(R.id.iv_chevron);
            layoutExpand = itemView.findViewById(R.id.cl_expand);
        }

        public void bindItem(DailyWeather weather, Block block) {

            // Nothing is set when block is null, so the row keeps whatever it showed before, or
            // its inflated state.
            if (block == null) return;

            textViewDate.setText(weather.day_name);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every colour field of the block must be a valid colour string.
            textViewDate.setTextColor(Color.parseColor(block.text_color));
            // %d needs an integral value; a high of 21 renders as 21° with the degree sign
            // appended.
            textViewHighTemp.setText(String.format(Locale.getDefault(), "%d°", weather.high_temp));
            textViewHighTemp.setTextColor(Color.parseColor(block.text_color));
            textViewLowTemp.setText(String.format(Locale.getDefault(), "%d°", weather.low_temp));
            textViewLowTemp.setTextColor(Color.parseColor(block.text_color_secondary));
            textViewDescription.setText(weather.description);
            textViewDescription.setTextColor(Color.parseColor(block.text_color));
            // The rain, humidity, wind and UV values are placed as given, while each label only
            // takes the condition colour and keeps its layout text.
            textViewRain.setText(weather.precip_chance);
            textViewRain.setTextColor(Color.parseColor(block.text_color_value));
            textViewRainLabel.setTextColor(Color.parseColor(block.text_color_condition));
            textViewHumidity.setText(weather.humidity);
            textViewHumidity.setTextColor(Color.parseColor(block.text_color_value));
            textViewHumidityLabel.setTextColor(Color.parseColor(block.text_color_condition));
            textViewWind.setText(weather.wind_speed);
            textViewWind.setTextColor(Color.parseColor(block.text_color_value));
            textViewWindLabel.setTextColor(Color.parseColor(block.text_color_condition));
            textViewUvIndex.setText(weather.uv_index);
            textViewUvIndex.setTextColor(Color.parseColor(block.text_color_value));
            textViewUvIndexLabel.setTextColor(Color.parseColor(block.text_color_condition));

            // The icon is a glyph drawn in the weather icon typeface; getIcon maps the icon code
            // to the text shown.
            textViewWeatherIcon.setTypeface(Utility.getInstance().getWeatherIconTypeface(itemView.getContext()));
            textViewWeatherIcon.setText(WeatherIconClass.getWeatherIconInstance(itemView.getContext()).getIcon(weather.icon_code));
            textViewWeatherIcon.setTextColor(Color.parseColor(block.text_color));
        }
    }
}
