package com.melrelix.instamutual.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress view that always spins: it shows that work is going on, not how much.
 */
public class ProgressBarIndeterminate extends ProgressBar {

    public ProgressBarIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any progress setting from the layout.
        setIndeterminate(true);
    }
}
