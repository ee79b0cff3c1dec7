/*
 * Binds savings product rows on the index page from ProSaveWorryEntity items. Each row shows the
 * title, a rate whose digits are drawn larger than the percent sign, the cycle with a unit word,
 * and a status label. The label's colours and background depend on the status code.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.ProSaveWorryEntity;
import com.evneno.shxt.utils.SystemUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class IndexSaveAdapter extends BaseAdapter<ProSaveWorryEntity> {

    public IndexSaveAdapter(Context context, List<ProSaveWorryEntity> mList) {
        super(context, mList);
    }

    @Override
    public int getView() {
        return R.layout.item_index_save;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<ProSaveWorryEntity> {
        @ViewInject(R.id.tv_title)
        TextView tv_title;

        @ViewInject(R.id.tv_invest_rate)
        TextView tv_invest_rate;

        @ViewInject(R.id.tv_cycle)
        TextView tv_cycle;

        @ViewInject(R.id.tv_unit)
        TextView tv_unit;

        @ViewInject(R.id.tv_status)
        TextView tv_status;

        @Override
        public void setData(ProSaveWorryEntity t) {
            tv_title.setText(t.getTitle());

            // The double is turned into text and passed through subZeroAndDot before the percent
            // sign is added.
            String investRate = NumberUtil.subZeroAndDot(t.getInvestRate() + "");
            SpannableString rateSpan = new SpannableString(investRate + "%");
            // AbsoluteSizeSpan sizes are in pixels, so both sp values go through sp2px. For "6.5%"
            // the digits at 0–3 get 32sp and the sign at 3–4 gets 20sp.
            rateSpan.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 32)), 0, investRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rateSpan.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 20)), investRate.length(), investRate.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_invest_rate.setText(rateSpan);

            // Concatenating to text makes setText take the CharSequence overload rather than a
            // numeric one.
            tv_cycle.setText(t.getCycle() + "");

            // Units outside the four cases leave tv_unit with its previous text.
            switch (t.getUnit()) {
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

            tv_status.setText(t.getStatusStr());
            // Status 1 gets white text on a bordered background, 2 a red-filled one, and 3 to 6
            // grey. Any other code keeps the existing colours while still showing statusStr.
            switch (t.getStatus()) {
                case 1:
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_status.setBackgroundResource(R.drawable.item_save_status_only_border);
                    break;
                case 2:
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.bnt_login_bkg));
                    tv_status.setBackgroundResource(R.drawable.item_save_status_full_red_color);
                    break;

                case 3:
                case 4:
                case 5:
                case 6:
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color9));
                    tv_status.setBackgroundResource(R.drawable.item_save_status_full_grey_color);
                    break;
            }
        }
    }
}
