/*
 * Shows one investment product's detail page: it fetches the product by the "pid" extra, fills the
 * summary views, and lets the user start an investment. initData builds the views, then the
 * fragments, then the listeners, and then posts the detail request, whose response fills proEntity
 * and productMessage and hands them to the fragments. Two copies of a three-tab bar, one inline
 * and one pinned, switch one shared fragment area. The scroll listener pins the top bar once the
 * inline bar scrolls under the title area. The invest button checks login, bank card and trade
 * password before it opens the investment screen.
 */
package com.evneno.shxt.activity.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.activity.InvestmentActivity;
import com.evneno.shxt.activity.LoginActivity;
import com.evneno.shxt.activity.personal.BindCardActivity;
import com.evneno.shxt.activity.personal.ModifyTransactionActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.InformationDisclosure;
import com.evneno.shxt.entity.ProductEntity;
import com.evneno.shxt.entity.ProductMessage;
import com.evneno.shxt.fragment.index.InvestmentRecordFragment;
import com.evneno.shxt.fragment.index.ProjectExplainFragment;
import com.evneno.shxt.fragment.index.ProjectRiskFragment;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.SystemUtils;
import com.evneno.shxt.utils.ToastUtil;
import com.evneno.shxt.view.ProgressBarView;
import com.evneno.shxt.view.dialog.SettingDialog;
import com.evneno.shxt.wheelview.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as the scroll listener of its own ObservableScrollView and as the "next" callback of the
 * bank-card SettingDialog, so both events land in this activity.
 */
@ContentView(R.layout.activity_productdetail)
public class ProductDetailActivityNew extends BaseActivity implements ObservableScrollView.ScrollViewListener, SettingDialog.NextOnClick {

    @ViewInject(R.id.pb_view)
    private ProgressBarView pb_view;
    @ViewInject(R.id.pb_invest)
    private ProgressBar pb_invest;
    @ViewInject(R.id.fl_layout)
    private FrameLayout fl_layout;
    /**
     * Each tab RadioGroup and RadioButton exists twice, once in topview (pinned) and once in
     * middleview (scrolls with content); the listeners keep each pair checked the same.
     */
    private RadioGroup rg_project_details_top;
    private RadioButton rb_explain_top;
    private RadioButton rb_risk_top;
    private RadioButton rb_record_top;
    private RadioGroup rg_project_details_middle;
    private RadioButton rb_explain_middle;
    private RadioButton rb_risk_middle;
    private RadioButton rb_record_middle;
    private ProjectExplainFragment projectExplainFragment;
    private ProjectRiskFragment projectRiskFragment;
    private InvestmentRecordFragment investmentRecordFragment;
    /**
     * The fragment now showing in fl_layout; every tab switch hides this one and shows the target,
     * so it must always point at the visible fragment.
     */
    private Fragment mtempFragment;
    private FragmentManager mFgtManager;
    private FragmentTransaction mFgtTransaction;
    private int topHeight;// 顶部hover标题高度
    private String pidString;// 产品pid
    private View titleView;
    private ProductEntity proEntity = null;
    /**
     * Set when the invest button is pressed before the product has loaded, so the next successful
     * detail response opens InvestmentActivity by itself and then clears the flag.
     */
    private boolean lnvestmentOnlick = false;
    private boolean isCarProject = false;    //判断是否为车商宝项目
    private ProjectCarFragment projectCarFragment;

    @ViewInject(R.id.tv_start_time)
    TextView tv_start_time;      //项目发布时间
    @ViewInject(R.id.tv_end_time)
    TextView tv_end_time;       // 项目截止时间
    @ViewInject(R.id.tv_money_type)
    private TextView tv_money_type;//还款方式
    @ViewInject(R.id.tv_total)
    private TextView tv_total; //借款总额
    @ViewInject(R.id.tv_starting_amount)
    private TextView tv_starting_amount; //起投金额
    @ViewInject(R.id.tv_cycle)
    private TextView tv_cycle; //投资周期
    @ViewInject(R.id.tv_interest_rate)
    private TextView tv_interest_rate; //年化利率
    @ViewInject(R.id.tv_surplus_format)
    private TextView tv_surplus_format;
    @ViewInject(R.id.tv_investment_schedule)
    private TextView tv_investment_schedule;//投资百分比

