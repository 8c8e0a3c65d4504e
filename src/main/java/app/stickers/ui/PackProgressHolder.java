package app.stickers.ui;

import android.widget.ProgressBar;

import com.WelriTix.Activities.Activity_PackViewer;

public final class PackProgressHolder {
    public final Activity_PackViewer viewer;
    public final ProgressBar bar;

    public PackProgressHolder(Activity_PackViewer activity, ProgressBar progressBar) {
        this.viewer = activity;
        this.bar = progressBar;
    }
}
