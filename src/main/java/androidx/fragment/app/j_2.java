/*
 * Holds the MultiRoleHandler given at construction and adds no behaviour.
 */
package androidx.fragment.app;

import app.crashlytics.internal.MultiRoleHandler;

public final class j_2 {

    public final MultiRoleHandler handler;

    public j_2(MultiRoleHandler handler) {
        this.handler = handler;
    }
}
