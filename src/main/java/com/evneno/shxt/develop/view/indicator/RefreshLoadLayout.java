/*
 * Pull-to-refresh container that also loads more items when the user pulls up at the bottom of its
 * content. After layout it finds a ScrollBottomScrollView or, if there is none, a ListView among
 * its descendants. Touch positions recorded in dispatchTouchEvent, together with the found view's
 * bottom state, feed canLoad, which gates loadData. loadData marks the layout as loading, shows a
 * progress footer and calls OnLoadListener.onLoad; the caller must later call setLoading(false) to
 * remove the footer, or setLast(true) once no pages remain, which blocks further loads and shows
 * an end-of-list view.
 */
package com.evneno.shxt.develop.view.indicator;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evneno.shxt.R;

/**
 * 为ScrollView 或者 ListView封装下拉刷新、上拉加载更多
 */
public class RefreshLoadLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener{
    /**
     * ListView的加载中footer
     */
    private View mListViewFooter;
    /**
     * 是否加载中
     */
    private boolean isLoading = false;
    /**
     * 是否已经加载完毕
     */
    private boolean isLast = false;
    /**
     * Listview
     */
    private ListView mListView;
    /**
     * 可滑动到底部监听的scrollview
     */
    private ScrollBottomScrollView mScrollView;
    /**
     * 底部监听
     */
    private OnLoadListener mOnLoadListener;
    /**
     * 加载完所有视图提示控件
     */
    private View mLastView;
    /**
     * 按下时的Y值
     */
    private int mYDown;
    /**
     * 移动时的Y值
     */
    private int mLastY;
    /**
     * 在被判定为滚动之前用户手指可以移动的最大值。
     */
    private int mTouchSlop;

