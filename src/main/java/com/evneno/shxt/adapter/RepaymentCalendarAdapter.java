/*
 * Lists dated repayment entries, one RepaymentListDates per row in the item_repayment layout. Each
 * row shows the month-day and year separately, a sentence combining principal and earnings with
 * colored spans, the title, and a pending or returned state.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.entity.RepaymentListDates;
import com.evneno.shxt.utils.SystemUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class RepaymentCalendarAdapter extends BaseAdapter<RepaymentListDates> {

    public RepaymentCalendarAdapter(Context mContext, List<RepaymentListDates> mData) {
        super(mContext, mData);
    }

    @Override
    public int getView() {
        return R.layout.item_repayment;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<RepaymentListDates> {
        @ViewInject(R.id.tv_month)
        TextView tv_month;
        @ViewInject(R.id.tv_money)
        TextView tv_money;
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_state)
        TextView tv_state;
        @ViewInject(R.id.tv_year)
        TextView tv_year;

        @Override
        public void setData(RepaymentListDates listDates) {
            tv_month.setText(listDates.getMonthDay());
            tv_year.setText(listDates.getYear());
            // The text is "本金" + principal + "元 + 收益" + earnings + "元". Both getPrincipal and
            // getEarnings must be non-null, because their lengths are read next.
            String money = "本金" + listDates.getPrincipal() + "元" + " + " + "收益" + listDates.getEarnings() + "元";
            // The earnings start at principalLength + 8: the 2 characters of 本金, then the
            // principal, then 元 (1), " + " (3) and 收益 (2). For principal "100" and earnings "5"
            // the text has 13 characters, and the offsets are 0–11, 11–12 and 12–13.
            int principalLength = listDates.getPrincipal().length();
            int earningLength = listDates.getEarnings().length();
            // earnings are highlighted; the text before and the trailing unit keep the normal color
            SystemUtils.changeMultipleTextColor(money, mContext, 0, principalLength + 8, principalLength + 8, principalLength + 8 + earningLength, principalLength + 8 + earningLength, principalLength + 8 + earningLength + 1, tv_money, R.color.text_color3, R.color.common_red, R.color.text_color3);
            tv_name.setText(listDates.getTitle());
            // Only "N" shows pending. Every other non-null status shows returned, and a null
            // status throws NullPointerException.
            if (listDates.getStatus().equals("N")) {
                tv_state.setText("待回款");
            } else {
                tv_state.setText("已回款");
            }
        }
    }
}
