/*
 * Shows a financial planner's referral reward screen. On start it fetches account totals and the
 * first page of commission records, both as POST requests carrying the stored access token. The
 * account call fills the principal, available-reward and total-reward labels. The commission call
 * fills a pull-up-to-load-more list whose next page number is returned by the server. Tapping the
 * transfer-out label posts a reward transfer and, on success, re-runs the account request so the
 * totals refresh; each request checks connectivity first and only shows a toast when offline.
 */
package com.evneno.shxt.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.adapter.CommissionRecordAdapter;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.CommissionRecordEntity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.SystemUtils;
import com.evneno.shxt.utils.ToastUtil;
import com.evneno.shxt.view.pulltorefresh.PullToRefreshLayout;
import com.evneno.shxt.view.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_financial_planner)
public class FinancialPlannerActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.tv_datanull)
    TextView tv_datanull;
    @ViewInject(R.id.head_view)
    RelativeLayout head_view;
    @ViewInject(R.id.tv_principal)
    TextView tv_principal;
    @ViewInject(R.id.tv_turnout_money)
    TextView tv_turnout_money;
    @ViewInject(R.id.tv_reward)
    TextView tv_reward;
    @ViewInject(R.id.tv_turnout_balance)
    TextView tv_turnout_balance;

    @ViewInject(R.id.loadmore_view)
    RelativeLayout loadmore_view;
    @ViewInject(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @ViewInject(R.id.content_view)
    PullableListView content_view;
    private CommissionRecordAdapter mAdapter;
    /**
     * Backing list for the adapter; it stays null until the first successful commission response,
     * is cleared on a fresh load and is appended to on load-more.
     */
    private List<CommissionRecordEntity> mDatas = null;
    /**
     * Page to request next; it is reset to 1 for a fresh load and otherwise overwritten by the
     * server's nextPage value after each successful response.
     */
    private int pageNo = 1;
    /**
     * Page size sent with every commission request.
     */
    private int size = 10;
    /**
     * Layout captured from the last load-more gesture; it is null until the user first pulls up,
     * so the initial load never calls loadmoreFinish.
     */
    private com.evneno.shxt.view.pulltorefresh.PullToRefreshLayout tempPullToRefreshLayout;


    @Override
    protected void initData() {

        setTitle("推荐奖励");
        refresh_view.setOnRefreshListener(this);

        content_view.setEmptyView(tv_datanull);

        // The account and commission requests are independent and may complete in either order,
        // since each callback only touches its own views.
        accessPlannerAccount();

        // false marks a fresh load, so pageNo is reset to 1 and any existing rows are replaced.
        accessPlannerCommission(false);

    }

    @Override
    public String getActivityName() {
        return "推荐奖励";
    }

    /**
     * Only the transfer-out label is bound here, so the switch has a single case.
     */
    @Event({R.id.tv_turnout_balance})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_turnout_balance:
                accessRewardOut();
                break;
        }
    }

    /**
     * 理财师账户
     */
    private void accessPlannerAccount() {

        LogUtil.Log("info", "开始请求理财师账户");

        if (!NetworkUtil.isConnect(mContext)) {

            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();

        } else {

            // 请求参数
            Map<String, Object> data = new HashMap<>();
            // A missing token falls back to an empty string, which is still sent.
            data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));

            // Only parameter names are logged, so the token value itself does not reach the log.
            LogUtil.Log("info", "理财师账户参数：" + data.keySet());

            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IPlannerAccount.PATH, data, false, new OnNetWorkOverrideListener(this) {

                @Override
                public HashMap<String, String> addHeader() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tnApiKey", "TN_API_KEY_PLACEHOLDER");
                    return map;
                }

                @Override
                public void onResponse(JSONObject head, JSONObject body) {

                    // 返回数据
                    LogUtil.Log("info", "head：" + head.toString());

                    if (body != null) {

                        LogUtil.Log("info", "body：" + body.toString());
                    }

                    // 信息返回
                    String memoString = head.optString("memo");

                    // Any status other than SUCCESS shows the server memo as a toast and leaves
                    // every label unchanged.
                    if ("SUCCESS".equals(head.optString("status"))) {

                        // 队员待收本金
                        String principal = NumberUtil.parseMoney(body.optLong("referralDueInCapital"));
                        // The label "队员待收本金（元）" is nine characters, so the newline sits at index 9
                        // and the amount starts at 10; ranges 0–9 and 10–(10+length) separate the
                        // two parts, e.g. an amount "12.50" spans 10 to 15.
                        SystemUtils.changeMultipleTextColor("队员待收本金（元）\n" + principal, FinancialPlannerActivity.this,
                                0, 9, 10, principal.length() + 10, 0,
                                0, tv_principal, R.color.text_color6, R.color.manage_text_red, 0);

                        // If the nested account object is absent or empty, the available and total
                        // reward labels keep their previous text.
                        JSONObject fpAcountObject = body.optJSONObject("fpAcount");
                        if (StringUtil.isJSONObjectNotEmpty(fpAcountObject)) {
                            tv_turnout_money.setText(NumberUtil.parseMoney(fpAcountObject.optLong("useAward")));
                            String reward = NumberUtil.parseMoney(fpAcountObject.optLong("totalAward"));
                            // Same split as the principal label, shifted by one because "已获取奖励（元）"
                            // is eight characters: the newline is at 8 and the amount starts at 9,
                            // so "3.00" spans 9 to 13.
                            SystemUtils.changeMultipleTextColor("已获取奖励（元）\n" + reward, FinancialPlannerActivity.this,
                                    0, 8, 9, reward.length() + 9, 0,
                                    0, tv_reward, R.color.text_color6, R.color.manage_text_red, 0);
                        }

                    } else {
                        Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onThrowable(Throwable ex) {
                    // Transport or parsing failures show a generic error toast and change no
                    // label.
                    ToastUtil.ErrorToast(mContext);
                }
            });
        }
    }

    /**
     * 理财师佣金记录
     */
    private void accessPlannerCommission(final boolean isLoadMore) {

        // Loads one page of commission records; isLoadMore true requests the page the server named
        // last time and appends it, false restarts at page 1 and replaces the list.
        LogUtil.Log("info", "开始请求理财师佣金记录");

        if (!NetworkUtil.isConnect(mContext)) {

            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
            // Going offline during a load-more still ends the footer animation, so the gesture
            // does not stay stuck.
            if (tempPullToRefreshLayout != null) {
                tempPullToRefreshLayout.loadmoreFinish(0);
            }

        } else {

            // 请求参数
            Map<String, Object> data = new HashMap<>();
            data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));

            // A fresh load always requests page 1, whatever page was reached before.
            if (!isLoadMore) {
                pageNo = 1;
            }

            data.put("pageNo", pageNo);
            data.put("size", size);

            LogUtil.Log("info", "理财师佣金记录参数：" + data.keySet());

            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IPlannerCommission.PATH, data, false, new OnNetWorkOverrideListener(this) {

                @Override
                public HashMap<String, String> addHeader() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tnApiKey", "TN_API_KEY_PLACEHOLDER");
                    return map;
                }

                @Override
                public void onResponse(JSONObject head, JSONObject body) {

                    // 返回数据
                    LogUtil.Log("info", "head：" + head.toString());

                    if (body != null) {
                        LogUtil.Log("info", "body：" + body.toString());
                    }

                    // 信息返回
                    String memoString = head.optString("memo");

                    if ("SUCCESS".equals(head.optString("status"))) {

                        // The server decides the next page: after page 1 returns nextPage 2, the
                        // following load-more requests page 2. optInt yields 0 if the key is
                        // missing.
                        pageNo = body.optInt("nextPage");
                        int currSize = body.optInt("pageSize");

                        JSONArray listArray = body.optJSONArray("accountLogList");

                        if (size != -1 && listArray != null && listArray.length() >= size && currSize >= size) {
                        }

                        // Rows are cleared only after a successful response, so a failed refresh
                        // keeps the old rows on screen.
                        if (!isLoadMore) {

                            if (mDatas != null) {
                                mDatas.clear();
                            } else {
                                mDatas = new ArrayList<>();
                            }
                        }

                        if (StringUtil.isJSONArrayNotEmpty(listArray)) {

                            Gson gson = new Gson();

                            for (int i = 0; i < listArray.length(); i++) {

                                // Each array element is mapped onto CommissionRecordEntity by Gson
                                // field names and appended in server order.
                                CommissionRecordEntity entity = gson.fromJson(listArray.optJSONObject(i).toString(), CommissionRecordEntity.class);
                                mDatas.add(entity);
                            }

                            // The adapter is created once around mDatas; later pages reuse it and
                            // only notify it of the change.
                            if (mAdapter == null) {
                                mAdapter = new CommissionRecordAdapter(mContext, mDatas);
                                content_view.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {

                            // An empty page with no rows at all hides the load-more footer, while
                            // an empty page after earlier rows tells the user the last page was
                            // reached.
                            if (mDatas == null || mDatas.size() == 0) {
                                loadmore_view.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(mContext, getString(R.string.last_page), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                    }

                    // 关闭上拉加载
                    if (tempPullToRefreshLayout != null) {
                        // This runs for both success and error statuses, so the pull-up footer
                        // stops after every response once a gesture has occurred.
                        tempPullToRefreshLayout.loadmoreFinish(0);
                    }
                }

                @Override
                public void onThrowable(Throwable ex) {
                    ToastUtil.ErrorToast(mContext);
                    // Failures also end the footer animation, matching the offline and response
                    // paths.
                    if (tempPullToRefreshLayout != null) {
                        tempPullToRefreshLayout.loadmoreFinish(0);
                    }
                }
            });
        }
    }

    /**
     * 理财师奖励转出
     */
    private void accessRewardOut() {

        // Posts a transfer of the available reward, using the post overload without a context and
        // with true as its flag, unlike the two loading requests.
        LogUtil.Log("info", "开始请求理财师奖励转出");

        if (!NetworkUtil.isConnect(mContext)) {

            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();

        } else {

            // 请求参数
            Map<String, Object> data = new HashMap<>();
            data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));

            LogUtil.Log("info", "理财师奖励转出参数：" + data.keySet());

            Manage.getNetWorkUtil().post(InterfaceDefinition.IPlannerRewardOut.PATH, data, true, new OnNetWorkOverrideListener(this) {

                @Override
                public HashMap<String, String> addHeader() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tnApiKey", "TN_API_KEY_REWARD_OUT_PLACEHOLDER");
                    return map;
                }

                @Override
                public void onResponse(JSONObject head, JSONObject body) {

                    // 返回数据
                    LogUtil.Log("info", "head：" + head.toString());

                    if (body != null) {
                        LogUtil.Log("info", "body：" + body.toString());
                    }

                    // 信息返回
                    String memoString = head.optString("memo");

                    // Both branches toast the server memo; only success re-requests the account so
                    // the available and total rewards reflect the transfer.
                    if ("SUCCESS".equals(head.optString("status"))) {

                        Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                        accessPlannerAccount();

                    } else {
                        Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onThrowable(Throwable ex) {
                    ToastUtil.ErrorToast(mContext);
                }
            });
        }
    }


    @Override
    public void onRefresh(com.evneno.shxt.view.pulltorefresh.PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(com.evneno.shxt.view.pulltorefresh.PullToRefreshLayout pullToRefreshLayout) {

        // Saved so the response callbacks, which run later, can finish this gesture.
        tempPullToRefreshLayout = pullToRefreshLayout;

        // true makes the request use the stored pageNo and append to the current rows.
        accessPlannerCommission(true);
    }

}
