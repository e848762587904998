/*
 * Renders hourly weather entries as rows that show the hour, a weather icon glyph, the
 * precipitation chance and the temperature, colored from the color strings of a Block. setItems
 * has to run before any row is bound, because onBindViewHolder reads block without a null check. A
 * tap calls selectPosition, which records the entry, tells the listener and redraws every row. A
 * row gets the selected style when its timestamp equals the selected entry's timestamp.
 */
package com.callavia.android.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.databinding.ItemHourlyWeatherBinding;
import com.callavia.android.models.Block;
import com.callavia.android.models.HourlyWeather;
import com.callavia.android.utilities.Utility;
import com.callavia.android.utilities.WeatherIconClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HourlyWeatherAdapter extends RecyclerView.Adapter<HourlyWeatherAdapter.HourlyWeatherHolder> {

    /**
     * Private copy of the entries; setItems clears and refills it, so later changes to the
     * caller's list do not show here.
     */
    private ArrayList<HourlyWeather> weatherList = new ArrayList<>();

    private ItemSelectionListener listener;

    /**
     * Kept across setItems calls and matched by timestamp rather than identity, so a selection
     * made before a refresh still highlights the new entry with the same timestamp.
     */
    private HourlyWeather selectedItem;

    private Block block;

    @NonNull
    @Override
    public HourlyWeatherHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHourlyWeatherBinding binding = ItemHourlyWeatherBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HourlyWeatherHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull HourlyWeatherHolder holder, int position) {
        HourlyWeather item = weatherList.get(position);

        // Pattern "ha" gives the hour without leading zero plus the AM/PM marker, e.g. 15:00 in an
        // English locale becomes "3PM".
        SimpleDateFormat format = new SimpleDateFormat("ha", Locale.getDefault());
        holder.binding.tvHour.setText(format.format(item.getDate()));
        // Color.parseColor throws IllegalArgumentException on a color string it cannot parse, so
        // every Block color used here must be well formed, e.g. "#RRGGBB".
        holder.binding.tvHour.setTextColor(Color.parseColor(block.text_color));

        holder.binding.tvWeatherIcon.setTypeface(Utility.getInstance().getWeatherIconTypeface(holder.itemView.getContext()));
        holder.binding.tvWeatherIcon.setText(WeatherIconClass.getWeatherIconInstance(holder.itemView.getContext()).getIcon(item.icon_code));

        // "%%" adds a literal percent sign, so a precip_chance of 40 displays as "40%".
        holder.binding.tvPrecipChance.setText(String.format(Locale.getDefault(), "%s%%", item.precip_chance));
        // %d requires an integral temperature; 72 becomes "72°" using the degree sign escape.
        holder.binding.tvTemperature.setText(String.format(Locale.getDefault(), "%d\u00B0", item.temperature));

        // Both branches set every styled property because holders are reused; without the else
        // branch a recycled row would keep the bold hour and selected colors.
        if (selectedItem != null && item.timestamp == selectedItem.timestamp) {
            holder.binding.llMain.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(block.bg_rectangle_selected)));
            holder.binding.tvHour.setTypeface(null, Typeface.BOLD);
            holder.binding.tvWeatherIcon.setTextColor(Color.parseColor(block.text_rectangle_selected));
            holder.binding.tvPrecipChance.setTextColor(Color.parseColor(block.text_rectangle_selected));
            holder.binding.tvTemperature.setTextColor(Color.parseColor(block.text_rectangle_selected));
        } else {
            holder.binding.llMain.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(block.bg_rectangle_unselected)));
            holder.binding.tvHour.setTypeface(null, Typeface.NORMAL);
            holder.binding.tvWeatherIcon.setTextColor(Color.parseColor(block.text_rectangle_unselected));
            holder.binding.tvPrecipChance.setTextColor(Color.parseColor(block.text_rectangle_unselected));
            holder.binding.tvTemperature.setTextColor(Color.parseColor(block.text_rectangle_unselected));
        }

        // Captures the bound entry itself, so the click selects that entry even if positions shift
        // before the tap.
        holder.itemView.setOnClickListener(view -> selectPosition(item));
    }

    @Override
    public int getItemCount() {
        return weatherList.size();
    }

    public void setItems(List<HourlyWeather> list, Block block, ItemSelectionListener listener) {
        weatherList.clear();
        weatherList.addAll(list);
        // Only a call that arrives while nothing is selected picks the first entry, and the
        // listener is not told. Later calls keep the old selection; if no new entry has its
        // timestamp, no row is highlighted.
        if (selectedItem == null && !weatherList.isEmpty()) {
            selectedItem = weatherList.get(0);
        }
        this.block = block;
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Stores the entry, notifies the listener, then redraws all rows. Tapping the already selected
     * row still notifies and redraws.
     */
    public void selectPosition(HourlyWeather item) {
        selectedItem = item;
        if (listener != null) {
            listener.onItemSelection(item);
        }
        notifyDataSetChanged();
    }

    public interface ItemSelectionListener {
        void onItemSelection(HourlyWeather item);
    }

    public static class HourlyWeatherHolder extends RecyclerView.ViewHolder {

        public ItemHourlyWeatherBinding binding;

        public HourlyWeatherHolder(@NonNull ItemHourlyWeatherBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

}
