/*
 * Turns player events into React Native device events. reportEvent copies five fixed keys from the
 * params map into a WritableMap and emits it under the given event name. It emits through the
 * static context that the MyIntentModule constructor stores, so that module must have been built
 * before any event is reported.
 */
package com.selviTra;

import com.example.eventinterface.OnEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

public class LessonEventReporter implements OnEventListener, EventMarker {

    @Override
    public void reportEvent(String eventName, Map<String, String> params) {
        WritableMap map = Arguments.createMap();
        map.putString("lesson_id", params.get("lesson_id"));
        map.putString("position", params.get("position"));
        map.putString("total_time", params.get("total_time"));
        map.putString("status", params.get("status"));
        map.putString("questionId", params.get("questionId"));

        emitEvent(MyIntentModule.mReactContext,eventName, map);
    }

    // 向JS发送设备事件
    public void emitEvent(ReactContext reactContext,
                          String eventName,
                          WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
