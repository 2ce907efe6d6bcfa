// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.bridge;

/** Thrown by a native method for an argument JS passed that it cannot use. */
public class JSApplicationIllegalArgumentException extends RuntimeException {

    public JSApplicationIllegalArgumentException(String detailMessage) {
        super(detailMessage);
    }
}
