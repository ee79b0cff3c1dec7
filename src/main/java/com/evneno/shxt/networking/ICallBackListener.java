package com.evneno.shxt.networking;

/** Results of RetrofitHelper.sendRequest, on the main thread; url is the one the request was sent with. */
public interface ICallBackListener {
    /** head.status was SUCCESS; data is the body read as the requested class. */
    void onSuccess(Object data, root r, String url);

    /** The server answered with another status. */
    void onFaild(root r, String url);

    void onCompleted(String url);

    /** The request failed or its reply could not be read. */
    void onError(String url);
}
