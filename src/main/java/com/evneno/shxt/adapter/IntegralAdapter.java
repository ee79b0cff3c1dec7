/*
 * Lists point records: each IntegralListdata row shows its remark, a shortened creation time and a
 * signed point count in the item_integral layout.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.entity.IntegralListdata;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class IntegralAdapter extends BaseAdapter<IntegralListdata> {
    Context context;
    public IntegralAdapter(Context context, List<IntegralListdata> datas) {
        super(context, datas);
        this.context=context;
    }

    @Override
    public int getView() {
        return R.layout.item_integral;
    }

    @Override
    public BaseAdapter.BaseViewHolder<IntegralListdata> getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseAdapter.BaseViewHolder<IntegralListdata> {
        @ViewInject(R.id.tv_type)
        TextView tv_type;
        @ViewInject(R.id.tv_data)
        TextView tv_data;
        @ViewInject(R.id.tv_integral)
        TextView tv_integral;
        @Override
        public void setData(IntegralListdata item) {
            tv_type.setText(item.getRemark());
            // Drops the last three characters of createTime; e.g. a 19-character time keeps 16,
            // and a string shorter than three characters throws StringIndexOutOfBoundsException.
            tv_data.setText(item.getCreateTime().substring(0, item.getCreateTime().length() - 3));
            // Type 1 is shown as a gain with +, and every other type gets -; e.g. type 2 with 50
            // points shows -50.
            tv_integral.setText((item.getType() == 1 ? "+" : "-") + String.valueOf(item.getPoint()));
        }
    }
}
