/*
 * Lists the user's expired coupons with pull-to-refresh and paging from BaseRefreshLoadFragment.
 * initData and onRefresh request the first page and onLoad requests the stored pageNo; each call
 * posts the access token, status "Y", pageNo and size to the coupon search endpoint. A successful
 * reply takes pageNo from the server's nextPage, replaces or extends mDatas with CouponEntity
 * items parsed by Gson, and creates or notifies the adapter. An empty or failed reply points the
 * list at the tv_null empty view, and the reply also decides through setLast whether more pages
 * are offered.
 */
package com.evneno.shxt.fragment.personal;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.adapter.CouponListAdapter;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.custom.ListViewForScrollView;
import com.evneno.shxt.develop.base.BaseRefreshLoadFragment;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.CouponEntity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 优惠券--已失效
 */

@ContentView(R.layout.fragment_coupon_invalid)
public class CouponInvalidFragment extends BaseRefreshLoadFragment {

    @ViewInject(R.id.lv_invalid)
    private ListViewForScrollView mLvInvalid;
    @ViewInject(R.id.tv_null)
    private TextView tv_null;

    private CouponListAdapter mAdapter;
    /**
     * Created by the first successful refresh reply and stays null until then; the adapter is
     * built from this same list.
     */
    private List<CouponEntity> mDatas = null;
    /**
     * Page to request next; it is reset to 1 on refresh and replaced by nextPage after each
     * success, or by 0 if the body lacks nextPage, because optInt defaults to 0.
     */
    private int pageNo = 1;
    /**
     * This value is sent as the page size and also serves as the threshold for detecting the last
     * page.
     */
    private int size = 10;

    @Override
    protected void initData() {
        accessCouponInvalid(false);
    }

    /**
     * 优惠券查询-已失效
     */
    private void accessCouponInvalid(final boolean isLoadMore) {
        LogUtil.Log("info", "开始请求优惠券查询-已失效");
        if (!NetworkUtil.isConnect(mContext)) {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
            // Both indicators are stopped because this path does not check which kind of request
            // was made.
            setRefreshing(false);
            setLoading(false);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            params.put("status", "Y");
            // A refresh always restarts at page 1; load-more keeps the page taken from the
            // previous reply.
            if (!isLoadMore) {
                pageNo = 1;
            }
            params.put("pageNo", pageNo);
            params.put("size", size);
            Map<String, Object> logParams = new HashMap<String, Object>(params);
            logParams.remove("accessToken");
            LogUtil.Log("info", "已失效-优惠券查询参数：" + logParams.toString());
            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.ICouponSearch.PATH, params, false, new OnNetWorkOverrideListener(getContext()) {
                @Override
                public HashMap<String, String> addHeader() {
                    super.addHeader();
                    HashMap<String, String> headMap = new HashMap<>();
                    headMap.put("tnApiKey", "YOUR_TN_API_KEY");
                    return headMap;
                }

                @Override
                public void onResponse(JSONObject head, JSONObject body) {
                    LogUtil.Log("info", "head：" + head.toString());
                    if (body != null) {
                        LogUtil.Log("info", "body：" + body.toString());
                    }
                    String memo = head.optString("memo");
                    String status = head.optString("status");
                    boolean isLastData = false;
                    if ("SUCCESS".equals(status)) {
                        pageNo = body.optInt("nextPage");
                        int currSize = body.optInt("pageSize");
                        JSONArray list = body.optJSONArray("list");

                        // With size 10, a list of 7 items or a pageSize of 7 marks the last page,
                        // while 10 items with pageSize 10 leaves more to load; size is never
                        // reassigned here, so the -1 test never matches.
                        if (size == -1 || list == null || list.length() < size || currSize < size) {
                            isLastData = true;
                        } else {
                            isLastData = false;
                        }

                        // On refresh the old items are cleared and the adapter is notified before
                        // new items are added, so stale coupons disappear even if the new page is
                        // empty.
                        if (!isLoadMore) {
                            if (mDatas != null) {
                                mDatas.clear();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                mDatas = new ArrayList<>();
                            }
                        }
                        // Items are appended, so on load-more the new page follows the rows
                        // already shown.
                        if (StringUtil.isJSONArrayNotEmpty(list)) {
                            Gson gson = new Gson();
                            for (int i = 0; i < list.length(); i++) {
                                CouponEntity bean = gson.fromJson(list.optJSONObject(i).toString(), CouponEntity.class);
                                mDatas.add(bean);
                            }
                            if (mAdapter == null) {
                                mAdapter = new CouponListAdapter(mContext, mDatas);
                                mLvInvalid.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A ListView shows its empty view only while the adapter is missing or
                            // empty, so on load-more with rows already present tv_null stays
                            // hidden.
                            mLvInvalid.setEmptyView(tv_null);
                        }
                    } else {
                        mLvInvalid.setEmptyView(tv_null);
                        Toast.makeText(mContext, memo, Toast.LENGTH_SHORT).show();
                    }
                    if (!isLoadMore) {
                        setRefreshing(false);
                    }
                    // The last-page flag needs both a final page and at least one item, so an
                    // empty result never marks the list as finished.
                    if (isLastData && mDatas != null && mDatas.size() > 0) {
                        setLast(true);
                    } else {
                        setLast(false);
                    }
                }

                @Override
                public void onThrowable(Throwable throwable) {
                    ToastUtil.ErrorToast(mContext);
                    // On error only the indicator for this request type is stopped; pageNo and
                    // mDatas are left unchanged, so a retry asks for the same page again.
                    if (isLoadMore) {
                        setLoading(false);
                    } else {
                        setRefreshing(false);
                    }
                }
            });


        }
    }

    @Override
    public void onRefresh() {
        // The last-page flag is cleared first so that paging works again after the refresh.
        setLast(false);
        accessCouponInvalid(false);
    }

    @Override
    public void onLoad() {
        accessCouponInvalid(true);
    }

    @Event({R.id.tv_null})
    private void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
