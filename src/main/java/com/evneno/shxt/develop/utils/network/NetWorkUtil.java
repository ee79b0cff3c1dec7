package com.evneno.shxt.develop.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Every get/post overload funnels into loadDataWithDialog. Unless given, the defaults are a null
 * dialog context and useCache true.
 */
public abstract class NetWorkUtil {

    /**
     * 网络请求类型
     */
    public enum NetWorkType {
        POST, GET
    }

    /**
     * Perform an HTTP GET request.
     *
     * @param url
     *          网络链接
     * @param listener
     *          网络请求结果接口
     */
    public boolean get(String url, NetWorkListener listener) {
        // Caching is on by default.
        return get(url, true, listener);
    }

    /**
     * Perform an HTTP GET request.
     *
     * @param url
     *          网络链接
     * @param useCache
     *          是否使用缓存网络数据
     * @param listener
     *          网络请求结果接口
     */
    public boolean get(String url, boolean useCache, NetWorkListener listener) {
        // Null context: no Context is passed for the loading display.
        return get(null, url, useCache, listener);
    }

    /**
     * Perform an HTTP GET request.
     *
     * @param showDialogContext
     *          展示Loading
     * @param url
     *          网络链接
     * @param useCache
     *          是否使用缓存网络数据
     * @param listener
     *          网络请求结果接口
     */
    public boolean get(Context showDialogContext, String url, boolean useCache,
                       NetWorkListener listener) {
        return loadDataWithDialog(showDialogContext, NetWorkType.GET, url,
                null, useCache, listener);
    }

    /**
     * Perform an HTTP POST request.
     *
     * @param url
     *          网络链接
     * @param data
     *          请求数据
     * @param listener
     *          网络请求结果接口
     */
    public boolean post(String url, Map<String, Object> data,
                        NetWorkListener listener) {
        return post(url, data, true, listener);
    }

    /**
     * Perform an HTTP POST request.
     *
     * @param url
     *          网络链接
     * @param data
     *          请求数据
     * @param useCache
     *          是否使用缓存网络数据
     * @param listener
     *          网络请求结果接口
     */
    public boolean post(String url, Map<String, Object> data, boolean useCache,
                        NetWorkListener listener) {
        return post(null, url, data, useCache, listener);
    }

    /**
     * Perform an HTTP POST request.
     *
     * @param showDialogContext
     *          展示Loading
     * @param url
     *          网络链接
     * @param data
     *          请求数据
     * @param useCache
     *          是否使用缓存网络数据
     * @param listener
     *          网络请求结果接口
     */
    public boolean post(Context showDialogContext, String url,
                        Map<String, Object> data, boolean useCache, NetWorkListener listener) {
        // Only the full POST overload logs the url; GET requests are not logged.
        Log.i("url", url);

        return loadDataWithDialog(showDialogContext, NetWorkType.POST, url,
                data, useCache, listener);
    }

    /**
     * 网络请求
     */
    public boolean loadData(NetWorkType type, String url,
                            Map<String, Object> data, NetWorkListener listener) {
        // Same defaults as the short overloads: no dialog context, cache enabled.
        return loadDataWithDialog(null, type, url, data, true, listener);
    }

    public abstract boolean loadDataWithDialog(Context showDialogContext,
                                               NetWorkType type, String url, Map<String, Object> data,
                                               boolean useCache, NetWorkListener listener);

    /**
     * 清理数据
     */
    public abstract void clearCache();

    /**
     * 设置头文件
     */
    public HashMap<String, String> addHeader() {
        // Null by default; subclasses override this to supply headers.
        return null;
    }
    /**
     * 检测网络是否连通
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception, such as a SecurityException without network-state permission, leaves this
        // false.
        boolean result = false;
        try {
            // getSystemService may return null, so that case is checked before use.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // Both isConnected and the CONNECTED state must hold before true is returned.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
