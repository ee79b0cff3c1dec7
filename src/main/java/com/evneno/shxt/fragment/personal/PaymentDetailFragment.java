/*
 * Lists repayment detail entries for one status tab, "N" or "Y", fetched page by page over HTTP
 * POST with the stored access token. initData and onRefresh fetch page 1 and replace the rows,
 * while onLoad fetches the page saved from the last reply's nextPage and appends. Each successful
 * reply reports both tab counts to the listener and fills mDatas from the "backList" array. It
 * then picks the value passed to setLast. setStatus must be called before initData runs, since the
 * request switches on the status string.
 */
package com.evneno.shxt.fragment.personal;

import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.adapter.PaymentDetailsAdapter;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.custom.ListViewForScrollView;
import com.evneno.shxt.develop.base.BaseRefreshLoadFragment;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.PaymentDetailEntity;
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
 * @ClassName: PaymentDetailFragment
 * @Description: 回款明细Fragment
 */
@ContentView(R.layout.fragment_payment_detail)
public class PaymentDetailFragment extends BaseRefreshLoadFragment {

    @ViewInject(R.id.lv_collecting)
    private ListViewForScrollView mLvCollecting;

    @ViewInject(R.id.tv_null)
    private TextView mTvNull;

    private PaymentDetailsAdapter mAdapter;
    List<PaymentDetailEntity> mDatas = null;
    /**
     * "N" or "Y" is copied into the request; any other value sends no status parameter.
     */
    private String status;
    /**
     * Next page to fetch. It is set to 1 by refresh and replaced by the reply's nextPage on
     * success.
     */
    private int pageNo = 1;
    /**
     * Requested page size, and the row count a reply must reach for another page to be expected.
     */
    private int size = 10;


    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Receives the "N" and "Y" tab counts from each successful reply.
     */
    public interface OnRecordChangeListener {
        void onRecordChange(long investAmount, long collectCapital, long collectInterest);

        void changeTabCount(String status, int count);
    }

    private OnRecordChangeListener mRecordChangeListener;

    public void setOnRecordChangeListener(OnRecordChangeListener mRecordChangeListener) {
        this.mRecordChangeListener = mRecordChangeListener;
    }

    @Override
    protected void initData() {
        // Attached before loading so the placeholder can show while no rows are held.
        mLvCollecting.setEmptyView(mTvNull);
        accessPaymentDetails(false);
    }

    // Request parameters for logging, without the access token
    private static String toLogString(Map<String, Object> data) {
        // Logs from a copy so the token stays in the map that is actually posted.
        Map<String, Object> copy = new HashMap<>(data);
        copy.remove("accessToken");
        return copy.toString();
    }

    /**
     * @Title: accessPaymentDetails
     * @Description: 请求回款明细
     */
    public void accessPaymentDetails(final boolean isLoadMore) {
        // Loads page 1 when isLoadMore is false, otherwise the page held in pageNo. With no
        // connection it shows a toast and ends the indicators.
        LogUtil.Log("info", "开始请求回款记录--待回款");
        if (!NetworkUtil.isConnect(mContext)) {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
            setRefreshing(false);
            setLoading(false);
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));

            // Load-more keeps the pageNo saved by the previous reply.
            if (!isLoadMore) {
                pageNo = 1;
            }
            data.put("pageNo", pageNo);
            data.put("size", size);

            switch (status) {
                case "N":
                    data.put("status", "N");
                    LogUtil.Log("info", "待回款记录参数：" + toLogString(data));
                    break;
                case "Y":
                    data.put("status", "Y");
                    LogUtil.Log("info", "已回款记录参数：" + toLogString(data));
                    break;
            }
            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IPaymentDetails.PATH, data, false, new OnNetWorkOverrideListener(getContext()) {
                @Override
                public HashMap<String, String> addHeader() {
                    // The map super builds is discarded, and the returned map holds just the
                    // tnApiKey header.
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
                    // Any head status other than "SUCCESS" shows the memo text and leaves pageNo
                    // and the rows unchanged.
                    if ("SUCCESS".equals(headObject.optString("status"))) {
                        pageNo = bodyObject.optInt("nextPage");
                        int currSize = bodyObject.optInt("pageSize");
                        if (mRecordChangeListener != null) {
                            // Both tab counts are reported on every successful reply, whichever
                            // tab made the request.
                            mRecordChangeListener.changeTabCount("N", bodyObject.optInt("nCount"));
                            mRecordChangeListener.changeTabCount("Y", bodyObject.optInt("yCount"));
                        }
                        JSONArray listArray = bodyObject.optJSONArray("backList");
                        // With size 10, a backList of 10 rows and pageSize 10 keeps isLastData
                        // false. A list of 4 rows, a missing array or a pageSize below 10 sets it
                        // true.
                        if (size != -1 && listArray != null && listArray.length() >= size && currSize >= size) {
                            isLastData = false;
                        } else {
                            isLastData = true;
                        }
                        // A refresh empties the rows and notifies the adapter before the new page
                        // is added, so old rows are not kept alongside page 1. mDatas is first
                        // created here.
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
                        // Each array element is turned into a PaymentDetailEntity with Gson and
                        // appended in the order received.
                        if (StringUtil.isJSONArrayNotEmpty(listArray)) {
                            Gson gson = new Gson();
                            for (int i = 0; i < listArray.length(); i++) {
                                PaymentDetailEntity entity = gson.fromJson(listArray.optJSONObject(i).toString(), PaymentDetailEntity.class);
                                mDatas.add(entity);
                            }
                            // The adapter is made once with mDatas; later replies change mDatas
                            // and only call notifyDataSetChanged.
                            if (mAdapter == null) {
                                mAdapter = new PaymentDetailsAdapter(mContext, mDatas);
                                mLvCollecting.setAdapter(mAdapter);
                            }else{
                            	mAdapter.notifyDataSetChanged();
							}
                        }
                    } else {
                        Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                    }
                    // No indicator is stopped here for a successful load-more; only setLast is
                    // called for it.
                    if (!isLoadMore) {
                        setRefreshing(false);
                    }
                    // true reaches setLast only if the reply looked final and rows are held.
                    if (isLastData && mDatas != null && mDatas.size() > 0) {
                        setLast(true);
                    } else {
                        setLast(false);
                    }
                }

                @Override
                public void onThrowable(Throwable ex) {
                    // After the error toast, only the indicator that matches the request kind is
                    // stopped, and pageNo keeps its value.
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
        accessPaymentDetails(false);
    }

    @Override
    public void onLoad() {
        // Continues with the page saved in pageNo and appends its rows.
        accessPaymentDetails(true);
    }
}
