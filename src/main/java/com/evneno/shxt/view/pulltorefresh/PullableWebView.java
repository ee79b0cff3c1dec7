/*
 * Lets a PullToRefreshLayout pull this WebView downward only while that is allowed and the page is
 * at its top, and upward only while that is allowed and the page is at its bottom. Both switches
 * start true, and the setters can turn them off.
 */
package com.evneno.shxt.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that can be pulled at its top and its bottom while allowed. */
public class PullableWebView extends WebView implements Pullable {
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public boolean canPullDown() {
        return canPullDown && !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return canPullUp && !canScrollVertically(1);
    }
}
