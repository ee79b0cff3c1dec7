/*
 * A full-width dialog that slides up from the bottom with two share targets and a cancel button.
 * Each tap first dismisses the dialog, then calls the matching method of OnShareClickListener if
 * one is given.
 */
package com.evneno.shxt.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evneno.shxt.R;

/**
 * description：分享弹出窗口
 */

public class DialogSharePopup extends Dialog {
    private LinearLayout layoutFrined;
    private LinearLayout layoutMoments;
    private Button btnCancel;
    private Context mContext;

    public DialogSharePopup(Context context, final OnShareClickListener shareClickListener) {
        super(context, R.style.MyDialog);

        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_share, null);
        layoutFrined = (LinearLayout) view.findViewById(R.id.layout_friend);
        layoutMoments = (LinearLayout) view.findViewById(R.id.layout_moments);
        btnCancel = (Button) view.findViewById(R.id.btn_cancle);

        // Dismissing before the callback lets the listener start the share screen without this
        // dialog left showing.
        layoutFrined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (shareClickListener != null) {
                    shareClickListener.onShareFrined();
                }
            }
        });

        layoutMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (shareClickListener != null) {
                    shareClickListener.onShareMoments();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (shareClickListener != null) {
                    shareClickListener.onCancel();
                }
            }
        });


        setContentView(view);
        // Tapping outside closes it through Dialog's own cancel, which does not reach
        // OnShareClickListener.onCancel; only the button does.
        setCanceledOnTouchOutside(true);

        // 自定义Dialog与窗口的样式
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setWindowAnimations(R.style.dialog_share_anim);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Spans the full window width and wraps its height, so together with bottom gravity it
        // sits as a sheet along the lower edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    public interface OnShareClickListener {
        void onShareFrined();

        void onShareMoments();

        void onCancel();

    }
}
