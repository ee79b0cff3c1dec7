/*
 * Shows one commission record per CommissionRecordEntity in the item_commission_record layout;
 * setData copies the creation time as it is and formats the award amount with
 * NumberUtil.parseMoney.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.CommissionRecordEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CommissionRecordAdapter extends BaseAdapter<CommissionRecordEntity> {
    public CommissionRecordAdapter(Context context, List<CommissionRecordEntity> datas) {
        super(context, datas);
    }
    @Override
    public int getView() {
        return R.layout.item_commission_record;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseAdapter.BaseViewHolder<CommissionRecordEntity> {

        @ViewInject(R.id.tv_date)
        TextView tvDate;
        @ViewInject(R.id.tv_commission)
        TextView tvCommission;

        @Override
        public void setData(CommissionRecordEntity item) {
            // Unlike the capital-flow rows, the time string is not shortened, so whatever
            // getCreateTime returns is shown in full.
            tvDate.setText(item.getCreateTime());
            tvCommission.setText(NumberUtil.parseMoney(item.getAwardAmount()));
        }
    }
}
