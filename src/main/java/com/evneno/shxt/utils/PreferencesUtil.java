/*
 * Reads and writes typed key-value settings in one of three private SharedPreferences files,
 * chosen by the Constants.Preferences type that every method takes. Each public method first
 * resolves the file through getDefaultSharedPreferences. It then either reads with a
 * caller-supplied default, or opens an editor, applies one change and commits it synchronously,
 * returning whether the write succeeded. Listeners can be attached to or detached from a file, and
 * the User file can be wiped as a whole.
 */
package com.evneno.shxt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evneno.shxt.constants.Constants;

public class PreferencesUtil {

    /**
     * 获取偏好设置
     */
    private static SharedPreferences getDefaultSharedPreferences(Constants.Preferences type, Context context) {
        // Maps each enum constant to a fixed file name; changing a name here makes values already
        // stored under the old file unreachable.
        String filename = "";
        switch (type) {
            case Common:
                filename = "tn_preferences_common";
                break;
            case User:
                filename = "tn_preferences_user";
                break;
            case Person:
                filename = "preferences_person";
                break;
            // Reached only by an enum constant not listed above; a null type throws
            // NullPointerException at the switch before any case is tried.
            default:
                throw new IllegalArgumentException("parameter not legal:"
                        + type);
        }
        // MODE_PRIVATE limits the file to this app; the platform returns the same instance for the
        // same name within a process, so repeated lookups share state and listeners.
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }
    /**
     * 删除键值对
     */
    public static boolean removeKey(Constants.Preferences type, Context context, String key) {
        // commit writes to disk on the calling thread and returns false if the write fails; every
        // put method below follows the same pattern, so calling them on the UI thread blocks it
        // for the write.
        return getDefaultSharedPreferences(type, context).edit().remove(key)
                .commit();
    }

    /**
     * 添加或编辑int类型的值
     */
    public static boolean putInt(Constants.Preferences type, Context context,
                                 String key, int value) {
        // One editor per call means one disk write per value, so several related values stored
        // this way are not written together.
        return getDefaultSharedPreferences(type, context).edit()
                .putInt(key, value).commit();
    }

    /**
     * 添加或编辑float类型的值
     */
    public static boolean putFloat(Constants.Preferences type, Context context,
                                   String key, float value) {
        return getDefaultSharedPreferences(type, context).edit()
                .putFloat(key, value).commit();
    }

    /**
     * 添加或编辑String类型的值
     */
    public static boolean putString(Constants.Preferences type, Context context,
                                    String key, String value) {
        return getDefaultSharedPreferences(type, context).edit()
                .putString(key, value).commit();
    }

    /**
     * 添加或编辑long类型的值
     */
    public static boolean putLong(Constants.Preferences type, Context context,
                                  String key, long value) {
        return getDefaultSharedPreferences(type, context).edit()
                .putLong(key, value).commit();
    }

    /**
     * 添加或编辑boolean类型的值
     */
    public static boolean putBoolean(Constants.Preferences type, Context context,
                                     String key, boolean value) {
        return getDefaultSharedPreferences(type, context).edit()
                .putBoolean(key, value).commit();
    }

    /**
     * 获取int类型的值
     */
    public static int getInt(Constants.Preferences type, Context context, String key,
                             int defValue) {
        // Returns defValue when the key is absent; a key stored under a different type makes the
        // getter throw ClassCastException, so each key must be read with the type it was written
        // with.
        return getDefaultSharedPreferences(type, context).getInt(key, defValue);
    }

    /**
     * 获取long类型的值
     */
    public static long getLong(Constants.Preferences type, Context context, String key,
                               long defValue) {
        return getDefaultSharedPreferences(type, context)
                .getLong(key, defValue);
    }

    /**
     * 获取String类型的值
     */
    public static String getString(Constants.Preferences type, Context context,
                                   String key, String defValue) {
        return getDefaultSharedPreferences(type, context).getString(key,
                defValue);
    }

    /**
     * 获取float类型的值
     */
    public static float getFloat(Constants.Preferences type, Context context, String key,
                                 float defValue) {
        return getDefaultSharedPreferences(type, context)
                .getFloat(key, defValue);
    }

    /**
     * 获取 boolean类型的值
     */
    public static boolean getBoolean(Constants.Preferences type, Context context,
                                     String key, boolean defValue) {
        return getDefaultSharedPreferences(type, context).getBoolean(key,
                defValue);
    }

    /**
     * 注册偏好变动监听器
     */
    public static void registerOnPreferenceChangeListener(Constants.Preferences type,
                                                          Context context,
                                                          SharedPreferences.OnSharedPreferenceChangeListener
                                                                  listener) {
        // The platform holds registered listeners weakly, so the caller must keep its own
        // reference for the listener to keep firing, and must unregister it from the same type.
        getDefaultSharedPreferences(type, context)
                .registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 删除偏好变动监听器
     */
    public static void removeOnPreferenceChangeListener(Constants.Preferences type,
                                                        Context context,
                                                        SharedPreferences.OnSharedPreferenceChangeListener
                                                                listener) {
        getDefaultSharedPreferences(type, context)
                .unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 清理用户登录信息
     */
    public static void clearLoginUserInfo(Context context) {
        // Removes every key in the User file, not only login fields, and discards commit's success
        // flag.
        getDefaultSharedPreferences(Constants.Preferences.User, context).edit().clear().commit();
    }
}
