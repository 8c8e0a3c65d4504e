/*
 * Keeps the saved packs in a static list that load rebuilds from the JSON array stored under
 * "packs", and findPack searches it by name.
 */
package pack;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.SavedStrings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The packs added to WhatsApp, as saved under "packs".
 */
public final class StickerBook {
    public static ArrayList<StickerPack> allPacks = new ArrayList<>();

    public static void load(Context context) {
        // The list is replaced before reading, so a missing save leaves it empty, and a bad entry
        // stops the loop with the earlier packs kept.
        allPacks = new ArrayList<>();
        String json = SavedStrings.get(context, "packs");
        if (json == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                allPacks.add(StickerPack.fromJSONObject(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.e("dataArch", "readStickerBookJSON error " + e.getMessage());
        }
    }

    /**
     * Returns the first pack whose name equals the argument exactly, or null; load must run first
     * or the list is empty.
     */
    public static StickerPack findPack(String name) {
        for (StickerPack pack : allPacks) {
            if (pack.name.equals(name)) {
                return pack;
            }
        }
        return null;
    }
}
