// Stand-in for React Native (com.facebook.react): the real artifact runs only through native
// libraries built for Android devices, which the JVM under Robolectric cannot load.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Makes the native views of one JS component (named by getName()). The host creates a view with
 * its props, applies prop updates through the @ReactProp setters, dispatches commands by the
 * names in getCommandsMap() and drops the view when JS removes it.
 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Creates the view as the host does when JS renders the component, then applies props. */
    public T createView(ThemedReactContext reactContext, ReadableMap props) {
        T view = createViewInstance(reactContext);
        if (props != null) {
            updateProperties(view, props);
        }
        return view;
    }

    /** Calls, in the props' order, the @ReactProp setter named by each prop; unknown props are ignored. */
    public void updateProperties(T view, ReadableMap props) {
        for (Map.Entry<String, Object> prop : props.toHashMap().entrySet()) {
            for (Method method : getClass().getMethods()) {
                ReactProp reactProp = method.getAnnotation(ReactProp.class);
                if (reactProp != null && reactProp.name().equals(prop.getKey())) {
                    invoke(method, view, convert(prop.getValue(), method.getParameterTypes()[1]));
                }
            }
        }
    }

    /** Dispatches a command JS sends by name, as listed in getCommandsMap(). */
    public void dispatchCommand(T view, String commandName, ReadableArray args) {
        Map<String, Integer> commands = getCommandsMap();
        Integer commandId = commands == null ? null : commands.get(commandName);
        if (commandId == null) {
            throw new IllegalArgumentException("Unknown command " + commandName + " for " + getName());
        }
        receiveCommand(view, commandId, args);
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public void onDropViewInstance(T view) {
    }

    // JS numbers may arrive as any Number; a setter taking a number gets the type it declares.
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return type == boolean.class ? Boolean.FALSE : type.isPrimitive() ? convert(0, type) : null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return value;
    }

    private void invoke(Method method, T view, Object value) {
        try {
            method.invoke(this, view, value);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
