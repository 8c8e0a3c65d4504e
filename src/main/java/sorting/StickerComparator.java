/*
 * Sorts StickerItems numerically by id, so "9" comes before "10", unlike string order.
 */
package sorting;

import java.util.Comparator;

import model.StickerItem;

/**
 * Orders stickers by their numeric id.
 */
public final class StickerComparator implements Comparator<StickerItem> {
    public final int mode;

    public StickerComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(StickerItem a, StickerItem b) {
        // parseLong throws NumberFormatException on a non-numeric id; Long.compare avoids the
        // overflow that subtraction could cause.
        return Long.compare(Long.parseLong(a.id), Long.parseLong(b.id));
    }
}