    @ViewInject(R.id.topview)
    private View topview;          //吸附悬浮View
    @ViewInject(R.id.middleview)
    private View middleview;      //跟随View
    @ViewInject(R.id.scrollView)
    private ObservableScrollView scrollView;
    @ViewInject(R.id.bt_lnvestment)
    private Button bt_lnvestment;


    @ViewInject(R.id.tv_label1)
    TextView tv_label1;
    @ViewInject(R.id.tv_label2)
    TextView tv_label2;
    @ViewInject(R.id.tv_label3)
    TextView tv_label3;
    /**
     * Parsed from "productMessage" in the detail response and stays null when the response lacks
     * it; showData hands it to the description fragment for NEWPLEDGE and CHESHANGBAO products.
     */
    ProductMessage productMessage;


    /**
     * Order matters: initFragments needs scrollView from initViews for the fragments' scroll-state
     * interface, and initListeners needs the radio groups found in initViews. The request goes
     * last so its callback finds every fragment in place.
     */
    @Override
    protected void initData() {
        pidString = this.getIntent().getStringExtra("pid");
        isCarProject = this.getIntent().getBooleanExtra("protype", false);
        setTitle(getIntent().getStringExtra("title"), true);
        initViews();
        initFragments();
        initListeners();
        accessProductDetail();
    }

    /**
     * Returning from another screen, for example after investing, refreshes the record list,
     * because the activity's fragments stay alive and won't reload on their own.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //重新加载投资记录
        investmentRecordFragment.showInvestmentRecord();
    }

    /**
     * Works out topHeight, the screen Y below which the pinned tab bar must appear. It adds the
     * visible frame's top (the status bar), the content view's top, and the height of a freshly
     * inflated content_title layout. This runs on every focus change, so the value follows the
     * current window layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int titleBarHeight = getWindow().findViewById(android.R.id.content).getTop();
        //获取title布局高度
        titleView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.content_title, null);
        // An UNSPECIFIED spec with size 0 lets the detached title layout measure at its natural
        // size, because it has no parent to constrain it.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleView.measure(w, h);
        int titleHeight = titleView.getMeasuredHeight();

        //获取title布局顶部高度
        topHeight = titleBarHeight + statusBarHeight + titleHeight;
    }

    /**
     * Looks up the tab buttons inside the two included layouts. Both includes use the same ids, so
     * each lookup must go through topview or middleview rather than the activity.
     */
    private void initViews() {
        // Reassigns the field that @ViewInject already filled, with the same view from the same
        // id.
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        // Passes whatever topHeight holds when initData runs; the field is recomputed later in
        // onWindowFocusChanged, and this call is not repeated.
        scrollView.setTopHeight(topHeight);
        //获取各RadioButton
        rg_project_details_top = (RadioGroup) topview.findViewById(R.id.rg_project_details);
        rb_explain_top = (RadioButton) topview.findViewById(R.id.rb_explain);
        rb_risk_top = (RadioButton) topview.findViewById(R.id.rb_risk);
        rb_record_top = (RadioButton) topview.findViewById(R.id.rb_record);

        rg_project_details_middle = (RadioGroup) middleview.findViewById(R.id.rg_project_details);
        rb_explain_middle = (RadioButton) middleview.findViewById(R.id.rb_explain);
        rb_risk_middle = (RadioButton) middleview.findViewById(R.id.rb_risk);
        rb_record_middle = (RadioButton) middleview.findViewById(R.id.rb_record);
    }

    @Override
    public String getActivityName() {
        return "标的详情";
    }

