/*
 * A scroll view that calls its listener on every scroll change, and a second time when the
 * content's end is in view. With no listener set, nothing is reported.
 */
package com.evneno.shxt.develop.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** A ScrollView that reports each scroll and reaching its bottom. */
public class ScrollBottomScrollView extends ScrollView {
    private OnScrollBottomListener listener;

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.listener = listener;
    }

    /** Whether the end of the content is in view. */
    public boolean isBottom() {
        View content = getChildAt(0);
        // With a 2000 px child in an 800 px view, the bottom is reached once scrollY is 1200. With
        // no child, the view is never at the bottom.
        return content != null && getScrollY() + getHeight() >= content.getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // sroll always fires before srollToBottom. srollToBottom fires again on every scroll
            // change made while the bottom stays in view.
            listener.sroll();
            if (isBottom()) {
                listener.srollToBottom();
            }
        }
    }

    public interface OnScrollBottomListener {
        void srollToBottom();

        void sroll();
    }
}
