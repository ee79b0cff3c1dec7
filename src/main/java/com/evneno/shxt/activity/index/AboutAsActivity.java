/*
 * Static 关于我们 screen: it sets the title over its layout and loads no data.
 */
package com.evneno.shxt.activity.index;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

//关于我们
@ContentView(R.layout.activity_about_as)
public class AboutAsActivity extends BaseActivity {

    @Override
    protected void initData() {
        setTitle("关于我们");
    }

    @Override
    public String getActivityName() {
        return "关于我们";
    }
}
