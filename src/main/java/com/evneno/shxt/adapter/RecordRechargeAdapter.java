/*
 * Lists recharge records, one RechargeRecordEntity per row in the item_record_recharge layout.
 * Each row shows the creation time as given, a label for the payment channel, a label for the
 * status and the formatted amount. The channel and status codes are translated separately by two
 * String switches.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.RechargeRecordEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 充值提现的充值记录adapter
 * <p>
 */

public class RecordRechargeAdapter extends BaseAdapter<RechargeRecordEntity> {
    public RecordRechargeAdapter(Context mContext, List<RechargeRecordEntity> mData) {
        super(mContext, mData);
    }

    @Override
    public int getView() {
        return R.layout.item_record_recharge;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<RechargeRecordEntity> {

        @ViewInject(R.id.tv_status)
        TextView tvStatus;
        @ViewInject(R.id.tv_date)
        TextView tvDate;
        @ViewInject(R.id.tv_type)
        TextView tvType;
        @ViewInject(R.id.tv_amount)
        TextView tvAmount;

        @Override
        public void setData(RechargeRecordEntity entity) {
            tvDate.setText(entity.getCreateTime());
            // The four channel codes online, offline, gateway and baofoo each get a Chinese label.
            // An unknown channel leaves tvType unchanged, and a null channel throws
            // NullPointerException before the status and amount are set.
            switch (entity.getPayChannel()) {
                case "online":
                    tvType.setText("线上充值");
                    break;
                case "offline":
                    tvType.setText("线下充值");
                    break;
                case "gateway":
                    tvType.setText("网关支付");
                    break;
                case "baofoo":
                    tvType.setText("快捷支付");
                    break;
            }

            // The status codes FAI, SUC, SUB and APL map to failed, succeeded, submitted and
            // approved. Any other code leaves tvStatus unchanged.
            switch (entity.getStatus()){
                case "FAI":
                    tvStatus.setText("充值失败");
                    break;

                case "SUC":
                    tvStatus.setText("充值成功");
                    break;

                case "SUB":
                    tvStatus.setText("提交申请");
                    break;

                case "APL":
                    tvStatus.setText("审核通过");
                    break;
            }

            // The amount is set last, so an exception in either switch leaves it unset.
            tvAmount.setText(NumberUtil.parseMoney(entity.getAmount()));

        }
    }
}
