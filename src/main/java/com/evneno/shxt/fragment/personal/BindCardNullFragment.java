/*
 * Page shown when no card is bound. Tapping the add-card panel asks the hosting BindCardActivity
 * to switch to page 2, the card form. The host must be BindCardActivity, or the cast fails.
 */
package com.evneno.shxt.fragment.personal;

import android.view.View;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.personal.BindCardActivity;
import com.evneno.shxt.develop.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 未绑定银行卡：显示添加银行卡，点击进入绑卡表单
 */
@ContentView(R.layout.activity_bindcard)
public class BindCardNullFragment extends BaseFragment {

    @Override
    protected void initData() {
    }

    @Event({R.id.pl_addcard})
    private void onClick(View view) {
        ((BindCardActivity) getActivity()).chanePage(2);
    }
}
