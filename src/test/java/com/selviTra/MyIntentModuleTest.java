/*
 * Drives the "IntentModule" native module as JS would, through a MainActivity built for each call
 * to launch. The tests cover opening a screen by class name with a JSON params extra, refusing an
 * unknown class, toasts with the exported duration constants, and handing back the launch intent's
 * "data" extra to a success or error callback.
 */
package com.selviTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 2: IntentModule as JS calls it from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyIntentModuleTest {

    /**
     * Kept from the latest launch so tests can read its shadow and drive the activity's lifecycle
     * afterwards.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Each call builds a new activity with the given intent and fetches the module by its
     * registered name; the cast assumes that name maps to MyIntentModule.
     */
    private MyIntentModule launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ReactInstanceManager manager = ((ReactApplication) controller.get().getApplication())
                .getReactNativeHost().getReactInstanceManager();
        return (MyIntentModule) manager.getCurrentReactContext().getNativeModule("IntentModule");
    }

    @Test
    public void startActivityFromJSOpensTheNamedScreenWithParams() {
        MyIntentModule module = launch(new Intent());
        // An opaque JSON string that must reach the started intent unchanged under the "params"
        // extra.
        String params = "{\"url_path\":\"http://127.0.0.1/a.mp4\",\"title\":\"第一课\",\"id\":7}";

        module.startActivityFromJS("com.demo.yilv.videodemo.SingleActivity", params);

        // Reading the next started activity *for result* also checks that the module used
        // startActivityForResult, here with request code 3.
        ShadowActivity.IntentForResult started =
                shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("com.demo.yilv.videodemo.SingleActivity",
                started.intent.getComponent().getClassName());
        assertEquals(params, started.intent.getStringExtra("params"));
        assertEquals(3, started.requestCode);
        // The manifest declares the screen, so Android can open it.
        assertNotNull(controller.get().getPackageManager().resolveActivity(started.intent, 0));
    }

    @Test
    public void unknownClassNameIsRefused() {
        MyIntentModule module = launch(new Intent());
        try {
            module.startActivityFromJS("com.selviTra.NoSuchActivity", "{}");
            // Reached only if no exception is thrown, which makes the test fail.
            fail();
        } catch (JSApplicationIllegalArgumentException e) {
            // Only the message prefix is checked, so text after it may change freely.
            assertTrue(e.getMessage().startsWith("不能打开Activity"));
        }
    }

    @Test
    public void showToastsTheMessageForTheDurationConstant() {
        MyIntentModule module = launch(new Intent());
        // The exported constants must equal the Toast duration values, because JS passes them
        // straight back as the duration.
        assertEquals(Toast.LENGTH_SHORT, module.getConstants().get("SHORT"));
        assertEquals(Toast.LENGTH_LONG, module.getConstants().get("LONG"));

        module.show("已加入下载列表", (Integer) module.getConstants().get("LONG"));

        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void dataToJSGivesTheLaunchData() {
        final List<Object> success = new ArrayList<>();
        final List<Object> error = new ArrayList<>();
        // Each callback keeps only its first argument, in call order, so the combined list shows
        // which launch answered with what.
        Callback onSuccess = args -> success.add(args[0]);
        Callback onError = args -> error.add(args[0]);

        launch(new Intent().putExtra("data", "lesson-42")).dataToJS(onSuccess, onError);
        launch(new Intent()).dataToJS(onSuccess, onError);

        // The first launch carries "data" = "lesson-42"; the second has no extra and gets 没有数据.
        // The error callback is not called for either launch.
        assertEquals("[lesson-42, 没有数据]", success.toString());
        assertTrue(error.isEmpty());
    }

    @Test
    public void dataToJSWithoutActivityReportsTheError() {
        MyIntentModule module = launch(new Intent());
        // Pausing and destroying the current activity runs the context's host pause and destroy,
        // leaving the module without an activity.
        controller.pause().stop().destroy();
        final List<Object> success = new ArrayList<>();
        final List<Object> error = new ArrayList<>();

        module.dataToJS(args -> success.add(args[0]), args -> error.add(args[0]));

        assertTrue(success.isEmpty());
        // The error callback must be called exactly once, and the success callback not at all.
        assertEquals(1, error.size());
    }
}
