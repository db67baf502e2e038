/*
 * Stand-in for the support library's v7 Toolbar, which is not served by any registry reachable
 * here: a bar that lays out the child views given in the layout in a row.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Only lays children out in a row. Unlike the support Toolbar, it has no title or menu.
 */
public class Toolbar extends LinearLayout {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
