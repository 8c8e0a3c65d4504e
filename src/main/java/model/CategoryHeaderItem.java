package model;

import java.util.List;

/**
 * The slider row at the head of the home list.
 */
public final class CategoryHeaderItem {
    public final List items;

    public CategoryHeaderItem(List items) {
        this.items = items;
    }
}
