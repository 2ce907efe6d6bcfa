// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.bridge;

import java.util.HashMap;

/** A JS object passed to native code. */
public interface ReadableMap {

    boolean hasKey(String name);

    String getString(String name);

    boolean getBoolean(String name);

    int getInt(String name);

    /** The entries as they are stored (numbers, strings, booleans, nested maps and arrays). */
    HashMap<String, Object> toHashMap();
}
