/*
 * Binds each ProductEntity of a list to one product row: a ViewHolder subclass of the base
 * adapter's holder receives one item in setData and writes its title, rate, type badge, term,
 * remaining amount, status button, progress arc and up to three activity labels into views
 * annotated with xUtils @ViewInject. getView names the row layout and getViewHolder makes a new
 * holder on each call. The rate text is built by the adapter's private setInterestRate, which the
 * holder reaches through its outer instance and which uses the base adapter's mContext for size
 * conversion.
 */
package com.evneno.shxt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.ProductEntity;
import com.evneno.shxt.utils.SystemUtils;
import com.evneno.shxt.view.PropertyArcView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AllProductAdapter extends BaseAdapter<ProductEntity> {
    public AllProductAdapter(Context context, List<ProductEntity> datas) {
        super(context, datas);
    }

    @Override
    public int getView() {
        return R.layout.item_manage;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseAdapter.BaseViewHolder<ProductEntity> {
        @ViewInject(R.id.item_manage_line)
        View item_manage_line;
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        @ViewInject(R.id.tv_invest_rate)
        TextView tv_invest_rate;
        @ViewInject(R.id.tv_total_invest)
        TextView tv_total_invest;
        @ViewInject(R.id.tv_cycle)
        TextView tv_cycle;
        @ViewInject(R.id.tv_repay_type)
        TextView tv_repay_type;
        @ViewInject(R.id.tv_item_type)
        TextView tv_item_type;
        @ViewInject(R.id.tv_unit)
        TextView tv_unit;
        @ViewInject(R.id.tv_money)
        TextView tv_money;
        @ViewInject(R.id.tv_label1)
        TextView tv_label1;
        @ViewInject(R.id.tv_label2)
        TextView tv_label2;
        @ViewInject(R.id.tv_label3)
        TextView tv_label3;
        @ViewInject(R.id.tv_status)
        TextView tv_status;
        @ViewInject(R.id.propertyarcview)
        PropertyArcView propertyarcview;

        @Override
        @SuppressLint("DefaultLocale")
        public void setData(ProductEntity item) {
            // A true isShowLine hides the divider and false shows it; both branches set the
            // visibility, so any value left from an earlier item is overwritten.
            if (item.isShowLine()) {
                item_manage_line.setVisibility(View.GONE);
            } else {
                item_manage_line.setVisibility(View.VISIBLE);
            }
            tv_title.setText(item.getTitle());
            // The base rate comes from getActualRate as a ready string, and setInterestRate adds
            // the award rate and sizes the spans.
            String str = item.getActualRate();
            setInterestRate(item, str,tv_invest_rate);
            // The badge background must be a GradientDrawable or this cast throws
            // ClassCastException; setStroke then recolours its 2-pixel border.
            GradientDrawable bgshape = (GradientDrawable) tv_item_type.getBackground();
            // NEW_INVESTOR gets a red 新 badge; the four listed mortgage, bridge and pledge types
            // and every other value get the same blue 定 badge. A null proType throws
            // NullPointerException in this String switch.
            switch (item.getProType()) {
                case "NEW_INVESTOR":
                    tv_item_type.setText("新");
                    tv_item_type.setTextColor(ContextCompat.getColor(mContext, R.color.mange_item_arc_red));
                    bgshape.setStroke(2, ContextCompat.getColor(mContext, R.color.mange_item_arc_red));
                    break;
                case "HOUSE_MORTGAGE":
                case "CAR_MORTAGE":
                case "BANK_BRIDGE":
                case "PLEDGE":
                    tv_item_type.setText("定");
                    tv_item_type.setTextColor(ContextCompat.getColor(mContext, R.color.bnt_login_blue));
                    bgshape.setStroke(2, ContextCompat.getColor(mContext, R.color.bnt_login_blue));
                    break;
                default:
                    tv_item_type.setText("定");
                    tv_item_type.setTextColor(ContextCompat.getColor(mContext, R.color.bnt_login_blue));
                    bgshape.setStroke(2, ContextCompat.getColor(mContext, R.color.bnt_login_blue));
                    break;
            }
            // Unit strings other than day, week, month and year leave tv_unit's text as it was;
            // e.g. cycle 3 with month shows 3个月.
            switch (item.getUnit()) {
                case "day":
                    tv_unit.setText(item.getCycle()+"天");
                    break;
                case "week":
                    tv_unit.setText(item.getCycle()+"周");
                    break;
                case "month":
                    tv_unit.setText(item.getCycle()+"个月");
                    break;
                case "year":
                    tv_unit.setText(item.getCycle()+"年");
                    break;
                default:
                    break;
            }

            // Shows the amount still open, getAmount minus getYesAount; e.g. 10000 and 2500 pass
            // 7500 to parseMoney.
            String moneyStr = NumberUtil.parseMoney(item.getAmount() -item.getYesAount());
            // The number covers [0, len) and the appended 元 the single character [len, len+1); the
            // sizes 14 and 11 and the two colours are passed to SystemUtils in the same order as
            // those ranges.
            SystemUtils.changeMultipleTextColorPx(moneyStr + "元",mContext,
                    0, moneyStr.length(), moneyStr.length(), moneyStr.length() + 1,
                    14, 11,tv_money,R.color.text_color3, R.color.text_color9);
            // Status codes outside 2 to 6 keep this default label but leave the text colour,
            // background and arc progress unchanged.
            String status = "立即抢购";
            switch (item.getStatus()) {
                case 2:
                    status = "立即抢购";
                    tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv_status.setBackgroundResource(R.drawable.item_save_status_only_border);
                    // Only status 2 shows the item's own progress; statuses 3 to 6 fill the arc to
                    // 100.
                    propertyarcview.setProgress((float) item.getProgress());
                    break;
                case 3:
                    status = "复审中";
                    tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.mange_item_arc_red));
                    tv_status.setBackgroundResource(R.drawable.item_save_status_full_red_color);
                    propertyarcview.setProgress(100);
                    break;
                case 4:
                    status = "计息中";
                    tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.mange_item_arc_red));
                    tv_status.setBackgroundResource(R.drawable.item_save_status_full_red_color);
                    propertyarcview.setProgress(100);
                    break;
                case 5:
                    status = "回款中";
                    tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.mange_item_arc_red));
                    tv_status.setBackgroundResource(R.drawable.item_save_status_full_red_color);
                    propertyarcview.setProgress(100);
                    break;
                case 6:
                    status = "已回款";
                    tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.shxt_bottom));
                    tv_status.setBackgroundResource(R.drawable.item_save_status_full_grey_color);
                    propertyarcview.setProgress(100);
                    break;
            }
            tv_status.setText(status);
            // Collected in order so that index i of getActivitys() maps to label i; entries past
            // the third are never shown.
            List<TextView> labels = new ArrayList<>();
            labels.add(tv_label1);
            labels.add(tv_label2);
            labels.add(tv_label3);
            // When getActivitys() is null, all three labels are hidden.
            if (item.getActivitys() != null) {
                for (int i = 0; i < 3; i++) {
                    // Positions past the end of the list, and empty entries, hide that label.
                    if (item.getActivitys().size() > i && !TextUtils.isEmpty(item.getActivitys().get(i))) {
                        labels.get(i).setText(item.getActivitys().get(i));
                        labels.get(i).setVisibility(View.VISIBLE);
                    } else {
                        labels.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                for (TextView label : labels) {
                    label.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * 设置利率样式
     */
    private void setInterestRate(ProductEntity model, String str, TextView tv_invest_rate) {
        // Builds str + "%" and, when the award rate is positive, appends "+" + award + "%"; the
        // base rate is drawn at 29sp and everything after it at 17sp, both converted to pixels for
        // AbsoluteSizeSpan.
        double awardRate = model.getAwardRate();
        // 加息利率str
        String str_jxi = "";
        // A zero or negative award rate leaves str_jxi empty, which selects the single-rate branch
        // below.
        if (awardRate > 0) {
            str_jxi = NumberUtil.subZeroAndDot("" + awardRate);
        }
        SpannableString rateSpan;
        if (str_jxi.equals("")) {
            rateSpan = new SpannableString(str + "%");
            rateSpan.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 29)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rateSpan.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 17)), str.length(), str.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            rateSpan = new SpannableString(str + "%" + "+" + str_jxi + "%");
            rateSpan.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 29)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The small span runs from the first % to the end, and "%" + "+" + str_jxi + "%" is
            // str_jxi.length() + 3 characters long. With str "8.5" and str_jxi "1", the text
            // 8.5%+1% has 7 characters: 0 to 3 is large and 3 to 7 is small.
            rateSpan.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 17)), str.length(), str.length() + str_jxi.length() + 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        tv_invest_rate.setText(rateSpan);
    }

}
