package com.lornerix.mydownloader.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

/**
 * Display helpers.
 */
public class DisplayUtils {

    /**
     * Cached for the process after the first lookup; 0 means not read yet. It is not refreshed on
     * later display changes.
     */
    private static float density;

    /**
     * Get display density.
     *
     * @param context application context
     * @return display density
     */

    private static float getDensity(Context context) {
        try {
            if (density == 0f) {
                WindowManager windowManager = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                density = displayMetrics.density;
            }
            return density;
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback 1 makes dp equal px. It is not cached, so the next call retries the
            // lookup.
            return 1;
        }
    }

    /**
     * Convert dp to px.
     *
     * @param context application context
     * @param dpValue dp value
     * @return px value
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    /**
     * Let the window draw behind transparent system bars and hide the action bar.
     *
     * @param window target window
     * @param actionBar action bar
     */
    public static void setFullscreenImmersive(Window window, ActionBar actionBar) {
        if (window == null) {
            return;
        }
        // The bar colour setters exist only from API 21; below that only the action bar is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flags);
            // Colour 0 is fully transparent; with the layout flags above, content is drawn behind
            // both bars.
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
        }
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
