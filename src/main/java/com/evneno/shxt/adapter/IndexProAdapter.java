/*
 * Binds one ProductEntity to a home-list row. setData formats the rate with HTML small tags,
 * writes the cycle and unit into separate views, and chooses a status word and colour for the
 * RoundProgressBar. It then maps the repayment code to a label in two steps and shows the total
 * amount in units of ten thousand yuan. Unlike the all-products row, the rate here starts from
 * getInvestRate, and the award suffix is built inline as markup rather than as spans.
 */
package com.evneno.shxt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.custom.RoundProgressBar;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.ProductEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class IndexProAdapter extends BaseAdapter<ProductEntity> {
    public IndexProAdapter(Context context, List<ProductEntity> datas) {
        super(context, datas);
    }

    @Override
    public int getView() {
        return R.layout.item_index_pro;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseAdapter.BaseViewHolder<ProductEntity> {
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
        @ViewInject(R.id.tv_unit)
        TextView tv_unit;
        @ViewInject(R.id.pb_round)
        RoundProgressBar pb_round;

        @Override
        @SuppressLint("DefaultLocale")
        public void setData(ProductEntity item) {
            tv_title.setText(item.getTitle());
            // subZeroAndDot is applied to the string form of the rate; the award part is added
            // only when awardRate is above zero.
            String str = NumberUtil.subZeroAndDot(item.getInvestRate() + "");
            double awardRate = item.getAwardRate();
            String str_jxi = "";//加息利率str
            if (awardRate > 0) {
                str_jxi = "+" + NumberUtil.subZeroAndDot(awardRate + "") + "%";
            }
            // The three nested small tags shrink the percent sign and any +award% suffix relative
            // to the base number; e.g. str "8" and str_jxi "+1%" show 8 followed by a smaller
            // %+1%.
            tv_invest_rate.setText(Html.fromHtml(str + "<font><small><small><small>%" + str_jxi + "</small></small></small></font>"));
            tv_cycle.setText(item.getCycle() + "");
            // Unknown units leave tv_unit unchanged, and a null unit throws NullPointerException.
            switch (item.getUnit()){
                case "day":
                    tv_unit.setText("天");
                    break;
                case "week":
                    tv_unit.setText("周");
                    break;
                case "month":
                    tv_unit.setText("个月");
                    break;
                case "year":
                    tv_unit.setText("年");
                    break;
            }
            // For codes outside 2 to 6, color stays 0 and status stays 抢, and the progress bar's
            // text colour is not set.
            int color = 0;
            String status = "抢";
            switch (item.getStatus()) {
                case 2:
                    status = "抢";
                    color = mContext.getResources().getColor(R.color.shxt_red);
                    pb_round.setTextColor(mContext.getResources().getColor(R.color.shxt_red));
                    break;
                case 3:
                    status = "复审中";
                    color = mContext.getResources().getColor(R.color.bg_round_pb);
                    pb_round.setTextColor(mContext.getResources().getColor(R.color.pb_text_color));
                    break;
                case 4:
                    // Status 4 shows the same 复审中 label and colours as status 3.
                    status = "复审中";
                    color = mContext.getResources().getColor(R.color.bg_round_pb);
                    pb_round.setTextColor(mContext.getResources().getColor(R.color.pb_text_color));
                    break;
                case 5:
                    status = "还款中";
                    color = mContext.getResources().getColor(R.color.bg_round_pb);
                    pb_round.setTextColor(mContext.getResources().getColor(R.color.pb_text_color));
                    break;
                case 6:
                    status = "已结束";
                    color = mContext.getResources().getColor(R.color.bg_round_pb);
                    pb_round.setTextColor(mContext.getResources().getColor(R.color.pb_text_color));
                    break;
            }
            // Progress is cast to int, so a fractional value such as 45.7 shows as 45, against a
            // maximum of 100.
            pb_round.setShowData(100, (int) item.getProgress(), status, color);
           String repayType= item.getRepayType();
            // -1 marks an unrecognised repayType, which falls to the default branch below and
            // leaves tv_repay_type's text unchanged; payAllTheEnd and PAY_TOTAL_ONCE both map to
            // 3. A null repayType throws NullPointerException in the switch.
            int repayIndex = -1;
            switch (repayType){
                case "averageTotal":
                    repayIndex = 0;
                    break;
                case "AVERAGE_CAPITAL":
                    repayIndex = 1;
                    break;
                case "payInterestPayCapital":
                    repayIndex = 2;
                    break;
                case "payAllTheEnd":
                    repayIndex = 3;
                    break;
                case "PAY_TOTAL_ONCE":
                    repayIndex = 3;
                    break;
            }
            switch (repayIndex) {
                case 0:
                    tv_repay_type.setText("• 等额本息");
                    break;
                case 1:
                    tv_repay_type.setText("• 等额本金");
                    break;
                case 2:
                    tv_repay_type.setText("• 付息还本");
                    break;
                case 3:
                    tv_repay_type.setText("• 到期还本付息");
                    break;
                default:

                    break;
            }
            // The amount passes through FenToYuan, is divided by 10000.0 and is formatted with
            // formatDecimalInt before 万元 is appended; if FenToYuan returns 1,500,000, the value
            // formatted is 150.0.
            tv_total_invest.setText("• " + NumberUtil.formatDecimalInt(NumberUtil.FenToYuan(item.getAmount()) / 10000.0) + "万元");
        }
    }
}
