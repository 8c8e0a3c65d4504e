/*
 * Chrome client that fades a WebView in once its page reports full progress: at 100 it animates
 * alpha to 1 over 300 ms with a decelerating curve. Both modes behave the same, and owner is not
 * read here.
 */
package app.stickers.ui;

import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebProgressFadeClient extends WebChromeClient {
    public final int mode;
    public final Object owner;

    /**
     * This is set on the first report of 100, so later reports of 100, for example from reloads,
     * start no further animation. It is never reset, so one client fades its view in only once.
     */
    public boolean loaded = false;

    public WebProgressFadeClient(int i, Object owner) {
        super();
        this.mode = i;
        this.owner = owner;

    }

    public final void onProgressChanged(WebView webView, int newProgress) {
        switch (mode) {
            case 0:

                if (newProgress == 100 && !loaded) {
                    loaded = true;
                    webView.animate()
                            .alpha(1f)
                            .setDuration(300)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                }
                break;
            default:
                if (newProgress == 100 && !loaded) {
                    loaded = true;
                    webView.animate()
                            .alpha(1f)
                            .setDuration(300)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                }
        }
    }
}
