package com.bumptech.glide;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cute.owl.stickers.wastickerapps.R;

import util.DisplayUtils;

public final class DialogHelper {
    /**
     * The loading dialog.
     */
    public static Dialog loadingDialog;
    /**
     * The message dialog; its button's listener dismisses it.
     */
    public static Dialog messageDialog;

    public static void showLoading(Activity activity) {
        DisplayUtils.measure(activity);
        // Each call makes a new dialog and overwrites the field, so dismissLoading reaches only
        // the latest.
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(R.layout.loading_data_dialog);
        // The transparent window background lets only the layout's own background show.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back presses and outside touches cannot dismiss the dialog while data
        // loads.
        loadingDialog.setCancelable(false);
        // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px; DisplayUtils.measure
        // above must run first so screenWidth is set.
        loadingDialog.findViewById(R.id.bg).getLayoutParams().width = (int) (DisplayUtils.screenWidth * 0.8f);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        // Does nothing when no dialog was made or it is no longer showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static void showMessage(Activity activity, View.OnClickListener listener) {
        // An earlier message dialog is not closed here; a listener calling messageDialog.dismiss()
        // closes only the newest one.
        messageDialog = new Dialog(activity);
        messageDialog.setContentView(R.layout.message_dialog);
        messageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        messageDialog.findViewById(R.id.message_button).setOnClickListener(listener);
        messageDialog.show();
    }
}
