// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A map held in Java, keeping the order entries were put in (as a JS object does); JS numbers
 * arrive as any Number and are read with getInt.
 */
public class JavaOnlyMap implements WritableMap {

    private final HashMap<String, Object> values = new LinkedHashMap<String, Object>();

    /** Builds a map from alternating keys and values. */
    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) values.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) values.get(name)).intValue();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new LinkedHashMap<String, Object>(values);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
