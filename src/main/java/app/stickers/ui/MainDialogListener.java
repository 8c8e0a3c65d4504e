/*
 * Click handler for MainActivity dialog buttons, with the action chosen by mode. Mode 0 dismisses
 * the dialog and then closes the app through MainActivity.closeApp. Mode 1 only dismisses the
 * dialog. Any other value dismisses it and opens the rate dialog.
 */
package app.stickers.ui;

import android.app.Dialog;
import android.view.View;

import com.WelriTix.Activities.MainActivity;

public final class MainDialogListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final Dialog dialog;

    public MainDialogListener(MainActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                MainActivity.closeApp(activity);
                break;
            case 1:
                dialog.dismiss();
                break;
            // The current dialog is dismissed before showRateDialog, so the two dialogs are never
            // on screen together.
            default:
                dialog.dismiss();
                activity.showRateDialog();
                break;
        }
    }
}
