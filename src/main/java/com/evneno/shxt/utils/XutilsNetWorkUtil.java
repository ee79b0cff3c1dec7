/*
 * Performs HTTP requests through xUtils for the NetWorkUtil contract, with an optional spinning
 * progress dialog and an optional disk cache. loadDataWithDialog turns the params map into form
 * body fields, takes headers from the listener or falls back to defaults, attaches a TLS socket
 * factory and dispatches GET or POST asynchronously. A successful response is cached under a key
 * built from the URL and sorted params, then delivered to the listener as a string and as JSON. On
 * a request error or no network, a cached JSON response is delivered instead when caching is on,
 * and the dialog is dismissed on every completion path.
 */
package com.evneno.shxt.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.network.ACache;
import com.evneno.shxt.develop.utils.network.NetWorkListener;
import com.evneno.shxt.develop.utils.network.NetWorkUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XutilsNetWorkUtil extends NetWorkUtil{

    /**
     * Comes from the first getInstance call and is used for the connectivity check and the cache,
     * whatever context later requests pass.
     */
    private Context mContext;


    /**
     * Replaced with a new TLS context on every request by getSSLContext.
     */
    private SSLContext sslContext=null;

    public ACache mCache;

    private XutilsNetWorkUtil(Context context){
        mContext=context;
        mCache=ACache.get(mContext);
    }

    private static XutilsNetWorkUtil mXutilsUtil;   //声明一个静态的实例

    /**
     * Double-checked creation of the single instance; context arguments after the first call are
     * ignored.
     */
    public static XutilsNetWorkUtil getInstance(Context context) {  //返回一个实例
        if (mXutilsUtil == null) {
            synchronized (XutilsNetWorkUtil.class) {
                if (mXutilsUtil == null) {
                    mXutilsUtil = new XutilsNetWorkUtil(context);
                }
            }
        }
        return mXutilsUtil;
    }

    /**
     * 显示加载对话框的网络请求
     * @param url 请求地址包括域名部分
     * @param params  数据以集合的形式传过来
     * @param useCache  是否使用缓存
     * @param listener  网络监听
     */
    @Override
    public boolean loadDataWithDialog(Context context,NetWorkType netWorkType,String url, Map<String, Object> params,boolean useCache,NetWorkListener listener) {
        ProgressDialog dialog = null;
        // A dialog is shown only when a context is given; the user cannot cancel it, so it stays
        // until a callback or error path dismisses it.
        if(context!=null){
            dialog = new ProgressDialog(context,R.style.Dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Set after show so the custom layout replaces the one ProgressDialog installs when it
            // is first shown.
            dialog.setContentView(R.layout.progress_bar_dialog);
            TextView message = (TextView) dialog.findViewById(R.id.tv_loading);
            ImageView img_loading = (ImageView) dialog.findViewById(R.id.img_loading);
            // Spins the loading image a full turn around its own center every 1000 ms, repeating
            // indefinitely.
            RotateAnimation animation = new RotateAnimation(0, 360,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            img_loading.setAnimation(animation);
            animation.startNow();
            if (listener!=null) {
                message.setText(listener.setLoadingMsg());
            }
        }
        // A final copy so the anonymous callback can dismiss the dialog; it stays null when no
        // context was given.
        final ProgressDialog showDialog = dialog;
        boolean isSuccess = false;
        if (isNetworkAvailable(mContext)) {
            try {
                RequestParams requestParams=new RequestParams(url);// 请求参数

                Set<Map.Entry<String,Object>> entrySet=params.entrySet();
                for(Map.Entry<String,Object> entry:entrySet){
                    // Every value is sent as its toString; a null params map or a null value
                    // throws here and is reported through the catch below.
                    requestParams.addBodyParameter(entry.getKey(), entry.getValue().toString());
                }

                Map<String, String> headers = null;
                if (listener != null) {
                    headers=listener.addHeader();
                }
                // Listener headers replace the defaults entirely rather than being merged with
                // them.
                if (headers == null) {
                    headers=getHeaderMap();
                }
                Set<Map.Entry<String,String>> headEntry=headers.entrySet();
                for(Map.Entry<String,String> entry:headEntry){
                    requestParams.addHeader(entry.getKey(), entry.getValue());
                }
                // If getSSLContext returns null, the exception from this call is handled by the
                // catch below.
                requestParams.setSslSocketFactory(getSSLContext(context).getSocketFactory());

                // Any type other than GET is sent as POST.
                x.http().request(netWorkType==NetWorkType.GET?HttpMethod.GET:HttpMethod.POST, requestParams, new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtil.Log("onCancelled",  cex.toString());
                        try {
                            if (showDialog != null) {
                                showDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil.Log("onError",  ex.toString());
                        // With caching on, a stored JSON copy stands in for the failed response;
                        // the early return skips the dismiss here, leaving it to onFinished, which
                        // xUtils calls after onError.
                        if (useCache&&mCache!=null) {
                            try {
                                JSONObject json=mCache.getAsJSONObject(getCacheKey(url, params));
                                if (listener != null) {
                                    if (json!=null) {
                                        listener.onResponse(json);
                                    }else{
                                        listener.onThrowable(ex);
                                    }
                                }
                                return;
                            } catch (Exception e) {
                            }
                        }
                        if (listener != null) {
                            listener.onThrowable(ex);
                        }
                        try {
                            if (showDialog != null) {
                                showDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinished() {
                        try {
                            if (showDialog != null) {
                                showDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.Log("onSuccess",  result.toString());
                        if(useCache&&mCache!=null){
                            //读取服务器数据成功后缓存
                            mCache.put(getCacheKey(url, params), result);
                        }
                        onResponse(listener, result);
                        try {
                            if (showDialog != null) {
                                showDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                });
                // True only means the request was handed to xUtils; the outcome arrives later
                // through the callbacks.
                isSuccess = true;
            } catch (Exception e) {
                // Logs only when the exception carries a message.
                if(!(e==null||e.getMessage()==null)){
                    LogUtil.Log(LogUtil.LogType.e,"网络请求出错 地址:"+url+" 错误类型" + e.getMessage());
                }
                if (listener != null) {
                    listener.onThrowable(e);
                }
                try {
                    if (showDialog != null) {
                        showDialog.dismiss();
                    }
                } catch (Exception ex) {
                }
            }
        } else {
            // Offline with caching on, the listener gets the cached JSON or onNoNetwork; if
            // reading the cache throws, the listener hears nothing.
            if (useCache&&mCache!=null) {
                try {
                    JSONObject json=mCache.getAsJSONObject(getCacheKey(url, params));
                    if (listener != null) {
                        if (json!=null) {
                            listener.onResponse(json);
                        }else{
                            listener.onNoNetwork();
                        }
                    }

                } catch (Exception e) {
                }
            }else{
                if (listener != null) {
                    listener.onNoNetwork();
                }
            }
            try {
                if (showDialog != null) {
                    showDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
        // False when offline or when building the request threw.
        return isSuccess;
    }

    /**
     * 请求返回
     */
    private void onResponse(NetWorkListener listener, String result) {
        // Delivers the string first, swallowing listener errors so JSON delivery still runs; if
        // the body is not valid JSON, only the string callback fires.
        if (listener != null) {
            try {
                listener.onResponse(result);
            } catch (Exception e) {
            }

            try {
                JSONObject json = new JSONObject(result);
                if (json != null) {
                    listener.onResponse(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Default headers used when the listener supplies none; accessIp comes from
     * NetworkUtil.getLocalIpAddress.
     */
    public HashMap<String, String> getHeaderMap() {
        HashMap<String, String> map=new HashMap<String, String>();
        map.put("channel", "Android");
        map.put("accessIp", NetworkUtil.getLocalIpAddress());
        return map;
    }

    /**
     * 获取url + 拼接的数据组成 cacheKey
     */
    public String getCacheKey(String url, Map<String, Object> params){
        // Sorting by key makes the key independent of map iteration order: url "u" with params
        // {b=2, a=1} yields "ua-1b-2", and a null map yields the bare URL.
        StringBuffer sb = new StringBuffer();

        //url 地址
        sb.append(url);

        if (params==null) {
            return sb.toString();
        }
        // 生成集合对象，将map中的映射关系存入集合中
        List<Map.Entry<String, Object>> mappingList = new ArrayList<Map.Entry<String,Object>>(params.entrySet());
        Collections.sort(mappingList, new Comparator<Map.Entry<String, Object>>() {
            public int compare(Map.Entry<String, Object> mapping1, Map.Entry<String, Object> mapping2) {
                return mapping1.getKey().compareTo(mapping2.getKey());
            }
        });
        for (Map.Entry<String, Object> mapping : mappingList) {
            sb.append(mapping.getKey()).append("-").append(mapping.getValue());
        }

        return sb.toString();
    }

    @Override
    public void clearCache() {
        // Clears the ACache that holds cached responses, if one was created.
        if (mCache!=null) {
            mCache.clear();
        }
    }

        /**
         * 获取SSLContext对象，使用系统默认的证书校验
         * @return SSLContext，初始化失败时为null
         */
        private SSLContext getSSLContext(Context context) {
            // Builds a fresh TLS context on each call; null key and trust managers select the
            // platform defaults. Returns null after printing the stack trace if creation or init
            // fails.
            SSLContext initialized = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
                initialized = sslContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initialized;
    }
}
