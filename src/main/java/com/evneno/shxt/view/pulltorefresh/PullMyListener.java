/*
 * Answers refresh and load-more requests by waiting five seconds on a Handler, then re-enabling
 * both pull directions on the web view and reporting completion to the layout.
 */
package com.evneno.shxt.view.pulltorefresh;

import android.os.Handler;
import android.os.Message;

public class PullMyListener implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Must be set through setPullableWebView before a delayed message is handled, since
     * handleMessage uses it without a null check.
     */
    PullableWebView pullableWebView;

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullableWebView.setCanPullDown(true);
                pullableWebView.setCanPullUp(true);
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullableWebView.setCanPullUp(true);
                pullableWebView.setCanPullDown(true);
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }

    public void setPullableWebView(PullableWebView pullableWebView) {
        this.pullableWebView = pullableWebView;
    }
}
