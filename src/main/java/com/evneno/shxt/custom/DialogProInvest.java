/*
 * A centered dialog for confirming an investment: it shows the product title and amount, takes a
 * trade password, and offers a coupon spinner. Choosing a coupon updates mCurrCouponId, and the
 * invest button passes the trimmed password and that id to OnInvestDialogClickListener. The
 * forget-password link closes the dialog and tells the listener.
 */
package com.evneno.shxt.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.ChooseCouponEntity;
import com.evneno.shxt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * description：产品详情页投资金额,输入交易密码
 */

public class DialogProInvest extends Dialog {
    private TextView mTvTitle;
    private TextView mTvMoney;
    private EditText mEtPayPass;
    private TextView mTvForgetPayPass;
    private Spinner mSpinnerCoupon;
    private Button mBtnInvest;
    private Context mContext;
    /**
     * Null while the prompt row or nothing is selected; otherwise it holds the chosen row's lid.
     */
    private String mCurrCouponId;

    public DialogProInvest(Context context, String title, double money, final OnInvestDialogClickListener investDialogClickListener) {
        super(context, R.style.MyDialog);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_invest, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvMoney = (TextView) view.findViewById(R.id.tv_money);
        mEtPayPass = (EditText) view.findViewById(R.id.et_deal_pass);
        mTvForgetPayPass = (TextView) view.findViewById(R.id.tv_forgetPass);
        mSpinnerCoupon = (Spinner) view.findViewById(R.id.sp_coupon);
        mBtnInvest = (Button) view.findViewById(R.id.btn_sure);
        // The title and amount are formatted into string resources, so the amount goes through
        // whatever double format invest_amount holds.
        mTvTitle.setText(String.format(mContext.getText(R.string.invest_title).toString(), title));
        mTvMoney.setText(String.format(mContext.getText(R.string.invest_amount).toString(), money));

        //代金券列表
        List<ChooseCouponEntity> couponList = new ArrayList<>();
        // Row 0 is the prompt row with lid "0"; rows 1 to 29 get lids "1" to "29" and labels built
        // from the same index.
        for (int i = 0; i < 30; i++) {
            ChooseCouponEntity entity = new ChooseCouponEntity();
            if (i == 0) {
                entity.setLid("0");
                entity.setLotteryStr("请选择优惠券");
            } else {
                entity.setLid("" + i);
                entity.setLotteryStr("优惠券" + i);
            }
            couponList.add(entity);
        }
        mSpinnerCoupon.setAdapter(new CouponAdapter(mContext, couponList));
        mSpinnerCoupon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The prompt row never yields an id, so onInvest gets null for "no coupon" instead
                // of "0".
                if (position == 0) {
                    mCurrCouponId = null;
                } else {
                    mCurrCouponId = ((ChooseCouponEntity) adapterView.getAdapter().getItem(position)).getLid();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                mCurrCouponId = null;
            }
        });

        //忘记交易密码
        mTvForgetPayPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes first, then calls the listener, so the listener can open another screen
                // without this dialog on top.
                dismiss();
                if (investDialogClickListener != null) {
                    investDialogClickListener.onForgetPayPass();
                }
            }
        });

        //立即投资
        mBtnInvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes on every tap. With a listener set, an empty field (as
                // StringUtil judges it) only shows a toast and skips onInvest.
                dismiss();
                if (investDialogClickListener != null) {
                    if (StringUtil.isTextViewEmpty(mEtPayPass)) {
                        ToastUtil.show(mContext,"交易密码不能为空");
                        return;
                    }
                    // The password is trimmed before it is handed over; the coupon id may be null.
                    investDialogClickListener.onInvest(mEtPayPass.getText().toString().trim(), mCurrCouponId);
                }
            }
        });

        setContentView(view);
        setCanceledOnTouchOutside(true);

        // 自定义Dialog与窗口的样式
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setWindowAnimations(R.style.dialog_invest_anim);
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Sizes the window to 90% of the display width, e.g. 1080 pixels give 972; the height
        // wraps the content.
        lp.width = (int) (width * .9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    public interface OnInvestDialogClickListener {
        void onForgetPayPass();

        void onInvest(String payPass,String couponId);

    }

    /**
     * Supplies the row layout and holder type to the project's BaseAdapter, which drives the
     * spinner rows.
     */
    class CouponAdapter extends BaseAdapter<ChooseCouponEntity> {
        public CouponAdapter(Context context, List<ChooseCouponEntity> data) {
            super(context, data);
        }

        @Override
        public int getView() {
            return R.layout.item_dialog_choose_coupon;
        }

        @Override
        public ViewHolder getViewHolder() {
            return new ViewHolder();
        }

        class ViewHolder extends BaseViewHolder<ChooseCouponEntity> {
            @ViewInject(R.id.tv_coupon_name)
            TextView tvCouponName;

            @Override
            public void setData(ChooseCouponEntity entity) {
                // Each row shows only the entity's lottery text; the lid is read back in
                // onItemSelected.
                tvCouponName.setText(entity.getLotteryStr());
            }
        }
    }
}
