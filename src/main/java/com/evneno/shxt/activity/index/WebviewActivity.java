/*
 * Shows web content in a WebView, picked by the "flag" intent extra: a banner's link URL, a notice
 * whose HTML body is fetched from the server and loaded as data, or any other URL passed as
 * "httpurl". setWebView installs the page clients and a JavaScript bridge named "android" before
 * anything loads. onPageStarted records the current address in pageUrl, and the bridge's back
 * method checks it before handing out the stored access token. Pages can also ask the bridge to
 * open login, registration or main screens, show toasts or dialogs, or open the share pop-up,
 * whose WeChat callbacks read the jsDate the page sent last.
 */
package com.evneno.shxt.activity.index;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.activity.LoginActivity;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.personal.RegisterActivityNew;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.entity.BannerPicEntity;
import com.evneno.shxt.entity.JsDate;
import com.evneno.shxt.entity.NoticeEntity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ShareUtil;
import com.evneno.shxt.utils.ToastUtil;
import com.evneno.shxt.view.dialog.SettingDialog;
import com.evneno.shxt.view.popwindow.PopWindowShare;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//在对应的activity中通过@ContentView(R.layout.xx)的方式设置layout
@ContentView(R.layout.activity_webview)
@SuppressLint("SetJavaScriptEnabled")
public class WebviewActivity extends BaseActivity implements PopWindowShare.PopWindowCurrencyOnlick {
    @ViewInject(R.id.wv_content)
    private WebView mWvContent;
    /**
     * Created only for banner pages and dismissed by onPageFinished; for the other flags it stays
     * null, so the finish callback dismisses nothing.
     */
    private ProgressDialog dialog;
    private NoticeEntity noticeEntity;
    private BannerPicEntity bannerPicEntity;
    /**
     * Shared parser for notice responses and the JSON strings that pages pass to JumpActivity.
     */
    Gson gson;
    PopWindowShare popWindowShare;
    /**
     * Filled by JumpActivity from page JSON; the share callbacks read its link, title and
     * subtitle, so a page must call JumpActivity before a share button can work.
     */
    JsDate jsDate;
    SettingDialog settingDialog;
    /**
     * volatile because onPageStarted writes it on the UI thread while the bridge methods read it
     * on the WebView's JavaScript thread.
     */
    private volatile String pageUrl;// 当前页面地址，页面开始加载时记下
    /**
     * 页面初始化
     */
    @Override
    protected void initData() {
        gson = new Gson();
        popWindowShare = new PopWindowShare(this);
        popWindowShare.setPopWindowCurrencyOnlick(this);
        // Must run before any load below, so the first page already gets the settings, clients and
        // bridge.
        setWebView();
        // A missing extra becomes an empty string, so the switch takes the default branch instead
        // of throwing on a null string.
        String flag =getIntent().getStringExtra("flag") ==null?"":getIntent().getStringExtra("flag");
        switch (flag){
            case "BannerEntity" :
                bannerPicEntity = (BannerPicEntity) getIntent().getSerializableExtra("banner");
                setTitle(true, "网站公告", true);
                // The dialog opens before the load and is closed when this page reports finished.
                dialog = getProgressDialog();
                mWvContent.loadUrl(bannerPicEntity.getLinkUrl());
                break;
            case "NoticeEntity" :
                noticeEntity = (NoticeEntity) getIntent().getSerializableExtra("notice");
                setTitle(true, noticeEntity.getPostTitle(), true);
                // The notice content arrives asynchronously and is injected into the WebView from
                // the response callback.
                accessNoticeDetail();// 请求文章详情
                break;
            default:
                // Any flag other than the two entity names, including none, loads the raw
                // "httpurl" extra.
                mWvContent.loadUrl(getIntent().getStringExtra("httpurl"));
                break;
        }
    }

    @Override
    public String getActivityName() {
        return "网站公告";
    }

