/*
 * Coupon screen with two tabs, usable and invalid coupons, driven by a RadioGroup. Both fragments
 * are added to the same container once, with the invalid one hidden. mtempFragment tracks which
 * one is showing. Each radio change hides the current fragment and shows the chosen one, so
 * neither is recreated and each keeps its state between switches. The right title-bar area closes
 * the screen.
 */
package com.evneno.shxt.activity.personal;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.fragment.personal.CouponInvalidFragment;
import com.evneno.shxt.fragment.personal.CouponUseableFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.rg_project_details)
    RadioGroup rg_project_details;

    /**
     * Kept from initFragments so later tab switches can start transactions on the same manager.
     */
    private FragmentManager mFgtManager;
    private FragmentTransaction mFgtTransaction;
    /**
     * The fragment now visible; a tab switch hides it before showing the new one.
     */
    private Fragment mtempFragment;

    private CouponUseableFragment couponUseableFragment;
    private CouponInvalidFragment couponInvalidFragment;

    @Override
    protected void initData() {
        setTitle("优惠券");
        getmLayoutRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFragments();
        rg_project_details.setOnCheckedChangeListener(this);
    }

    @Override
    public String getActivityName() {
        return "优惠券";
    }

    private void initFragments() {
        //初始化管理
        couponUseableFragment = new CouponUseableFragment();
        couponInvalidFragment = new CouponInvalidFragment();
        mFgtManager = getSupportFragmentManager();
        mFgtTransaction = mFgtManager.beginTransaction();
        // Both fragments go into fl_layout now and stay attached; switching only changes
        // visibility.
        mFgtTransaction.add(R.id.fl_layout, couponUseableFragment);
        mFgtTransaction.add(R.id.fl_layout, couponInvalidFragment);
        if (couponInvalidFragment != null) {
            // The invalid tab starts hidden, so the usable list shows first.
            mFgtTransaction.hide(couponInvalidFragment);
        }
        mtempFragment = couponUseableFragment;
        // commitAllowingStateLoss lets this commit go through even after the state has been saved,
        // accepting that the change may be lost on restore.
        mFgtTransaction.commitAllowingStateLoss();
    }

    @Event({R.id.tv_coupon_used})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon_used:

                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // A local transaction; each switch starts a new one, because a committed transaction
        // cannot be reused.
        FragmentTransaction mFgtTransaction;
        switch (checkedId) {
            case R.id.rb_use:
                mFgtTransaction = mFgtManager.beginTransaction();
                // Picking the tab that is already shown hides and re-shows the same fragment, so
                // nothing visibly changes.
                mFgtTransaction.hide(mtempFragment).show(couponUseableFragment).commit();
                mtempFragment = couponUseableFragment;
                break;
            case R.id.rb_invalid:
                mFgtTransaction = mFgtManager.beginTransaction();
                mFgtTransaction.hide(mtempFragment).show(couponInvalidFragment).commit();
                mtempFragment = couponInvalidFragment;
                break;
        }


    }
}
