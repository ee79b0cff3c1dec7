/*
 * Renders one coupon row per CouponEntity. setData first builds the usage range, condition and
 * expiry lines from string-resource format templates, then picks the background, amount style and
 * stamp image from the coupon's status and type. Status N sets a background for each type and
 * hides the stamp; Y and O share one background, show the stamp and differ only in its image. Cash
 * coupons show a currency symbol and a formatted amount, and interest coupons show a percentage.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.CouponEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CouponListAdapter extends BaseAdapter<CouponEntity> {

    public CouponListAdapter(Context context, List<CouponEntity> datas) {
        super(context, datas);
    }

    @Override
    public int getView() {
        return R.layout.item_coupon;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseAdapter.BaseViewHolder<CouponEntity> {
        @ViewInject(R.id.tv_money)
        TextView tv_money;
        @ViewInject(R.id.tv_rate)
        TextView tv_rate;
        @ViewInject(R.id.tv_range)
        TextView tv_range;
        @ViewInject(R.id.tv_condition)
        TextView tv_condition;
        @ViewInject(R.id.tv_term)
        TextView tv_term;
        @ViewInject(R.id.tv_cash)
        TextView tv_cash;
        @ViewInject(R.id.tv_money_symbol)
        TextView tv_money_symbol;
        @ViewInject(R.id.iv_coupon_overdue)
        ImageView iv_coupon_overdue;
        @ViewInject(R.id.ll_coupon)
        LinearLayout ll_coupon;
        @ViewInject(R.id.pr_itemcoupon)
        PercentRelativeLayout pr_itemcoupon;

        @Override
        public void setData(CouponEntity item) {
            // A periodType other than day, month or year, or none, adds no period to the range
            // text.
            String period="";
            // A null periodType is mapped to "" so the switch does not throw; e.g. day with
            // validatePeriod 30 appends ",30天标" to the product text.
            switch (item.getPeriodType() == null ? "" : item.getPeriodType()){
                case "day":
                    period="," + item.getValidatePeriod() + "天标";
                    break;
                case "month":
                    period=","+item.getValidatePeriod()+"个月标";
                    break;
                case "year":
                    period=","+item.getValidatePeriod()+"年标";
                    break;
            }
            tv_cash.setText(item.getLotteryName() + "X" + item.getCount());
            // The use_range template receives the product text plus any period suffix as its
            // single argument.
            tv_range.setText(String.format(mContext.getText(R.string.use_range).toString(), item.getValidateProduct() + period));
            tv_condition.setText(String.format(mContext.getText(R.string.use_condition).toString(), item.getValidateMoneyTips()));
            tv_term.setText(String.format(mContext.getText(R.string.use_overtime).toString(), item.getOverTime()));

            // Any other status skips both branches, leaving the background, amount and stamp
            // untouched. getLotteryType must not be null here, since a String switch on null
            // throws NullPointerException; an unknown type sets neither the amount nor the symbol.
            if ("N".equals(item.getStatus())) {
                switch (item.getLotteryType()){
                    case "cashDeduct"://现金抵扣
                    pr_itemcoupon.setBackgroundResource(R.mipmap.ic_cash_bkgr);
                    tv_money_symbol.setVisibility(View.VISIBLE);
                    // The lottery value is divided by 100 before it is formatted with the ,###,###
                    // pattern; e.g. 5000 reaches the formatter as 50.0.
                    tv_money.setText(NumberUtil.parseMoney(",###,###", item.getLotteryValue() / 100d));
                    break;
                case "increaseInterest"://加息券
                    pr_itemcoupon.setBackgroundResource(R.mipmap.ic_coupon_bkgy);
                    tv_money_symbol.setVisibility(View.GONE);
                    // Interest coupons show the raw value with a percent sign and hide the
                    // currency symbol; e.g. a value of 2 shows 2%.
                    tv_money.setText(item.getLotteryValue()+"%");
                    break;
                }
                iv_coupon_overdue.setVisibility(View.GONE);
            }  else if ("Y".equals(item.getStatus()) || "O".equals(item.getStatus())) {
                switch (item.getLotteryType()){
                case "cashDeduct"://现金抵扣
                    tv_money_symbol.setVisibility(View.VISIBLE);
                    tv_money.setText(NumberUtil.parseMoney(",###,###", item.getLotteryValue() / 100d));
                    break;
                case "increaseInterest"://加息券
                    tv_money_symbol.setVisibility(View.GONE);
                    tv_money.setText(item.getLotteryValue()+"%");
                    break;
                }
                // Used and overdue coupons get this shared background after the type switch,
                // whatever their type, and always show the stamp image.
                pr_itemcoupon.setBackgroundResource(R.mipmap.ic_cash_bkgg);
                iv_coupon_overdue.setVisibility(View.VISIBLE);
                // Y picks the ic_coupon_use image and O the ic_coupon_overdue image.
                if("Y".equals(item.getStatus())){
                    iv_coupon_overdue.setImageResource(R.mipmap.ic_coupon_use);
                }else if("O".equals(item.getStatus())){
                    iv_coupon_overdue.setImageResource(R.mipmap.ic_coupon_overdue);
                }
            }
        }
    }
}
