/*
 * Wraps a subclass's content in a RefreshLoadLayout that supports pull-down refresh and pull-up
 * load. getContentViewParent takes the parent from BaseFragment, fills it with a new
 * RefreshLoadLayout, registers this fragment as both listeners and returns the layout as the new
 * parent. Subclasses then supply onRefresh and onLoad and drive the indicators through
 * setRefreshing, setLoading and setLast.
 */
package com.evneno.shxt.develop.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.evneno.shxt.develop.view.indicator.RefreshLoadLayout;

/**
 * Middleware类-RefreshLoadLayout基类Fragment
 */

public abstract class BaseRefreshLoadFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLoadLayout.OnLoadListener {
    /**
     * 刷新加载控件
     */
    protected RefreshLoadLayout mRefreshLoadLayout;

    public BaseRefreshLoadFragment() {
    }

    public BaseRefreshLoadFragment(Context context) {
        super(context);
    }

    @Override
    public ViewGroup getContentViewParent() {
        ViewGroup parent = super.getContentViewParent();
        mRefreshLoadLayout = new RefreshLoadLayout(mContext);
        // The layout fills the whole parent in both directions, so it covers the area the base
        // fragment gave for content.
        parent.addView(mRefreshLoadLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 刷新&加载监听器
        mRefreshLoadLayout.setOnRefreshListener(this);
        // Both callbacks route to this fragment, so a concrete subclass must implement onRefresh
        // and onLoad from the two interfaces.
        mRefreshLoadLayout.setOnLoadListener(this);
        // 刷新进度颜色
        mRefreshLoadLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // 刚开始拖动刷新的像素值
        mRefreshLoadLayout.setDistanceToTriggerSync(150);
        // 刷新进度背景色
        mRefreshLoadLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // 刷新图标大小
        mRefreshLoadLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Returning the new layout instead of the original parent means the subclass's content
        // views are placed inside the refresh layout.
        return mRefreshLoadLayout;
    }

    /**
     * 设置下拉刷新状态
     * @param refreshing
     */
    protected void setRefreshing(boolean refreshing) {
        // Any exception, including a NullPointerException when called before getContentViewParent
        // has created the layout, is caught and ignored; setLoading and setLast behave the same
        // way.
        try {
            mRefreshLoadLayout.setRefreshing(refreshing);
        } catch (Exception e) {
        }
    }

    /**
     * 设置上拉加载状态
     * @param loading
     */
    protected void setLoading(boolean loading) {
        try {
            mRefreshLoadLayout.setLoading(loading);
        } catch (Exception e) {
        }
    }

    /**
     * 显示到达底部提示
     * @param isLast
     */
    protected void setLast(boolean isLast) {
        try {
            mRefreshLoadLayout.setLast(isLast);
        } catch (Exception e) {
        }
    }

}
