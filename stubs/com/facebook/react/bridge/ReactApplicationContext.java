// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.bridge;

import android.content.Context;

/** The React context built on the application's context. */
public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context);
    }
}
