// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.bridge;

/** A JS function handed to a native method; invoke passes its arguments back to JS. */
public interface Callback {

    void invoke(Object... args);
}
