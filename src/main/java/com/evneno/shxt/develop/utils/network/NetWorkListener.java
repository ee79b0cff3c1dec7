package com.evneno.shxt.develop.utils.network;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * {@link NetWorkUtil}请求后的回调结果
 */
public abstract class NetWorkListener {
    /**
     * Called when a response is received.
     *
     * @param result 网络响应
     */
    public void onResponse(String result) {
    }

    /**
     * Called when a response is received.
     *<br>
     *     需要判断{@link org.json.JSONException},错误信息，请使用{@link #onThrowable(Throwable)}
     * @param result 可能为Object{}或者Array[]
     */
    public void onResponse(JSONObject result) {
    }

    /**
     * Called when a error is received.
     */
    public abstract void onThrowable(Throwable e);

    /**
     * 如果无网络（默认实现中，自动调用{@link #onThrowable(Throwable)}）
     */
    public void onNoNetwork() {
        // Routing this into onThrowable means a subclass that only overrides onThrowable still
        // sees the no-network case.
        onThrowable(new Exception("没有网络"));
    }

    /**
     * 设置Loading显示的文字
     *
     * @return
     */
    public String setLoadingMsg() {
        return "努力加载中...";
    }
    /**
     * 设置请求头
     *
     * @return
     */
    public HashMap<String,String> addHeader() {
        // Null by default; subclasses override this to supply request headers.
        return null;
    }

}