    private void setWebView() {
        mWvContent.getSettings().setDomStorageEnabled(true);
        mWvContent.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network rather than reuse cached
        // responses.
        mWvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvContent.getSettings().setDefaultTextEncodingName("UTF-8");
        mWvContent.setWebChromeClient(new WebChromeClient());
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Skipped while the activity is finishing, so the dismiss does not run against a
                // window that is being torn down.
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facicon) {
                super.onPageStarted(view, url, facicon);
                // Recorded at the start of every navigation, so back() judges the page that is
                // loading now rather than the previous one.
                pageUrl = url;
            }

        });
        // 参数说明: 1.实现自定义JavaScript接口, 就其实就是Java类
        //           2.在Html中的window下的标示, 只有该标示的下的方法页面才可以访问
        //              android:         window.android.方法();
        //              Android 4.2以上: 需要给方法添加@JavaScriptInterface标识
        mWvContent.addJavascriptInterface(new JavaScriptInterface(), "android");
    }

    /**
     * 获取文章详情
     */
    private void accessNoticeDetail() {
        LogUtil.Log("info", "开始请求公告详情");
        // With no connection only a toast appears and the WebView stays blank; nothing retries
        // later.
        if (!NetworkUtil.isConnect(mContext)) {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("id", noticeEntity.getId()); // 文章id
            LogUtil.Log("info", "公告详情参数：" + data.toString());
            Manage.getNetWorkUtil().post(InterfaceDefinition.INoticeDetail.PATH, data, false,
                    new OnNetWorkOverrideListener(this) {
                        @Override
                        public HashMap<String, String> addHeader() {
                            // The base header map is built but not used; only the map holding the
                            // tnApiKey header is returned.
                            super.addHeader();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tnApiKey", "YOUR_TN_API_KEY");
                            return map;
                        }

                        @Override
                        public void onResponse(JSONObject head, JSONObject body) {
                            LogUtil.Log("info", "head：" + head.toString());
                            if (body != null) {
                                LogUtil.Log("info", "body：" + body.toString());
                            }
                            // Only a SUCCESS status loads content; any other status leaves the
                            // page empty with no message.
                            if ("SUCCESS".equals(head.optString("status"))) {
                                NoticeEntity entity = gson.fromJson(body.toString(), NoticeEntity.class);
                                // The article's rich text is loaded as an HTML string with no base
                                // URL, in UTF-8.
                                mWvContent.loadDataWithBaseURL(null, entity.getRichText().toString(), "text/html", "UTF-8", null);// 显示文章内容
                            }
                        }
                        @Override
                        public void onThrowable(Throwable ex) {
                            ToastUtil.ErrorToast(mContext);
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWvContent.canGoBack()) {
            // Back steps through the WebView's own history first; only with no history left does
            // the key fall through and close the screen.
            mWvContent.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposed to pages as window.android. Its methods are called on a WebView background thread,
     * so anything that touches views is posted with runOnUiThread.
     */
    public class JavaScriptInterface{

        /**
         * Returns the stored access token only when the current page URL begins with BASE_URL_TT
         * followed by a slash. Otherwise, or before any page has started, it returns an empty
         * string. The slash stops a host that merely begins with the same text from matching.
         */
        @JavascriptInterface
        public String back(){
            // 令牌只交给本站的页面
            if (pageUrl == null || !pageUrl.startsWith(InterfaceDefinition.BASE_URL_TT + "/")) {
                return "";
            }
            return PreferencesUtil.getString(Constants.Preferences.User, WebviewActivity.this, "access_token", "");
        }

        @JavascriptInterface
        public void JumpActivity(String data){
            jsDate = gson.fromJson(data, JsDate.class);
            // The JSON "type" string is parsed to an int; a non-numeric value throws
            // NumberFormatException here.
            int type = Integer.valueOf(jsDate.getType());
            // Type 5 opens the share pop-up and keeps this page open; every other type builds an
            // intent, starts it, then finishes this activity.
            if (type==5){
                // JS接口运行在后台线程，弹窗需切到主线程显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popWindowShare.showAtLocation(mWvContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                    }
                });
            }else {
                Intent intent=new Intent();
                switch (type) {
                    case 1:
                        intent.setClass(WebviewActivity.this, LoginActivity.class);
                        break;
                    case 2:
                        intent.setClass(WebviewActivity.this, RegisterActivityNew.class);
                        break;
                    case 3:
                       //项目列表
                        intent.setClass(WebviewActivity.this, MainActivity.class).putExtra("page", 6);
                        break;
                    case 4:
                        //投资记录
                        intent.setClass(WebviewActivity.this, MainActivity.class).putExtra("page", MainActivity.PAGE_MY);
                        // Must come after the target is set, because it may overwrite the target
                        // with LoginActivity.
                        toLogin(intent);
                        break;
                }
                startActivity(intent);
                finish();
                }
        }
        /**
         * Lets the page detect that it is running inside the Android app.
         */
        @JavascriptInterface
        public String equipmentType() {
            return "android";
        }


        @JavascriptInterface
        public void toastShow(final String data) {
            // JS接口运行在后台线程，提示需切到主线程显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                }
            });
        }
        @JavascriptInterface
        public void dialogShow(final String data) {
            // 同上，对话框在主线程创建和显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new SettingDialog holding the page's text is built on each call, and its
                    // single button only cancels it.
                    settingDialog = new SettingDialog(mContext,data);
                    settingDialog.bt_next.setText("确定");
                    settingDialog.setNextOnClick(new SettingDialog.NextOnClick() {
                        @Override
                        public void nextClick(View v) {
                            settingDialog.dlg.cancel();
                        }
                    });
                    settingDialog.show();
                }
            });

        }
    }

    @Override
    public void onWechatClick(View view) {
        // Shares jsDate's link, title and subtitle to a WeChat friend, with the app launcher icon
        // as the thumbnail.
        ShareUtil.ShareUrl(ShareUtil.WX_FRIEND,jsDate.getLink(),jsDate.getTitle(),jsDate.getSubtitle(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
    }

    @Override
    public void onMomentsClick(View view) {
        // Same as the WeChat friend share, but targets WeChat Moments.
        ShareUtil.ShareUrl(ShareUtil.WX_FRIEND_CIRCLE,jsDate.getLink(),jsDate.getTitle(),jsDate.getSubtitle(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
    }

    @Override
    public void onQqClick(View view) {

    }
    /**
     * When the user is not logged in, the intent's target becomes LoginActivity; any extras
     * already put on the intent stay.
     */
    private void toLogin(Intent intent) {
        if(!isLogin()){
            intent.setClass(WebviewActivity.this, LoginActivity.class);
        }
    }
}
