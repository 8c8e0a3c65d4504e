/*
 * Wraps a platform ActionBar in a ToolbarWrapper and forwards elevation changes to the wrapped
 * toolbar.
 */
package compat;

import android.app.ActionBar;

import widget.ToolbarWrapper;

public final class ActionBarImpl {
    public boolean homeAsUpSet;
    public final ToolbarWrapper decorToolbar;

    public ActionBarImpl(ActionBar actionBar) {
        this.decorToolbar = new ToolbarWrapper(actionBar);
    }

    public final void setBarElevation(float elevation) {
        decorToolbar.toolbar.setElevation(elevation);
    }
}
