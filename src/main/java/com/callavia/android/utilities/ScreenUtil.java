/*
 * Switches a window into and out of a full-screen mode that hides the status and navigation bars.
 * Each method picks its path by the running SDK level: from Android 11 (R) on it uses the window's
 * WindowInsetsController, below that the deprecated FLAG_FULLSCREEN window flag plus system UI
 * visibility flags on the decor view. exitFullscreen undoes, on the same path, what setFullscreen
 * set.
 */
package com.callavia.android.utilities;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

/**
 * Hides and restores the status and navigation bars of a window.
 */
public class ScreenUtil {

    /**
     * The bars come back for a moment on a swipe from the edge.
     */
    public static void setFullscreen(Window window) {
        // getInsetsController exists only from API 30, so older devices must take the flag path
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            // When no controller is returned the call does nothing at all; it does not fall back
            // to the flags.
            if (controller != null) {
                controller.hide(WindowInsets.Type.systemBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            //noinspection deprecation
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //noinspection deprecation
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Resetting visibility to SYSTEM_UI_FLAG_VISIBLE also drops the hide-navigation and immersive
     * flags that setFullscreen added.
     */
    public static void exitFullscreen(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.systemBars());
            }
        } else {
            //noinspection deprecation
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //noinspection deprecation
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
