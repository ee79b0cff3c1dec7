/*
 * Lists repayment-calendar entries in the item_payment_calendar layout, showing only each
 * PaymentCalendarEntity's title in tvName.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.entity.PaymentCalendarEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 还款日历适配器
 * <p>
 */

public class PaymentCalendarAdapter extends BaseAdapter<PaymentCalendarEntity> {
    public PaymentCalendarAdapter(Context mContext, List<PaymentCalendarEntity> mData) {
        super(mContext, mData);
    }

    @Override
    public int getView() {
        return R.layout.item_payment_calendar;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<PaymentCalendarEntity> {

        @ViewInject(R.id.tv_name)
        TextView tvName;

        @Override
        public void setData(PaymentCalendarEntity entity) {
            // No other field of the entity is shown.
            tvName.setText(entity.getTitle());
        }
    }
}
