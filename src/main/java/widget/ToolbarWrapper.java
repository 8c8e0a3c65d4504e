package widget;

import android.app.ActionBar;

/**
 * Keeps the display options and title of the platform action bar; bits 2, 4 and 8 are its
 * SHOW_HOME, HOME_AS_UP and SHOW_TITLE.
 */
public final class ToolbarWrapper {
    public final ActionBar toolbar;
    public int displayOptions;
    public boolean titleSet;
    public CharSequence title;

    public ToolbarWrapper(ActionBar toolbar) {
        this.toolbar = toolbar;
        // Starts from the bar's current options, so the stored value matches until
        // setDisplayOptions changes both.
        this.displayOptions = toolbar.getDisplayOptions();
    }

    public final void setDisplayOptions(int options) {
        this.displayOptions = options;
        toolbar.setDisplayOptions(options);
    }
}
