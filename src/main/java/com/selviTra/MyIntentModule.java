/*
 * A native module named "IntentModule" for JS. It exports the two toast duration values as
 * constants, shows toasts, starts an activity chosen by class name, and returns the launch
 * intent's "data" extra through callbacks. Its constructor also stores the context in a static
 * field that LessonEventReporter uses to emit events.
 */
package com.selviTra;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class MyIntentModule extends ReactContextBaseJavaModule {

    // 短吐丝
    private static final String DURATION_SHORT_KEY = "SHORT";
    // 长吐丝
    private static final String DURATION_LONG_KEY = "LONG";

    /**
     * Each construction overwrites this field, so it holds the context of the most recent module;
     * it stays null until one is built.
     */
    public static ReactContext mReactContext;

    public MyIntentModule(ReactApplicationContext context) {
        super(context);
        mReactContext = context;
    }

    // getName() 重写方法将返回一个string用来标识这个类，在js中获取这个模块的时候要用到。
    @Override
    public String getName() {
        // JS reaches the module by this name, not by the class name.
        return "IntentModule";
    }

    // 常量是Android用来创建吐司的长短的参数。
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    // 按类名打开Activity，并传入参数
    @ReactMethod
    public void startActivityFromJS (final String name, final String params) {
        try {
            Activity currentActivity = getCurrentActivity();

            if (currentActivity != null) {
                // The name must be a fully qualified class name, such as
                // "com.selviTra.MainActivity"; an unknown name throws ClassNotFoundException.
                Class toActivity = Class.forName(name);
                Intent intent = new Intent(currentActivity, toActivity);
                intent.putExtra("params", params);
                Log.w("params", params.toString());
                // Request code 3 brings the result back through MainActivity.onActivityResult.
                currentActivity.startActivityForResult(intent, 3);
            }
        } catch (Exception e) {
            // Any failure, including a null params string reaching toString, reaches JS as this
            // exception; with no current activity nothing happens and nothing is thrown.
            throw new JSApplicationIllegalArgumentException("不能打开Activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void show(String message, int duration) {
        // duration is expected to be one of the exported SHORT or LONG constants.
        Toast.makeText(getReactApplicationContext(), message, duration).show();
    }

    /**
     * 返回启动Intent中的data，没有数据时返回"没有数据"
     */
    @ReactMethod
    public void dataToJS(Callback successBack, Callback errorBack) {
        try {
            // With no current activity this line throws inside the try, so the message goes to
            // errorBack instead of successBack.
            String result = getCurrentActivity().getIntent().getStringExtra("data");
            if(TextUtils.isEmpty(result)){
                result = "没有数据";
            }
            successBack.invoke(result );
        } catch(Exception e) {
            errorBack.invoke(e.getMessage());
        }
    }
}
