/*
 * Glide listener that hides the pack viewer's progress bar when an image load ends, whether it
 * succeeds or fails. Both callbacks hand a HideViewRunnable to runOnUiThread, which runs it at
 * once on the UI thread or posts it there otherwise. Returning false lets Glide continue its
 * normal handling, such as setting the drawable on the target or showing the error placeholder.
 */
package app.stickers.ui;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.WelriTix.Activities.Activity_PackViewer;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PackProgressHolder implements RequestListener<Drawable> {
    public final Activity_PackViewer viewer;
    public final ProgressBar bar;

    public PackProgressHolder(Activity_PackViewer activity, ProgressBar progressBar) {
        this.viewer = activity;
        this.bar = progressBar;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        viewer.runOnUiThread(new HideViewRunnable(bar, 0));
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        viewer.runOnUiThread(new HideViewRunnable(bar, 1));
        return false;
    }
}
