package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.widget.Toast;

import com.WelriTix.Activities.Activity_CategoryViewer;
import com.WelriTix.Activities.Activity_PackViewer;
import com.bumptech.glide.e_2;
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
 * Kind 17 holds the parsed home lists (t_3 sliders, u categories); kinds 11 and 13 take the
 * response of the category screen and the pack screen for the id in u.
 */
public final class n4_2 implements ServiceCallback {
    public final int kind;
    public final Object host;
    public Object t_3;
    public Object u;

    public n4_2(int kind, Object host) {
        this.kind = kind;
        this.host = host;
        this.t_3 = new ArrayList();
        this.u = new ArrayList();
    }

    public n4_2(Activity host, String id, int kind) {
        this.kind = kind;
        this.host = host;
        this.u = id;
    }

    public static StickerCategory A(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("sub_cate_list");
        List<StickerSubcategory> subcategories = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            subcategories.add(B(array.getJSONObject(i)));
        }
        return new StickerCategory(json.getString("category_id"), json.getString("category_name"),
                json.getString("category_image"), json.getString("category_expand"), subcategories);
    }

    public static StickerSubcategory B(JSONObject json) throws JSONException {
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
        e_2.q();
        boolean parsed;
        String key;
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
            DisplayUtils.saveString((Activity) host, key + u, body);
        } else {
            onFailure(null);
        }
    }

    @Override
    public final void onFailure(Exception error) {
        e_2.q();
        Toast.makeText((Activity) host, R.string.something_wrong, Toast.LENGTH_SHORT).show();
    }
}
