package com.WelriTix.Activities;

import static com.WelriTix.Activities.AppFixture.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bumptech.glide.d_2;
import com.cute.owl.stickers.wastickerapps.R;
import com.cute.owl.stickers.wastickerapps.StickerContentProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pack.StickerBook;
import pack.StickerPack;

import util.DisplayUtils;

@RunWith(RobolectricTestRunner.class)
public class PackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadExtractsThePackThenOffersAdd() throws Exception {
        HttpServer server = AppFixture.serve(AppFixture.content(folder.getRoot(), 3, "Animals/Cats"));
        try {
            Activity_PackViewer screen = Robolectric.buildActivity(Activity_PackViewer.class, ScreensTest.pack("1", "Cats")).setup().get();
            await(() -> screen.stickersList.getAdapter() != null);
            screen.downloadButton.performClick();
            assertTrue(screen.progressDialog.isShowing());
            await(() -> screen.downloadButton.getText().equals(screen.getString(R.string.btnAddToWhatsapp)));
            assertFalse(screen.progressDialog.isShowing());
            assertEquals("100%", screen.statusText.getText().toString());
            String[] files = new File(screen.getStickersDir()).list();
            Arrays.sort(files);
            assertArrayEquals(new String[]{"s1.webp", "s2.webp", "s3.webp", "tray.png"}, files);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void addBuildsSavesAndSendsThePackThatTheProviderServes() throws Exception {
        AppFixture.noServer();
        Context app = RuntimeEnvironment.getApplication();
        AppFixture.content(app.getDir("stickers", 0), 3, "Cats");
        DisplayUtils.saveString(app, "1sub_cate_id1", "{data:{sticker_list:[{sticker_id:'1',sticker_image:'a.webp',sub_cate_id:'1'},"
                + "{sticker_id:'2',sticker_image:'b.webp',sub_cate_id:'1'},{sticker_id:'3',sticker_image:'c.webp',sub_cate_id:'1'}]}}");
        Activity_PackViewer screen = Robolectric.buildActivity(Activity_PackViewer.class, ScreensTest.pack("1", "Cats")).setup().get();
        screen.downloadButton.performClick();
        Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals(StickerContentProvider.AUTHORITY, sent.getStringExtra("sticker_pack_authority"));
        assertEquals("Cats", sent.getStringExtra("sticker_pack_name"));
        String id = sent.getStringExtra("sticker_pack_id");
        assertTrue(d_2.p(screen, "packs").contains(id));
        assertTrue(new File(screen.getStickersDir(), id + ".json").isFile());

        screen.downloadButton.performClick();
        assertEquals(id, shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id"));
        assertEquals(5, new File(screen.getStickersDir()).list().length);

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
        String file = stickers.getString(0);
        try (InputStream in = resolver.openAssetFileDescriptor(Uri.withAppendedPath(base, "stickers_asset/" + id + "/" + file), "r").createInputStream()) {
            assertEquals("Cats" + file.charAt(1), new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
