/*
 * Enables the dialog's rate button only while the bar shows a rating above zero, and dims it to
 * half opacity otherwise, so a zero-star rating cannot be submitted. The fromUser flag is ignored,
 * so changes made in code also toggle the button.
 */
package app.stickers.ui;

import android.app.Dialog;
import android.widget.RatingBar;

import com.cute.owl.stickers.wastickerapps.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final Dialog dialog;

    public RatingChangeListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > 0) {
            this.dialog.findViewById(R.id.rate).setEnabled(true);
            this.dialog.findViewById(R.id.rate).setAlpha(1f);
        } else {
            this.dialog.findViewById(R.id.rate).setEnabled(false);
            this.dialog.findViewById(R.id.rate).setAlpha(0.5f);
        }
    }
}
