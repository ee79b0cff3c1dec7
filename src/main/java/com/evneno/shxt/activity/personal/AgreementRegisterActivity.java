package com.evneno.shxt.activity.personal;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_agreement)//本页面的布局文件
public class AgreementRegisterActivity extends BaseActivity {

    @ViewInject(R.id.wb_agreement)
     private WebView mWbAgreement;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        setTitle(true, getIntent().getStringExtra("title"), true);
        mWbAgreement.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWbAgreement.getSettings().setDefaultTextEncodingName("UTF-8");
        mWbAgreement.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWbAgreement.getSettings().setSupportZoom(true);
        mWbAgreement.getSettings().setBuiltInZoomControls(true);//设置是不是支持用缩放
        mWbAgreement.getSettings().setDisplayZoomControls(false);//设置缩放按钮会不会显示，true显示
        mWbAgreement.getSettings().setJavaScriptEnabled(true);
        mWbAgreement.loadUrl(getIntent().getStringExtra("httpurl"));
    }

    @Override
    public String getActivityName() {
        return "协议内容";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWbAgreement.canGoBack()) {
            mWbAgreement.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }
}
