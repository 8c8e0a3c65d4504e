/*
 * Keeps the screen width found by measure in a static field and writes strings to the PREFS
 * preferences file.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    /**
     * The preferences file that saveString writes and com.bumptech.glide.SavedStrings.get reads.
     */
    public static final String PREFS = "stickers";
    /**
     * Stays 0 until measure runs, and each later call overwrites it with that activity's width in
     * pixels.
     */
    public static int screenWidth;

    public static void measure(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
