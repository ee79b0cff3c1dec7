/*
 * A notice dialog telling the user that an SMS code was sent to the given phone number, shown in
 * larger gray text under a blue highlight. Only its button closes it: outside taps are ignored.
 * The window is centered at 90% of the display width.
 */
package com.evneno.shxt.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evneno.shxt.R;

/**
 * description：提现添加收款账号时弹框
 */

public class DialogWithdraw extends Dialog {
    private Button mBtnSure;
    private TextView mTvTip1;
    private Context mContext;

    public DialogWithdraw(Context context, String phoneNo) {
        super(context, R.style.MyDialog);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw, null);
        mTvTip1 = (TextView) view.findViewById(R.id.tv_tip1);
        mBtnSure = (Button) view.findViewById(R.id.btn_sure);
        // The number is placed inside the HTML string, and Html.fromHtml turns the font and big
        // tags into styled spans.
        mTvTip1.setText(Html.fromHtml("我们已发送<font color='#33A9F3' >短信验证码</font>至<br/><font color='#4F4F4F' ><big><big>"+phoneNo+"</big></big></font>"));

        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        // Outside taps are ignored, so the user must press the button to read past the notice.
        setCanceledOnTouchOutside(false);

        // 自定义Dialog与窗口的样式
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setWindowAnimations(R.style.dialog_withdraw_anim);
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // 90% of the display width, e.g. 720 pixels give 648.
        lp.width = (int) (width * .9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }
}
