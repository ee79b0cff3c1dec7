/*
 * Top-level tab page that holds two child pages in a ViewPagerAndIndicator: the DibsFragment rate
 * page and the ProScatterZoneFragment product list. initData builds both and hands them to the
 * indicator. Each time the page is shown again, the scatter list is refreshed.
 */
package com.evneno.shxt.fragment;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseFragment;
import com.evneno.shxt.develop.view.indicator.TabInfo;
import com.evneno.shxt.develop.view.indicator.ViewPagerAndIndicator;
import com.evneno.shxt.fragment.index.ProScatterZoneFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_manage)
public class ManageFragment extends BaseFragment {
	public static final int FRAGMENT_SAVE=0;
	public static final int FRAGMENT_SCATTERED=1;
	public static final int FRAGMENT_NOVICE=2;
	@ViewInject(R.id.indicator)
	public ViewPagerAndIndicator indicator;
	private DibsFragment dibsFragment;
	private ProScatterZoneFragment proScatterZoneFragment;

	@Override
	protected void initData() {
		setTitle(true,"金贝定期",false);
		List<TabInfo> tabs = new ArrayList<>();
		dibsFragment = new DibsFragment();
		proScatterZoneFragment = new ProScatterZoneFragment();
	 
		// Tabs appear in the order they are added, so the rate page comes first.
		tabs.add(new TabInfo(FRAGMENT_NOVICE, getString(R.string.tab_manage), dibsFragment));
		tabs.add(new TabInfo(FRAGMENT_SCATTERED, getString(R.string.scattered_zone), proScatterZoneFragment));
		
		indicator.initShow(getChildFragmentManager(), tabs);
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
	super.onHiddenChanged(hidden);
		if(!hidden){
			// proScatterZoneFragment is created only in initData, so this assumes initData ran
			// before the first hide or show change.
			proScatterZoneFragment.accessProductScatterList(false);
		}
	}
	@Override
	public String getFragmentName() {
		return "金贝定期";
	}

}
