/*
 * Shows the signed-in user's investment records as list rows, one InvestRecordEntity per row, in
 * the item_invest_record layout. getView names that layout, and getViewHolder returns a new
 * ViewHolder whose fields xUtils @ViewInject binds by view id. setData then writes the entity's
 * values into those views, turning the status and unit codes into Chinese labels.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.InvestRecordEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的-投资记录适配器
 *
 */

public class InvestRecordAdapter extends BaseAdapter<InvestRecordEntity> {
    public InvestRecordAdapter(Context mContext, List<InvestRecordEntity> mData) {
        super(mContext, mData);
    }

    @Override
    public int getView() {
        return R.layout.item_invest_record;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<InvestRecordEntity> {

        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_rate)
        TextView tv_rate;
        @ViewInject(R.id.tv_unit)
        TextView tv_unit;
        @ViewInject(R.id.tv_time)
        TextView tvInvestDate;
        @ViewInject(R.id.tv_money)
        TextView tvInvestLoan;
        @ViewInject(R.id.tv_type)
        TextView tvDes;

        @Override
        public void setData(InvestRecordEntity entity) {
            // The rate is shown as given, with a percent sign added, so a rate of 8.5 reads
            // "8.5%".
            tv_rate.setText(entity.getRate()+"%");
            tvName.setText(entity.getpTitle());
            // Only the first 10 characters of createTime are kept. A value shorter than 10
            // characters throws StringIndexOutOfBoundsException, and a null value throws
            // NullPointerException.
            tvInvestDate.setText(entity.getCreateTime().substring(0,10));
            tvInvestLoan.setText(NumberUtil.parseMoney(entity.getInvestAmount()));
            // The status codes "1", "2" and "3" map to three progress labels. Any other code
            // leaves tvDes unchanged, and a null status throws NullPointerException because the
            // switch is on a String.
            switch (entity.getStatus()) {
                case "1":
                    tvDes.setText("投资中");
                    break;

                case "2":
                    tvDes.setText("回款中");
                    break;

                case "3":
                    tvDes.setText("已回款");
                    break;
            }

            // The period label is the cycle followed by a unit character, so a cycle of 3 with
            // unit "month" gives "3月". An unknown unit leaves tv_unit unchanged, and a null unit
            // throws.
            switch (entity.getUnit()){
                case "year":
                    tv_unit.setText(entity.getCycle()+"年");
                    break;

                case "month":
                    tv_unit.setText(entity.getCycle()+"月");
                    break;

                case "season":
                    tv_unit.setText(entity.getCycle()+"季");
                    break;

                case "day":
                    tv_unit.setText(entity.getCycle()+"天");
                    break;
            }

        }
    }
}
