/*
 * Shares a web link to WeChat through its SDK: init creates and registers the static api client,
 * and it must run before any send because the sending overload uses that client. The Context
 * overload shows a popup whose two share callbacks forward to the int overload with a scene
 * selector, which builds a webpage message and sends it.
 */
package com.evneno.shxt.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.evneno.shxt.custom.DialogSharePopup;
import com.evneno.shxt.develop.utils.BitmapHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareUtil {

    private static IWXAPI api;
    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static void init(Context mContext){
        api = WXAPIFactory.createWXAPI(mContext,APP_ID,true);
        api.registerApp(APP_ID);
    }

    /**
     * Selectors accepted by the int overload of ShareUrl; its switch maps them to the timeline and
     * chat scenes.
     */
    public static final int WX_FRIEND_CIRCLE = 2;
    public static final int WX_FRIEND = 1;

    /**
     * 分享链接
     */
    public static void ShareUrl(Context context, final String url, final String title, final String content, final Bitmap bitmap){
        new DialogSharePopup(context, new DialogSharePopup.OnShareClickListener() {
            @Override
            public void onShareMoments() {
                ShareUrl(WX_FRIEND_CIRCLE,url,title,content,bitmap);
            }

            @Override
            public void onShareFrined() {
                ShareUrl(WX_FRIEND,url,title,content,bitmap);
            }

            @Override
            public void onCancel() {

            }

        }).show();
    }

    /**
     * 分享链接
     */
    public static String ShareUrl(int type,final String url, final String title, final String content, final Bitmap bitmap){
        //初始化一个WXWebpageObject对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        //用WXWebpageObject对象，初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A null title, content or bitmap leaves the matching message field unset rather than
        // empty.
        if(null != title){
            msg.title=title;
        }
        if(null != content){
            msg.description=content;
        }
        if(null != bitmap){
            msg.thumbData=BitmapHelper.Bitmap2Bytes(bitmap);
        }

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id and is returned, so a
        // caller can match it against the reply; two sends in the same millisecond get the same
        // id.
        String transaction=String.valueOf(System.currentTimeMillis());
        req.transaction = transaction;
        req.message = msg;

        // Any type other than the two constants leaves req.scene unassigned by this method.
        switch (type) {
            case WX_FRIEND:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case WX_FRIEND_CIRCLE:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }
        //调用api接口发送数据到微信
        api.sendReq(req);

        return transaction;
    }
}
