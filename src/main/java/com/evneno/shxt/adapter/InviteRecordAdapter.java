/*
 * Lists registration records, showing the mobile number and the registration date in the
 * item_invite_record layout. Rows get alternating background colors, chosen from a position that
 * each InviteRecordEntity carries, not from the row's place in the list.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.entity.InviteRecordEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 注册记录适配器
 *
 */

public class InviteRecordAdapter extends BaseAdapter<InviteRecordEntity> {

    /**
     * Kept so the holder can resolve color resources through ContextCompat.
     */
    Context context ;
    public InviteRecordAdapter(Context mContext, List<InviteRecordEntity> mData) {
        super(mContext, mData);
        this.context = mContext ;
    }

    @Override
    public int getView() {
        return R.layout.item_invite_record;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<InviteRecordEntity> {

        @ViewInject(R.id.tv_phone_no)
        TextView tvPhoneNo;
        @ViewInject(R.id.tv_money)
        TextView tvRegistTime;
        @ViewInject(R.id.pr_item_record)
        ConstraintLayout pr_item_record ;


        @Override
        public void setData(InviteRecordEntity entity) {
            // An even position gets the manage_view_line color and an odd one gets white, so
            // positions 0, 1, 2 read line, white, line. The result depends on the position set on
            // the entity.
            if (entity.getPosition()%2==0){
                pr_item_record.setBackgroundColor(ContextCompat.getColor(context,R.color.manage_view_line));
            }else{
                pr_item_record.setBackgroundColor(ContextCompat.getColor(context,R.color.white));

            }
            tvPhoneNo.setText(entity.getMobile());
            // The date is written only when registTime is non-null and has at least 10 characters,
            // and then only its first 10 characters. Otherwise tvRegistTime keeps whatever text it
            // had.
            if (null != entity.getRegistTime()&&entity.getRegistTime().length()>=10){
                tvRegistTime.setText(entity.getRegistTime().substring(0, 10));
            }
        }
    }
}
