// Stand-in for the unavailable old WeChat SDK: keeps what the app sends instead of handing it to WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class IWXAPI {
    private static SendMessageToWX.Req lastReq;

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        lastReq = req;
        return true;
    }

    /** The last request the app sent. */
    public static SendMessageToWX.Req getLastReq() {
        return lastReq;
    }
}
