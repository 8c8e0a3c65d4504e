/*
 * Base activity that attaches a banner ad whenever content is set. Each setContentView overload
 * calls the parent first and then loadAds. loadAds looks up the admob container in the new layout,
 * adds a BannerView to it and registers a BannerLayoutListener for the container's layout pass.
 * Layouts without that container get no banner.
 */
package app.stickers.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.cute.owl.stickers.wastickerapps.R;

import ads.BannerView;
import compat.CompatActivity;
import layout.BannerLayoutListener;

public abstract class AdBannerActivity extends CompatActivity {

    public FrameLayout adContainer;
    public BannerView adView;
    public boolean adLoaded = false;

    /**
     * This runs after the layout is inflated, because findViewById can only find the container
     * once the content view is in place.
     */
    public final void loadAds() {
        adContainer = findViewById(R.id.admob);
        if (adContainer == null) return;

        adView = new BannerView(this);
        adContainer.addView(adView);
        ViewTreeObserver observer = adContainer.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new BannerLayoutListener(4, this));

    }

    @Override
    public final void setContentView(int layoutId) {
        super.setContentView(layoutId);
        loadAds();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        loadAds();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        loadAds();
    }
}
