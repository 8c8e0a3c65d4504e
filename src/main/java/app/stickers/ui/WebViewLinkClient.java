/*
 * WebView client that keeps navigation out of the WebView. Every link the page follows is handed
 * to the system as an ACTION_VIEW intent, and a load error hides the view instead of showing the
 * error page. Both modes behave the same.
 */
package app.stickers.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewLinkClient extends WebViewClient {
    public final int mode;
    public final Object owner;
    public final WebView webView;

    public WebViewLinkClient(Object owner, WebView webView, int i) {
        this.mode = i;
        this.owner = owner;
        this.webView = webView;
    }

    /**
     * This overrides the older four-argument error callback. INVISIBLE keeps the view's layout
     * space, unlike GONE, so the surrounding layout does not shift.
     */
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case 0:
                this.webView.setVisibility(View.INVISIBLE);
                break;
            default:
                this.webView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Returning true tells the WebView not to load the URL itself. That holds even when no app can
     * open it and the exception is ignored, so the page stays where it was.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String str) {
        switch (mode) {
            case 0: {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
            default: {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }


        }
    }
}
