// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.bridge;

/** Marks an interface whose calls go to a JS module. */
public interface JavaScriptModule {
}
