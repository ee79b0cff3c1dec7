/*
 * Binds new-user product rows on the index page. Each row shows the rate split into a base part
 * plus a fixed 2% bonus, the term with its unit, and the minimum investment, using inline HTML to
 * colour the figures.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.ProductEntity;

import java.math.BigDecimal;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class IndexNewAdapter extends BaseAdapter<ProductEntity> {

    public IndexNewAdapter(Context context, List<ProductEntity> mList) {
        super(context, mList);
    }

    @Override
    public int getView() {
        return R.layout.item_index_new;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<ProductEntity> {
        /**
         * 大标题
         */
        @ViewInject(R.id.tv_title)
        TextView tvTitle;

        /**
         * 小标题
         */
        @ViewInject(R.id.tv_tip2)
        TextView tvTip2;

        @Override
        public void setData(ProductEntity entity) {
            // The 2 is taken off the stored rate and shown again as "+2%". BigDecimal keeps the
            // subtraction exact: investRate 10.5 gives "8.5", which NumberUtil then trims before
            // "%+2%" is appended.
            String rate = BigDecimal.valueOf(entity.getInvestRate()).subtract(BigDecimal.valueOf(2.0)).toPlainString();
            rate = NumberUtil.subZeroAndDot(rate);
            rate += "%+2%";
            String unit = "";
            // An unrecognised unit leaves the term empty, so the title ends right after the comma.
            switch (entity.getUnit()) {
                case "day":
                    unit = entity.getCycle() + "天";
                    break;
                case "week":
                    unit = entity.getCycle() + "周";
                    break;
                case "month":
                    unit = entity.getCycle() + "个月";
                    break;
                case "year":
                    unit = entity.getCycle() + "年";
                    break;
            }
            tvTitle.setText(Html.fromHtml("新手专享标-预期年化<font color='#EC6C21'>" + rate + "</font>," + unit));

            // The minimum amount goes through FenToYuan and then formatDecimalInt before the 元
            // label is added.
            String amount = NumberUtil.formatDecimalInt(NumberUtil.FenToYuan(entity.getMinInvestAmount()));
            tvTip2.setText(Html.fromHtml("起投<font color='#EC6C21'>" + amount + "元</font>,限购一次"));
        }
    }
}
