/*
 * Click handler shared by two dialogs, with the behaviour picked by mode. Mode 0 treats target as
 * a Glide Target, stops its request if it is still running and closes the dialog. Any other mode
 * treats target as a RatingBar and host as a MainActivity: ratings of 4 or more go to the store
 * page, lower ratings get a thanks toast, and then the dialog closes. If target or host does not
 * match the mode, the casts throw ClassCastException.
 */
package app.stickers.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.WelriTix.Activities.MainActivity;
import com.cute.owl.stickers.wastickerapps.R;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final AdBannerActivity host;
    public final Object target;
    public final Dialog dialog;

    public DialogClickListener(AdBannerActivity activity, Object target, Dialog dialog, int type) {
        this.mode = type;
        this.host = activity;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The request is paused and cleared only while it is running, which stops the load
                // the dialog was showing; a finished or absent request is left alone.
                Request request = ((Target) target).getRequest();
                if (request != null && request.isRunning()) {
                    request.pause();
                    request.clear();
                }
                dialog.dismiss();
                break;
            default:
                float rating = ((RatingBar) target).getRating();
                MainActivity activity = (MainActivity) host;
                // Example: a rating of 4.0 or 4.5 opens the store, while 3.5 only shows the thanks
                // toast.
                if (rating >= 4) {
                    // The market scheme is tried first. If no app handles it, the web store page
                    // is tried, and if that also fails, a toast says the link cannot be opened.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e2) {
                            Toast.makeText(activity, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(activity, R.string.thanksForRating, Toast.LENGTH_SHORT).show();
                }
                // Both rating branches reach this line, so the dialog closes after either the
                // intent or the toast.
                dialog.dismiss();
                break;
        }
    }
}
