/*
 * Runs the real start sequence and prints what appears on screen instead of asserting. It serves
 * the folder named by the content property, or a folder called "content" in the working directory.
 * The home screen is built from the intent the splash started, so it gets whatever extras the
 * splash passed. The run waits until either the list adapter is set or a toast appears, so it ends
 * on success or failure alike. It then prints every shown dialog with its state, the latest toast
 * and the text of each row.
 */
package com.WelriTix.Activities;

import static com.WelriTix.Activities.AppFixture.await;
import static com.WelriTix.Activities.AppFixture.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as its host: the stand-in server over -Dcontent=<folder>, the
 * launcher activity, then the home screen it hands over to. Run with mvn test -Dtest=StartRunner.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        ServerSocket server = AppFixture.serve(new File(System.getProperty("content", "content")));
        try {
            Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash hands over to " + next.getComponent().getShortClassName());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            System.out.println("Title: " + home.getTitle());
            await(() -> home.categoryRecycler.getAdapter() != null || ShadowToast.getLatestToast() != null);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()) + (dialog.isShowing() ? " (showing)" : " (closed)"));
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The result is unused; the call comes before the children are counted and read.
            texts(home.categoryRecycler);
            for (int i = 0; i < home.categoryRecycler.getChildCount(); i++) {
                View row = home.categoryRecycler.getChildAt(i);
                System.out.println("Row " + i + ": " + texts(row));
            }
        } finally {
            server.close();
        }
    }
}
