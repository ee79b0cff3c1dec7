/*
 * Lists the investments made in one project, from the project-detail screen, in the
 * item_invest_record_pro_detail layout. Each row's holder fills the investor's nickname, the
 * investment date and the amount from one InvestRecordProDetailEntity.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.InvestRecordProDetailEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的-投资记录-立即投资-项目详情-下面的 投资记录
 * <p>
 */

public class InvestRecordProDetailAdapter extends BaseAdapter<InvestRecordProDetailEntity> {
    public InvestRecordProDetailAdapter(Context mContext, List<InvestRecordProDetailEntity> mData) {
        super(mContext, mData);
    }

    @Override
    public int getView() {
        return R.layout.item_invest_record_pro_detail;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<InvestRecordProDetailEntity> {

        @ViewInject(R.id.tv_invest_user)
        TextView tvUser;
        @ViewInject(R.id.tv_invest_time)
        TextView tvTime;
        @ViewInject(R.id.tv_invest_loan)
        TextView tvLoan;

        @Override
        public void setData(InvestRecordProDetailEntity entity) {
            // The date is shown exactly as the entity gives it, unlike the list above, which cuts
            // it to 10 characters. The amount goes through NumberUtil.parseMoney for money
            // formatting.
            tvUser.setText(entity.getNickName());
            tvTime.setText(entity.getInvertDate());
            tvLoan.setText(NumberUtil.parseMoney(entity.getInvertAmount()));
        }
    }
}
