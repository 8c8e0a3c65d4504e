package ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: it takes its place in the layout, and loading it
 * shows nothing.
 */
public final class BannerView extends View {
    public boolean loaded;

    public BannerView(Context context) {
        super(context);
    }

    public final void loadAd() {
        loaded = true;
        requestLayout();
    }

    /** Like a standard banner: the width it is given and a height of 50 dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(50 * getResources().getDisplayMetrics().density));
    }
}
