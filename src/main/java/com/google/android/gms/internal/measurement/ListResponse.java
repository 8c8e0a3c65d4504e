/*
 * Handles the network responses for the category and pack screens and holds the parsed home lists.
 * The static helpers turn JSON into StickerCategory and StickerSubcategory objects. onSuccess
 * first closes the loading dialog, then gives the body to the screen for parsing. A body the
 * screen accepts is saved with DisplayUtils.saveString; a body it rejects goes to onFailure, which
 * shows a toast.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.widget.Toast;

import com.WelriTix.Activities.Activity_CategoryViewer;
import com.WelriTix.Activities.Activity_PackViewer;
import com.bumptech.glide.DialogHelper;
import com.cute.owl.stickers.wastickerapps.R;

import java.util.ArrayList;
import java.util.List;

import model.StickerCategory;
import model.StickerSubcategory;

import network.ServiceCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.DisplayUtils;

/**
 * Kind 17 holds the parsed home lists (sliders, and the categories in data); kinds 11 and 13 take
 * the response of the category screen and the pack screen for the id in data.
 */
public final class ListResponse implements ServiceCallback {
    public final int kind;
    public final Object host;
    public Object sliders;
    public Object data;

    /**
     * This constructor starts with empty lists for sliders and data.
     */
    public ListResponse(int kind, Object host) {
        this.kind = kind;
        this.host = host;
        this.sliders = new ArrayList();
        this.data = new ArrayList();
    }

    /**
     * Here data holds the requested id, which onSuccess appends to the cache key.
     */
    public ListResponse(Activity host, String id, int kind) {
        this.kind = kind;
        this.host = host;
        this.data = id;
    }

    public static StickerCategory parseCategory(JSONObject json) throws JSONException {
        // A missing key or wrong type makes getJSONArray or getString throw JSONException, so the
        // whole category fails to parse.
        JSONArray array = json.getJSONArray("sub_cate_list");
        List<StickerSubcategory> subcategories = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            subcategories.add(parseSubcategory(array.getJSONObject(i)));
        }
        return new StickerCategory(json.getString("category_id"), json.getString("category_name"),
                json.getString("category_image"), json.getString("category_expand"), subcategories);
    }

    public static StickerSubcategory parseSubcategory(JSONObject json) throws JSONException {
        // Reads exactly five preview names, from keys "sub_cate_sticker0" to "sub_cate_sticker4".
        String[] stickers = new String[5];
        for (int i = 0; i < stickers.length; i++) {
            stickers[i] = json.getString("sub_cate_sticker" + i);
        }
        return new StickerSubcategory(json.getString("sub_cate_id"), json.getString("sub_cate_name"),
                json.getString("sub_cate_image"), json.getString("sub_cate_tray_image"), stickers,
                json.getInt("sub_cate_sticker_count"));
    }

    /**
     * A body that the screen parses is cached under the key its fetch reads first.
     */
    @Override
    public final void onSuccess(String body) {
        DialogHelper.dismissLoading();
        boolean parsed;
        String key;
        // Kind 11 goes to the category screen, and every other kind is handled as the pack screen.
        switch (kind) {
            case 11:
                parsed = ((Activity_CategoryViewer) host).showSubCategories(body);
                key = "1category";
                break;
            default:
                parsed = ((Activity_PackViewer) host).loadStickerList(body);
                key = "1sub_cate_id";
                break;
        }
        if (parsed) {
            // The key is the prefix followed by the id, so id "42" on the category screen is
            // stored as "1category42".
            DisplayUtils.saveString((Activity) host, key + data, body);
        } else {
            // A body the screen rejects is not cached, and the user sees the same toast as for a
            // network failure.
            onFailure(null);
        }
    }

    @Override
    public final void onFailure(Exception error) {
        DialogHelper.dismissLoading();
        Toast.makeText((Activity) host, R.string.something_wrong, Toast.LENGTH_SHORT).show();
    }
}
