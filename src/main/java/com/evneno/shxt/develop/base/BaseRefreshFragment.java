/*
 * Inserts a full-size RefreshLayout into the base fragment's content container and returns it as
 * the container, so the subclass layout is injected inside the pull-to-refresh view. The fragment
 * is its own refresh listener, leaving onRefresh to concrete subclasses, which call setRefreshing
 * to start or stop the indicator.
 */
package com.evneno.shxt.develop.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.evneno.shxt.develop.view.indicator.RefreshLayout;

public abstract class BaseRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public BaseRefreshFragment() {
        super();
    }

    public BaseRefreshFragment(Context context) {
        super(context);
    }

    protected RefreshLayout mRefreshLayout;

    @Override
    public ViewGroup getContentViewParent() {
        // Called from onCreateView after the wrapper exists; each call adds another RefreshLayout
        // to the container.
        ViewGroup parent = super.getContentViewParent();
        mRefreshLayout = new RefreshLayout(mContext);
        parent.addView(mRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Set up the SwipeRefreshLayout.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mRefreshLayout.setDistanceToTriggerSync(150);
        mRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        return mRefreshLayout;
    }

    protected void setRefreshing(boolean show) {
        mRefreshLayout.setRefreshing(show);
    }

}
