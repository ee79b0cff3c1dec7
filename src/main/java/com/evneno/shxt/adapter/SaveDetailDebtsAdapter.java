/*
 * Lists the creditor-rights entries in a depository project's summary, one SaveDebtsEntity per row
 * in the item_save_detail_debts layout. Each row shows the entry's name, type and status text.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.entity.SaveDebtsEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 存管详情--项目简述-债权信息适配器
 * <p>
 */

public class SaveDetailDebtsAdapter extends BaseAdapter<SaveDebtsEntity> {
    public SaveDetailDebtsAdapter(Context mContext, List<SaveDebtsEntity> mData) {
        super(mContext, mData);
    }

    @Override
    public int getView() {
        return R.layout.item_save_detail_debts;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<SaveDebtsEntity> {

        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_type)
        TextView tvType;
        @ViewInject(R.id.tv_status)
        TextView tvStatus;

        @Override
        public void setData(SaveDebtsEntity entity) {
            // All three values are copied as given, with no code-to-label mapping, so the server's
            // own type and status strings appear on screen.
            tvName.setText(entity.getPapName());
            tvType.setText(entity.getPapType());
            tvStatus.setText(entity.getPapStatus());
        }
    }
}
