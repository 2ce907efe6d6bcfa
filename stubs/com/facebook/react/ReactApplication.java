// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react;

/** The Application of a React Native host hands out its ReactNativeHost. */
public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
