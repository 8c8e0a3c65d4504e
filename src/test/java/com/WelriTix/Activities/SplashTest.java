/*
 * Checks the splash hand-off to MainActivity and the banner on the home screen. The splash shows a
 * Glide GifDrawable in its logo, then starts MainActivity and finishes. If the hand-off falls due
 * while the activity is only created, it is held in nextPending until resume. The last test checks
 * that the home banner sits in adContainer and takes its size from the container after layout.
 */
package com.WelriTix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cute.owl.stickers.wastickerapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherSplashShowsItsAnimationAndHandsOverWhenVisible() throws Exception {
        // The splash is built with the package's launch intent, the intent a launcher would use.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class, launcher).create().start().resume().get();
        ImageView logo = splash.findViewById(R.id.logo);
        AppFixture.await(() -> logo.getDrawable() instanceof GifDrawable);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void handOffWaitsWhilePausedAndRunsOnResume() {
        // The activity is only created here, not started or resumed.
        ActivityController<Activity_Splash> controller = Robolectric.buildActivity(Activity_Splash.class).create();
        Activity_Splash splash = controller.get();
        // Idling the main looper lets the ad load and the hand-off fall due.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.adLoaded);
        assertTrue(splash.nextPending);
        // Nothing is started while the activity is not resumed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Back is ignored during the splash.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Resuming runs the held hand-off.
        controller.start().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerSitsInTheAdContainerSizedAfterLayout() throws Exception {
        AppFixture.noServer();
        DisplayUtils.saveString(RuntimeEnvironment.getApplication(), "main1", HomeTest.HOME);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
        assertTrue(activity.adView.loaded);
        // The banner's width is set from the container's measured width, which is nonzero once the
        // layout has run.
        assertEquals(activity.adContainer.getWidth(), activity.adView.getLayoutParams().width);
        assertFalse(activity.adContainer.getWidth() == 0);
        // The container takes the banner's height, and the list below still gets space and rows.
        assertEquals(activity.adView.getHeight(), activity.adContainer.getHeight());
        assertTrue(activity.categoryRecycler.getHeight() > 0);
        assertTrue(activity.categoryRecycler.getChildCount() > 0);
    }
}
