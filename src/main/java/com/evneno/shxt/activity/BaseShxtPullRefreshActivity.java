/*
 * Gives pull-to-refresh activities empty initData and onRefresh bodies that subclasses may
 * override.
 */
package com.evneno.shxt.activity;

import com.evneno.shxt.develop.base.BaseRefreshActivity;

public abstract class BaseShxtPullRefreshActivity extends BaseRefreshActivity {
    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {

    }
}
