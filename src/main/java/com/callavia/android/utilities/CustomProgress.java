package com.callavia.android.utilities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal progress dialog shared by the whole app. Only one dialog is shown at a time.
 */
public class CustomProgress {

    private static CustomProgress INSTANCE;
    private Dialog dialog;

    private CustomProgress() {}

    public static CustomProgress getInstance() {
        if (INSTANCE == null)
            INSTANCE = new CustomProgress();
        return INSTANCE;
    }

    /**
     * Must be called on the main thread. A dialog still showing is replaced.
     */
    public void showProgress(Context context, String message, boolean cancelable) {
        dismiss();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Utility.dpToPx(24, context);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * Safe from any thread, and when no dialog is showing: the dismissal runs on the main thread.
     */
    public void hideProgress() {
        // Only the dialog showing now is hidden, not one shown before the post runs.
        final Dialog current = dialog;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current != null && current.isShowing()) {
                current.dismiss();
            }
            if (dialog == current) {
                dialog = null;
            }
        });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
