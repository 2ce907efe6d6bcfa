// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.bridge;

/** Makes the maps native code hands to JS. */
public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
