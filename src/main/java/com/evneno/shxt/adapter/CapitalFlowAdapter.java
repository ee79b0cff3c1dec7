/*
 * Fills one capital-flow row per CapitalFlowEntity: the holder's setData writes the date, change
 * type, formatted amount and memo into xUtils-injected views of the item_capital_flow layout.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.CapitalFlowEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CapitalFlowAdapter extends BaseAdapter<CapitalFlowEntity> {
    public CapitalFlowAdapter(Context context, List<CapitalFlowEntity> datas) {
        super(context, datas);
    }
    @Override
    public int getView() {
        return R.layout.item_capital_flow;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }


    class ViewHolder extends BaseAdapter.BaseViewHolder<CapitalFlowEntity> {

        @ViewInject(R.id.tv_date)
        TextView tvDate;
        @ViewInject(R.id.tv_type)
        TextView tvType;
        @ViewInject(R.id.tv_amount)
        TextView tvAmount;
        @ViewInject(R.id.tv_des)
        TextView tvDes;

        @Override
        public void setData(CapitalFlowEntity item) {
            // Keeps only the first 10 characters of createTime, so a null or shorter value throws;
            // a 19-character timestamp is cut to its leading 10.
            tvDate.setText(item.getCreateTime().substring(0,10));
            tvType.setText(item.getChangeType());
            tvAmount.setText(NumberUtil.parseMoney(item.getAmount()));
            tvDes.setText(item.getMemo());
        }
    }
}
