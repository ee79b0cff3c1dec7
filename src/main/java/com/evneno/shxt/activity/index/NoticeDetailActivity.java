/*
 * Shows a notice page in a WebView, with the content source chosen by the launching intent's flag
 * extra. A banner entry loads its link URL straight away behind a progress dialog. A notice entry
 * posts its id to the notice detail endpoint and renders the returned rich text as HTML. The
 * WebView client dismisses the dialog when a page finishes, and the back key walks the WebView
 * history before leaving the screen.
 */
package com.evneno.shxt.activity.index;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.entity.BannerPicEntity;
import com.evneno.shxt.entity.NoticeEntity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_notice_detail)
public class NoticeDetailActivity extends BaseActivity {

    @ViewInject(R.id.wv_content)
    private WebView mWvContent;

    private BannerPicEntity bannerPicEntity;

    private NoticeEntity noticeEntity;

    private ProgressDialog dialog;

    @Override
    protected void initData() {

        // Settings and client are applied first so they are in force for whichever load follows.
        setWebView();

        // Flag values other than the two cases load nothing and keep the default title.
        switch (getIntent().getStringExtra("flag")) {
            case "BannerEntity":
                bannerPicEntity = (BannerPicEntity) getIntent().getSerializableExtra("banner");
                setTitle(true, "网站公告", true);
                // Only this branch creates the dialog; on the notice branch it stays null, so
                // onPageFinished has nothing to dismiss.
                dialog = getProgressDialog();
                mWvContent.loadUrl(bannerPicEntity.getLinkUrl());
                break;
            case "NoticeEntity":
                noticeEntity = (NoticeEntity) getIntent().getSerializableExtra("notice");
                setTitle(true, noticeEntity.getPostTitle(), true);
                accessNoticeDetail();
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
        // Caching is off, so each load fetches the page fresh.
        mWvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvContent.getSettings().setDefaultTextEncodingName("UTF-8");
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

    }

    private void accessNoticeDetail() {
        LogUtil.Log("info", "开始请求公告详情");
        // When offline, the request is skipped and the page stays blank after the toast.
        if (!NetworkUtil.isConnect(mContext)) {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("id", noticeEntity.getId());
        LogUtil.Log("info", "公告详情参数：" + data.toString());
        Manage.getNetWorkUtil().post(InterfaceDefinition.INoticeDetail.PATH, data, false, new OnNetWorkOverrideListener(this) {
            @Override
            public HashMap<String, String> addHeader() {
                // The base map is discarded, so only the tnApiKey header is returned.
                super.addHeader();

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tnApiKey", "YOUR_TN_API_KEY");

                return map;
            }

            @Override
            public void onResponse(JSONObject headObject, JSONObject bodyObject) {
                LogUtil.Log("info", "head：" + headObject.toString());
                if (bodyObject != null) {
                    LogUtil.Log("info", "body：" + bodyObject.toString());
                }

                // Any other status is ignored without feedback, and the body is parsed only on
                // success.
                if ("SUCCESS".equals(headObject.optString("status"))) {
                    Gson gson = new Gson();
                    NoticeEntity entity = gson.fromJson(bodyObject.toString(), NoticeEntity.class);
                    // With a null base URL the HTML is loaded as about:blank, so relative links
                    // inside it cannot resolve to the server.
                    mWvContent.loadDataWithBaseURL(null, entity.getRichText().toString(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onThrowable(Throwable e) {
                // Request failures only show the generic error toast.
                ToastUtil.ErrorToast(mContext);
            }
        });
    }

    // Back key navigates back inside the web view when possible
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when the key was consumed by WebView history, and otherwise the base
        // class's result.
        boolean processed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mWvContent.canGoBack()) {
            mWvContent.goBack();
            processed = true;
        } else {
            processed = super.onKeyDown(keyCode, event);
        }

        return processed;
    }

}
