/*
 * Holds one subcategory and copies the first five sticker addresses out of an array into separate
 * fields.
 */
package model;

public final class StickerSubcategory {
    public final String id;
    public final String name;
    public final String image;
    public final String trayImage;
    public final String sticker0Url;
    public final String sticker1Url;
    public final String sticker2Url;
    public final String sticker3Url;
    public final String sticker4Url;
    public final int stickerCount;

    public StickerSubcategory(String id, String name, String image, String trayImage, String[] stickerUrls, int stickerCount) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.trayImage = trayImage;
        // stickerUrls must have at least five entries, or an ArrayIndexOutOfBoundsException is
        // thrown; entries past index 4 are dropped.
        this.sticker0Url = stickerUrls[0];
        this.sticker1Url = stickerUrls[1];
        this.sticker2Url = stickerUrls[2];
        this.sticker3Url = stickerUrls[3];
        this.sticker4Url = stickerUrls[4];
        // Taken as given; it need not match the array's length.
        this.stickerCount = stickerCount;
    }
}
