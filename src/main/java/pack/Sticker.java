/*
 * One sticker of a pack, with id, image Uri and emojis, written and read by StickerPack's JSON
 * methods.
 */
package pack;

import android.net.Uri;

import java.util.List;

public final class Sticker {
    public final String id;
    public final Uri uri;
    public final List<String> emojis;

    public Sticker(String id, Uri uri, List<String> emojis) {
        this.id = id;
        this.uri = uri;
        this.emojis = emojis;
    }
}
