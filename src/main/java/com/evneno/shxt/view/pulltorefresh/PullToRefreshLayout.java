/*
 * Lets the Pullable child be dragged past its ends. dispatchTouchEvent records the press point. On
 * a move, if the child and every enclosing scroller are at that end, it shifts all children by
 * half the finger distance and keeps the event. On release it snaps the children back. If the
 * shift reached 60dp, it sets busy and calls onRefresh for a downward pull or onLoadMore for an
 * upward one. busy blocks further pulls until refreshFinish or loadmoreFinish clears it.
 */
package com.evneno.shxt.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * Stacks its children; a pull down (or up) on its Pullable child further than 60dp asks the
 * listener to refresh (or load more). Further pulls wait for refreshFinish / loadmoreFinish.
 */
public class PullToRefreshLayout extends LinearLayout {
    private OnRefreshListener onRefreshListener;
    private float downY;
    private float offset;
    private boolean busy;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void refreshFinish(int refreshResult) {
        busy = false;
    }

    public void loadmoreFinish(int refreshResult) {
        busy = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable pullable = null;
        // If several children are Pullable, the last one is used.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                pullable = (Pullable) getChildAt(i);
            }
        }
        // dy is measured from the press, so the pull direction can flip within one drag.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!busy && pullable != null && (dy > 0 && pullable.canPullDown() && !canScroll(-1)
                        || dy < 0 && pullable.canPullUp() && !canScroll(1))) {
                    // Stops ancestors from taking the drag as their own scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    move(dy / 2);
                    // Returning without calling super keeps the pulled move away from the
                    // children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Saved before move(0) resets offset.
                float pulled = offset;
                move(0);
                if (pulled != 0) {
                    // The children saw the press but not the pull: they get it back as a cancel.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                // The threshold applies to the halved offset. At density 2 it is 120 px of offset,
                // which takes a 240 px drag.
                if (Math.abs(pulled) >= 60 * getResources().getDisplayMetrics().density && onRefreshListener != null) {
                    busy = true;
                    if (pulled > 0) {
                        onRefreshListener.onRefresh(this);
                    } else {
                        onRefreshListener.onLoadMore(this);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void move(float y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) {
            // All children move, not only the Pullable one.
            getChildAt(i).setTranslationY(y);
        }
    }

    /** Whether a scrolling view around this one can still scroll that way (1 down, -1 up). */
    private boolean canScroll(int direction) {
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }
}
