/*
 * Fragment counterpart of BaseActivity. onCreateView inflates a wrapper with a hidden header and a
 * content container, asks getContentViewParent for the container, injects the subclass layout
 * there with xUtils, then calls initData. The title setters, login check and loading dialogs
 * mirror the activity, while a haveRightBtn hook decides whether the right image appears. Page
 * analytics are sent only when the fragment is hidden or shown, under the name from
 * getFragmentName.
 */
package com.evneno.shxt.develop.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evneno.shxt.R;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.utils.AppUtil;
import com.evneno.shxt.utils.PreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private LinearLayout title_rootview;
    private RelativeLayout mLayoutHeader;
    protected TextView mTvTitle;
    protected ImageView mImgBack;
    protected ImageView mImgRight;
    protected View mViewTop;
    protected ViewGroup mViewParent;
    private View mContentView;
    public BaseFragment() {
        if (mContext == null){
            mContext = getActivity();
        }
    }
    public BaseFragment(Context context) {
        mContext = context;
    }
    protected View mShowView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any context passed to the constructor with the attached activity, so that
        // context serves only until this point.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new wrapper is inflated on every view creation, so the view fields below are re-bound
        // each time; a null root means the framework, not this call, attaches it to the container.
        mShowView = inflater.inflate(R.layout.fragment_base, null);
        mLayoutHeader = (RelativeLayout) mShowView.findViewById(R.id.layout_header);
        mTvTitle = (TextView) mShowView.findViewById(R.id.tv_title);
        mImgBack = (ImageView) mShowView.findViewById(R.id.img_back);
        mImgRight = (ImageView) mShowView.findViewById(R.id.img_right);
        mViewTop = mShowView.findViewById(R.id.view_top);
        mLayoutHeader.setVisibility(View.GONE);
        title_rootview = (LinearLayout) mShowView.findViewById(R.id.title_rootview);
        // Needs mShowView already set, since the default lookup searches inside it;
        // BaseRefreshFragment's override wraps the container in a refresh layout.
        mViewParent = getContentViewParent();
        View contentView = x.view().inject(BaseFragment.this, inflater, container);
        setContentView(contentView);
        // Runs each time the view is created, not once per fragment instance.
        initData();
        return mShowView;
    }


    /**
     * 重写父布局,修改容器
     *
     * @return
     */
    public ViewGroup getContentViewParent() {
        // Valid only after onCreateView has inflated mShowView.
        return (FrameLayout) mShowView.findViewById(R.id.layout_content);
    }

    public void setContentView(int layoutResID) {
        setContentView(View.inflate(mContext, layoutResID, null));
    }

    public void setContentView(View contentView) {
        // A null container or view is ignored; otherwise the earlier content view is replaced.
        if (mViewParent == null || contentView == null) return;
        if (mContentView != null) {
            mViewParent.removeView(mContentView);
        }
        mViewParent.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView = contentView;
    }

    public void setTitle(boolean isShow) {
        setTitle(isShow, null, false);
    }

    /**
     * leftShow is the haveBack flag; titleBkg is a color resource, a backDrawable of 0 keeps the
     * current icon, and the title text is always set to the dark gray resource.
     */
    public void setTitle(String titleName,boolean show,boolean leftShow,int titleBkg ,int backDrawable) {
        title_rootview.setBackgroundColor(ContextCompat.getColor(mContext,titleBkg));
        if (backDrawable !=0)
            mImgBack.setImageResource(backDrawable);
        mTvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.shxt_dark_gray));
        setTitle(show,titleName,leftShow);
    }

    /**
     * Unlike the activity version, this shows the header without a back button.
     */
    public void setTitle(String titleName) {
        setTitle(true, titleName, false);
    }

    public void setTitle(boolean isShow, String titleName, boolean haveBack) {
        if (isShow) {
            mLayoutHeader.setVisibility(View.VISIBLE);
            //若为大于4.4的版本，增加状态栏和顶部标题栏之间的view视图
            if (Build.VERSION.SDK_INT >= 19) {
                mViewTop.setVisibility(View.VISIBLE);
                // The spacer is given the status bar height, as in BaseActivity, so the header
                // stays below the translucent status bar.
                int statusBarHeight = AppUtil.getStatusBarHeight(mContext);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewTop.getLayoutParams();
                layoutParams.height = statusBarHeight;
                mViewTop.setLayoutParams(layoutParams);
            }
            if (titleName != null) {
                mTvTitle.setText(titleName);
            }
            if (haveBack) {
                mImgBack.setVisibility(View.VISIBLE);
                mImgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back finishes the host activity, not just this fragment.
                        getActivity().finish();
                    }
                });
            } else {
                mImgBack.setVisibility(View.GONE);
            }
            // Checked on every show, so an override of haveRightBtn decides the right image each
            // time the header appears.
            if (haveRightBtn(mImgRight)) {
                mImgRight.setVisibility(View.VISIBLE);
            } else {
                mImgRight.setVisibility(View.GONE);
            }
        } else {
            mLayoutHeader.setVisibility(View.GONE);
            mViewTop.setVisibility(View.GONE);
        }
    }

    /**
     * 子类有需要右上角的Img的,进行重写
     *
     * @param img
     * @return
     */
    public boolean haveRightBtn(ImageView img) {
        // The default hides the right image; an override receives the image view, so it can set
        // the icon and listener before returning true.
        return false;
    }

    public BaseActivity getBaseActivity() {
        // Returns null when the host is not a BaseActivity, including when the fragment is
        // detached and getActivity gives null.
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    //检查是否是登陆状态
    public boolean isLogin() {
        // Same rule as BaseActivity.isLogin: both stored values must be non-empty.
        String user_mobile = PreferencesUtil.getString(Constants.Preferences.User, mContext, "user_mobile", "");
        String user_pass = PreferencesUtil.getString(Constants.Preferences.User, mContext, "user_pass", "");
        if (user_mobile != null && user_pass!=null && user_mobile.length()>0 && user_pass.length() >0) {
            return true;
        }
        return false;
    }
    //吐司提示
    public void toast(String msg) {
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }
    //显示一个dialog
    public ProgressDialog getProgressDialog() {
        // Each call creates and shows a separate dialog that neither back nor an outside touch can
        // cancel; the caller must dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(mContext,R.style.Dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_bar_dialog);
        TextView tvLoading = (TextView) progressDialog.findViewById(R.id.tv_loading);
        ImageView img_loading = (ImageView) progressDialog.findViewById(R.id.img_loading);
        tvLoading.setText("努力加载中...");
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);
        img_loading.setAnimation(animation);
        animation.startNow();
        return progressDialog;
    }
    //显示一个dialog
    public ProgressDialog getProgressDialog(boolean isCancelable) {
        ProgressDialog progressDialog = new ProgressDialog(mContext,R.style.Dialog);
        // The back key cancels only when isCancelable is true; outside touches never do.
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_bar_dialog);
        TextView tvLoading = (TextView) progressDialog.findViewById(R.id.tv_loading);
        ImageView img_loading = (ImageView) progressDialog.findViewById(R.id.img_loading);
        tvLoading.setText("努力加载中...");
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);
        img_loading.setAnimation(animation);
        animation.startNow();
        return progressDialog;
    }

    //隐藏状态切换时记录友盟页面统计
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fires only when the fragment is hidden or shown within its host, not on resume or pause.
        if (hidden){
            MobclickAgent.onPageEnd(getFragmentName());
        }else {
            MobclickAgent.onPageStart(getFragmentName());
        }
        super.onHiddenChanged(hidden);
    }

    protected abstract void initData();

    public String getFragmentName() {
        // The default name is null; subclasses that rely on onHiddenChanged tracking should
        // override it.
        return null;
    }
}
