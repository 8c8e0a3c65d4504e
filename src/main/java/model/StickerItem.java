/*
 * A sticker's id, parsed as a number when sorted, and its image address.
 */
package model;

public final class StickerItem {
    public final String id;
    public final String image;

    public StickerItem(String id, String image) {
        this.id = id;
        this.image = image;
    }
}
