/*
 * Converts dp to pixels, and adds up view offsets along the parent chain to find a view's position
 * inside the content root.
 */
package com.melrelix.instamutual.ui;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * A few utility methods used for conversions and view tree traversal.
 *
 */
public class Utils {
    /**
     * The cast truncates toward zero; for example, at density 1.5, 10.3dp gives 15.45, which
     * returns 15.
     */
    public static int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

    /**
     * The recursion stops at the view whose id is android.R.id.content and includes that view's
     * own top. A view at top 20, inside a parent at top 100 that sits directly in content, gives
     * 120 plus content's top. For a view outside content, the parent cast fails once the chain
     * leaves the View tree.
     */
    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Same walk as getRelativeTop, but adding left offsets.
     */
    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

}
