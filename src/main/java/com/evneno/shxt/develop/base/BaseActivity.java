/*
 * Base activity that wraps each subclass screen in a shared frame: an optional header bar, a
 * content container, a reusable loading dialog and page analytics. The final onCreate fixes the
 * order: it installs the base layout, looks up the header views, and asks getContentViewParent for
 * the container, which subclasses may replace. It then injects the subclass layout into that
 * container, builds the dialog and calls initData. Every setTitle overload ends in the
 * three-argument form that shows or hides the header. onResume and onPause report page start and
 * end to MobclickAgent under the name from getActivityName.
 */
package com.evneno.shxt.develop.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.utils.AppUtil;
import com.evneno.shxt.utils.PreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * des:  Acitity基类
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext = this;
    private LinearLayout title_rootview;
    private RelativeLayout mLayoutHeader;
    protected TextView mTvTitle;
    protected ImageView mImgBack;
    protected FrameLayout mLayoutRight;
    protected ImageView mImgRight;
    protected TextView mTvRight;
    protected View mViewTop;
    /**
     * Container that receives subclass content; it stays null until onCreate fetches it, and
     * setContentView ignores calls while it is null.
     */
    protected ViewGroup mViewParent;
    /**
     * Shared dialog built in initViews after the content is injected, so it exists by the time
     * initData runs.
     */
    protected ProgressDialog mDialog;
    /**
     * Last view added to mViewParent; it is removed when content is replaced, so the container
     * holds one content view at a time.
     */
    private View mContentView;
    private View title_bottom;


    /**
     * Final so subclasses plug in only through initData, getActivityName and getContentViewParent,
     * and cannot reorder these steps.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the super method directly, because the overridden setContentView needs
        // mViewParent, which cannot be found until the base layout exists.
        super.setContentView(R.layout.activity_base);
        setImmerseLayout();
        mLayoutHeader = (RelativeLayout) findViewById(R.id.layout_header);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mLayoutRight = (FrameLayout) findViewById(R.id.layout_right);
        mImgRight = (ImageView) findViewById(R.id.img_right);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mViewTop = findViewById(R.id.view_top);
        // The header starts hidden; a subclass must call a setTitle overload with show true to
        // display it.
        mLayoutHeader.setVisibility(View.GONE);
        title_rootview = (LinearLayout) findViewById(R.id.title_rootview);
        title_bottom=findViewById(R.id.title_bottom);
        // Resolved before content is injected, so an override can wrap the container, as
        // BaseRefreshLoadActivity does with its refresh layout.
        mViewParent = getContentViewParent();
        // xUtils inflates the layout declared for this class and binds its annotated views; the
        // result goes through the overridden setContentView into mViewParent.
        setContentView(x.view().inject(this, LayoutInflater.from(mContext), null));
        // Must come after content injection and before initData, which may show mDialog.
        initViews();
        initData();
    }

    /**
     * 重新父布局,修改容器
     *
     * @return
     */
    public ViewGroup getContentViewParent() {
        // The result is read once, in onCreate, so an override only takes effect there.
        return (FrameLayout) findViewById(R.id.layout_content);
    }

    protected void setImmerseLayout() {
        // On API 19 and later the status bar becomes translucent and content draws under it, which
        // is why setTitle adds a spacer as tall as the status bar above the header.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(mContext, layoutResID, null));
    }

    @Override
    public void setContentView(View contentView) {
        // A null container or view leaves the existing content untouched.
        if (mViewParent == null || contentView == null) return;
        if (mContentView != null) {
            mViewParent.removeView(mContentView);
        }
        mViewParent.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView = contentView;
    }

    /**
     * Shows or hides the header with no back button and keeps the current title text.
     */
    public void setTitle(boolean isShow) {
        setTitle(isShow, null, false);
    }


    public void setTitle(String titleName) {
        setTitle(true, titleName, true);
    }

    /**
     * The single flag controls both header visibility and the back button.
     */
    public void setTitle(String titleName, boolean show) {
        setTitle(show, titleName, show);
    }

    /**
     * color, titleTextColor and backDrawable are resource ids resolved through the context;
     * showLine toggles the divider under the header independently of show.
     */
    public void setTitle(String titleName, boolean show, int color,int titleTextColor ,int backDrawable,boolean showLine) {
        title_rootview.setBackgroundColor(ContextCompat.getColor(mContext,color));
        mTvTitle.setTextColor(ContextCompat.getColor(mContext,titleTextColor));
        mImgBack.setImageResource(backDrawable);
        setTitle(show, titleName, show);
        if (showLine){
            title_bottom.setVisibility(View.VISIBLE);
        }else {
            title_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Right-hand controls are only switched on here: with rightShow false they keep their state, a
     * null rightText leaves the text untouched and a rightImage of 0 leaves the image untouched.
     * No click listener is attached; setRightImg or setRightText do that.
     */
    public void setTitle(String titleName, boolean show, boolean rightShow, String rightText, int textColor, int rightImage) {
        if (rightShow) {
            mLayoutRight.setVisibility(View.VISIBLE);
            if (rightText != null) {
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText(rightText);
                mTvRight.setTextColor(ContextCompat.getColor(mContext,textColor));
            }
            if(rightImage != 0){
                mImgRight.setVisibility(View.VISIBLE);
                mImgRight.setImageResource(rightImage);
            }
        }
        setTitle(show,titleName,show);
    }

    public void setTitle(String titleName, boolean show, boolean rightShow, String rightText, int textColor,int titleBkg ,int titleTextColor ,int backDrawable) {
        title_rootview.setBackgroundColor(ContextCompat.getColor(mContext,titleBkg));
        mImgBack.setImageResource(backDrawable);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext,titleTextColor));
        // Passes rightImage 0, so this overload can show only the right text, never an image.
        setTitle(titleName,show,rightShow,rightText,textColor,0);
    }

    /**
     * rightShow is passed as the haveBack flag, so it decides whether the back button appears; the
     * title text is forced to white and a backDrawable of 0 keeps the current icon.
     */
    public void setTitle(String titleName, boolean show, boolean rightShow, int titleBkg ,int backDrawable) {
        title_rootview.setBackgroundColor(ContextCompat.getColor(mContext,titleBkg));
        if (backDrawable !=0)
        mImgBack.setImageResource(backDrawable);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        setTitle(show,titleName,rightShow);
    }

    public void setTitle(boolean isShow, String titleName, boolean haveBack) {
        if (isShow) {
            mLayoutHeader.setVisibility(View.VISIBLE);
            //若为大于4.4的版本，增加状态栏和顶部标题栏之间的view视图
            if (Build.VERSION.SDK_INT >= 19) {
                mViewTop.setVisibility(View.VISIBLE);
                // The spacer is resized to the status bar height on every show, so the header
                // starts just below the translucent bar that setImmerseLayout enables.
                int statusBarHeight = AppUtil.getStatusBarHeight(mContext);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewTop.getLayoutParams();
                layoutParams.height = statusBarHeight;
                mViewTop.setLayoutParams(layoutParams);
            }
            // A null title keeps the previous text, which lets the visibility-only overloads reuse
            // it.
            if (titleName != null) {
                mTvTitle.setText(titleName);
            }
            if (haveBack) {
                mImgBack.setVisibility(View.VISIBLE);
                mImgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                mImgBack.setVisibility(View.GONE);
            }
            
        } else {
            // Hiding collapses both header and spacer; the title text and back listener stay for
            // the next show.
            mLayoutHeader.setVisibility(View.GONE);
            mViewTop.setVisibility(View.GONE);
        }
    }

    /**
     * Image and text share the right slot and only one is visible at a time; the listener goes on
     * the whole slot, so a tap anywhere in it fires. setRightText does the same with the roles
     * swapped.
     */
    public void setRightImg(int img,View.OnClickListener img_rightListener) {
        mLayoutRight.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.VISIBLE);
        mImgRight.setImageResource(img);
        mTvRight.setVisibility(View.GONE);
        mLayoutRight.setOnClickListener(img_rightListener);
    }

    public void setRightText(String text,View.OnClickListener rightClickListener) {
        mLayoutRight.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(text);
        mLayoutRight.setOnClickListener(rightClickListener);
    }

    /**
     * Called once, at the end of onCreate, after the content views are injected and mDialog
     * exists.
     */
    protected abstract void initData();

    public abstract String getActivityName();


    /**
     * Neither the back key nor an outside touch closes this dialog, so each showProgressDialog
     * needs a matching dismissProgressDialog.
     */
    private void initViews() {
        mDialog = new ProgressDialog(this,R.style.Dialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 加载进度条 友好提示框
     *
     */
    public void showProgressDialog(int startTextResId) {
        mDialog.show();
        // The layout is set after show() because the dialog builds its default layout when first
        // shown, which would replace one set earlier; setting it on each call also undoes the
        // checkmark from setProgressDialogSuccess.
        mDialog.setContentView(R.layout.progress_bar_dialog);
        TextView tvLoading = (TextView) mDialog.findViewById(R.id.tv_loading);
        tvLoading.setText(startTextResId);
    }

    /**
     * 消失表情变成勾
     */
    public void setProgressDialogSuccess(int successTextResId) {
        // Does nothing unless the dialog is showing; it relies on the views installed by
        // showProgressDialog and leaves the dialog open.
        if (mDialog.isShowing()) {
            View img = mDialog.findViewById(R.id.img_loading);
            img.setVisibility(View.GONE);
            View iv_checkmark = mDialog.findViewById(R.id.iv_checkmark);
            iv_checkmark.setVisibility(View.VISIBLE);
            TextView tvLoading = (TextView) mDialog.findViewById(R.id.tv_loading);
            tvLoading.setText(successTextResId);
        }
    }

    /**
     * 解除loading
     *
     */
    public void dismissProgressDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }

    /**
     * 按下时检测是否点在当前输入框之外，其余事件交给窗口分发
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Only ACTION_DOWN goes through the normal activity dispatch, after checking whether the
        // press lands outside the focused field.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isShouldHideInput(v,ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            ret = super.dispatchTouchEvent(ev);
        }else {
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if(getWindow().superDispatchTouchEvent(ev)){
                return true;
            }
            // Reached when no view in the window consumed the event, so the activity's own
            // onTouchEvent decides.
            ret = onTouchEvent(ev);
        }
        return ret;
    }

    /**
     * True only when v is an EditText and the touch is outside its rectangle in window
     * coordinates; the bounds are strict, so an edge counts as outside. Example: a 300x50 field at
     * (100, 200) accepts x in (100, 400) and y in (200, 250), so a touch at (50, 220) returns
     * true. Null or any other view gives false.
     */
    public boolean isShouldHideInput(View v , MotionEvent event){
        boolean  ret = false;
        if(v != null && v instanceof EditText){
            int [] leftTop =  {0,0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top +v.getHeight();
            int right = left + v.getWidth();
            if(event.getX() >left && event.getX()< right && event.getY() >top && event.getY() < bottom){
                ret = false;
            }else {
                ret= true;
            }
        }
        return ret;
    }

    public View getmLayoutRight() { return mLayoutRight; }

    //检查是否是登陆状态
    public boolean isLogin() {
        // Logged in means both the stored mobile and the password in the User preferences are
        // non-empty; a missing key defaults to an empty string and counts as logged out.
        String user_mobile = PreferencesUtil.getString(Constants.Preferences.User, mContext, "user_mobile", "");
        String user_pass = PreferencesUtil.getString(Constants.Preferences.User, mContext, "user_pass", "");
        if (user_mobile != null && user_pass!=null && user_mobile.length()>0 && user_pass.length() >0) {
            return true;
        }
        return false;
    }

    //吐司提示
    public void toastShow(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    //显示一个dialog
    public ProgressDialog getProgressDialog() {
        // Creates and shows a fresh dialog on every call, separate from mDialog; the caller must
        // keep and dismiss the returned instance.
        ProgressDialog progressDialog = new ProgressDialog(mContext,R.style.Dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_bar_dialog);
        TextView tvLoading = (TextView) progressDialog.findViewById(R.id.tv_loading);
        ImageView img_loading = (ImageView) progressDialog.findViewById(R.id.img_loading);
        tvLoading.setText("努力加载中...");
        // One full turn per second around the image centre, repeated without end.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);
        img_loading.setAnimation(animation);
        animation.startNow();
        return progressDialog;
    }


    //友盟统计事件
    @Override
    protected void onPause() {
        super.onPause();
        // MainActivity skips page tracking here and reports only the session pause; other
        // activities end their page before the pause, mirroring onResume, where the page starts
        // first.
        if(!(BaseActivity.this instanceof MainActivity)){
            String pageName = getActivityName();
            MobclickAgent.onPageEnd(pageName);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!(BaseActivity.this instanceof MainActivity)){
            String pageName = getActivityName();
            MobclickAgent.onPageStart(pageName);
        }
        MobclickAgent.onResume(this);
    }

    /**
     * 读取应用meta-data中指定key的值
     * @return
     */
    public static String getAppMetaData(Context ctx,String key) {
        // Returns null for a null context or an empty key, when the manifest has no meta-data, or
        // when the package lookup throws.
        if (ctx == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // String.valueOf turns a missing key into the text "null" and a non-string
                        // value into its text, so an integer 5 becomes "5".
                        resultData = String.valueOf(applicationInfo.metaData.get(key));
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

}
