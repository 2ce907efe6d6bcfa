/*
 * Checks how MainActivity launches under Robolectric: portrait orientation, a ReactRootView
 * running the "selviTra" component, and the activity handed to the React context as current. It
 * also checks whether the app kills its own process, depending on which processes ActivityManager
 * reports at launch time.
 */
package com.selviTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Process;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** Job 1: the launcher hosts the "selviTra" component, locked to portrait. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchHostsSelviTraInPortraitAndStaysAlive() {
        // setup() runs create, start and resume; onResume passes the activity through onHostResume
        // to the context, which is what the assertSame below relies on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the ReactRootView that onCreate passed to
        // setContentView; its module name is the getMainComponentName value.
        assertEquals("selviTra", ((ReactRootView) content.getChildAt(0)).getJSModuleName());
        ReactContext reactContext = ((ReactApplication) activity.getApplication())
                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        assertSame(activity, reactContext.getCurrentActivity());
        // The only running process is this foreground one, so the app does not end itself.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anotherRunningProcessMakesTheAppEndItself() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Copies the reported list so the current process stays in it and a second one can be
        // added.
        List<ActivityManager.RunningAppProcessInfo> processes =
                new ArrayList<>(am.getRunningAppProcesses());
        ActivityManager.RunningAppProcessInfo other =
                new ActivityManager.RunningAppProcessInfo("com.other.app", Process.myPid() + 1, null);
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        processes.add(other);
        // The processes must be replaced before the activity is built, so that the check made
        // during launch sees two foreground processes.
        shadowOf(am).setProcesses(processes);

        Robolectric.buildActivity(MainActivity.class).setup();

        // ShadowProcess records the kill for this pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
