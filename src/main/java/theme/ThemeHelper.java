/*
 * Colours an activity's status bar with the primary_dark colour resource.
 */
package theme;

import android.app.Activity;

import com.cute.owl.stickers.wastickerapps.R;

public final class ThemeHelper {

    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.primary_dark));
    }
}
