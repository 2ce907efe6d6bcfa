// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.bridge;

/** A JS array passed to native code. */
public interface ReadableArray {

    int size();

    int getInt(int index);

    ReadableMap getMap(int index);
}
