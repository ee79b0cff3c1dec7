package com.evneno.shxt;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evneno.shxt.develop.base.BaseApplication;
import com.evneno.shxt.utils.ShareUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShxtApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(IsDebug());
        Fresco.initialize(this);
        ShareUtil.init(this);
    }

    @Override
    public boolean IsDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Shows the picture at url in the view through xUtils, with the server session's cookies (the captcha is per
     * session). placeholder and error are drawable ids, 0 for none. Without cache the picture is fetched anew
     * each time, as a captcha must be.
     */
    public static void showImage(String url, ImageView view, int placeholder, int error, boolean cache) {
        ImageOptions options = new ImageOptions.Builder().setLoadingDrawableId(placeholder).setFailureDrawableId(error)
                .setUseMemCache(cache).setParamsBuilder((params, o) -> {
                    params.setUseCookie(true);
                    return params;
                }).build();
        x.image().bind(view, url, options, cache ? null : new Callback.CacheCallback<Drawable>() {
            @Override
            public boolean onCache(Drawable result) {
                return false;
            }

            @Override
            public void onSuccess(Drawable result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
