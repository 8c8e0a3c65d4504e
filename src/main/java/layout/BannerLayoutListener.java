package layout;

import android.view.ViewTreeObserver;

import app.stickers.ui.AdBannerActivity;

/**
 * On the first layout of the ad container, sizes the banner to the container's width and loads it.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final AdBannerActivity activity;

    public BannerLayoutListener(int mode, AdBannerActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so only the first layout sizes and loads the banner; later layouts would
        // otherwise load it again.
        activity.adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Before layout the container width is 0, hence waiting for this callback; the width is
        // set before loadAd.
        activity.adView.getLayoutParams().width = activity.adContainer.getWidth();
        activity.adView.loadAd();
    }
}
