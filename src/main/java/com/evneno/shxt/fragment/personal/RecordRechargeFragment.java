/*
 * Shows the user's recharge records, paged over HTTP POST with the stored access token and a fixed
 * useTime of "0". The first load and onRefresh request page 1 and replace the rows, while onLoad
 * requests the page the previous reply named in nextPage and appends. A successful reply sends its
 * count to the listener under tab 2 and adds the "list" entries to mDatas, the list handed to the
 * adapter. It then chooses the value passed to setLast from the reply's row count and pageSize.
 */
package com.evneno.shxt.fragment.personal;

import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.adapter.RecordRechargeAdapter;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.custom.ListViewForScrollView;
import com.evneno.shxt.develop.base.BaseRefreshLoadFragment;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.RechargeRecordEntity;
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
 * @ClassName: RecordRechargeFragment
 * @Description: 充值记录界面
 */
@ContentView(R.layout.fragment_record_recharge)
public class RecordRechargeFragment extends BaseRefreshLoadFragment {

    @ViewInject(R.id.lv_recharge)
    private ListViewForScrollView mLvRecharge;

    @ViewInject(R.id.tv_null)
    private TextView mTvNull;


    private RecordRechargeAdapter mAdapter;

    private int status;
    private List<RechargeRecordEntity> mDatas = null;
    /**
     * Page for the next request. It is reset by refresh and set from nextPage after a successful
     * reply.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server, and the row count a reply must reach for another page to be
     * expected.
     */
    private int size = 10;

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gets the record count from each successful reply.
     */
    public interface OnRechargeRecordChangeListener {
        void changeTabCount(int status, int count);
    }

    private OnRechargeRecordChangeListener mRecordChangeListener;

    public void setOnRechargeRecordChangeListener(OnRechargeRecordChangeListener mRecordChangeListener) {
        this.mRecordChangeListener = mRecordChangeListener;
    }

    @Override
    protected void initData() {
        // Set before loading so the placeholder can show whenever no rows are held.
        mLvRecharge.setEmptyView(mTvNull);
        accessRechargeRecord(false);
    }

    // Request parameters for logging, without the access token
    private static String toLogString(Map<String, Object> data) {
        // The copy drops the token for the log line, while the posted map keeps it.
        Map<String, Object> copy = new HashMap<>(data);
        copy.remove("accessToken");
        return copy.toString();
    }

    /**
     * @Title: accessRechargeRecord
     * @Description: 请求充值记录
     */
    private void accessRechargeRecord(final boolean isLoadMore) {
        // Fetches page 1 on refresh, otherwise the page held in pageNo. Without a connection
        // a toast is shown and the indicators end.
        LogUtil.Log("info", "开始请求充值记录");
        if (!NetworkUtil.isConnect(mContext)) {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
            setRefreshing(false);
            setLoading(false);
        } else {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            if (!isLoadMore) {//加载更多的时候pageNo没变 不再去设置它
                pageNo = 1;
            }
            data.put("pageNo", pageNo);
            data.put("size", size);
            // Sent with the same value on every request.
            data.put("useTime", "0");
            LogUtil.Log("info", "充值记录参数：" + toLogString(data));
            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IRechargeRecord.PATH, data, false, new OnNetWorkOverrideListener(getContext()) {
                @Override
                public HashMap<String, String> addHeader() {
                    // Whatever super builds is discarded, and only the tnApiKey header is
                    // returned.
                    super.addHeader();
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("tnApiKey", "YOUR_TN_API_KEY");
                    return headers;
                }

                @Override
                public void onResponse(JSONObject headObject, JSONObject bodyObject) {
                    LogUtil.Log("info", "head：" + headObject.toString());
                    if (bodyObject != null) {
                        LogUtil.Log("info", "body：" + bodyObject.toString());
                    }

                    String memoString = headObject.optString("memo");
                    boolean isLastData = false;
                    // A head status other than "SUCCESS" shows the memo text and leaves pageNo and
                    // the rows untouched.
                    if ("SUCCESS".equals(headObject.optString("status"))) {
                        pageNo = bodyObject.optInt("nextPage");
                        int currSize = bodyObject.optInt("pageSize");
                        if (mRecordChangeListener != null) {
                            // The count is always reported for tab id 2.
                            mRecordChangeListener.changeTabCount(2, bodyObject.optInt("count"));
                        }
                        JSONArray listArray = bodyObject.optJSONArray("list");
                        // With size 10, 10 rows and pageSize 10 keep isLastData false. A list of 3
                        // rows, a missing array or pageSize 8 makes it true.
                        if (size != -1 && listArray != null && listArray.length() >= size && currSize >= size) {
                            isLastData = false;
                        } else {
                            isLastData = true;
                        }
                        // Refresh clears the rows and notifies the adapter before page 1 is
                        // appended, so the adapter learns of the cleared list even when the new
                        // page is empty. mDatas is created here on the first reply.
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
                        // Entries are decoded one by one with Gson and appended in the order
                        // received; an empty array changes nothing.
                        if (StringUtil.isJSONArrayNotEmpty(listArray)) {
                            Gson gson = new Gson();
                            for (int i = 0; i < listArray.length(); i++) {
                                RechargeRecordEntity entity = gson.fromJson(listArray.optJSONObject(i).toString(), RechargeRecordEntity.class);
                                mDatas.add(entity);
                            }
                            // The adapter is built once with mDatas and afterwards only notified
                            // of changes.
                            if (mAdapter == null) {
                                mAdapter = new RecordRechargeAdapter(mContext, mDatas);
                                mLvRecharge.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                    }
                    // Only a refresh stops its indicator here; for a successful load-more, only
                    // setLast is called.
                    if (!isLoadMore) {
                        setRefreshing(false);
                    }
                    // setLast gets true only when the reply looked final and at least one row is
                    // held.
                    if (isLastData && mDatas != null && mDatas.size() > 0) {
                        setLast(true);
                    } else {
                        setLast(false);
                    }
                }

                @Override
                public void onThrowable(Throwable ex) {
                    // After the error toast, only the indicator for this request kind is stopped;
                    // pageNo is unchanged.
                    ToastUtil.ErrorToast(mContext);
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
        setLast(false);//下拉刷新以后让footerView有显示
        accessRechargeRecord(false);
    }

    @Override
    public void onLoad() {
        // Requests the page saved in pageNo and appends it to the current rows.
        accessRechargeRecord(true);
    }


}
