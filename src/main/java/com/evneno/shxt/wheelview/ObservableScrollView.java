package com.evneno.shxt.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.evneno.shxt.view.pulltorefresh.CustScroll;

/**
 * A ScrollView that reports its scrolling to a listener, and leaves touches to an inner list while
 * that list scrolls.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;
    private boolean childScrolling;

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /** Screen Y of the pinned title's bottom; this view has no use for it. */
    public void setTopHeight(int topHeight) {
    }

    /** For inner lists: they report whether they are scrolling. */
    public CustScroll getScrollStateInterface() {
        return new CustScroll() {
            @Override
            public void changedScrollState(boolean scrolling) {
                childScrolling = scrolling;
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
