/*
 * Shows the recharge explanation screen from its layout, using 充值说明 as both the title and the name
 * returned by getActivityName.
 */
package com.evneno.shxt.activity.personal;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_rechargepresent)
public class RechargePresentActivity extends BaseActivity {

    @Override
    protected void initData() {

        setTitle("充值说明");
    }

    @Override
    public String getActivityName() {
        return "充值说明";
    }
}
