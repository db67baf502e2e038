/*
 * Makes Robolectric's ActivityManager report a single running task whose top activity belongs to
 * the given package. Code that asks for running tasks then sees that package on top.
 */
package com.melrelix.instamutual;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** What the host would say: which app's task is on top. */
final class TestHost {

    private TestHost() {
    }

    static void putOnTop(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The component's class name is built from the package name; the caller supplies only the
        // package.
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces any earlier list, so the last call within a test decides what is on top.
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
