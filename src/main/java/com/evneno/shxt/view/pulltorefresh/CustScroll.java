/*
 * Declares a callback that receives a boolean scrolling state.
 */
package com.evneno.shxt.view.pulltorefresh;

public interface CustScroll {

    public void changedScrollState(boolean scrolling);

}
