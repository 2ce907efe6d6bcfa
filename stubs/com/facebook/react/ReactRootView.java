// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

/** The view the JS app renders into; it starts the app named by the main component. */
public class ReactRootView extends FrameLayout {

    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        this.jsModuleName = moduleName;
        reactInstanceManager.createReactContextInBackground();
    }

    /** The JS component this root view runs (AppRegistry name). */
    public String getJSModuleName() {
        return jsModuleName;
    }
}
