/*
 * Checks the pixel helpers in Utils under Robolectric: dpToPx at hdpi density, and
 * getRelativeTop/Left on a laid-out tree whose margins and padding add up to known offsets.
 */
package com.melrelix.instamutual.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxTruncates() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // hdpi is a 1.5 scale, so 10.5 dp is 15.75 px; the expected 15 shows the result is
        // truncated, not rounded.
        assertEquals(15, Utils.dpToPx(10.5f, activity.getResources()));
    }

    @Test
    public void relativeOffsetsAddUpToTheContentView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LinearLayout inner = new LinearLayout(activity);
        FrameLayout.LayoutParams margins = new FrameLayout.LayoutParams(400, 400);
        margins.setMargins(7, 11, 0, 0);
        inner.setPadding(5, 3, 0, 0);
        View child = new View(activity);
        inner.addView(child, new LinearLayout.LayoutParams(50, 50));
        root.addView(inner, margins);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 800);

        View content = activity.findViewById(android.R.id.content);
        // The child's offset is inner's padding plus inner's margin in root, plus the content
        // view's own position: 3 + 11 from the top and 5 + 7 from the left.
        assertEquals(3 + 11 + content.getTop(), Utils.getRelativeTop(child));
        assertEquals(5 + 7 + content.getLeft(), Utils.getRelativeLeft(child));
    }
}
