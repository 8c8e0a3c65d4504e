/*
 * Checks two simple screens. MoreApps lists one app whose tap opens its store page, and its home
 * button finishes the screen. Activity_Telegram loads a page for the current locale in a WebView,
 * fades the page in once loading completes, hands links to other apps and hides the page when
 * loading fails.
 */
package com.WelriTix.Activities;

import static com.WelriTix.Activities.AppFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cute.owl.stickers.wastickerapps.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Test
    public void listsTheAppsWhoseTapOpensTheStorePage() {
        MoreApps screen = Robolectric.buildActivity(MoreApps.class).setup().get();
        assertEquals(screen.getString(R.string.more_apps), screen.getTitle().toString());
        assertEquals(Arrays.asList("Owl Stickers"), texts(screen.appsRecycler));
        screen.appsRecycler.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.cute.owl.stickers.wastickerapps",
                shadowOf(screen).getNextStartedActivity().getDataString());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void telegramPageFadesInOpensLinksOutsideAndHidesOnError() {
        Activity_Telegram screen = Robolectric.buildActivity(Activity_Telegram.class).setup().get();
        // The page is read as the first child of R.id.layout, so adding a view before it there
        // breaks this lookup.
        WebView page = (WebView) ((LinearLayout) screen.findViewById(R.id.layout)).getChildAt(0);
        assertEquals("https://stickerinfo.example/stickers_info/android?lang=" + Locale.getDefault(), shadowOf(page).getLastLoadedUrl());
        ShadowWebView shadow = shadowOf(page);
        // At half progress the page stays fully transparent; only progress 100 starts the fade.
        shadow.getWebChromeClient().onProgressChanged(page, 50);
        assertEquals(0f, page.getAlpha(), 0f);
        shadow.getWebChromeClient().onProgressChanged(page, 100);
        // One second of main-looper time lets the fade run to full opacity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, page.getAlpha(), 0f);
        // Returning true means the WebView does not load the link itself; a started activity
        // receives it instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://t.me/owl"));
        assertEquals("https://t.me/owl", shadowOf(screen).getNextStartedActivity().getDataString());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; this error leaves the page INVISIBLE rather than
        // GONE.
        shadow.getWebViewClient().onReceivedError(page, -2, "offline", "https://stickerinfo.example");
        assertEquals(View.INVISIBLE, page.getVisibility());
    }
}
