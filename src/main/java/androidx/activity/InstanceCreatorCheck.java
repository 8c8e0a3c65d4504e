package androidx.activity;

public final class InstanceCreatorCheck {

    /**
     * Cast check of a looked-up instance creator: no creator type exists, so only null passes.
     */
    public static void check(Object creator) {
        // Null returns quietly; any other object throws.
        if (creator != null) {
            throw new ClassCastException("Not an instance creator: " + creator);
        }
    }
}
