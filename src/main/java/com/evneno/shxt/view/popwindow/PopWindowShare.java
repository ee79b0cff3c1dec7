package com.evneno.shxt.view.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evneno.shxt.R;

public class PopWindowShare extends PopupWindow implements View.OnClickListener {
    private View view;
    private RelativeLayout rl_share_wechat, rl_share_pengyouquan, rl_share_qq, rl_share_weibo;
    private Activity activity;
    private TextView tv_cancel;

    /**
     * Full-width share panel. Focusable so it takes key and touch input ahead of the window below.
     */
    public PopWindowShare(Activity context) {
        super(context);
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_share, null);
        // 设置PopupWindow的View
        this.setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // An empty ColorDrawable is transparent. Setting a background lets outside touches and the
        // back key dismiss the popup.
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());
        initViews();
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        rl_share_wechat = (RelativeLayout) view.findViewById(R.id.rl_share_wechat);
        rl_share_pengyouquan = (RelativeLayout) view.findViewById(R.id.rl_share_pengyouquan);
        rl_share_qq = (RelativeLayout) view.findViewById(R.id.rl_share_qq);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The three rows and the cancel button get this listener. Each row calls the callback
        // without a null check, so setPopWindowCurrencyOnlick must come before any click.
        rl_share_wechat.setOnClickListener(this);
        rl_share_pengyouquan.setOnClickListener(this);
        rl_share_qq.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share_wechat:
                popWindowCurrencyOnlick.onWechatClick(view);
                break;
            case R.id.rl_share_pengyouquan:
                popWindowCurrencyOnlick.onMomentsClick(view);
                break;
            case R.id.rl_share_qq:
                popWindowCurrencyOnlick.onQqClick(view);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setPopWindowCurrencyOnlick(PopWindowCurrencyOnlick popWindowCurrencyOnlick) {
        this.popWindowCurrencyOnlick = popWindowCurrencyOnlick;
    }

    /**
     * onWechatClick, onMomentsClick and onQqClick match the wechat, pengyouquan and qq rows in that order.
     */
    public interface PopWindowCurrencyOnlick {
        void onWechatClick(View v);

        void onMomentsClick(View v);

        void onQqClick(View v);
    }

    /**
     * 回调类型
     */
    private PopWindowCurrencyOnlick popWindowCurrencyOnlick;
}
