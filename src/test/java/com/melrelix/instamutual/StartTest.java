/*
 * Launches SplashActivity the way the launcher does, takes the intent it started and builds
 * MainActivity from it. It then walks MainActivity's view tree and collects every visible
 * TextView's text to check that the welcome string is on screen. The collected text is also
 * printed to the test output.
 */
package com.melrelix.instamutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launched as Android launches it, SplashActivity opens MainActivity and closes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainActivity() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.melrelix.instamutual", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Splash called finish in onCreate, so it does not stay behind MainActivity.
        assertTrue(splash.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StringBuilder screen = new StringBuilder();
        collectTexts(main.getWindow().getDecorView(), screen);
        System.out.println("MainActivity shows:" + screen);
        assertTrue(screen.toString().contains(main.getString(R.string.main_welcome)));
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when the view or any of its ancestors is hidden, so hidden texts are
        // left out.
        if (view instanceof TextView && view.isShown()) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        // Depth-first in child order, so the texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
