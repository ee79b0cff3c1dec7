/*
 * Shows a looping carousel of images with optional titles: a ViewPager fills the layout, and a row
 * of dots near the bottom marks the current item. When there is more than one item, setData pads
 * the list with a copy of the last item in front and a copy of the first at the end. That lets the
 * pager scroll past either end, and once a scroll settles on a copy, the page listener jumps
 * silently to the matching real page. A Handler advances one page per interval, and each page
 * selection re-arms it, so playback runs on its own while the view stays attached. The adapter
 * keeps one page view per padded position in mShowViews, and each setData resets that cache.
 */
package com.evneno.shxt.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evneno.shxt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/** 广告条 <br>
 * 1、默认显示标题，默认时间间隔3秒<br>
 * 2、只有一张时不会循环，多于一张时自动循环<br>
 * ### 使用方法###<br>
 * 不修改默认的时间间隔和是否显示标题，只需按如下操作调用：<br>
 * bannerVIew.setData(List&lt;Map&lt;String, String&gt&gt); 设置banner所需的数据<br>
 * ###如需更改默认的时间间隔和是否显示标题，<br>
 * 方法1：<br>
 * bannerVIew.setIntervalTime(long intervalTime); 设置banner的时间间隔<br>
 * bannerVIew.setShowTitle(boolean isShowTitle); 设置是否显示标题<br>
 * bannerVIew.setData(List&lt;Map&lt;String, String&gt&gt); 设置banner所需的数据<br>
 * <br>
 * 方法2：<br>
 * bannerVIew.setData(List&lt;Map&lt;String, String&gt&gt, boolean isShowTitle, long intervalTime);
 * 设置banner所需的数据、是否显示标题和时间间隔<br>
 */
public class BannerView extends RelativeLayout
{
    // 视图
    private ViewPager mViewPager;

    /**
     * Holds one dot per real item; dot i stands for padded page i + 1.
     */
    private LinearLayout mLayoutDots;

    /**
     * Created and registered on the first setData only, so repeated calls never add a second
     * listener.
     */
    private BannerPageChangeListener mBannerPageChangeListener;
    // 时间间隔
    private long mIntervalTime = 3000;

    // 数据
    private List<Map<String, String>> mData = new ArrayList<>();

    // 页面集合
    private List<View> mShowViews = new ArrayList<View>();

    // 是否显示标题
    private boolean mIsShowTitle = true;

    /**
     * Created on the first setData; later calls only notify it, because it reads mData and
     * mShowViews directly.
     */
    private BannerAdapter mAdapter;

    /**
     * Receives the page index in the padded list, not in the caller's list.
     */
    private AdapterView.OnItemClickListener mItemClickListener;

    public BannerView(Context context)
    {
        super(context);
        addBannerStyleView();
    }

