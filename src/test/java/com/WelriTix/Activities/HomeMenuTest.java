/*
 * Robolectric tests of the home screen's menu, rating dialog and exit dialog. Each test starts a
 * set-up MainActivity with HTTPS pointed at a port where nothing listens. The tests check the
 * started intents, toasts and dialog state through shadows.
 */
package com.WelriTix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;

import com.cute.owl.stickers.wastickerapps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    MainActivity activity;

    @Before
    public void openHome() throws Exception {
        AppFixture.noServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void menuItemsStartShareChooserPrivacyPageAndMoreApps() {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The share text is share_text, then the store page link, then a newline.
        assertEquals(activity.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.cute.owl.stickers.wastickerapps\n",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://stickers.example/owl/privacy"));
        shadowOf(activity).clickMenuItem(R.id.action_privacy);
        // With no activity able to open the privacy page, the click starts nothing. It does once a
        // browser resolves that intent, which filterEquals matches on action and data.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(privacy, browser);
        shadowOf(activity).clickMenuItem(R.id.action_privacy);
        assertTrue(privacy.filterEquals(shadowOf(activity).getNextStartedActivity()));

        shadowOf(activity).clickMenuItem(R.id.more_apps);
        assertEquals(MoreApps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The rate button stays disabled at half alpha until the rating bar has a value. A click then
     * closes the dialog.
     */
    private Dialog rate(float stars) {
        shadowOf(activity).clickMenuItem(R.id.action_likes);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.rate).isEnabled());
        assertEquals(0.5f, dialog.findViewById(R.id.rate).getAlpha(), 0f);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        assertTrue(dialog.findViewById(R.id.rate).isEnabled());
        assertEquals(1f, dialog.findViewById(R.id.rate).getAlpha(), 0f);
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateOpensStoreFromFourStarsAndThanksBelow() {
        // Three stars show the thanks toast and open nothing; four stars open the store's market
        // link.
        rate(3);
        assertEquals(activity.getString(R.string.thanksForRating), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        rate(4);
        assertEquals("market://details?id=com.cute.owl.stickers.wastickerapps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogHasWidthWhenHomeCameFromCache() {
        // Seeds the cached home under "main1" and zeroes screenWidth. The new activity still gives
        // the dialog's bg view a width after the looper idles.
        DisplayUtils.saveString(RuntimeEnvironment.getApplication(), "main1", HomeTest.HOME);
        DisplayUtils.screenWidth = 0;
        MainActivity cached = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(cached).clickMenuItem(R.id.action_likes);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.bg).getWidth() > 0);
    }

    /**
     * Each back press shows a new dialog, read as the latest one.
     */
    private Dialog back() {
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void closeDialogButtons() {
        // "later" only closes the dialog, "rate" opens the rating dialog, and "close" finishes the
        // activity.
        Dialog later = back();
        later.findViewById(R.id.later).performClick();
        assertFalse(later.isShowing());
        assertFalse(activity.isFinishing());

        Dialog rate = back();
        rate.findViewById(R.id.rate).performClick();
        assertFalse(rate.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar) != null);

        Dialog close = back();
        close.findViewById(R.id.close).performClick();
        assertFalse(close.isShowing());
        assertTrue(activity.isFinishing());
    }
}
