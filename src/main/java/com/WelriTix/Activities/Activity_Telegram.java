/*
 * Shows a web page of sticker information in a transparent WebView that is 92dp high and added to
 * the layout. The device locale is passed as the lang parameter. The view starts fully
 * transparent, and a WebViewLinkClient and a WebProgressFadeClient tied to this activity are
 * attached after loading has started.
 */
package com.WelriTix.Activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.stickers.ui.AdBannerActivity;
import app.stickers.ui.WebProgressFadeClient;
import app.stickers.ui.WebViewLinkClient;

import com.cute.owl.stickers.wastickerapps.R;

import java.util.Locale;

public class Activity_Telegram extends AdBannerActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telegram_activity);

        LinearLayout layout = findViewById(R.id.layout);
        WebView browser = new WebView(this);
        // Locale.toString gives values such as en_US, which Uri.encode escapes for the query
        // string.
        browser.loadUrl("https://stickerinfo.example/stickers_info/android?lang="+Uri.encode(Locale.getDefault().toString()));

        browser.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The height is 92 in dp; at a density of 2.0 that is 184 pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(92*getResources().getDisplayMetrics().density));
        layout.addView(browser, params);
        browser.setAlpha(0);
        browser.setWebViewClient(new WebViewLinkClient(Activity_Telegram.this, browser,0));
        browser.setWebChromeClient(new WebProgressFadeClient(0, Activity_Telegram.this));

    }
}
