// Stand-in for the androidtoggleswitch library's ToggleSwitch: not the real library; a horizontal
// row of text entries of which one is checked. A tap on an unchecked entry checks it and tells the
// OnChangeListener; setCheckedPosition does not.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entries are TextViews of equal width with 8 dp padding. reDraw alone recolours them, so a colour
 * setter shows only after the next reDraw or setEntries. Each setEntries call ends with no entry
 * checked.
 */
public class ToggleSwitch extends LinearLayout {

    public interface OnChangeListener {
        void onToggleSwitchChanged(int position);
    }

    private int checkedPosition = -1;
    private OnChangeListener onChangeListener;
    private int checkedBackgroundColor = Color.DKGRAY;
    private int checkedBorderColor = Color.DKGRAY;
    private int checkedTextColor = Color.WHITE;
    private int uncheckedBackgroundColor = Color.WHITE;
    private int uncheckedBorderColor = Color.DKGRAY;
    private int uncheckedTextColor = Color.DKGRAY;

    public ToggleSwitch(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Library XML attributes are only passed on to LinearLayout here, unlike the real widget,
     * which reads its entries and colours from them.
     */
    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the entries with the strings of the array resource; none is checked afterwards. */
    public void setEntries(int arrayResId) {
        removeAllViews();
        checkedPosition = -1;
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        String[] entries = getResources().getStringArray(arrayResId);
        for (int i = 0; i < entries.length; i++) {
            TextView entry = new TextView(getContext());
            entry.setText(entries[i]);
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(padding, padding, padding, padding);
            final int position = i;
            entry.setOnClickListener(v -> {
                if (position != checkedPosition) {
                    setCheckedPosition(position);
                    if (onChangeListener != null) {
                        onChangeListener.onToggleSwitchChanged(position);
                    }
                }
            });
            addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        reDraw();
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        reDraw();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setCheckedBackgroundColor(int color) {
        checkedBackgroundColor = color;
    }

    public void setCheckedBorderColor(int color) {
        checkedBorderColor = color;
    }

    public void setCheckedTextColor(int color) {
        checkedTextColor = color;
    }

    public void setUncheckedBackgroundColor(int color) {
        uncheckedBackgroundColor = color;
    }

    public void setUncheckedBorderColor(int color) {
        uncheckedBorderColor = color;
    }

    public void setUncheckedTextColor(int color) {
        uncheckedTextColor = color;
    }

    /** Applies the current colours to every entry. */
    public void reDraw() {
        int border = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        for (int i = 0; i < getChildCount(); i++) {
            TextView entry = (TextView) getChildAt(i);
            boolean checked = i == checkedPosition;
            GradientDrawable background = new GradientDrawable();
            background.setColor(checked ? checkedBackgroundColor : uncheckedBackgroundColor);
            background.setStroke(border, checked ? checkedBorderColor : uncheckedBorderColor);
            entry.setBackground(background);
            entry.setTextColor(checked ? checkedTextColor : uncheckedTextColor);
        }
    }
}
