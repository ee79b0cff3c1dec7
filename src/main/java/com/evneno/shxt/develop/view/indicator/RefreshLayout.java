/*
 * Pull-to-refresh container that allows the refresh gesture only while its scrolling content sits
 * at the top. On layout it searches its descendants depth-first, first for a ScrollView, then a
 * WebView, then a ListView, and keeps the first match of the first kind found. A ScrollView or
 * WebView is watched through a scroll-changed listener on its view tree observer, and a ListView
 * through this class as its scroll listener. Each callback calls setEnabled, so a pull counts as a
 * refresh only at scroll position zero.
 */
package com.evneno.shxt.develop.view.indicator;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 为ScrollView、WebView或者 ListView封装下拉刷新(在原有的组建中，添加可触发下拉刷新的View)
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener{

    /**
     * At most one of these three is set by the search; all stay null until a matching child
     * exists.
     */
    private ScrollView mScrollView;
    private WebView mWebView;
    private ListView mListView;
    public RefreshLayout(Context context) {
        this(context, null);
    }
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    //每次布局加载完毕后,该方法就会被调用，在这里找到我们要监听的View，并给它设置滑动监听。
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // The search runs after super has placed the children; while nothing is found it repeats
        // on every layout pass, and once a view is stored it never runs again.
        super.onLayout(changed, left, top, right, bottom);
        // 保证只能找到第一个MainView,默认第一个为要滑动的View
        if (mScrollView == null && mWebView == null && mListView == null) {
            // 获取要监听的View
            getMainView();
        }
    }
    //1， 先判断容器中是否有ScrollView
    private void getMainView() {
        // The order sets priority: a ScrollView wins over a WebView, which wins over a ListView,
        // even when the lower-priority view comes earlier in the tree.
        findScollView(this);
        if (mScrollView == null) {
            //2， 再判断容器中是否有WebView
            findWebView(this);
            //3， 最后再判断容器中是否有ListView
            if(mWebView == null){
                findListView(this);
            }
        }
    }

    /**
     * 递归找ScollView
     *
     * @param viewgroup
     */
    public void findScollView(ViewGroup viewgroup) {
        // 如果找不到，则递归查找
        if (mScrollView == null) {
            // 遍历子节点
            int childs = viewgroup.getChildCount();
            // The loop ends at the first match, here or deeper, so the first ScrollView is kept
            // and only it gets a listener.
            for (int i = 0; i < childs && mScrollView == null; i++) {
                View childView = viewgroup.getChildAt(i);
                if (childView instanceof ScrollView) {
                    mScrollView = (ScrollView) childView;
                    // The ViewTreeObserver reports scroll changes for the whole tree, so the
                    // callback re-reads this ScrollView's own scrollY on each call.
                    mScrollView
                            .getViewTreeObserver()
                            .addOnScrollChangedListener(
                                    new ViewTreeObserver.OnScrollChangedListener() {
                                        @Override
                                        public void onScrollChanged() {
                                            if (mScrollView != null) {
                                                //只有当当前的scroll位置为初始高度时 才可以刷新
                                                setEnabled(mScrollView
                                                        .getScrollY() == 0);
                                            }
                                        }

                                    });
                } else if (childView instanceof ViewGroup) {
                    // 递归
                    findScollView((ViewGroup) childView);
                }
            }
        }
    }
    /**
     * 递归找WebView
     *
     * @param viewgroup
     */
    public void findWebView(ViewGroup viewgroup) {
        // 如果找不到，则递归查找
        if (mWebView == null) {
            // 遍历子节点
            int childs = viewgroup.getChildCount();
            // Same depth-first search as findScollView; the loop stops at the first WebView found
            // here or in a nested group.
            for (int i = 0; i < childs && mWebView == null; i++) {
                View childView = viewgroup.getChildAt(i);
                if (childView instanceof WebView) {
                    mWebView = (WebView) childView;
                    mWebView
                            .getViewTreeObserver()
                            .addOnScrollChangedListener(
                                    new ViewTreeObserver.OnScrollChangedListener() {
                                        @Override
                                        public void onScrollChanged() {
                                            System.out.println("可以到这里吗");
                                            if (mWebView != null) {
                                                //滑动到最顶部
                                                setEnabled(mWebView
                                                        .getScrollY() == 0);
                                            }
                                        }

                                    });
                } else if (childView instanceof ViewGroup) {
                    // 递归
                    findWebView((ViewGroup) childView);
                }
            }
        }
    }

    /**
     * 递归找ListView
     *
     * @param viewgroup
     */
    public void findListView(ViewGroup viewgroup) {
        // 如果找不到，则递归查找
        if (mListView == null) {
            // 遍历子节点
            int childs = viewgroup.getChildCount();
            // Same search for a ListView; this layout becomes its OnScrollListener, replacing any
            // listener the ListView had.
            for (int i = 0; i < childs && mListView == null; i++) {
                View childView = viewgroup.getChildAt(i);
                if (childView instanceof ListView) {
                    mListView = (ListView) childView;
                    mListView.setOnScrollListener(this);
                    Log.d(VIEW_LOG_TAG, "### 找到listview");
                } else if (childView instanceof ViewGroup) {
                    // 递归
                    findListView((ViewGroup) childView);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * firstVisibleItem 显示的第一条是第几条,需要做语句判断
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Refresh is enabled only when adapter position 0 is first and its row is flush with the
        // list top; a first row at getTop() -12, or any first position above 0, disables it.
        if (firstVisibleItem == 0) {
            // getChildAt indexes the visible child views, so index 0 is the row for
            // firstVisibleItem; it is null when the list shows no rows.
            View firstVisibleItemView = view.getChildAt(0);
            // getTop()代表 第一是子view的顶部到 listview的顶部的距离
            if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                // listview滚动到顶部 才可以刷新
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        } else {
            setEnabled(false);
        }
    }

}
