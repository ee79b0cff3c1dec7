/*
 * Shows payment-collection records in two swipeable tabs, pending ("N") and received ("Y"). Each
 * tab is a PaymentDetailFragment given its status and this activity as listener. The tabs are
 * added to the indicator in FRAGMENT_COLLECTING then FRAGMENT_RECEVIED order, so those constants
 * double as list positions. Selecting a page asks that tab's fragment to reload through
 * accessPaymentDetails(false), and fragments report back through changeTabCount.
 */
package com.evneno.shxt.activity.personal;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.view.indicator.TabInfo;
import com.evneno.shxt.develop.view.indicator.ViewPagerAndIndicator;
import com.evneno.shxt.fragment.personal.PaymentDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 回款记录页
 */
@ContentView(R.layout.activity_payment_details)
public class PaymentDetailsActivity extends BaseActivity implements PaymentDetailFragment.OnRecordChangeListener {

    public final static String COLLECTING = "N";
    public final static String RECEVIED = "Y";

    /**
     * Used both as TabInfo ids and as indexes into mTabInfos, which holds only while the tabs are
     * added in this order.
     */
    public static final int FRAGMENT_COLLECTING = 0;
    public static final int FRAGMENT_RECEVIED = 1;

    @ViewInject(R.id.indicator)
    private ViewPagerAndIndicator indicator;
    private List<TabInfo> mTabInfos;

    @Override
    protected void initData() {
        setTitle(true,"回款记录",true);
        PaymentDetailFragment collectRecord = new PaymentDetailFragment();
        collectRecord.setStatus(COLLECTING);
        collectRecord.setOnRecordChangeListener(this);

        PaymentDetailFragment collectedRecord = new PaymentDetailFragment();
        collectedRecord.setStatus(RECEVIED);
        collectedRecord.setOnRecordChangeListener(this);

        mTabInfos = new ArrayList<>();
        mTabInfos.add(new TabInfo(FRAGMENT_COLLECTING, "待收回款", collectRecord));
        mTabInfos.add(new TabInfo(FRAGMENT_RECEVIED, "已收回款", collectedRecord));
        indicator.initShow(getSupportFragmentManager(), mTabInfos);

        indicator.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position maps straight to mTabInfos because the pager shows the tabs in list
                // order. The cast relies on every tab holding a PaymentDetailFragment.
                PaymentDetailFragment fragment = (PaymentDetailFragment) mTabInfos.get(position).getFragment();
                fragment.accessPaymentDetails(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public String getActivityName() {
        return "回款记录";
    }

    @Event(value = {R.id.tv_date})
    private void doClick(View v) {
    	int viewId = v.getId();
        switch (viewId) {

        }
    }

    @Override
    public void onRecordChange(long earnMoney, long collectPrincipal, long collectInterests) {

    }

    @Override
    public void changeTabCount(String status,int count) {
    	// Matches the status string a fragment was given; any other value changes no tab. Each
    	// case resets that tab to its fixed label.
    	switch (status) {
			case COLLECTING:
				mTabInfos.get(FRAGMENT_COLLECTING).setName("待收回款");
				break;
			case RECEVIED:
				mTabInfos.get(FRAGMENT_RECEVIED).setName("已收回款");
				break;
		}
    }
}
