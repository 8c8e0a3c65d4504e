/*
 * Drives the home screen (MainActivity) under Robolectric with three sources for its category
 * list: a served list, a list cached under the "main1" key, and a request that fails. It also
 * covers the offline path. A served list shows the loading dialog until the adapter is set, and
 * the list is then saved under "main1". A cached list is shown with no dialog at all. HOME is the
 * cached JSON that ScreensTest and SplashTest reuse; it is built from category and sub so that
 * every field the screen reads is present.
 */
package com.WelriTix.Activities;

import static com.WelriTix.Activities.AppFixture.await;
import static com.WelriTix.Activities.AppFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bumptech.glide.DialogHelper;
import com.bumptech.glide.SavedStrings;
import com.cute.owl.stickers.wastickerapps.R;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** One slider and two categories: Animals expands, Food does not. */
    public static final String HOME = "{data:{slider:[{category_id:'1',slider_id:'1',slider_image:'',slider_name:'Top'}],"
            + "category_list:[" + category("1", "Animals", "YES", sub("1", "Cats")) + "," + category("2", "Food", "NO", sub("2", "Fruit")) + "]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds one category object from its arguments. expand becomes the category_expand value, and
     * subs is spliced raw into sub_cate_list, so the caller must join several sub results with
     * commas.
     */
    public static String category(String id, String name, String expand, String subs) {
        return "{category_id:'" + id + "',category_name:'" + name + "',category_image:'',category_expand:'" + expand + "',sub_cate_list:[" + subs + "]}";
    }

    /**
     * Builds one subcategory whose image and tray fields are "i"+id and "t"+id. For example,
     * sub("1", "Cats") gives i1 and t1, the same extras that ScreensTest.pack puts on its expected
     * intent.
     */
    public static String sub(String id, String name) {
        return "{sub_cate_id:'" + id + "',sub_cate_name:'" + name + "',sub_cate_image:'i" + id + "',sub_cate_tray_image:'t" + id
                + "',sub_cate_sticker0:'',sub_cate_sticker1:'',sub_cate_sticker2:'',sub_cate_sticker3:'',sub_cate_sticker4:'',sub_cate_sticker_count:6}";
    }

    @Test
    public void serverListGivesSliderRowThenCategoryRowsAndIsCached() throws Exception {
        ServerSocket server = AppFixture.serve(AppFixture.content(folder.getRoot(), 2, "Animals/Cats", "Animals/Dogs", "Food/Fruit"));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The loading dialog must already be shown while the request is still in flight,
            // before await below lets it finish.
            assertTrue(ShadowDialog.getShownDialogs().contains(DialogHelper.loadingDialog));
            await(() -> activity.categoryRecycler.getAdapter() != null);
            assertFalse(DialogHelper.loadingDialog.isShowing());
            // The first two texts come from the slider row. After that, each category row gives
            // its name, the "›" expand sign and its subcategory names; in the served content both
            // categories show "›".
            assertEquals(Arrays.asList("Animals", "Food", "Animals", "›", "Cats", "Dogs", "Food", "›", "Fruit"), texts(activity.categoryRecycler));
            // Only the served list, not HOME, contains "Dogs", so this proves that the served list
            // is the one saved.
            assertTrue(SavedStrings.get(activity, "main1").contains("\"Dogs\""));
        } finally {
            server.close();
        }
    }

    @Test
    public void cachedListIsShownWithoutRequest() throws Exception {
        AppFixture.noServer();
        DisplayUtils.saveString(RuntimeEnvironment.getApplication(), "main1", HOME);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A cached list needs no request, so no dialog of any kind was shown.
        assertNull(ShadowDialog.getLatestDialog());
        // In HOME, Food has category_expand NO, so its row has no "›" but still lists Fruit, which
        // makes six texts in all.
        assertEquals(Arrays.asList("Top", "Animals", "›", "Cats", "Food", "Fruit"), texts(activity.categoryRecycler));
    }

    @Test
    public void failingServerDismissesLoadingAndShowsError() throws Exception {
        AppFixture.noServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(DialogHelper.loadingDialog.isShowing());
        // A failed request saves nothing under main1.
        assertNull(SavedStrings.get(activity, "main1"));
    }

    @Test
    public void offlineShowsDialogAndCachedListWhoseButtonLoadsAgain() throws Exception {
        AppFixture.noServer();
        DisplayUtils.saveString(RuntimeEnvironment.getApplication(), "main1", HOME);
        // Clearing the active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(DialogHelper.messageDialog.isShowing());
        // These are the six texts of HOME, so the cached list is shown behind the message dialog.
        assertEquals(6, texts(activity.categoryRecycler).size());
        // Dropping the adapter first means the count below can only be six if the dialog button
        // loaded the list again.
        activity.categoryRecycler.setAdapter(null);
        DialogHelper.messageDialog.findViewById(R.id.message_button).performClick();
        assertFalse(DialogHelper.messageDialog.isShowing());
        assertEquals(6, texts(activity.categoryRecycler).size());
    }
}
