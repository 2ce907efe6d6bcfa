// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

/**
 * The autolinked packages of the JS project's node_modules. Those libraries are not part of this
 * project, so the list starts empty; it is mutable, the app adds its own packages to it.
 */
public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<ReactPackage>();
    }
}
