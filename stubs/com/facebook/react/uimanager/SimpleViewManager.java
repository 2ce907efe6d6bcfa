// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager whose views have no child views managed by JS. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
