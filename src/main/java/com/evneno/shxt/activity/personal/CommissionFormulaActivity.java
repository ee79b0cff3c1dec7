/*
 * Static commission formula page whose content comes entirely from its layout; the code only sets
 * the title.
 */
package com.evneno.shxt.activity.personal;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_commission_formula)//本页面的布局文件
public class CommissionFormulaActivity extends BaseActivity {
    @Override
    protected void initData() {
        setTitle(true, "佣金公式", true);
    }

    @Override
    public String getActivityName() {
        return "佣金公式";
    }

}
