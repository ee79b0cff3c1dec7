/*
 * Static page that only sets its title to the withdrawal-explanation text; all of its content
 * comes from the layout.
 */
package com.evneno.shxt.activity.personal;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 显示提现说明
 */
@ContentView(R.layout.activity_withdrawpresent)
public class WithdrawPresentActivity extends BaseActivity {
    @Override
    protected void initData() {
        setTitle("提现说明");
    }

    @Override
    public String getActivityName() {
        return "提现说明";
    }
}
