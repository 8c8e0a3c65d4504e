package model;

import java.util.List;

public final class StickerCategory {
    public final String id;
    public final String name;
    public final String iconUrl;
    /**
     * "YES" when a tap on the category opens its own screen, "NO" when it does not.
     */
    public final String expandMode;
    public final List<StickerSubcategory> subcategories;

    public StickerCategory(String id, String name, String iconUrl, String expandMode, List<StickerSubcategory> subcategories) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.expandMode = expandMode;
        this.subcategories = subcategories;
    }
}
