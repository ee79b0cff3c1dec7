/*
 * Displays a list of project images, where each item is an image URL string loaded into
 * iv_project_info through ShxtApplication.showImage.
 */
package com.evneno.shxt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.evneno.shxt.R;
import com.evneno.shxt.ShxtApplication;
import com.evneno.shxt.develop.base.BaseAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ProjectRiskAdapter extends BaseAdapter<String> {
    /**
     * Holds the same list reference that is passed to the base constructor.
     */
    List<String> data ;
    public ProjectRiskAdapter(Context mContext, List<String> mData) {
        super(mContext, mData);
        data = mData;
    }

    @Override
    public int getView() {
        return R.layout.item_project_information;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }
    class ViewHolder extends BaseViewHolder<String> {
        @ViewInject(R.id.iv_project_info)
        ImageView iv_project_info;

        @Override
        public void setData(String imgurl) {
            // R.mipmap.ic_launcher is passed as the placeholder resource along with the URL and
            // the target view.
            ShxtApplication.showImage(imgurl, iv_project_info, R.mipmap.ic_launcher, 0, false);
        }
    }
}