    public RefreshLoadLayout(Context context) {
        this(context, null);
    }
    /**
     * 从XML布局中创建View时调用的构造函数
     * @param context
     * @param attrs
     */
    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The platform touch slop in pixels; isPullUp uses it as the minimum upward drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Inflated without a parent, so the same view can later go into either the ScrollView
        // content or the ListView footer; the last-page view below is prepared the same way.
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.refreshlayout_footer, null, false);
        //通过动态图，提供加载更多的动画
        ImageView progressImageView = (ImageView) mListViewFooter.findViewById(R.id.pull_to_refresh_load_progress);
        // The progress image's drawable must be an AnimationDrawable for this cast; it is started
        // once here.
        final AnimationDrawable animationDrawable = (AnimationDrawable) progressImageView.getDrawable();
        animationDrawable.start();

        mLastView = LayoutInflater.from(context).inflate(R.layout.refreshlayout_footer_last, null, false);
    }
    /**
     * 每次布局加载完毕后,该方法就会被调用，在这里找到我们要监听的View，并给它设置滑动监听。
     *
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The search runs only while neither view is found, so it repeats on each layout pass
        // until one appears and then stops.
        super.onLayout(changed, left, top, right, bottom);
        // 保证只能找到第一个MainView,默认第一个为要滑动的View
        if (mScrollView == null && mListView == null) {
            // 获取要监听的View
            getMainView();
        }
    }

    /**
     * 判断子View，有访问ScrollView还是ListView
     */
    private void getMainView() {
        // A ScrollBottomScrollView takes priority; the ListView search runs only when none exists.
        findScollView(this);
        if (mScrollView == null) {
            findListView(this);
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
            for (int i = 0; i < childs; i++) {
                View childView = viewgroup.getChildAt(i);
                // Only ScrollBottomScrollView matches, since its bottom callback drives load-more;
                // a plain ScrollView is only descended into as an ordinary ViewGroup.
                if (childView instanceof ScrollBottomScrollView) {
                    mScrollView = (ScrollBottomScrollView) childView;
                    mScrollView
                            .setOnScrollBottomListener(
                                    new ScrollBottomScrollView.OnScrollBottomListener() {
                                        @Override
                                        public void srollToBottom() {
                                            // Reaching the bottom triggers a load only if canLoad
                                            // passes, so the last gesture must also have moved up
                                            // by at least the touch slop.
                                            if (canLoad()) {
                                                loadData();
                                            }
                                        }

                                        @Override
                                        public void sroll() {
                                            if (mScrollView != null) {
                                                // 只有当当前的scroll位置为初始高度时 才可以刷新
                                                setEnabled(mScrollView
                                                        .getScrollY() == 0);
                                            }
                                        }

                                    });
                    return;
                } else if (childView instanceof ViewGroup) {
                    // 递归
                    findScollView((ViewGroup) childView);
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
            for (int i = 0; i < childs; i++) {
                View childView = viewgroup.getChildAt(i);
                if (childView instanceof ListView) {
                    mListView = (ListView) childView;
                    //给当前的ListView注册滑动监听器
                    mListView.setOnScrollListener(this);
                    Log.d(VIEW_LOG_TAG, "### 找到listview");
                    return;
                } else if (childView instanceof ViewGroup) {
                    // 递归
                    findListView((ViewGroup) childView);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before any child sees the event, so positions are recorded even when the list
        // or scroll view consumes the touch.
        int action = ev.getAction();
        // On lift, a finger that moved up by at least the slop while the content is at its bottom
        // starts a load; for example, a press at 800, a last move at 760 and a slop of 24 give 40
        // ≥ 24.
        switch (action) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // 获取Y坐标点; the last move starts there, so a tap is no pull-up
                mYDown = (int) ev.getRawY();
                mLastY = mYDown;
                break;
            // 离开
            case MotionEvent.ACTION_UP:
                // 刷新数据
                if (canLoad()) {
                    // 执行加载更多操作
                    loadData();
                }
                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                // 获取移动时的Y坐标
                mLastY = (int) ev.getRawY();
                break;
            default:
                break;
        }
        // Every event still goes through SwipeRefreshLayout's normal dispatch, so the bookkeeping
        // above does not change refresh or child scrolling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否可以加载更多
     *
     * @return
     */
    private boolean canLoad() {
        //未加载完毕 && 到底部 && 不是在加载中 && 上拉
        return !isLast && isBottom() && !isLoading && isPullUp();
    }

    /**
     * 判断是否到了最底部
     */
    private boolean isBottom() {
        // For a ListView, the bottom means the last visible position equals the adapter count
        // minus 1; with no adapter or no found view, this stays false.
        boolean isBottom = false;
        if (mScrollView != null) {
            isBottom = mScrollView.isBottom();
        } else if (mListView != null && mListView.getAdapter() != null) {
            isBottom = (mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1));
        }
        return isBottom;
    }

    /**
     * 是否上拉操作
     */
    private boolean isPullUp() {
        // The difference is positive when the finger moved up, since raw Y grows downward; after
        // setLoading(false) or setLast(false) both fields are 0, so the difference is 0, below the
        // slop, until the next press.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    /**
     * 开始加载数据
     */
    private void loadData() {
        if (mOnLoadListener != null) {
            // Loading is set before onLoad runs, so canLoad rejects further scroll or touch
            // triggers until setLoading(false) or setLast is called.
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    /**
     * @param loading 设置是否加载中
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        if (isLoading) {
            if (mScrollView != null) {
                try {
                    // The footer goes into the ScrollView's single content child; for a
                    // LinearLayout it is appended and the view is scrolled down so the footer
                    // shows. Any exception, such as a ClassCastException when that child is not a
                    // ViewGroup, is dropped.
                    ViewGroup viewGroup = (ViewGroup) mScrollView.getChildAt(0);
                    if (viewGroup instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) viewGroup;
                        linearLayout.addView(mListViewFooter);
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                    } else {
                        viewGroup.addView(mListViewFooter);
                    }
                } catch (Exception e) {}
            }
            if (mListView != null) {
                mListView.addFooterView(mListViewFooter);
            }
        } else {
            if (mScrollView != null) {
                try {
                    ViewGroup viewGroup = (ViewGroup) mScrollView.getChildAt(0);
                    viewGroup.removeView(mListViewFooter);
                } catch (Exception e) {}
            }
            if (mListView != null) {
                mListView.removeFooterView(mListViewFooter);
            }
            // Resetting both positions makes isPullUp false, so a scroll callback after the load
            // finishes cannot start another load without a new upward drag.
            mYDown = 0;
            mLastY = 0;
        }
    }

    /**
     * 设置是否显示最后一页
     *
     * @param isLast
     */
    public void setLast(boolean isLast) {
        // isLast true makes canLoad false; setLoading(false) then removes the progress footer
        // before the end marker is added.
        this.isLast = isLast;
        setLoading(false);
        if (isLast) {
            if (mScrollView != null) {
                try {
                    ViewGroup viewGroup = (ViewGroup) mScrollView.getChildAt(0);
                    if (viewGroup instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) viewGroup;
                        linearLayout.addView(mLastView);
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                    } else {
                        viewGroup.addView(mLastView);
                    }
                } catch (Exception e) {}
            }
            if (mListView != null) {
                // Removed first, so a repeated setLast(true) shows the marker once.
                mListView.removeFooterView(mLastView);
                mListView.addFooterView(mLastView);
            }
        } else {
            if (mScrollView != null) {
                try {
                    ViewGroup viewGroup = (ViewGroup) mScrollView.getChildAt(0);
                    viewGroup.removeView(mLastView);
                } catch (Exception e) {}
            }
            if (mListView != null) {
                mListView.removeFooterView(mLastView);
            }
            // The same reset as in setLoading(false), so loading resumes only after a new upward
            // drag.
            mYDown = 0;
            mLastY = 0;
        }
    }

    /**
     * 绑定ListView（空实现）
     */
    public void bindView(ListView listView) {
    }

    /**
     * 设置加载更多监听事件
     *
     * @param loadListener
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        // With no listener set, loadData neither marks the layout as loading nor shows the footer.
        this.mOnLoadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Called on each ListView scroll, so a fling that reaches the bottom after an upward drag also
     * loads without waiting for ACTION_UP.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 如果可以加载更多
        if (canLoad()) {
            // 加载数据
            loadData();
        }
        if (firstVisibleItem == 0) {
            // Refresh is disabled when position 0 is first but its row is scrolled, for example
            // getTop() -12, or when any later position is first.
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

    /**
     * 加载数据的监听接口
     */
    public interface OnLoadListener {

        /**
         * 加载数据
         */
        void onLoad();

    }

}
