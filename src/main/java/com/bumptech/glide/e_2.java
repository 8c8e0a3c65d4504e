package com.bumptech.glide;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cute.owl.stickers.wastickerapps.R;

import util.DisplayUtils;

public final class e_2 {
    /**
     * The loading dialog.
     */
    public static Dialog a;
    /**
     * The message dialog; its button's listener dismisses it.
     */
    public static Dialog b;

    public static void y(Activity activity) {
        DisplayUtils.measure(activity);
        a = new Dialog(activity);
        a.setContentView(R.layout.loading_data_dialog);
        a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        a.setCancelable(false);
        a.findViewById(R.id.bg).getLayoutParams().width = (int) (DisplayUtils.screenWidth * 0.8f);
        a.show();
    }

    public static void q() {
        if (a != null && a.isShowing()) {
            a.dismiss();
        }
    }

    public static void w(Activity activity, View.OnClickListener listener) {
        b = new Dialog(activity);
        b.setContentView(R.layout.message_dialog);
        b.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        b.findViewById(R.id.message_button).setOnClickListener(listener);
        b.show();
    }
}
