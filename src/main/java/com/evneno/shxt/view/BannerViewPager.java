/*
 * Shows a looping, auto-advancing strip of banner pictures with a row of dots below, and opens a
 * web page activity when a picture is tapped. setData copies the list and builds one ImageView per
 * picture. It also puts a copy of the last picture in front and a copy of the first at the end,
 * rebuilds the dots and starts the timer. The page listener leaves the end copies at once for the
 * matching real page and moves the focused dot. One Handler carries the SwitchTask timer:
 * touching, detaching and new data clear it, while lifting a finger, attaching and setData restart
 * it.
 */
package com.evneno.shxt.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evneno.shxt.R;
import com.evneno.shxt.ShxtApplication;
import com.evneno.shxt.activity.index.WebviewActivity;
import com.evneno.shxt.entity.BannerPicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */

public class BannerViewPager extends ViewPager implements View.OnTouchListener {
    /**
     * Pages in adapter order: for n pictures with n above one it holds n+2 views, for one picture
     * a single view, and for none nothing.
     */
    private List<ImageView> images = new ArrayList<>();
    /**
     * The view's own list, refilled from the caller's list on each setData call.
     */
    private List<BannerPicEntity> mBannerList = new ArrayList<>();
    private LinearLayout pointLayout;
    private Context context;
    private boolean isOpen = false;


    public BannerViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Used only to post and clear SwitchTask; handleMessage adds nothing to the default behaviour.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    /**
     * May be called again with new data: pages, dots and the page listener are all replaced, and
     * the timer restarts with a 3 second delay.
     */
    public void setData(LinearLayout pointLayout, List<BannerPicEntity> bannerList) {
        this.mBannerList.clear();
        this.mBannerList.addAll(bannerList);
        this.pointLayout = pointLayout;
        initViewPager();
        initPoint();
        startSwitch();

    }

    public void clearPic() {
    }

    private MyPagerAdapter myPagerAdapter;

    private void initViewPager() {

        images.clear();
        if (mBannerList != null && !mBannerList.isEmpty()) {

            // 首尾各多放一张，用于循环滑动
            images.add(getImageView(mBannerList.size() - 1));
            // With one picture the front copy is the only page, since index size-1 is then 0, and
            // no loop copies are added.
            if (mBannerList.size() > 1) {
                for (int i = 0; i < mBannerList.size(); i++) {
                    images.add(getImageView(i));
                }
                images.add(getImageView(0));
            }
        }

        myPagerAdapter = new MyPagerAdapter();
        setAdapter(myPagerAdapter);
        // Page 1 is the first real picture, just past the front copy.
        setCurrentItem(1);

        // Only the listener of the latest data is kept.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Landing on an end copy jumps, without scrolling, to the real page that shows the
                // same picture: page 0 goes to n, page n+1 goes to 1. Position is reassigned so the
                // dot below matches the real page.
                if (images.size() > 1) {
                    if (position < 1) {
                        position = mBannerList.size();
                        setCurrentItem(position, false);
                    } else if (position > mBannerList.size()) {
                        position = 1;
                        setCurrentItem(position, false);
                    }
                }
                // 显示点
                int count = pointLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = pointLayout.getChildAt(i);
                    // Real page p owns dot p-1; for example, with three pictures page 3 focuses
                    // the third dot.
                    if (i == position - 1) {
                        v.setBackgroundResource(R.mipmap.mdot_focused);
                    } else {
                        v.setBackgroundResource(R.mipmap.mdot_default);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager listens to its own touches so that a finger on it pauses the timer.
        this.setOnTouchListener(this);
        // Clears any timer left from earlier data; setData starts a fresh one right after.
        handler.removeCallbacksAndMessages(null);

    }

    private void initPoint() {
        if (pointLayout != null) {
            pointLayout.removeAllViews();
            for (int i = 0; i < mBannerList.size(); i++) {
                View v = new View(getContext());
                // Each dot is 25 by 25 pixels with an 11 pixel right margin, in raw pixels rather
                // than dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
                params.rightMargin = 11;
                pointLayout.addView(v, params);
                // 默认全部为点
                v.setBackgroundResource(R.mipmap.mdot_default);
            }
            // 默认第一个获取焦点
            if (pointLayout.getChildCount() > 0) {
                pointLayout.getChildAt(0).setBackgroundResource(R.mipmap.mdot_focused);
            }
        }
    }

    // 获取指定位置的ImageView
    private ImageView getImageView(final int position) {
        // Each call makes a new view, so the front and end copies are separate views that show the
        // same picture.
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ShxtApplication.showImage(mBannerList.get(position).getImagePath().toString(), iv, R.mipmap.ic_login_logo, 0, true);
        iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mBannerList != null && mBannerList.get(position) != null) {
                    if (mBannerList.size() > position) {

                        // position is the index into mBannerList, so a copy page opens the same
                        // entry as its real page; the Intent carries "BannerEntity" under "flag"
                        // and the entity under "banner".
                        context.startActivity(new Intent(context, WebviewActivity.class).putExtra("flag", "BannerEntity").putExtra("banner", mBannerList.get(position)));

                    }
                }
            }
        });

        return iv;
    }

    //触摸事件 停止滚动
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.stopSwitch();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.startSwitch();
                break;
            case MotionEvent.ACTION_MOVE:
                this.stopSwitch();
                break;
            default:
                break;
        }
        // Returning false leaves swiping to the ViewPager. A cancelled gesture restarts the timer
        // as a lifted finger does.
        return false;
    }

    /**
     * 开启图片轮播
     */
    public void startSwitch() {
        // Clearing first keeps a single timer chain alive; otherwise repeated calls would stack
        // tasks and switch pages faster.
        stopSwitch();
        // The first switch comes after 3 seconds; SwitchTask then reposts itself every 3.5
        // seconds.
        handler.postDelayed(new SwitchTask(), 3000);
    }

    /**
     * 停止图片轮播
     */
    public void stopSwitch() {
        // Removes every callback and message on the handler, which in this class only ever holds
        // the SwitchTask chain.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before setData there are no pages, so no timer is started.
        if (myPagerAdapter != null) {
            startSwitch();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Off the window the pictures stop turning, so the task does not keep the view and its
        // context; they turn again when attached again.
        stopSwitch();
        super.onDetachedFromWindow();
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are built in advance by initViewPager and reused, and each is added straight
            // onto this pager, which is the container.
            ImageView iv = images.get(position);
            addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page itself: images may already hold the pages of newer data.
            removeView((View) object);
        }
    }

    //轮播切换图片线程
    private class SwitchTask implements Runnable {

        @Override
        public void run() {
            if (myPagerAdapter != null) {
                int count = myPagerAdapter.getCount();
                // Needs at least two pictures, since count is n+2; a single page is never
                // advanced, although the task still reposts itself.
                if (count > 2) {
                    int index = getCurrentItem();
                    // Moves to the next real page and wraps to 1: with three pictures (count 5),
                    // pages 1, 2 and 3 go to 2, 3 and 1, and the end copy, page 4, goes to 2.
                    index = index % (count - 2) + 1;
                    BannerViewPager.this.setCurrentItem(index, true);
                }
            }
            // Reposts in every case, so switching goes on until stopSwitch clears the handler.
            handler.postDelayed(this, 3500);
        }
    }
}
