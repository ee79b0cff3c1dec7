/*
 * Shows one status tab of investment records as a list, one page at a time, over HTTP POST with
 * the stored access token. initData and onRefresh ask for page 1 and replace the rows. onLoad asks
 * for the page number saved from the previous reply's nextPage and appends. Each successful reply
 * sends all three tab counts and the summary totals to the listener, then decides from the row
 * count and pageSize whether setLast gets true. setStatus should be called before the first
 * request, because status picks the filter that is sent.
 */
package com.evneno.shxt.fragment.personal;

import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.adapter.InvestRecordAdapter;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.custom.ListViewForScrollView;
import com.evneno.shxt.develop.base.BaseRefreshLoadFragment;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.InvestRecordEntity;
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
 * @ClassName: InvestRecordFragment
 * @Description: 投资记录页面
 */
@ContentView(R.layout.fragment_invest_record)
public class InvestRecordFragment extends BaseRefreshLoadFragment {

    @ViewInject(R.id.lv_investing)
    private ListViewForScrollView lv_investing;

    @ViewInject(R.id.tv_null)
    private TextView mTvNull;

    private InvestRecordAdapter mAdapter;
    /**
     * Tab filter: 1, 2 or 3 is sent as the "status" string, and any other value, including the
     * default 0, sends no status parameter.
     */
    private int status;
    private List<InvestRecordEntity> mDatas = null;
    /**
     * Page for the next request. A refresh sets it to 1, and each successful reply overwrites it
     * with the server's nextPage, so onLoad continues from the last reply.
     */
    private int pageNo = 1;
    /**
     * Page size sent with every request. It is also the count a reply must reach for more pages to
     * be expected.
     */
    private int size = 10;

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Receives data from each successful reply: counts for all three tabs, then the invest,
     * capital and interest totals.
     */
    public interface OnRecordChangeListener {
        void onRecordChange(long investAmount, long collectCapital, long collectInterest);

        void changeTabCount(int status, int count);
    }

    private OnRecordChangeListener mRecordChangeListener;

    public void setOnRecordChangeListener(OnRecordChangeListener mRecordChangeListener) {
        this.mRecordChangeListener = mRecordChangeListener;
    }

    @Override
    protected void initData() {
        // The empty view is attached before the first request so the placeholder can show whenever
        // no rows are held.
        lv_investing.setEmptyView(mTvNull);
        accessInvestRecord(false);
    }

    // Request parameters for logging, without the access token
    private static String toLogString(Map<String, Object> data) {
        // The token is removed only from the copy used for logging, so the map that is posted
        // still carries it.
        Map<String, Object> copy = new HashMap<>(data);
        copy.remove("accessToken");
        return copy.toString();
    }

    /**
     * @Title: accessInvestRecord
     * @Description: 请求投资记录
     */
    public void accessInvestRecord(final boolean isLoadMore) {
        // Fetches the first page when isLoadMore is false, otherwise the page held in pageNo.
        // Without a connection it shows a toast, ends the indicators and sends no request.
        LogUtil.Log("info", "开始请求投资记录");
        if (!NetworkUtil.isConnect(mContext)) {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
            setRefreshing(false);
            setLoading(false);
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));

            // A refresh restarts at page 1, while a load-more keeps the pageNo saved from the
            // previous reply.
            if (!isLoadMore) {
                pageNo = 1;
            }
            data.put("pageNo", pageNo);
            data.put("size", size);
            switch (status) {
                case 1:
                    data.put("status", "1");
                    LogUtil.Log("info", "投资中记录参数：" + toLogString(data));
                    break;
                case 2:
                    data.put("status", "2");
                    LogUtil.Log("info", "回款中记录参数：" + toLogString(data));
                    break;
                case 3:
                    data.put("status", "3");
                    LogUtil.Log("info", "已结清记录参数：" + toLogString(data));
                    break;
            }
            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IInvestRecord.PATH, data, false, new OnNetWorkOverrideListener(getContext()) {
                @Override
                public HashMap<String, String> addHeader() {
                    // Whatever super builds is discarded, and the returned map holds only the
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
                    // Only a "SUCCESS" head status updates paging, totals and rows. Any other
                    // status shows the server's memo text and leaves pageNo and the list as they
                    // were.
                    if ("SUCCESS".equals(headObject.optString("status"))) {
                        pageNo = bodyObject.optInt("nextPage");
                        int currSize = bodyObject.optInt("pageSize");
                        long totalInvest = bodyObject.optLong("investTotalAmount");
                        long collectCapital = bodyObject.optLong("ducBackCapital");
                        long collectInterest = bodyObject.optLong("ducBackInterest");
                        if (mRecordChangeListener != null) {
                            // Counts for all three tabs are sent under the fixed ids 1, 2 and 3,
                            // whichever tab made the request.
                            mRecordChangeListener.changeTabCount(1, bodyObject.optInt("investCount"));
                            mRecordChangeListener.changeTabCount(2, bodyObject.optInt("repayCount"));
                            mRecordChangeListener.changeTabCount(3, bodyObject.optInt("repayOverCount"));
                            mRecordChangeListener.onRecordChange(totalInvest, collectCapital, collectInterest);
                        }
                        JSONArray listArray = bodyObject.optJSONArray("list");
                        // More pages are expected only when both the returned list and the
                        // server's pageSize reach size. With size 10, a reply of 10 rows and
                        // pageSize 10 leaves isLastData false, while 7 rows, a missing array or
                        // pageSize 5 makes it true.
                        if (size != -1 && listArray != null && listArray.length() >= size && currSize >= size) {
                            isLastData = false;
                        } else {
                            isLastData = true;
                        }
                        // On refresh the old rows are cleared and the adapter is notified even if
                        // the new page adds nothing. mDatas is first created here, and load-more
                        // replies append to it.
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
                        // A missing or empty array adds no rows and leaves the adapter untouched.
                        if (StringUtil.isJSONArrayNotEmpty(listArray)) {
                            Gson gson = new Gson();
                            for (int i = 0; i < listArray.length(); i++) {
                                InvestRecordEntity entity = gson.fromJson(listArray.optJSONObject(i).toString(), InvestRecordEntity.class);
                                mDatas.add(entity);
                            }
                            // The adapter is built once with mDatas; later replies change mDatas
                            // and only call notifyDataSetChanged.
                            if (mAdapter == null) {
                                mAdapter = new InvestRecordAdapter(mContext, mDatas);
                                lv_investing.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                    }
                    // Only a refresh stops its indicator here; after a successful load-more, only
                    // setLast is called.
                    if (!isLoadMore) {
                        setRefreshing(false);
                    }
                    // setLast receives true only when this reply looked like the final page and at
                    // least one row is held. An empty list passes false.
                    if (isLastData && mDatas != null && mDatas.size() > 0) {
                        setLast(true);
                    } else {
                        setLast(false);
                    }
                }

                @Override
                public void onThrowable(Throwable ex) {
                    // After the error toast, only the indicator that matches this request kind is
                    // stopped. pageNo and the rows stay unchanged.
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
        accessInvestRecord(false);
    }

    @Override
    public void onLoad() {
        // Requests the page saved in pageNo and appends its rows to the current list.
        accessInvestRecord(true);
    }
}
