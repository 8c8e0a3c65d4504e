package app.stickers.ui;

import android.content.Context;

import com.cute.owl.stickers.wastickerapps.R;

import java.util.ArrayList;

/**
 * Reads the other apps from R.array.apps, each entry "name|package|icon URL".
 */
public final class AppListLoader {

    public static ArrayList loadApps(Context context) {
        ArrayList apps = new ArrayList();
        for (String app : context.getResources().getStringArray(R.array.apps)) {
            // Each element is a String[]; split drops trailing empty fields, so an empty icon URL
            // gives two items.
            apps.add(app.split("\\|"));
        }
        return apps;
    }
}
