/*
 * Holds the key name used for the gesture password value.
 */
package com.evneno.shxt.view.gesture.constant;

public class Constant {

    /**
     * 手势密码的key值
     */
    public static final String GESTURE_PASSWORD = "GesturePassword";
}
