/*
 * Exercises Activity_PackViewer from download through to adding a pack. A download fetches a zip
 * for the subcategory, shows progress and extracts the zip into getStickersDir(), after which the
 * button turns into the add button. Adding builds a pack from the files and from the sticker list
 * cached under "1sub_cate_id1". It then saves the pack under "packs" and as <id>.json, sends it in
 * the enable intent, and lets StickerContentProvider serve the pack's metadata, sticker list and
 * files. Tests that seed the stickers folder and the cache call AppFixture.noServer() first.
 */
package com.WelriTix.Activities;

import static com.WelriTix.Activities.AppFixture.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bumptech.glide.SavedStrings;
import com.cute.owl.stickers.wastickerapps.R;
import com.cute.owl.stickers.wastickerapps.StickerContentProvider;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pack.StickerBook;
import pack.StickerPack;

import server.StickerServer;

import util.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class PackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadExtractsThePackThenOffersAdd() throws Exception {
        ServerSocket server = AppFixture.serve(AppFixture.content(folder.getRoot(), 3, "Animals/Cats"));
        try {
            // ScreensTest.pack("1", "Cats") carries the same extras that the home screen passes
            // for sub("1", "Cats").
            Activity_PackViewer screen = Robolectric.buildActivity(Activity_PackViewer.class, ScreensTest.pack("1", "Cats")).setup().get();
            await(() -> screen.stickersList.getAdapter() != null);
            screen.downloadButton.performClick();
            // The progress dialog is checked right after the click, before await lets the download
            // end.
            assertTrue(screen.progressDialog.isShowing());
            await(() -> screen.downloadButton.getText().equals(screen.getString(R.string.btnAddToWhatsapp)));
            assertFalse(screen.progressDialog.isShowing());
            assertEquals("100%", screen.statusText.getText().toString());
            String[] files = new File(screen.getStickersDir()).list();
            Arrays.sort(files);
            // With three stickers in the served pack, extraction leaves s1..s3.webp plus tray.png.
            // The names are sorted so that the order returned by File.list does not matter.
            assertArrayEquals(new String[]{"s1.webp", "s2.webp", "s3.webp", "tray.png"}, files);
        } finally {
            server.close();
        }
    }

    /** A cached sticker list of the given length for subcategory 1. */
    static String list(int stickers) {
        StringBuilder list = new StringBuilder("{data:{sticker_list:[");
        for (int i = 1; i <= stickers; i++) {
            // A comma goes before every entry except the first.
            list.append(i > 1 ? "," : "").append("{sticker_id:'" + i + "',sticker_image:'" + i + ".webp',sub_cate_id:'1'}");
        }
        return list + "]}}";
    }

    @Test
    public void downloadWithoutContentLengthStillExtracts() throws Exception {
        // With the sticker list already cached, the screen needs only the zip from this server.
        DisplayUtils.saveString(RuntimeEnvironment.getApplication(), "1sub_cate_id1", list(1));
        ServerSocket server = StickerServer.start(exchange -> {
            // With HttpExchange, a length of 0 means chunked transfer, so the response carries no
            // Content-Length and the download must proceed without knowing the total size.
            exchange.sendResponseHeaders(200, 0);
            // Closing the zip stream in try-with-resources also closes the response body, which
            // ends the response.
            try (ZipOutputStream zip = new ZipOutputStream(exchange.getResponseBody())) {
                zip.putNextEntry(new ZipEntry("s1.webp"));
                zip.write(1);
            }
        }, 0);
        AppFixture.proxy(server.getLocalPort());
        try {
            Activity_PackViewer screen = Robolectric.buildActivity(Activity_PackViewer.class, ScreensTest.pack("1", "Cats")).setup().get();
            screen.downloadButton.performClick();
            // Reaching the add label is the whole check for a zip holding one one-byte sticker.
            await(() -> screen.downloadButton.getText().equals(screen.getString(R.string.btnAddToWhatsapp)));
        } finally {
            server.close();
        }
    }

    @Test
    public void stickerWithoutImageIsSkippedAndPackWithoutTrayIsNotSent() throws Exception {
        AppFixture.noServer();
        Context app = RuntimeEnvironment.getApplication();
        // Seeds two sticker files for Cats and deletes the tray image, so the pack has stickers
        // but no tray.
        new File(AppFixture.content(app.getDir("stickers", 0), 2, "Cats"), "Cats/tray.png").delete();
        // Replacing the only "[" in list(2) puts an entry with no sticker_image in front, which
        // makes three entries.
        DisplayUtils.saveString(app, "1sub_cate_id1", list(2).replace("[", "[{sticker_id:'3',sub_cate_id:'1'},"));
        Activity_PackViewer screen = Robolectric.buildActivity(Activity_PackViewer.class, ScreensTest.pack("1", "Cats")).setup().get();
        // The entry without an image is dropped, so only two rows show.
        assertEquals(2, screen.stickersList.getAdapter().getItemCount());
        screen.downloadButton.performClick();
        // Without a tray the pack is not sent, so no activity is started for a result.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void addBuildsSavesAndSendsThePackThatTheProviderServes() throws Exception {
        AppFixture.noServer();
        Context app = RuntimeEnvironment.getApplication();
        // Files for three stickers and a tray are already in the stickers folder, so this click
        // adds directly, with no download.
        AppFixture.content(app.getDir("stickers", 0), 3, "Cats");
        DisplayUtils.saveString(app, "1sub_cate_id1", list(3));
        Activity_PackViewer screen = Robolectric.buildActivity(Activity_PackViewer.class, ScreensTest.pack("1", "Cats")).setup().get();
        screen.downloadButton.performClick();
        // The enable intent carries the provider authority, the pack name and the pack identifier.
        Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals(StickerContentProvider.AUTHORITY, sent.getStringExtra("sticker_pack_authority"));
        assertEquals("Cats", sent.getStringExtra("sticker_pack_name"));
        String id = sent.getStringExtra("sticker_pack_id");
        assertTrue(SavedStrings.get(screen, "packs").contains(id));
        assertTrue(new File(screen.getStickersDir(), id + ".json").isFile());

        // A second add of the unchanged pack sends the same identifier again.
        screen.downloadButton.performClick();
        assertEquals(id, shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id"));
        // The five files are s1.webp, s2.webp, s3.webp, tray.png and <id>.json, so the second add
        // wrote no extra file.
        assertEquals(5, new File(screen.getStickersDir()).list().length);

        // Emptying the static list makes findPack see only what load rebuilds from saved data.
        StickerBook.allPacks = new ArrayList<>();
        StickerBook.load(screen);
        StickerPack saved = StickerBook.findPack("Cats");
        assertEquals(id, saved.identifier);
        assertEquals(3, saved.stickers.size());

        ContentResolver resolver = screen.getContentResolver();
        Uri base = Uri.parse("content://" + StickerContentProvider.AUTHORITY);
        Cursor metadata = resolver.query(Uri.withAppendedPath(base, "metadata/" + id), null, null, null, null);
        assertTrue(metadata.moveToFirst());
        assertEquals("Cats", metadata.getString(metadata.getColumnIndex("sticker_pack_name")));
        assertEquals("tray.png", metadata.getString(metadata.getColumnIndex("sticker_pack_icon")));
        Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/" + id), null, null, null, null);
        assertEquals(3, stickers.getCount());
        stickers.moveToFirst();
        // Column 0 of the stickers cursor is a sticker file name.
        String file = stickers.getString(0);
        try (InputStream in = resolver.openAssetFileDescriptor(Uri.withAppendedPath(base, "stickers_asset/" + id + "/" + file), "r").createInputStream()) {
            // Each sticker file holds the pack name plus its number. For "s1.webp", charAt(1) is
            // '1', so the bytes read are "Cats1".
            assertEquals("Cats" + file.charAt(1), new String(in.readAllBytes(), "UTF-8"));
        }

        // A fourth file and a four-entry list make the pack grow; a fresh screen then adds it.
        AppFixture.write(new File(screen.getStickersDir(), "s4.webp"), "Cats4");
        DisplayUtils.saveString(app, "1sub_cate_id1", list(4));
        Activity_PackViewer grown = Robolectric.buildActivity(Activity_PackViewer.class, ScreensTest.pack("1", "Cats")).setup().get();
        grown.downloadButton.performClick();
        String newId = shadowOf(grown).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id");
        // The saved Cats pack now carries the identifier that was just sent and all four stickers.
        assertEquals(newId, StickerBook.findPack("Cats").identifier);
        assertEquals(4, StickerBook.findPack("Cats").stickers.size());
    }
}