    /*初始化Fragment*/
    private void initFragments() {
        // Car projects get their own description fragment, and it fills the first tab slot in
        // place of projectExplainFragment. projectCarFragment is created only in this case.
        if (isCarProject) {
            //车商宝项目使用单独的项目说明片段
            projectCarFragment = new ProjectCarFragment();
        }
        projectExplainFragment = new ProjectExplainFragment();
        projectRiskFragment = new ProjectRiskFragment();
        //设置滚动状态接口
        projectRiskFragment.setInterface(scrollView.getScrollStateInterface());
        investmentRecordFragment = new InvestmentRecordFragment();
        investmentRecordFragment.setInterface(scrollView.getScrollStateInterface());
        Bundle bundle = new Bundle();
        bundle.putInt("status", getIntent().getIntExtra("status", 2));// 没有传递进来的值时默认为2
        bundle.putString("pid", pidString);
        investmentRecordFragment.setArguments(bundle);
        //添加动态片段
        mFgtManager = getSupportFragmentManager();
        mFgtTransaction = mFgtManager.beginTransaction();
        // All three fragments are added to fl_layout in one transaction and the last two are
        // hidden, so tab switches only hide and show existing instances. No fragment is recreated,
        // and the record list keeps its state.
        if (isCarProject) {
            mFgtTransaction.add(R.id.fl_layout, projectCarFragment);
        } else {
            mFgtTransaction.add(R.id.fl_layout, projectExplainFragment);
        }
        mFgtTransaction.add(R.id.fl_layout, projectRiskFragment);
        mFgtTransaction.add(R.id.fl_layout, investmentRecordFragment);
        //隐藏掉除了第一个之后的其他fragment
        if (projectRiskFragment != null) {
            // Both fragments were created a few lines above, so these null checks always pass.
            mFgtTransaction.hide(projectRiskFragment);
        }
        if (investmentRecordFragment != null) {
            mFgtTransaction.hide(investmentRecordFragment);
        }
        //判断是否为车商宝项目
        if (isCarProject)
            mtempFragment = projectCarFragment;
        else
            mtempFragment = projectExplainFragment;
        // State-loss-tolerant commit, so the transaction is not rejected if the activity state was
        // already saved.
        mFgtTransaction.commitAllowingStateLoss();
    }

