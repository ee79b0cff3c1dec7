/*
 * Lists the user's usable coupons with refresh and paging from BaseRefreshLoadFragment. Each
 * request posts the access token, status "N", pageNo and size to the coupon search endpoint;
 * initData and onRefresh start from page 1, and onLoad continues from the stored pageNo. A
 * successful reply stores the server's nextPage, rebuilds or extends mDatas with CouponEntity
 * items parsed by Gson, and creates the adapter or notifies it. An empty or failed reply sets
 * tv_null as the list's empty view, and setLast tells the base class whether the final page has
 * been reached.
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
 * 优惠券
 */
@ContentView(R.layout.fragment_coupon_useable)//可使用
public class CouponUseableFragment extends BaseRefreshLoadFragment {

    @ViewInject(R.id.lv_useable)
    private ListViewForScrollView mLvUseable;
    @ViewInject(R.id.tv_null)
    private TextView tv_null;
    /**
     * Created by the first reply that contains items and reused afterwards; it is constructed from
     * mDatas.
     */
    private CouponListAdapter mAdapter;
    /**
     * Stays null until a successful refresh reply creates it; later refreshes clear and reuse the
     * same list.
     */
    private List<CouponEntity> mDatas = null;

    /**
     * Holds the page for the next load-more; it is set back to 1 by each refresh and overwritten
     * by nextPage, or by 0 when the body omits it, since optInt defaults to 0.
     */
    private int pageNo = 1;
    /**
     * The same value is the requested page size and the cutoff for deciding that a page is the
     * last one.
     */
    private int size = 10;

    @Override
    protected void initData() {
        accessCouponUseable(false);
    }

    /**
     * 优惠券查询-可使用
     */
    private void accessCouponUseable(final boolean isLoadMore) {
        LogUtil.Log("info", "开始请求优惠券查询-可使用");
        if (!NetworkUtil.isConnect(mContext)) {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
            // Offline, both the refresh and the load indicator are cleared, since either one might
            // have started this call.
            setRefreshing(false);
            setLoading(false);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            params.put("status", "N");
            // Only load-more keeps the page number returned by the server; any other call asks for
            // page 1.
            if (!isLoadMore) {
                pageNo = 1;
            }
            params.put("pageNo", pageNo);
            params.put("size", size);
            Map<String, Object> logParams = new HashMap<String, Object>(params);
            logParams.remove("accessToken");
            LogUtil.Log("info", "可使用-优惠券查询参数：" + logParams.toString());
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

                        // With size 10, a page of 4 items or a reported pageSize of 4 ends paging,
                        // while 10 items with pageSize 10 do not; size is never reassigned, so the
                        // -1 test never matches.
                        if (size == -1 || list == null || list.length() < size || currSize < size) {
                            isLastData = true;
                        } else {
                            isLastData = false;
                        }

                        // On refresh the list is emptied and the adapter notified before filling,
                        // so old coupons are gone even if this page brings none.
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
                        // Parsed items are added after the existing ones, which makes load-more
                        // extend the list in order.
                        if (StringUtil.isJSONArrayNotEmpty(list)) {
                            Gson gson = new Gson();
                            for (int i = 0; i < list.length(); i++) {
                                CouponEntity bean = gson.fromJson(list.optJSONObject(i).toString(), CouponEntity.class);
                                mDatas.add(bean);
                            }
                            if (mAdapter == null) {
                                mAdapter = new CouponListAdapter(mContext, mDatas);
                                mLvUseable.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The empty view appears only while the adapter is missing or has no
                            // rows, so it stays hidden when earlier pages are already listed.
                            mLvUseable.setEmptyView(tv_null);
                        }
                    } else {
                        mLvUseable.setEmptyView(tv_null);
                        Toast.makeText(mContext, memo, Toast.LENGTH_SHORT).show();
                    }
                    if (!isLoadMore) {
                        setRefreshing(false);
                    }
                    // The last-page flag is set only when the final page has been reached and at
                    // least one coupon has been loaded; an empty result leaves it false.
                    if (isLastData && mDatas != null && mDatas.size() > 0) {
                        setLast(true);
                    } else {
                        setLast(false);
                    }
                }

                @Override
                public void onThrowable(Throwable throwable) {
                    ToastUtil.ErrorToast(mContext);
                    // On error, pageNo and mDatas are kept as they were, so the next attempt
                    // requests the same page again.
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
        // The last-page flag is reset before reloading so that load-more is possible again after
        // the refresh.
        setLast(false);
        accessCouponUseable(false);
    }

    @Override
    public void onLoad() {
        accessCouponUseable(true);
    }

    @Event({R.id.tv_null})
    private void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
