/*
 * Activity version of the refresh wrapper that also supports loading more. getContentViewParent
 * places a RefreshLoadLayout inside the base container and returns it, so the subclass content
 * ends up inside it. The activity acts as both refresh and load listener, so concrete subclasses
 * implement onRefresh and the load callback.
 */
package com.evneno.shxt.develop.base;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.evneno.shxt.develop.view.indicator.RefreshLoadLayout;

public abstract class BaseRefreshLoadActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, RefreshLoadLayout.OnLoadListener {
    protected RefreshLoadLayout mRefreshLoadLayout;

    @Override
    public ViewGroup getContentViewParent() {
        ViewGroup parent = super.getContentViewParent();
        mRefreshLoadLayout = new RefreshLoadLayout(mContext);
        parent.addView(mRefreshLoadLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Set up the SwipeRefreshLayout.
        mRefreshLoadLayout.setOnRefreshListener(this);
        mRefreshLoadLayout.setOnLoadListener(this);
        mRefreshLoadLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mRefreshLoadLayout.setDistanceToTriggerSync(150);
        mRefreshLoadLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mRefreshLoadLayout.setSize(SwipeRefreshLayout.DEFAULT);
        return mRefreshLoadLayout;
    }

    protected void setRefreshing(boolean show) {
        // Exceptions are swallowed, so a call made while mRefreshLoadLayout is still null, before
        // onCreate reaches getContentViewParent, does nothing; setLoading and setLast behave the
        // same way.
        try{
            mRefreshLoadLayout.setRefreshing(show);
        }catch (Exception e){
            //ignore
        }
    }

    protected void setLoading(boolean show) {
        try{
            mRefreshLoadLayout.setLoading(show);
        }catch (Exception e){
            //ignore
        }
    }

    protected void setLast(boolean isLast) {
        try{
            mRefreshLoadLayout.setLast(isLast);
        }catch (Exception e){
            //ignore
        }
    }
}
