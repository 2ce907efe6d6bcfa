/*
 * Launches MainActivity under Robolectric so its root view builds the React context from the
 * host's packages. It then checks that the native module JS looks up by the name "DownloadApk" is
 * a DownloadApk instance.
 */
package com.selviTra;

import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: JS finds the DownloadApk module by name among the packages MainApplication lists. */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest {

    @Test
    public void downloadApkIsExposedByName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The context exists once setup() returns, because the root view's startReactApplication
        // builds it at once during onCreate.
        ReactContext reactContext = ((ReactApplication) activity.getApplication())
                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();

        assertTrue(reactContext.getNativeModule("DownloadApk") instanceof DownloadApk);
    }
}
