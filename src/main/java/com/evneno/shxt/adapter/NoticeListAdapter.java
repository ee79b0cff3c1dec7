/*
 * Lists announcements, one NoticeEntity per row in the item_notice_list layout, showing the post
 * title and a creation date cut down to 10 characters.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseAdapter;
import com.evneno.shxt.entity.NoticeEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 通知公告适配器
 * <p>
 */

public class NoticeListAdapter extends BaseAdapter<NoticeEntity> {


    public NoticeListAdapter(Context mContext, List<NoticeEntity> mData) {
        super(mContext, mData);

    }


    @Override
    public int getView() {
        return R.layout.item_notice_list;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<NoticeEntity> {

        @ViewInject(R.id.tv_title)
        TextView tvTitle;
        @ViewInject(R.id.tv_time)
        TextView tvTime;


        @Override
        public void setData(NoticeEntity entity) {
            // The title is set as given, and setText accepts null.
            tvTitle.setText(entity.getPostTitle());
            // Needs at least 10 characters; only the first 10 are kept, otherwise tvTime is left
            // as it was.
            if (null != entity.getCreateTime()&&entity.getCreateTime().length()>=10){
                tvTime.setText(entity.getCreateTime().substring(0,10));
            }
        }
    }
}
