/*
 * Static common-questions page whose content comes entirely from its layout; the code only sets
 * the title.
 */
package com.evneno.shxt.activity.personal;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

//常见问题
@ContentView(R.layout.activity_commonproblem)
public class CommonProblemActivity extends BaseActivity {

    /**
     * 页面初始化
     */
    @Override
    protected void initData() {
        setTitle("常见问题");
    }

    @Override
    public String getActivityName() {
        return "常见问题";
    }
}
