/*
 * Follows taps between screens and checks the extras each started activity receives. Home rows
 * open Activity_CategoryViewer or Activity_PackViewer. The category screen loads subcategories
 * from the server, caches them under "1category1" and reuses that cache once the server is gone. A
 * Telegram category adds one web row after its list, and the pack screen chooses its button label
 * from the sticker files on disk. Tests that close the server early set the field to null so that
 * stop does not close it a second time.
 */
package com.WelriTix.Activities;

import static com.WelriTix.Activities.AppFixture.await;
import static com.WelriTix.Activities.AppFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bumptech.glide.SavedStrings;
import com.cute.owl.stickers.wastickerapps.R;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import recycler.ItemHolder;
import stickers.list.CategoryViewHolder;
import stickers.list.StickerAdapter;
import util.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept in a field so that stop can close it even when an assertion fails partway through a
     * test.
     */
    ServerSocket server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    /**
     * The intent that opens a category screen, with CategoryId and CategoryName.
     */
    static Intent category(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), Activity_CategoryViewer.class).putExtra("CategoryId", id).putExtra("CategoryName", name);
    }

    /**
     * The intent that opens a pack screen; its image extras follow sub(), "i"+id and "t"+id.
     */
    static Intent pack(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), Activity_PackViewer.class).putExtra("sub_cate_id", id)
                .putExtra("sub_cate_name", name).putExtra("sub_cate_image", "i" + id).putExtra("sub_cate_tray_image", "t" + id);
    }

    /**
     * Compares the component and every extra of expected against the next started activity; extras
     * found only in the started intent are ignored. expected must carry extras, and an activity
     * must have been started.
     */
    static void assertStarted(Activity from, Intent expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getComponent(), started.getComponent());
        for (String key : expected.getExtras().keySet()) {
            assertEquals(key, expected.getExtras().get(key), started.getExtras().get(key));
        }
    }

    @Test
    public void homeTapsOpenCategoryOrPackWithTheirExtras() throws Exception {
        AppFixture.noServer();
        DisplayUtils.saveString(RuntimeEnvironment.getApplication(), "main1", HomeTest.HOME);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The result is unused; the call comes before the rows are read by index below.
        texts(home.categoryRecycler);
        // Row 0 is the slider row, and the first child of its first item is the tappable slide.
        ViewGroup sliders = (ViewGroup) home.categoryRecycler.getChildAt(0);
        ((ViewGroup) sliders.getChildAt(0)).getChildAt(0).performClick();
        // A slide opens the category of its category_id, titled with the slide's own name, Top.
        assertStarted(home, category("1", "Top"));
        // Positions 1 and 2 are Animals and Food, in the order given in HOME.
        CategoryViewHolder animals = (CategoryViewHolder) home.categoryRecycler.findViewHolderForAdapterPosition(1);
        animals.clickTarget.performClick();
        assertStarted(home, category("1", "Animals"));
        animals.subcategoryList.getChildAt(0).performClick();
        // A subcategory tap opens its pack with the image extras from sub("1", "Cats").
        assertStarted(home, pack("1", "Cats"));
        CategoryViewHolder food = (CategoryViewHolder) home.categoryRecycler.findViewHolderForAdapterPosition(2);
        // Food has category_expand NO, so its icon is hidden and tapping the row opens nothing.
        assertEquals(View.GONE, food.expandIcon.getVisibility());
        food.clickTarget.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void categoryScreenFromServerThenCacheOpensPacks() throws Exception {
        server = AppFixture.serve(AppFixture.content(folder.getRoot(), 6, "Animals/Cats", "Animals/Dogs"));
        Activity_CategoryViewer screen = Robolectric.buildActivity(Activity_CategoryViewer.class, category("1", "Animals")).setup().get();
        assertEquals("Animals", screen.getActionBar().getTitle());
        await(() -> screen.subCategoryView.getAdapter() != null);
        // Each row gives its name, "+2 more" and the count "6 stickers"; the served packs hold six
        // stickers each.
        assertEquals(Arrays.asList("Cats", "+2 more", "6 stickers", "Dogs", "+2 more", "6 stickers"), texts(screen.subCategoryView));
        screen.subCategoryView.getChildAt(1).performClick();
        // The served list sets both image extras to the tray URL, replacing the i and t values
        // that pack() puts.
        assertStarted(screen, pack("2", "Dogs").putExtra("sub_cate_image", "https://stickers.example/owl/images/2/tray.png")
                .putExtra("sub_cate_tray_image", "https://stickers.example/owl/images/2/tray.png"));
        assertTrue(SavedStrings.get(screen, "1category1").contains("Dogs"));

        server.close();
        server = null;
        // This screen is built after the server has closed, so its two rows come from the
        // "1category1" cache.
        Activity_CategoryViewer cached = Robolectric.buildActivity(Activity_CategoryViewer.class, category("1", "Animals")).setup().get();
        assertEquals(2, cached.subCategoryView.getAdapter().getItemCount());
        shadowOf(cached).clickMenuItem(android.R.id.home);
        assertTrue(cached.isFinishing());
    }

    @Test
    public void telegramCategoryWithTenRowsEndsInWebBanner() throws Exception {
        String[] paths = new String[10];
        for (int i = 0; i < 10; i++) {
            paths[i] = "Telegram/s" + i;
        }
        // Ten Telegram subcategories with one sticker each.
        server = AppFixture.serve(AppFixture.content(folder.getRoot(), 1, paths));
        Activity_CategoryViewer screen = Robolectric.buildActivity(Activity_CategoryViewer.class,
                category("1", "Telegram").putExtra("isTelegram", true)).setup().get();
        await(() -> screen.subCategoryView.getAdapter() != null);
        // Ten subcategory rows plus one extra row at position 10.
        assertEquals(11, screen.subCategoryView.getAdapter().getItemCount());
        screen.subCategoryView.scrollToPosition(10);
        texts(screen.subCategoryView);
        ItemHolder holder = (ItemHolder) screen.subCategoryView.findViewHolderForAdapterPosition(10);
        assertTrue(((ViewGroup) holder.itemView).getChildAt(0) instanceof WebView);
        ((StickerAdapter) screen.subCategoryView.getAdapter()).onBindViewHolder(holder, 10);
        assertEquals(1, ((ViewGroup) holder.itemView).getChildCount());
    }

    @Test
    public void packScreenButtonFollowsFilesAndPreviewOpensAndCloses() throws Exception {
        server = AppFixture.serve(AppFixture.content(folder.getRoot(), 3, "Animals/Cats"));
        Activity_PackViewer screen = Robolectric.buildActivity(Activity_PackViewer.class, pack("1", "Cats")).setup().get();
        await(() -> screen.stickersList.getAdapter() != null);
        assertEquals("Cats", screen.packNameView.getText().toString());
        assertEquals("3 stickers", screen.stickerCountView.getText().toString());
        assertEquals(screen.getString(R.string.btnDownload), screen.downloadButton.getText().toString());
        assertEquals(3, screen.stickersList.getAdapter().getItemCount());
        // The served sticker list is cached under "1sub_cate_id1".
        assertTrue(SavedStrings.get(screen, "1sub_cate_id1").contains("s3.webp"));

        // The result is unused; the call comes before the first row is read.
        texts(screen.stickersList);
        screen.stickersList.getChildAt(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.findViewById(R.id.preview_close).performClick();
        assertFalse(preview.isShowing());

        // Writing all three sticker files to disk is what changes the button on the next screen.
        for (int i = 1; i <= 3; i++) {
            AppFixture.write(new File(screen.getStickersDir(), "s" + i + ".webp"), "x");
        }
        server.close();
        server = null;
        Activity_PackViewer cached = Robolectric.buildActivity(Activity_PackViewer.class, pack("1", "Cats")).setup().get();
        // With every sticker present, the button offers add instead of download, and no server is
        // needed.
        assertEquals(cached.getString(R.string.btnAddToWhatsapp), cached.downloadButton.getText().toString());
        shadowOf(cached).clickMenuItem(android.R.id.home);
        assertTrue(cached.isFinishing());
    }
}
