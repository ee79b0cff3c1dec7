/*
 * Shows a row of tab titles (a TitleIndicator) above or below a ViewPagerCompat of fragment pages,
 * inside a vertical LinearLayout. createView inflates the top or bottom layout according to
 * mIndicatorGravity and finds both views, and the constructor then applies XML attributes to the
 * indicator. initShow copies the tab list into mTabs, picks the current tab by id, and builds a
 * MyAdapter over mTabs itself. Page scroll and selection events come back to this view, which
 * forwards them to the indicator. initShow must run before addTabInfo or addTabInfos, because
 * those use the adapter it creates.
 */
package com.evneno.shxt.develop.view.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evneno.shxt.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAndIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	
	protected TitleIndicator mIndicator;
	protected ViewPagerCompat mPager;
	/**
	 * Only Gravity.BOTTOM selects the bottom layout in createView; any other value gives the top
	 * layout.
	 */
	protected int mIndicatorGravity = Gravity.TOP;
	/**
	 * Set only by this class's createView, so it stays null when a subclass inflates its own
	 * layout.
	 */
	private PercentRelativeLayout pl_investment_record;
	/**
	 * 页卡信息
	 */
	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();
	/**
	 * 当前页卡
	 */
	protected int mCurrentTab = -1;
	/**
	 * 上一个页卡
	 */
	protected int mLastTab = -1;
	
	/***适配器****/
	protected MyAdapter myAdapter = null;
	
	/**
	 * 设置位置 
	 * Gravity.TOP就是头部，Gravity.BOTTOM就是底部
	 * @param gravity
	 */
	public void setIndicatorGravity(int gravity){
		// Rebuilds only on a real change: createView throws away the old pager and indicator, and
		// initShow reattaches the saved fragment manager and the same mTabs.
		if(mIndicatorGravity != gravity){
			mIndicatorGravity = gravity;
			createView();
			// Passing mTabs itself makes initShow skip its copy step, so the tab list and the
			// current index survive the rebuild.
			initShow(mFragmentManager,mTabs);
		}
	}
	
	/**
	 * 用于显示的fragmentManager
	 */
	private FragmentManager mFragmentManager;
	public ViewPagerAndIndicator(Context context) {
		this(context, null);
	}
	
	public ViewPagerAndIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ViewPagerAndIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		// The views must exist before attributes are read, since the attributes go onto the
		// indicator; in a subclass its overriding createView runs here.
		createView();
		// If the inflated layout has no pagerindicator view, no attribute from either styleable
		// set is read.
		if(mIndicator != null){
			//TabIndicator的属性（按styleable下标读取）
			TypedArray typearray = context.obtainStyledAttributes(attrs, R.styleable.TitleIndicator);  
			// Attributes are read by raw styleable index, so these indices must follow the
			// attribute order declared in R.styleable.TitleIndicator. A value of -1 means "not
			// set", and the indicator keeps its own default; the colour, where -1 is white, is
			// checked for presence instead.
			int foot_color = typearray.getColor(R.styleable.TitleIndicator_footerColor, -1);
			boolean has_foot_color = typearray.hasValue(R.styleable.TitleIndicator_footerColor);
			ColorStateList colors = typearray.getColorStateList(R.styleable.TitleIndicator_textColor);
			float text_size = typearray.getDimension(R.styleable.TitleIndicator_textSizeNormal, -1);
			float text_size_selected = typearray.getDimension(R.styleable.TitleIndicator_textSizeSelected, -1);
			float footer_lineHeight = typearray.getDimension(R.styleable.TitleIndicator_footerLineHeight, -1);
			float footer_triangleHeight = typearray.getDimension(R.styleable.TitleIndicator_footerTriangleHeight, -1);
			// Recycled before the variable is reused for the second attribute set.
			typearray.recycle();
			if(has_foot_color){
				mIndicator.setFooterColor(foot_color);
			}
			if(colors != null){
				mIndicator.setTextColor(colors);
			}
			if(text_size != -1){
				mIndicator.setTextSizeNormal(text_size);
			}
			if(text_size_selected != -1){
				mIndicator.setTextSizeSelected(text_size_selected);
			}
			if(footer_lineHeight != -1){
				mIndicator.setFooterLineHeight(footer_lineHeight);
			}
			if(footer_triangleHeight != -1){
				mIndicator.setFooterTriangleHeight(footer_triangleHeight);
			}
			
			//ViewPagerAndIndicator的属性（按styleable下标读取）
			typearray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerAndIndicator);  
			// -1 means no height was given, so the indicator keeps the height from its layout.
			int indicator_height = typearray.getDimensionPixelSize(R.styleable.ViewPagerAndIndicator_indicatorHeight, -1);
			boolean titlemiddleLine = typearray.getBoolean(R.styleable.ViewPagerAndIndicator_titleMiddleLine, false);
			boolean investment_record = typearray.getBoolean(R.styleable.ViewPagerAndIndicator_investmentRecord, false);
			// This attribute can only make the record panel visible. Otherwise the panel keeps the
			// visibility given by the layout. The wrap-content layouts have no panel.
			if (investment_record && pl_investment_record != null) {
				pl_investment_record.setVisibility(VISIBLE);
			}
			typearray.recycle();
			// Always applied, so a missing titleMiddleLine attribute turns the middle line off.
			mIndicator.setMiddleLine(titlemiddleLine);
			if(indicator_height != -1){
				// LayoutParams resolves to LinearLayout.LayoutParams inside this LinearLayout
				// subclass.
				LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
				params.height = indicator_height;
				mIndicator.setLayoutParams(params);
			}
		}
	}

	//画view 并且初始化主要控件
	protected void createView(){
		// Clearing first lets a gravity change replace the previous content instead of stacking a
		// second copy.
		removeAllViews();
		// Inflated with no parent, so the root's layout_ attributes from XML are dropped and
		// addView gives it default LinearLayout params.
		View convertView =  View.inflate(getContext(), mIndicatorGravity==Gravity.BOTTOM? R.layout.content_viewpager_indicator_bottom: R.layout.content_viewpager_indicator_top, null);
		
		mIndicator = (TitleIndicator) convertView.findViewById(R.id.pagerindicator);
		mPager = (ViewPagerCompat) convertView.findViewById(R.id.pager);
		pl_investment_record = (PercentRelativeLayout) convertView.findViewById(R.id.pl_investment_record);
		addView(convertView);
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Turns the page index into an absolute pixel offset across all pages. For example, width
		// 1080, margin 20, position 2 and 300 px into the scroll give (1080 + 20) * 2 + 300 =
		// 2500.
		mIndicator.onScrolled(
				(mPager.getWidth() + mPager.getPageMargin()) * position
						+ positionOffsetPixels);
	}
	@Override
	public void onPageSelected(int position) {
		mIndicator.onSwitched(position);
		// mCurrentTab follows the selection at once, while mLastTab waits for the scroll to
		// settle.
		mCurrentTab = position;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// mLastTab catches up only at idle, so during a swipe it is the tab being left and
		// mCurrentTab is the tab being moved to.
		if(state == ViewPager.SCROLL_STATE_IDLE){
			mLastTab = mCurrentTab;
		}
	}
	
	/**
	 * 用来初始化页面
	 * @param fragmentManager
	 * @param tablist
	 */
	public void initShow(FragmentManager fragmentManager,List<TabInfo> tablist){
		// The id of the tab shown now, if any.
		int carrentid = mCurrentTab == -1 ? -1 : mTabs.get(mCurrentTab).getId();
		// With nothing selected yet, the first tab's id is the target. An empty list leaves -1, so
		// no tab matches it.
		if(mCurrentTab==-1 && tablist.size()>0){
			carrentid = tablist.get(0).getId();
		}
		initShow(fragmentManager, tablist,carrentid);
	}
	
	/**
	 * 初始化显示的
	 * @param fragmentManager 管理器
	 * @param tablist 页面信息列表
	 * @param carrendId  显示的id
	 */
	public void initShow(FragmentManager fragmentManager,List<TabInfo> tablist,int carrendId){
		 // Kept so that setIndicatorGravity can rebuild with the same manager.
		 mFragmentManager = fragmentManager;
		//重新设置数据 
		if(tablist != mTabs){
			mTabs.clear();
			mTabs.addAll(tablist);
			//设置当前显示页
			for (int i = 0; i < tablist.size(); i++) {
				if(carrendId == tablist.get(i).getId()){
					mCurrentTab = i;
					break;
				}
			}
		}
		
		// The adapter holds mTabs by reference, so addTabInfo and addTabInfos need only
		// notifyDataSetChanged.
		myAdapter = new MyAdapter(getContext(),mFragmentManager, mTabs);
		mPager.setAdapter(myAdapter);
		mPager.addOnPageChangeListener(this);
		//页面的保持个数
		mPager.setOffscreenPageLimit(mTabs.size());
		
		//指示器显示
		mIndicator.init(mCurrentTab, mTabs, mPager);
		
		mPager.setCurrentItem(mCurrentTab);
		// mLastTab starts equal to mCurrentTab, so no earlier tab is reported after a fresh show.
		mLastTab = mCurrentTab;
	}
	/**
	 * 添加某一页
	 * @param tab
	 */
	public void addTabInfo(TabInfo tab){
		// myAdapter is null until initShow has run. The offscreen page limit set there is not
		// raised for the added tab.
		mTabs.add(tab);
		myAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 添加页面列表
	 * @param tabs
	 */
	public void addTabInfos(List<TabInfo> tabs){
		mTabs.addAll(tabs);
		myAdapter.notifyDataSetChanged();
	}
	
	public ViewPagerCompat getViewPager(){
		return mPager;
	}
	
	public TitleIndicator getIndicator(){
		return mIndicator;
	}
	
	/**
	 * Serves each TabInfo's own fragment at that tab's position in the list it was given.
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		List<TabInfo> tabs = null;
		Context context = null;
		public MyAdapter(Context context,FragmentManager fm,List<TabInfo> tabs) {
			super(fm);
			this.tabs = tabs;
			this.context = context;
		}

		@Override
		public Fragment getItem(int pos) {
			Fragment ret = null;
			// Positions past the end and null entries yield null rather than throwing.
			if (tabs != null && pos < tabs.size()) {
				TabInfo tab = tabs.get(pos);
				if(tab == null){
					ret = null;
				}else{
					ret = tab.getFragment();
				}
			}
			return ret;
		}

		@Override  
        public int getItemPosition(Object object) {  
            // POSITION_NONE marks every page as changed, so each notifyDataSetChanged makes the
            // pager rebuild its pages from the list.
            return POSITION_NONE;  
        } 
		
		@Override
		public int getCount() {
			// Works out to tabs.size(), or 0 when tabs is null; for example, 3 tabs give 3 and an
			// empty list gives 0.
			return (tabs != null) && (tabs.size() > 0) ? tabs.size() : (tabs == null ? 0 :tabs.size());
		}
	}
}
