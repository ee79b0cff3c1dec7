/*
 * Bills screen that hosts one record list, chosen once in initData from the boolean "withdraw"
 * intent extra and added to fl_layout. Both fragments are created, and each gets this activity as
 * its listener, but only one is added to the transaction. Count changes reported through
 * changeTabCount are received and not acted on.
 */
package com.evneno.shxt.activity.personal;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.view.indicator.TabInfo;
import com.evneno.shxt.fragment.personal.RecordRechargeFragment;
import com.evneno.shxt.fragment.personal.RecordWithdrawFragment;

import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_withdraw_recharge_record)
public class WithdrawRechargeRecordActivity extends BaseActivity implements RecordWithdrawFragment.OnWithdrawRecordChangeListener,
        RecordRechargeFragment.OnRechargeRecordChangeListener{

    //提现标记
    public static final int WITHDRAW = 1;
    //充值标记
    public static final int RECHARGE = 2;

    //TAB标签标记
    public static final int FRAGMENT_WITHDRAW = 0;
    public static final int FRAGMENT_RECHARGE = 1;

    private List<TabInfo> mTabInfos;
    private FragmentManager mFgtManager;
    private FragmentTransaction mFgtTransaction;



    @Override
    protected void initData() {
        setTitle(true, "账单", true);
        // Defaults to false when the extra is absent, which adds the withdraw-record fragment;
        // true adds the recharge-record fragment.
        boolean withdraw = getIntent().getBooleanExtra("withdraw",false);
        //添加Fragment
        mFgtManager = getSupportFragmentManager();
        mFgtTransaction = mFgtManager.beginTransaction();

        RecordRechargeFragment recordRechargeFragment = new RecordRechargeFragment();
        // Each fragment receives its status constant, WITHDRAW or RECHARGE, and this activity as
        // its change listener.
        recordRechargeFragment.setStatus(RECHARGE);
        recordRechargeFragment.setOnRechargeRecordChangeListener(this);

        RecordWithdrawFragment recordWithdrawFragment = new RecordWithdrawFragment();
        recordWithdrawFragment.setStatus(WITHDRAW);
        recordWithdrawFragment.setOnWithdrawRecordChangeListener(this);

        if (withdraw) {
            mFgtTransaction.add(R.id.fl_layout, recordRechargeFragment);
        }else{
            mFgtTransaction.add(R.id.fl_layout, recordWithdrawFragment);
        }
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved, at the cost of the change being lost on restore.
        mFgtTransaction.commitAllowingStateLoss();

    }

    @Override
    public String getActivityName() {
        return "账单";
    }

    @Override
    public void changeTabCount(int type, int count) {

    }
}
