// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.bridge;

/** A JS object built by native code. */
public interface WritableMap extends ReadableMap {

    void putString(String key, String value);
}
