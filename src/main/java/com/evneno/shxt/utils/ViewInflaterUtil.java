/*
 * Base for view holders: inflates a layout with no parent, then lets xUtils inject the subclass's
 * annotated fields from that view; getView returns the root.
 */
package com.evneno.shxt.utils;

import android.view.LayoutInflater;
import android.view.View;

import org.xutils.x;

public abstract class ViewInflaterUtil {

    private View mView;

    public ViewInflaterUtil(LayoutInflater inflater, int layout) {
        mView=inflater.inflate(layout, null);
        //初始化View
        x.view().inject(this,mView);
    }

    public View getView() {
        return mView;
    }

}