    public BannerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        addBannerStyleView();
    }

    /** 动态添加View */
    public void addBannerStyleView()
    {
        // Both constructors call this public method; the null check keeps a repeat call from
        // adding a second pager and dot row.
        if (mViewPager == null || mLayoutDots == null)
        {
            // 设置viewpager
            mViewPager = new ViewPager(getContext());
            // Added first, so the dot row added after it is drawn on top of the pages.
            addView(mViewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // 设置点
            mLayoutDots = new LinearLayout(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // A raw value, so it is in pixels and not density-scaled.
            params.bottomMargin = 20;
            addView(mLayoutDots, params);
        }
    }

    /**
     * Rebuilds the dots from scratch. The count is the padded size minus the two copies: 3 items
     * pad to 5 pages and give 3 dots. A single item is not padded, so 1 - 2 is negative and no dot
     * is made.
     */
    private void initDots()
    {
        if (mLayoutDots != null)
        {
            mLayoutDots.removeAllViews();
        }
        // Each dot is 20 by 20 pixels with a 10-pixel gap on its right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        params.setMargins(0, 0, 10, 0);
        for (int i = 0; i < mData.size() - 2; i++)
        {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setBackgroundResource(R.drawable.ic_dot_selector);
            mLayoutDots.addView(img, params);
            // On the first setData the pager is still at page 0, so no dot is selected here;
            // onPageSelected marks one once the pager moves to page 1.
            img.setSelected(i == mViewPager.getCurrentItem() - 1);
        }
    }

    /** 设置banner动画的时间间隔 */
    public void setIntervalTime(long intervalTime)
    {
        // The timer restarts at once, even with no data; a tick that fires with one page or fewer
        // is dropped and not re-queued.
        mIntervalTime = intervalTime;
        beginPlay();
    }

    /** 设置banner数据 */
    public void setData(String[] imgs)
    {
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 1; i < imgs.length; i++)
        {
            Map<String, String> map = new HashMap<>();
            // Each page gets an empty title, and the call below passes false for titles, so none
            // is shown.
            map.put("title", "");
            map.put("img", imgs[i]);
            data.add(map);
        }
        // Keeps the current interval; only the data and the title flag change.
        setData(data,false ,mIntervalTime);
    }

    /** 设置banner数据 */
    public void setData(List<String> titles,List<String> imgs)
    {
        List<Map<String, String>> data = new ArrayList<>();
        // The page count comes from titles when that list is given, otherwise from imgs. A null
        // element leaves its key out, so that page shows no image or an empty title.
        if(titles != null || imgs != null) {
            int size = 0;
            if (titles != null) {
                size = titles.size();
            } else if (imgs != null) {
                size = imgs.size();
            }
            for (int i = 0; i < size; i++) {
                Map<String, String> map = new HashMap<>();
                if (titles != null && titles.get(i) != null) {
                    map.put("title", titles.get(i));
                }
                if (imgs != null && imgs.get(i) != null) {
                    map.put("img", imgs.get(i));
                }
                data.add(map);
            }
        }
        setData(data);
    }

    /** 设置banner数据 */
    public void setData(List<Map<String, String>> data)
    {
        // Reuses the current title flag and interval.
        setData(data, mIsShowTitle, mIntervalTime);
    }

    /** 设置banner数据,会循环播放
     * @param intervalTime 播放时间间隔，单位毫秒*/
    public void setData(List<String> titles,List<String> imgs, boolean isShowTitle, long intervalTime)
    {
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 1; i < titles.size(); i++)
        {
            Map<String, String> map = new HashMap<>();
            if (titles != null&&titles.get(i)!=null)
            {
                map.put("title", titles.get(i));
            }
            if (imgs != null&&imgs.get(i)!=null)
            {
                map.put("img", imgs.get(i));
            }
            data.add(map);
        }
        setData(data,isShowTitle,intervalTime);
    }

    /** 设置banner数据 */
    public void setData(List<Map<String, String>> data, boolean isShowTitle, long intervalTime)
    {
        // The new interval is stored but the pending tick is not rescheduled; it applies from the
        // next beginPlay, such as the next page change or attach.
        this.mIntervalTime = intervalTime;
        this.mIsShowTitle = isShowTitle;
        mData.clear();
        mData.addAll(data);
        // Pads the list for looping: [A, B, C] becomes [C, A, B, C, A]. This runs only when there
        // are two or more items.
        if (isCanOpenBanner())
        {
            // The front copy must be inserted before the back copy is appended, so data's first
            // and last items land at the ends as shown.
            mData.add(0, data.get(data.size() - 1));
            mData.add(data.get(0));
        }
        // One null slot per padded page. Old views are never shown with new data, and
        // instantiateItem fills each slot the first time it builds that page.
        mShowViews.clear();
        for (int i = 0; i < mData.size(); i++)
        {
            mShowViews.add(null);
        }

        if (mAdapter == null)
        {
            mAdapter = new BannerAdapter();
            mViewPager.setAdapter(mAdapter);
        } else
        {
            mAdapter.notifyDataSetChanged();
        }
        // 初始化点
        initDots();

        if (mBannerPageChangeListener == null)
        {
            mBannerPageChangeListener = new BannerPageChangeListener();
            mViewPager.addOnPageChangeListener(mBannerPageChangeListener);
        }
        // Opens on the first real page (index 1). With one item the pager stays at 0 and nothing
        // auto-plays.
        if (isCanOpenBanner())
        {
            mViewPager.setCurrentItem(1);
        }
    }

    // 开始播放
    public void beginPlay()
    {
        // Clears any pending tick first, so at most one advance is ever queued; message 1 is the
        // only kind this handler gets.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, mIntervalTime);
    }

    // 结束播放
    public void stop()
    {
        mHandler.removeMessages(1);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A banner with one page or none is never auto-played.
        if (isCanOpenBanner())
        {
            beginPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Off the window the banner stops playing, so the pending advance does not keep it and
        // its context; it plays again when attached again.
        stop();
        super.onDetachedFromWindow();
    }

    /** 设置是否显示标题 */
    public void setShowTitle(boolean isShowTitle)
    {
        // getItemPosition returns POSITION_NONE, so notifying rebuilds every page, and
        // instantiateItem applies the new flag.
        mIsShowTitle = isShowTitle;
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置点击回调
     * 
     * @param itemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener)
    {
        mItemClickListener = itemClickListener;
    }

    /** 是否可以开启banner */
    private boolean isCanOpenBanner()
    {
        // Counts padded pages, so two items (four pages after padding) qualify; mData is never
        // null here.
        return mData == null ? false : mData.size() > 1;
    }

    class BannerAdapter extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            // The count includes the two copies, e.g. 5 for three items.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Every page is rebuilt on notifyDataSetChanged, so new data and titles show.
            return POSITION_NONE;
        }
        
        @Override
        public CharSequence getPageTitle(int position)
        {
            // Read from the padded list; it is null when that page's map has no "title" key.
            return mData.get(position).get("title");
        }

        /**
         * Builds one page: a full-size image, plus a black title pinned bottom-left with 50 and 20
         * pixel margins. The holder rides in the layout's tag so instantiateItem can reach both
         * children.
         */
        private View getItemView()
        {
            RelativeLayout layout = new RelativeLayout(getContext());
            ViewHolder holder = new ViewHolder();
            holder.img = new ImageView(getContext());
            layout.addView(holder.img, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            holder.tvTitle = new TextView(getContext());
            holder.tvTitle.setTextColor(0xff000000);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.bottomMargin = 20;
            params.leftMargin = 50;
            layout.addView(holder.tvTitle, params);
            layout.setTag(holder);
            return layout;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            View v = null;
            // Reuses the cached view for this padded index when one exists.
            if (mShowViews != null && mShowViews.size() > position)
            {
                v = mShowViews.get(position);
            }
            if (v == null)
            {
                v = getItemView();
                v.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mItemClickListener != null)
                        {
                            // The position is the padded index, and the AdapterView argument is
                            // null. With [A, B, C], tapping A reports 1 and tapping C reports 3.
                            mItemClickListener.onItemClick(null, v, position, position);
                        }
                    }
                });
                mShowViews.set(position, v);
            } else
            {
                // A cached view may still be attached to the pager, and a view cannot have two
                // parents, so it is detached before being added again.
                if(v.getParent()!=null){
                    ((ViewPager) v.getParent()).removeView(v);
                }
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            String imgUrl = mData.get(position).get("img");
            if (imgUrl != null)
            {
                // Hands the url to the xUtils image loader to fill the ImageView; with no url the
                // image is left as it is.
                x.image().bind(holder.img, imgUrl);
            }

            String title = mData.get(position).get("title");
            // A hidden or missing title writes "" so that no old text stays on a reused view.
            holder.tvTitle.setText(mIsShowTitle && title != null ? title : "");
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            try
            {
                // The view stays in mShowViews, so the next instantiateItem for this position
                // reuses it. The page itself is removed, as new data may have cleared mShowViews.
                container.removeView((View) object);
            } catch (Exception e)
            {
                
            }
        }
    }

    class ViewHolder
    {
        ImageView img;
        
        TextView tvTitle;
    }

    class BannerPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            // Re-arms the timer on every selection, manual or automatic, so each page stays up for
            // a full interval. The copies map to their real pages: in [C, A, B, C, A], page 0
            // counts as 3 and page 4 counts as 1, so dot position - 1 (2 or 0) is lit.
            if (isCanOpenBanner())
            {
                beginPlay();
                if (position == 0)
                {
                    position = mData.size() - 2;
                } else if (position == mData.size() - 1)
                {
                    position = 1;
                }
                for (int i = 0; i < mLayoutDots.getChildCount(); i++)
                {
                    ImageView view = (ImageView) mLayoutDots.getChildAt(i);
                    if (i == (position - 1))
                    {
                        view.setSelected(true);
                    } else
                    {
                        view.setSelected(false);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            // Once a scroll settles on a copy, jumps without animation to the real page, e.g. from
            // 4 back to 1. That jump selects a real page and re-arms the timer again.
            if (isCanOpenBanner() && state == ViewPager.SCROLL_STATE_IDLE)
            {
                int position = mViewPager.getCurrentItem();
                if (position == 0)
                {
                    mViewPager.setCurrentItem(mData.size() - 2, false);
                } else if (position == mData.size() - 1)
                {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        }

    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view. Each tick advances one page; the next tick is queued by onPageSelected, not here.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (isCanOpenBanner() && mShowViews.size() > 0 && mAdapter != null)
            {
                // The modulo keeps the index in range: with 5 pages, page 3 goes to 4, and after
                // settling the listener moves it to 1.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % (mAdapter.getCount()), true);
            }
        };
    };

}
