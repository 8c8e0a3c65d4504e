/*
 * One slider entry: the category it leads to, its image address and its shown name.
 */
package model;

public final class SliderItem {
    public final String categoryId;
    public final String imageUrl;
    public final String name;

    public SliderItem(String categoryId, String imageUrl, String name) {
        this.categoryId = categoryId;
        this.imageUrl = imageUrl;
        this.name = name;
    }
}
