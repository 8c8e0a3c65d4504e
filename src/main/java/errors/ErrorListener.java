package errors;

import android.view.View;

import com.WelriTix.Activities.MainActivity;
import com.bumptech.glide.DialogHelper;

/**
 * The error dialog's button: dismisses it and loads the home list again.
 */
public final class ErrorListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity host;

    public ErrorListener(int mode, MainActivity host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // messageDialog must have been shown first, or dismiss throws on null; the home list
        // reloads afterwards.
        DialogHelper.messageDialog.dismiss();
        host.loadHomeData();
    }
}
