/*
 * Runnable that hides the given progress bar by setting it to GONE; the mode value does not change
 * the result. View changes need the UI thread, so callers pass it to runOnUiThread.
 */
package app.stickers.ui;

import android.view.View;
import android.widget.ProgressBar;

public final class HideViewRunnable implements Runnable {

    public final int mode;
    public final ProgressBar bar;

    public HideViewRunnable(ProgressBar progressBar, int mode) {
        this.mode = mode;
        this.bar = progressBar;

    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.bar.setVisibility(View.GONE);
                break;
            default:
                this.bar.setVisibility(View.GONE);
                break;
        }
    }
}
