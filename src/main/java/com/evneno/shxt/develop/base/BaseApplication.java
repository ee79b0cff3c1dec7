/*
 * Abstract application base that forwards onCreate and requires subclasses to report a debug flag.
 */
package com.evneno.shxt.develop.base;

import android.app.Application;

/**
 * des:Application基类
 */
public abstract class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 是否为Debug模式
     */
    public abstract boolean IsDebug();
}
