/*
 * A read-only content provider that serves the packs in StickerBook.allPacks, which are loaded
 * once in onCreate. MATCHER maps each incoming URI to codes 1 to 4. query builds MatrixCursor rows
 * for pack metadata (codes 1 and 2) or for one pack's stickers (code 3). openAssetFile (code 4)
 * maps a file name to the pack's tray image or one of its stickers and opens that file read-only.
 * getType gives the MIME type for each code, and insert, delete and update all throw.
 */
package com.cute.owl.stickers.wastickerapps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import pack.Sticker;
import pack.StickerBook;
import pack.StickerPack;

/**
 * Serves the packs of StickerBook to WhatsApp: metadata, metadata/<id>, stickers/<id> and the
 * files under stickers_asset/<id>/<file name>.
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.cute.owl.stickers.wastickerapps.StickerContentProvider";
    /**
     * Any URI that matches no pattern gives UriMatcher.NO_MATCH (-1).
     */
    public static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each "*" matches exactly one path segment, so a sticker asset URI needs both a pack id
        // and a file name after stickers_asset.
        MATCHER.addURI(AUTHORITY, "metadata", 1);
        MATCHER.addURI(AUTHORITY, "metadata/*", 2);
        MATCHER.addURI(AUTHORITY, "stickers/*", 3);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", 4);
    }

    @Override
    public final boolean onCreate() {
        // Every later query and file open reads the packs loaded here, so they reflect
        // StickerBook's state at that time.
        StickerBook.load(getContext());
        return true;
    }

    /**
     * A linear search that returns the first pack with an equal identifier, or null when there is
     * none.
     */
    private static StickerPack packById(String identifier) {
        for (StickerPack pack : StickerBook.allPacks) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        // For code 3 there is one row per sticker. An unknown pack id gives an empty cursor, not
        // an error.
        if (match == 3) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            StickerPack pack = packById(uri.getLastPathSegment());
            if (pack != null) {
                for (Sticker sticker : pack.stickers) {
                    // The file name is the last segment of the sticker's URI, and its emojis are
                    // joined with commas, so two emojis give "x,y".
                    cursor.addRow(new Object[]{sticker.uri.getLastPathSegment(), TextUtils.join(",", sticker.emojis)});
                }
            }
            return cursor;
        }
        // At this point only codes 1 and 2 are valid, so NO_MATCH and code 4 are rejected here.
        if (match != 1 && match != 2) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"});
        for (StickerPack pack : StickerBook.allPacks) {
            // Code 1 adds every pack. Code 2 adds only packs whose identifier equals the URI's
            // last segment, which can be zero rows.
            if (match == 1 || pack.identifier.equals(uri.getLastPathSegment())) {
                // The tray image is given by file name only, and the last three columns are always
                // "1", 0 and 0.
                cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImage.getLastPathSegment(),
                        pack.playStoreLink, pack.appStoreLink, pack.publisherEmail, pack.publisherWebsite,
                        pack.privacyPolicyWebsite, pack.licenseAgreementWebsite, "1", 0, 0});
            }
        }
        return cursor;
    }

    @Override
    public final AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        StickerPack pack = MATCHER.match(uri) == 4 ? packById(segments.get(1)) : null;
        if (pack != null) {
            String fileName = segments.get(2);
            // The tray image is checked first, then each sticker, and a sticker with the same name
            // replaces it. The last matching sticker wins.
            Uri file = pack.trayImage.getLastPathSegment().equals(fileName) ? pack.trayImage : null;
            for (Sticker sticker : pack.stickers) {
                if (sticker.uri.getLastPathSegment().equals(fileName)) {
                    file = sticker.uri;
                }
            }
            if (file != null) {
                // The URI's path is opened as a local file, and UNKNOWN_LENGTH from offset 0
                // exposes the whole file.
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(file.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
                return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
            }
        }
        // An unmatched URI, an unknown pack and an unknown file name all end here.
        throw new FileNotFoundException("No sticker file for " + uri);
    }

    @Override
    public final String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case 2:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case 3:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case 4:
                // Only a name ending in ".png" is reported as PNG; every other file name is
                // reported as WebP.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
