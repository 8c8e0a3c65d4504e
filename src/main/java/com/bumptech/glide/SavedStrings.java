package com.bumptech.glide;

import android.content.Context;

import util.DisplayUtils;

public final class SavedStrings {

    /**
     * Returns what DisplayUtils.saveString stored under the key, or null.
     */
    public static String get(Context context, String key) {
        // It must use DisplayUtils.PREFS to read the file that saveString writes.
        return context.getSharedPreferences(DisplayUtils.PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
