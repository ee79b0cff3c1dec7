/*
 * Lists the repayment schedule entries, one PaymentDetailEntity per row in the
 * item_payment_details layout. Each row shows the project title, the installment number out of the
 * total, the return date, and the formatted principal and interest. The two caption views switch
 * between received and due wording depending on the return status.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.PaymentDetailEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的-还款管理-还款明细
 * <p>
 */

public class PaymentDetailsAdapter extends BaseAdapter<PaymentDetailEntity> {

    public PaymentDetailsAdapter(Context mContext, List<PaymentDetailEntity> mData) {
        super(mContext, mData);
    }

    @Override
    public int getView() {
        return R.layout.item_payment_details;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<PaymentDetailEntity> {

        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_index)
        TextView tvIndex;
        @ViewInject(R.id.tv_return_date)
        TextView tvReturnDate;
        @ViewInject(R.id.tv_capital)
        TextView tvCapital;
        @ViewInject(R.id.tv_interest)
        TextView tvInterest;

        @ViewInject(R.id.tv_des_capital)
        TextView tvDesCapital;
        @ViewInject(R.id.tv_des_interest)
        TextView tvDesInterest;

        @Override
        public void setData(PaymentDetailEntity entity) {
            tvName.setText(entity.getProTitle());
            // The installment is "index/total" followed by 期, so order index 2 of 12 shows
            // "2/12期".
            tvIndex.setText(entity.getOrderIndex()+"/"+entity.getTotalOrder()+"期");
            // returnBackTime must have at least 10 characters, because the substring throws on a
            // shorter value and on null.
            tvReturnDate.setText(entity.getReturnBackTime().substring(0,10));
            tvCapital.setText(NumberUtil.parseMoney(entity.getReturnCapital()));
            tvInterest.setText(NumberUtil.parseMoney(entity.getReturnInterest()));
            // "Y" marks the principal and interest as received, and "N" marks them as due. Any
            // other status leaves both captions unchanged, and a null status throws
            // NullPointerException.
            switch (entity.getReturnBackstatus()){
                case "Y":
                    tvDesCapital.setText("实收本金");
                    tvDesInterest.setText("实收利息");
                    break;
                case "N":
                    tvDesCapital.setText("应收本金");
                    tvDesInterest.setText("应收利息");
                    break;
            }
        }
    }
}
