/*
 * Lists withdrawal records, one WithdrawRecordEntity per row in the item_record_withdraw layout,
 * showing the creation time, a status label and the formatted amount. It uses the same status
 * codes as the recharge list, with withdrawal wording.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.WithdrawRecordEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的-充值提现-提现记录适配器
 *
 */

public class RecordWithdrawAdapter extends BaseAdapter<WithdrawRecordEntity> {
    public RecordWithdrawAdapter(Context mContext, List<WithdrawRecordEntity> mData) {
        super(mContext, mData);
    }

    @Override
    public int getView() {
        return R.layout.item_record_withdraw;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<WithdrawRecordEntity> {

        @ViewInject(R.id.tv_status)
        TextView tvStatus;
        @ViewInject(R.id.tv_date)
        TextView tvDate;
        @ViewInject(R.id.tv_amount)
        TextView tvAmount;

        @Override
        public void setData(WithdrawRecordEntity entity) {
            tvDate.setText(entity.getCreateTime());
            // SUB, SUC, FAI and APL map to submitted, withdrawal succeeded, withdrawal failed and
            // approved. An unknown code leaves tvStatus unchanged, and a null code throws
            // NullPointerException, which also skips the amount line.
            switch (entity.getStatus()) {

                case "SUB":
                    tvStatus.setText("提交申请");
                    break;

                case "SUC":
                    tvStatus.setText("提现成功");
                    break;

                case "FAI":
                    tvStatus.setText("提现失败");
                    break;

                case "APL":
                    tvStatus.setText("审核通过");
                    break;
            }

            tvAmount.setText(NumberUtil.parseMoney(entity.getAmount()));
        }
    }
}
