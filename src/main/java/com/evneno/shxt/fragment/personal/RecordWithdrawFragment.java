/*
 * Paged list of withdrawal records, with pull-to-refresh and load-more from
 * BaseRefreshLoadFragment. initData binds the adapter to mDatas and loads page 1. onRefresh starts
 * again at page 1 and replaces the rows on success. onLoad requests the page the server last gave
 * as nextPage and appends the result. After each successful reply, the registered listener, if
 * any, gets the total count together with this fragment's status, for example to update a tab.
 */
package com.evneno.shxt.fragment.personal;

import android.widget.TextView;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.adapter.RecordWithdrawAdapter;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.custom.ListViewForScrollView;
import com.evneno.shxt.develop.base.BaseRefreshLoadFragment;
import com.evneno.shxt.entity.WithdrawRecordEntity;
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
import org.xutils.view.annotation.ViewInject;

/**
 * 提现记录界面
 */
@ContentView(R.layout.fragment_record_withdraw)
public class RecordWithdrawFragment extends BaseRefreshLoadFragment {

    @ViewInject(R.id.lv_withdraw)
    private ListViewForScrollView mLvWithdraw;
    @ViewInject(R.id.tv_null)
    private TextView mTvNull;

    private List<WithdrawRecordEntity> mDatas = new ArrayList<>();
    private RecordWithdrawAdapter mAdapter;
    /**
     * status is only passed back through changeTabCount; it is never sent with the request.
     */
    private int status;
    /**
     * The next page to request. It is reset to 1 on refresh and then taken from the server's
     * nextPage; if nextPage is missing it becomes 0, because optInt defaults to 0.
     */
    private int pageNo = 1;
    /**
     * The page size. It is also the threshold that decides when the last page has been reached.
     */
    private int size = 10;

    public void setStatus(int status) {
        this.status = status;
    }

    public interface OnWithdrawRecordChangeListener {
        void changeTabCount(int type, int count);
    }

    private OnWithdrawRecordChangeListener mRecordChangeListener;

    public void setOnWithdrawRecordChangeListener(OnWithdrawRecordChangeListener mRecordChangeListener) {
        this.mRecordChangeListener = mRecordChangeListener;
    }

    @Override
    protected void initData() {
        mAdapter = new RecordWithdrawAdapter(mContext, mDatas);
        mLvWithdraw.setAdapter(mAdapter);
        // The tv_null view is shown whenever mDatas is empty.
        mLvWithdraw.setEmptyView(mTvNull);
        accessWithdrawRecord(false);
    }

    /**
     * 请求提现记录
     */
    private void accessWithdrawRecord(final boolean isLoadMore) {
        // With no connection, both the refresh and the load indicators are stopped so they do not
        // keep spinning.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
            setRefreshing(false);
            setLoading(false);
            return;
        }
        if (!isLoadMore) {
            pageNo = 1;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
        data.put("pageNo", pageNo);
        data.put("size", size);
        Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IWithdrawRecord.PATH, data, false, new OnNetWorkOverrideListener(getContext()) {
            @Override
            public void onResponse(JSONObject headObject, JSONObject bodyObject) {
                boolean isLastData = false;
                if ("SUCCESS".equals(headObject.optString("status"))) {
                    pageNo = bodyObject.optInt("nextPage");
                    if (mRecordChangeListener != null) {
                        mRecordChangeListener.changeTabCount(status, bodyObject.optInt("count"));
                    }
                    JSONArray listArray = bodyObject.optJSONArray("list");
                    // The page is treated as the last one if the list is missing, has fewer than
                    // size rows, or the server's pageSize is below size. With size 10: a reply of
                    // 7 rows is last, and so is a reply of 10 rows with pageSize 8.
                    isLastData = listArray == null || listArray.length() < size || bodyObject.optInt("pageSize") < size;
                    // A refresh replaces the rows and a load-more appends them. Clearing happens
                    // only after a successful reply, so the old rows stay if the request fails.
                    if (!isLoadMore) {
                        mDatas.clear();
                    }
                    for (int i = 0; listArray != null && i < listArray.length(); i++) {
                        mDatas.add(new Gson().fromJson(listArray.optJSONObject(i).toString(), WithdrawRecordEntity.class));
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(mContext, headObject.optString("memo"));
                }
                setRefreshing(false);
                // The list is marked as finished only when there is at least one row.
                setLast(isLastData && mDatas.size() > 0);
            }

            @Override
            public void onThrowable(Throwable ex) {
                ToastUtil.ErrorToast(mContext);
                setRefreshing(false);
                setLoading(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The last-page flag is cleared first so that load-more works again after the refresh.
        setLast(false);
        accessWithdrawRecord(false);
    }

    @Override
    public void onLoad() {
        accessWithdrawRecord(true);
    }
}