    /**
     * Both groups get mirror listeners, and the activity registers itself as scroll listener so
     * the pinned bar can appear and disappear.
     */
    private void initListeners() {
        //设置RadioButton点击事件
        rg_project_details_top.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, @IdRes int checkId) {
                moveToViewTop();//切换片段时滚动到顶部
                FragmentTransaction beginTransaction;
                switch (checkId) {
                    case R.id.rb_explain:
                        // For the explain and risk cases the second listener does the hide/show
                        // first and updates mtempFragment. When control returns here the
                        // mtempFragment comparison skips a second transaction.
                        if (!rb_explain_middle.isChecked()) {
                            rb_explain_middle.setChecked(true);
                        }
                        // isCarProject picks which description fragment the first tab shows. It
                        // must match the choice made in initFragments, or show() would target a
                        // fragment that was never added.
                        if (isCarProject) {
                            if (mtempFragment != projectCarFragment) {
                                beginTransaction = mFgtManager.beginTransaction();
                                beginTransaction.hide(mtempFragment).show(projectCarFragment).commit();
                                mtempFragment = projectCarFragment;
                            }
                        } else {
                            if (mtempFragment != projectExplainFragment) {
                                beginTransaction = mFgtManager.beginTransaction();
                                beginTransaction.hide(mtempFragment).show(projectExplainFragment).commit();
                                mtempFragment = projectExplainFragment;
                            }
                        }
                        break;
                    case R.id.rb_risk:
                        if (!rb_risk_middle.isChecked()) {
                            rb_risk_middle.setChecked(true);
                        }
                        if (mtempFragment != projectRiskFragment) {
                            beginTransaction = mFgtManager.beginTransaction();
                            beginTransaction.hide(mtempFragment).show(projectRiskFragment).commit();
                            mtempFragment = projectRiskFragment;
                        }
                        break;
                    case R.id.rb_record:
                        if (!rb_record_middle.isChecked()) {
                            rb_record_middle.setChecked(true);
                        }
                        // This case has no mtempFragment comparison, so the hide/show runs even
                        // when the record tab is already showing, including once more after the
                        // mirrored listener has run.
                        beginTransaction = mFgtManager.beginTransaction();
                        beginTransaction.hide(mtempFragment).show(investmentRecordFragment).commit();
                        mtempFragment = investmentRecordFragment;
                        break;
                    default:
                        break;
                }
            }
        });
        // Mirror of the top group's listener with the roles swapped: it syncs the top buttons and
        // switches the same fragments.
        rg_project_details_middle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, @IdRes int checkId) {
                moveToViewTop();
                FragmentTransaction beginTransaction;
                switch (checkId) {
                    case R.id.rb_explain:
                        if (!rb_explain_top.isChecked()) {
                            rb_explain_top.setChecked(true);
                        }
                        if (isCarProject) {
                            if (mtempFragment != projectCarFragment) {
                                beginTransaction = mFgtManager.beginTransaction();
                                beginTransaction.hide(mtempFragment).show(projectCarFragment).commit();
                                mtempFragment = projectCarFragment;
                            }
                        } else {
                            if (mtempFragment != projectExplainFragment) {
                                beginTransaction = mFgtManager.beginTransaction();
                                beginTransaction.hide(mtempFragment).show(projectExplainFragment).commit();
                                mtempFragment = projectExplainFragment;
                            }
                        }
                        break;
                    case R.id.rb_risk:
                        if (!rb_risk_top.isChecked()) {
                            rb_risk_top.setChecked(true);
                        }
                        if (mtempFragment != projectRiskFragment) {
                            beginTransaction = mFgtManager.beginTransaction();
                            beginTransaction.hide(mtempFragment).show(projectRiskFragment).commit();
                            mtempFragment = projectRiskFragment;
                        }
                        break;
                    case R.id.rb_record:
                        if (!rb_record_top.isChecked()) {
                            rb_record_top.setChecked(true);
                        }
                        beginTransaction = mFgtManager.beginTransaction();
                        beginTransaction.hide(mtempFragment).show(investmentRecordFragment).commit();
                        mtempFragment = investmentRecordFragment;
                        break;
                    default:
                        break;
                }
            }
        });
        //设置滚动监听事件
        scrollView.setScrollViewListener(this);
    }

    /**
     * Reads the screen Y of the middle bar's first button on every scroll. When that Y reaches
     * topHeight or less, the inline bar has slid under the title area, so the pinned copy is
     * shown. Once it goes back below, the pinned copy is hidden again.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int[] location = new int[2];
        rb_explain_middle.getLocationOnScreen(location);
        int locationY = location[1];
        // The visibility check makes the capture happen only on the transition, so fragmentY
        // records the scroll offset at the moment the bar first became pinned.
        if (locationY <= topHeight) {
            if (topview.getVisibility() == View.GONE || topview.getVisibility() == View.INVISIBLE) {
                // Here fragmentY is read from the scrollView parameter, which is the
                // ObservableScrollView that reported the scroll.
                fragmentY = scrollView.getScrollY();
                topview.setVisibility(View.VISIBLE);
            }
        }
        // Using GONE rather than INVISIBLE lets the pinned bar stop taking layout space while it
        // is hidden.
        if (locationY > topHeight) {
            if (topview.getVisibility() == View.VISIBLE) {
                topview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scroll offset recorded when the pinned bar last appeared; moveToViewTop scrolls back to it
     * so a newly switched fragment starts just under the pinned tabs.
     */
    private int fragmentY;

    /*滚动至顶部*/
    private void moveToViewTop() {
        // Scrolls only while the bar is pinned; if the inline bar is still on screen, the content
        // is already above the fragment area and a tab switch leaves the scroll alone.
        if (topview.getVisibility() == View.VISIBLE) {
            scrollView.scrollTo(0, fragmentY);
        }
    }

    /*访问网络，加载界面数据*/
    private void accessProductDetail() {
        // Without a connection, or with a null or empty pid, only a toast is shown and no request
        // is sent, so proEntity stays as it was.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
        } else {
            // pidString comes from the "pid" intent extra and is null when the caller did not
            // supply it.
            if (pidString != null && !"".equals(pidString)) {
                Map<String, Object> data = new HashMap<>();
                data.put("pid", pidString);
                // Posts the pid as form data; the listener's callbacks fill the screen when the
                // request succeeds and show an error toast when it fails.
                Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IProductDetails.PATH, data, false, new OnNetWorkOverrideListener(ProductDetailActivityNew.this) {
                    @Override
                    public HashMap<String, String> addHeader() {
                        // Calls the parent's addHeader but discards its map, so the only header
                        // sent is the one built here.
                        super.addHeader();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("tnApiKey", "YOUR_API_KEY");
                        return map;
                    }

                    @Override
                    public void onThrowable(Throwable e) {
                        ToastUtil.ErrorToast(mContext);
                    }

                    @Override
                    public void onResponse(JSONObject headObject, JSONObject bodyObject) {
                        LogUtil.Log("info", "head：" + headObject.toString());
                        if (bodyObject != null) {
                            LogUtil.Log("info", "body：" + bodyObject.toString());
                        }
                        String memoString = headObject.optString("memo");
                        // Success is decided only by the head's "status" field; on any other value
                        // the head's "memo" text is shown as the toast message.
                        if ("SUCCESS".equals(headObject.optString("status"))) {
                            JSONObject productObject = bodyObject.optJSONObject("product");
                            if (StringUtil.isJSONObjectNotEmpty(productObject)) {
                                Gson gson = new Gson();
                                proEntity = gson.fromJson(productObject.toString(), ProductEntity.class);
                                // isNull also covers a missing key, so optJSONObject is only
                                // reached when "productMessage" is present and not JSON null.
                                if (!bodyObject.isNull("productMessage")) {
                                    productMessage = gson.fromJson(bodyObject.optJSONObject("productMessage").toString(), ProductMessage.class);
                                }

                                // A tap that arrived before loading, from onClick with proEntity
                                // null, is completed here. The flag is cleared even when no screen
                                // is opened, so one tap opens InvestmentActivity at most once.
                                if (lnvestmentOnlick) {
                                    startActivity(new Intent(mContext, InvestmentActivity.class).putExtra("productentity", proEntity));
                                }
                                lnvestmentOnlick = false;
                                showData(proEntity);
                            }
                            // Up to three activity tags fill tv_label1 to tv_label3 in order. Tags
                            // past the third are skipped by the size check, and an empty tag
                            // leaves its label unchanged.
                            List<TextView> labelList = new ArrayList<>();
                            labelList.add(tv_label1);
                            labelList.add(tv_label2);
                            labelList.add(tv_label3);

                            if (proEntity != null && proEntity.getActivitys() != null) {
                                for (int i = 0; i < proEntity.getActivitys().size(); i++) {
                                    // This block sits outside the productObject check, so on a
                                    // response without a product it uses proEntity from an earlier
                                    // load, or does nothing if proEntity is still null.
                                    if (labelList.size() > i && !TextUtils.isEmpty(proEntity.getActivitys().get(i))) {
                                        labelList.get(i).setText(proEntity.getActivitys().get(i));
                                        labelList.get(i).setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            // Collects one image source per element of "datas" for the risk
                            // fragment. The fragment is updated only when the array is non-empty,
                            // so an empty or missing array leaves its previous images.
                            JSONArray datasArray = bodyObject.optJSONArray("datas");
                            ArrayList<String> datasList = new ArrayList<>();
                            if (StringUtil.isJSONArrayNotEmpty(datasArray)) {
                                for (int i = 0; i < datasArray.length(); i++) {
                                    InformationDisclosure informationDisclosure = new InformationDisclosure();
                                    Gson gson = new Gson();
                                    try {
                                        // If get(i) throws, the freshly constructed default
                                        // InformationDisclosure is kept, so the list still gets
                                        // one entry for every array element.
                                        informationDisclosure = gson.fromJson(datasArray.get(i).toString(), InformationDisclosure.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    datasList.add(informationDisclosure.getImgSrc());
                                }
                                projectRiskFragment.setImgData(datasList);
                            }
                        } else {
                            ToastUtil.show(mContext, memoString);
                        }
                    }
                });
            } else {
                ToastUtil.show(mContext, "产品无效");
            }
        }
    }

    /**
     * 数据赋值
     */
    private void showData(ProductEntity entity) {
        // Takes the entity as a parameter but also reads the proEntity field. The two are the same
        // object when called from the response handler.
        tv_start_time.setText("发布日期:" + entity.getCreateTime());
        tv_end_time.setText("截止日期:" + entity.getEndTime());

        // NEWPLEDGE and CHESHANGBAO products pass the parsed productMessage to their description
        // fragment. Any other type sends the trimmed plain description string to
        // projectExplainFragment.
        switch (proEntity.getProType()) {
            case "NEWPLEDGE":
                projectExplainFragment.setProjecDescription(productMessage);
                break;
            case "CHESHANGBAO":
                projectCarFragment.setProjecDescription(productMessage);
                break;
            default:
                projectExplainFragment.setTv_company_name(proEntity.getDescription().trim());//描述信息
                break;

        }

        //还款方式
        tv_money_type.setText(entity.getRepayType());
        //借款总额 amount
        long totalAmount = entity.getAmount();
        // The colour ranges are computed from the digit count of the raw amount, not from the
        // formatted text. For amount 50000 (5 digits), the first range is 0 to 8 and the second
        // runs from 9 to the end of the string.
        String total = NumberUtil.parseMoney(totalAmount) + "\n" + "借款总额(元)";
        SystemUtils.changeMultipleTextColor(total, this, 0, String.valueOf(totalAmount).length() + 3, String.valueOf(totalAmount).length() + 4, total.length(), 0, 0, tv_total, R.color.text_color3, R.color.text_color9, 0);
        //起投金额 minInvestAmount
        String startingAmount = NumberUtil.parseMoney(entity.getMinInvestAmount()) + "\n" + "起投金额(元)";
        // Same scheme with an offset of one: for a minimum of 100 (3 digits), the ranges are 0 to
        // 4 and 5 to the end.
        SystemUtils.changeMultipleTextColor(startingAmount, this, 0, String.valueOf(entity.getMinInvestAmount()).length() + 1, String.valueOf(entity.getMinInvestAmount()).length() + 2, startingAmount.length(), 0, 0, tv_starting_amount, R.color.text_color3, R.color.text_color9, 0);
        //投资周期 cycle
        String cycle = null;
        // unit is the length of the Chinese unit suffix, so the first colour range ends right
        // after it. Day, week and year use one character; month uses two.
        int unit = 1;
        switch (entity.getUnit()) {
            case "day":
                cycle = entity.getCycle() + "天" + "\n" + "项目周期";
                break;
            case "week":
                cycle = entity.getCycle() + "周" + "\n" + "项目周期";
                break;
            case "month":
                cycle = entity.getCycle() + "个月" + "\n" + "项目周期";
                // For cycle 12 in months, the text is "12个月\n项目周期". The range 0 to 4 covers
                // "12个月", and the second range starts at 5, just past the newline.
                unit = 2;
                break;
            case "year":
                cycle = entity.getCycle() + "年" + "\n" + "项目周期";
                break;
        }
        // An unit string outside the four cases leaves cycle null, and it is passed on in that
        // state.
        SystemUtils.changeMultipleTextColor(cycle, this, 0, String.valueOf(entity.getCycle()).length() + unit, String.valueOf(entity.getCycle()).length() + unit + 1, cycle.length(), 0, 0, tv_cycle, R.color.text_color3, R.color.text_color9, 0);
        //年化利率 actualRate
        setInterestRate(entity, entity.getActualRate(), tv_interest_rate);  //设置加息利率
        //可投金额 剩余可投
        tv_surplus_format.setText("剩余可投" + NumberUtil.parseMoney(entity.getAmount() - entity.getYesAount()) + "元");
        //进度条  progress  投资百分比   需要强转成int
        pb_view.setProgress((int) entity.getProgress());
        // The bar gets the progress truncated to int, while the text keeps the decimal. For 66.7
        // the bar shows 66 and the label "66.7%", with trailing zeros and dot removed by
        // subZeroAndDot.
        tv_investment_schedule.setText(NumberUtil.subZeroAndDot("" + entity.getProgress()) + "%");

        // Statuses 3 to 6 replace the invest button's text with the phase name and disable it. Any
        // other status leaves the button as the layout defines it.
        switch (entity.getStatus()) {
            case 3:
                bt_lnvestment.setText("复审中");
                bt_lnvestment.setEnabled(false);
                break;
            case 4:
                bt_lnvestment.setText("计息中");
                bt_lnvestment.setEnabled(false);
                break;
            case 5:
                bt_lnvestment.setText("回款中");
                bt_lnvestment.setEnabled(false);
                break;
            case 6:
                bt_lnvestment.setText("已回款");
                bt_lnvestment.setEnabled(false);
                break;
            default:
                break;
        }

        // Overwrites the raw repay code set earlier with its Chinese label. A code outside these
        // cases keeps showing the raw code; two codes share the "due at maturity" label.
        switch (entity.getRepayType()) {
            case "averageTotal":
                tv_money_type.setText("等额本息");
                break;
            case "AVERAGE_CAPITAL":
                tv_money_type.setText("等额本金");
                break;
            case "payInterestPayCapital":
                tv_money_type.setText("付息还本");
                break;
            case "payAllTheEnd":
            case "PAY_TOTAL_ONCE":
                tv_money_type.setText("到期还本付息");
                break;
            case "payInterestPerMonth":
                tv_money_type.setText("按月付息");
                break;
        }
    }

    /**
     * 设置加息利率
     */
    private void setInterestRate(ProductEntity entity, String investRate, TextView textView) {
        // Builds the rate text as the base rate plus "%", and appends "+award%" only when
        // awardRate is positive. A zero or negative award gives the plain form.
        String awardRateString = "";
        double awardRate = entity.getAwardRate();   //加息利率
        if (awardRate > 0) {//有加息利率
            awardRateString = NumberUtil.subZeroAndDot(awardRate + "");
        }
        SpannableString rateText = null;
        // Plain form, e.g. "8.5%": characters 0 to 3 ("8.5") are 32sp and the "%" at 3 to 4 is
        // 20sp.
        if (awardRateString.equals("")) {
            rateText = new SpannableString(investRate + "%");
            rateText.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 32)), 0, investRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字号
            rateText.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 20)), investRate.length(), investRate.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字号
        } else {
            // With an award, e.g. "8.5%+1.2%": "8.5" at 0 to 3 stays 32sp, and 3 to 9 covers
            // "%+1.2%". The +3 counts the first "%", the "+" and the last "%" around the award
            // digits.
            rateText = new SpannableString(investRate + "%" + "+" + awardRateString + "%");
            rateText.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 32)), 0, investRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字号
            rateText.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 20)), investRate.length(), investRate.length() + awardRateString.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字号
        }

        textView.setText(rateText);
    }

    @Event({R.id.bt_lnvestment})
    private void onClick(View view) {
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
        } else {
            // The trade password is read from the user preferences before the id switch, though
            // only the invest case uses it.
            String payPass = PreferencesUtil.getString(Constants.Preferences.User, mContext, "pay_pass", "");// 交易密码
            switch (view.getId()) {
                case R.id.bt_lnvestment:// 立即投资
                    // Checks run in a fixed order: login, then bank card, then trade password,
                    // then product data. Each failing check sends the user to the screen that
                    // fixes it and stops there.
                    if (!isLogin()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        return;
                    }

                    // The bind-card dialog appears only when both the bank name and the card tail
                    // number are empty; either one being stored counts as a bound card.
                    if (TextUtils.isEmpty(PreferencesUtil.getString(Constants.Preferences.User, mContext, "bankname", ""))
                            && TextUtils.isEmpty(PreferencesUtil.getString(Constants.Preferences.User, mContext, "bank_tail_no", ""))) {
                        SettingDialog settingDialog = new SettingDialog(this);
                        settingDialog.setNextOnClick(this);
                        settingDialog.show();
                    } else if (payPass == null || "".equals(payPass)) {//    无交易密码时，先设置交易密码
                        toastShow("还未设置交易密码");
                        startActivity(new Intent(this, ModifyTransactionActivity.class).putExtra("booleantype", false));
                    } else {
                        // If the detail request has not filled proEntity yet, the tap is
                        // remembered in lnvestmentOnlick and the product is fetched again. The
                        // response handler then opens InvestmentActivity.
                        if (proEntity != null) {
                            startActivity(new Intent(mContext, InvestmentActivity.class).putExtra("productentity", proEntity));
                        } else {
                            lnvestmentOnlick = true;
                            accessProductDetail();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Called by SettingDialog through NextOnClick after onClick registered this activity; it opens
     * the bank-card binding screen.
     */
    @Override
    public void nextClick(View v) {
        startActivity(new Intent(mContext, BindCardActivity.class));
    }
}
