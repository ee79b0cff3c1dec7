/*
 * Shows one month as a seven-column grid of day numbers under a Sunday-first weekday header.
 * setData turns the given date into the month's first day, the count of leading cells and the
 * total cell count. The adapter reads these shared fields to draw each cell, and getItemCalendar
 * maps a cell position back to a date for both drawing and click reporting. Style setters either
 * change the header and grid views directly or refresh the adapter so cells redraw.
 */
package com.evneno.shxt.develop.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneno.shxt.R;

import java.util.Calendar;
import java.util.Date;

/**
 * ##View->自定义View->日历
 */
public class CalendarView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * 当前日历
     */
    private Calendar mDate = Calendar.getInstance();

    protected LinearLayout mHeadLayout;
    protected GridView mGv;
    private CaledarAdapter mAdapter;

    //	------------------初始化参数-----------------------------

    // 头部颜色
    private int colorHead = Color.parseColor("#ECF9FF");
    // 内容颜色
    private int colorBody = Color.parseColor("#D5EFFC");
    // 上月颜色
    private int colorLastMonth = Color.GRAY;
    // 当前月颜色
    private int colorCurrMonth = Color.BLACK;

    // 头部高度
    private int heightHead = 0;
    // 格子高度
    private int heightItem = 0;
    // 头部字体大小
    private int textSizeHead = 0;
    // 格子字体大小
    private int textSizeItem = 0;

    // 1号前面的格数
    private int mFirstIndex;
    //展示的格子总数
    private int mShowSize;
    //1号对应的日历
    private Calendar mMonthFirstDay;


    public CalendarView(Context context) {
        super(context);
        initView();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Only this constructor reads XML attributes, taken from the CircleImageView styleable;
        // the other two keep the field defaults, and a zero height or text size means that setting
        // is left at the platform default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        colorLastMonth = a.getColor(R.styleable.CircleImageView_colorLastMonth, Color.GRAY);
        colorCurrMonth = a.getColor(R.styleable.CircleImageView_colorCurrMonth, Color.BLACK);
        colorHead = a.getColor(R.styleable.CircleImageView_colorHead, Color.parseColor("#ECF9FF"));
        colorBody = a.getColor(R.styleable.CircleImageView_colorBody, Color.parseColor("#D5EFFC"));
        heightHead = a.getDimensionPixelSize(R.styleable.CircleImageView_heightHead, 0);
        heightItem = a.getDimensionPixelSize(R.styleable.CircleImageView_heightItem, 0);
        textSizeHead = a.getDimensionPixelSize(R.styleable.CircleImageView_textSizeHead, 0);
        textSizeItem = a.getDimensionPixelSize(R.styleable.CircleImageView_textSizeItem, 0);

        a.recycle();

        initView();
    }


    private void initView() {
        setOrientation(VERTICAL);
        // The header is added before the grid, so in this vertical layout it sits on top.
        if (mHeadLayout == null) {
            initHeaderLayout();
        }
        // The grid must exist before setData runs, because setData attaches the adapter to it.
        if (mGv == null) {
            initGridView();
        }

        setData(mDate);
    }

    private void initHeaderLayout() {
        // The first call creates and adds the header; later calls from setHeadHeight or
        // setHeadTextSize clear and rebuild the seven labels so the new size takes effect.
        if (mHeadLayout == null) {
            mHeadLayout = new LinearLayout(getContext());
            mHeadLayout.setOrientation(LinearLayout.HORIZONTAL);
            mHeadLayout.setBackgroundColor(colorHead);
            addView(mHeadLayout);
        } else {
            mHeadLayout.removeAllViews();
        }

        String[] weeks = new String[]{"日", "一", "二", "三", "四", "五", "六"};

        for (int i = 0; i < weeks.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(weeks[i]);
            mHeadLayout.addView(tv);
            // Layout params exist only after addView, which gives the label LinearLayout params;
            // weight 1 shares the width equally among the seven labels.
            LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            tv.setGravity(Gravity.CENTER);
            textViewParams.weight = 1;
            textViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.setLayoutParams(textViewParams);
            if (textSizeHead != 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeHead);
            }
        }

        // A height of 0 skips this block, so the header keeps whatever height it already had.
        if (heightHead != 0) {
            LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) mHeadLayout.getLayoutParams();
            headerLayoutParams.height = heightHead;
            mHeadLayout.setLayoutParams(headerLayoutParams);
        }

    }

    private void initGridView() {
        mGv = new GridView(getContext());
        mGv.setBackgroundColor(colorBody);
        mGv.setHorizontalSpacing(0);
        mGv.setVerticalSpacing(0);
        mGv.setNumColumns(7);
        // The transparent selector hides the default highlight on pressed cells.
        mGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        addView(mGv);
        LinearLayout.LayoutParams gridparams = (LinearLayout.LayoutParams) mGv.getLayoutParams();
        // Zero height with weight 1 lets the grid take all vertical space left below the header.
        gridparams.height = 0;
        gridparams.weight = 1;
        mGv.setLayoutParams(gridparams);

        mGv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mTimeClickListener != null) {
            // Positions include the leading previous-month cells, so a click on one of them
            // reports a date before the 1st.
            mTimeClickListener.onTimeClick(position, getItemCalendar(position).getTime());
        }
    }

    /**
     * 设置日历对应的月份(如果传的天是下月,则显示下月日历)
     */
    public void setData(Date date) {
        // Wraps the value in a Calendar in the default time zone and delegates to
        // setData(Calendar); the long overload below does the same.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setData(calendar);
    }

    /**
     * 设置日历对应的月份(如果传的天是下月,则显示下月日历)
     */
    public void setData(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        setData(calendar);
    }

    /**
     * 设置日历对应的月份(如果传的天是下月,则显示下月日历)
     */
    public void setData(Calendar calendar) {
        // The caller's Calendar is kept, but the first day is copied into a new instance so
        // setting DAY_OF_MONTH leaves the caller's object unchanged.
        mDate = calendar;
        mMonthFirstDay = Calendar.getInstance();
        mMonthFirstDay.setTime(mDate.getTime());
        mMonthFirstDay.set(Calendar.DAY_OF_MONTH, 1);

        //1号对应星期X
        mFirstIndex = mMonthFirstDay.get(Calendar.DAY_OF_WEEK) - 1;
        if (mFirstIndex < 0) {
            mFirstIndex = 0;
        }

        //日历对应的月份总天数
        mShowSize = mFirstIndex + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Example: a 31-day month whose 1st is a Wednesday (DAY_OF_WEEK 4) gives mFirstIndex 3 and
        // mShowSize 34, so cells 0 to 2 hold the last three days of the previous month and cell 3
        // is the 1st. The adapter is created on the first call and only refreshed afterwards.
        if (mAdapter == null) {
            mAdapter = new CaledarAdapter();
            mGv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    //===========================================外部调用================================================
    public void setLastMonthTextColor(int colorLastMonth) {
        this.colorLastMonth = colorLastMonth;
        // Text colors, item height and item text size are applied in getView, so these setters
        // only need to refresh the adapter.
        notifyDataSetChanged();
    }

    public void setCurrMonthTextColor(int colorCurrMonth) {
        this.colorCurrMonth = colorCurrMonth;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setHeadColor(int colorHead) {
        this.colorHead = colorHead;
        // Header and body colors are set straight on the existing views, with no redraw of the
        // cells.
        mHeadLayout.setBackgroundColor(this.colorHead);
    }

    public void setBodyColor(int color) {
        this.colorBody = color;
        mGv.setBackgroundColor(colorBody);
    }

    public void setHeadHeight(int height) {
        this.heightHead = height;
        initHeaderLayout();
    }

    public void setItemHeight(int height) {
        this.heightItem = height;
        notifyDataSetChanged();
    }

    public void setHeadTextSize(int textSize) {
        this.textSizeHead = textSize;
        initHeaderLayout();
    }

    public void setItemTextSize(int textSize) {
        this.textSizeItem = textSize;
        notifyDataSetChanged();
    }

    //=============================Adapter==============================================================
    class CaledarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mShowSize;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because this adapter only ever creates TextViews.
            TextView tv = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            tv.setGravity(Gravity.CENTER);

            Calendar currCalendar = getItemCalendar(position);

            tv.setText("" + currCalendar.get(Calendar.DAY_OF_MONTH));

            // Cells before mFirstIndex belong to the previous month; there are no next-month
            // cells, because the count stops at the month's last day.
            if (position < mFirstIndex) {
                tv.setTextColor(colorLastMonth);
            } else {
                tv.setTextColor(colorCurrMonth);
            }

            if (heightItem != 0) {
                tv.setHeight(heightItem);
            }

            if (textSizeItem != 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeItem);
            }

            // Called last, so a subclass override can change anything set above.
            setItemStyle(position, currCalendar, tv);

            return tv;
        }

    }

    /**
     * 子类可继承修改Item布局
     */
    protected void setItemStyle(int position, Calendar currCalendar, TextView tv) {
    }

    /**
     * 从0开始,position对应position个格子,...
     */
    public Calendar getItemCalendar(int position){
        // A fresh Calendar is built on each call; adding to DAY_OF_WEEK moves by whole days, so
        // position mFirstIndex is the 1st and each further position is one day later. This relies
        // on mMonthFirstDay, which every constructor sets through initView and setData.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonthFirstDay.getTime());
        calendar.add(Calendar.DAY_OF_WEEK, position - mFirstIndex);

        return calendar;
    }

    //===========================================Interface==============================================
    private onTimeClickListener mTimeClickListener;

    /**
     * With no listener set, clicks are ignored.
     */
    public void setOnTimeClickListener(onTimeClickListener timeClickListener) {
        mTimeClickListener = timeClickListener;
    }

    /**
     * Receives the tapped cell's position and its date, which carries the time of day of the date
     * last passed to setData.
     */
    public interface onTimeClickListener {
        public void onTimeClick(int position, Date time);
    }
}
