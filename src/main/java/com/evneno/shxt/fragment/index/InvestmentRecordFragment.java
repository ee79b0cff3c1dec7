/*
 * Shows a project's investment records in a pull-to-refresh list, loaded page by page from the
 * single-invest-record endpoint. initData reads the fragment arguments and calls
 * showInvestmentRecord. That method either loads records at once or, when status is not 2, first
 * asks the server through Retrofit whether the logged-in user invested. onSuccess then loads the
 * records or shows a notice. Pages build up in mDatas, which the adapter shares, and pageNo
 * carries the server's next page from one call to the next.
 */
package com.evneno.shxt.fragment.index;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.adapter.InvestRecordProDetailAdapter;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseFragment;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.InvestRecordProDetailEntity;
import com.evneno.shxt.entity.UserInvest;
import com.evneno.shxt.networking.ICallBackListener;
import com.evneno.shxt.networking.RequestServes;
import com.evneno.shxt.networking.RetrofitHelper;
import com.evneno.shxt.networking.ServerUrlConstants;
import com.evneno.shxt.networking.root;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;
import com.evneno.shxt.view.pulltorefresh.CustScroll;
import com.evneno.shxt.view.pulltorefresh.PullToRefreshLayout;
import com.evneno.shxt.view.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Retrofit;

import rx.Observable;

/**
* 标的投资记录
*/
@ContentView(R.layout.fragment_investment_record)
public class InvestmentRecordFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, ICallBackListener {

    @ViewInject(R.id.tv_null)
    private TextView mTvNull;
    @ViewInject(R.id.loadmore_view)
    private RelativeLayout loadmore_view;
    @ViewInject(R.id.textview)
    private TextView textview;

    @ViewInject(R.id.content_view)
    private PullableListView listView;

    @ViewInject(R.id.refresh_view)
    private PullToRefreshLayout refresh_view;

    /**
     * Holds every record loaded so far. The adapter is built on this same list, so after creation
     * it is only cleared or appended to in place, never reassigned.
     */
    private List<InvestRecordProDetailEntity> mDatas = null;
    private InvestRecordProDetailAdapter mAdapter;
    /**
     * Null until the first load-more pull. Once set it is kept, so every later response or failure
     * also finishes this layout's load-more state.
     */
    private PullToRefreshLayout tempPullToRefreshLayout;

    /**
     * Page to request next. A fresh load resets it to 1, and each SUCCESS response overwrites it
     * with nextPage, so a load-more asks for the page the server named.
     */
    private int pageNo = 1;
    private int size = 10;//默认每页申请10条

    private Bundle bundle;

    /**
     * initData passes this to the list, so setInterface must run before initData or the list
     * receives null.
     */
    private CustScroll custScroll;

    @Override
    protected void initData() {
        refresh_view.setOnRefreshListener(this);
        listView.setCustScroll(custScroll);
        listView.setEmptyView(mTvNull);
        // Arguments must be set. showInvestmentRecord reads status from this bundle, and both
        // requests read pid from getArguments().
        bundle = getArguments();
        showInvestmentRecord();
    }

    public void showInvestmentRecord() {


        // A missing status counts as 2, which loads all records directly. Any other value hides
        // the records from logged-out users and, for logged-in ones, shows them only after the
        // server check succeeds.
        int status = bundle.getInt("status", 2);

        if (status != 2) {
            if (isLogin()) {
                //判断用户是否投过此标
                isUserInvest();
            } else {
                mTvNull.setText("登录后可查看");
                // Hiding the footer keeps the logged-out user from pulling for more pages.
                loadmore_view.setVisibility(View.GONE);
            }

        } else {
            //查询投过本标的所有人
            accessProInvestRecord(false);
        }
    }

    /**
     * 投资记录
     */
    public void accessProInvestRecord(final boolean isLoadMore) {
        LogUtil.Log("info", "开始请求--投资记录");
        // Offline: a toast is shown, no request is sent, and a pending load-more pull is finished.
        if (!NetworkUtil.isConnect(mContext)) {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
            if (tempPullToRefreshLayout != null) {
                tempPullToRefreshLayout.loadmoreFinish(0);
            }
        } else {
            // Request body: pid from the arguments, type fixed at 1, and paging. For example, a
            // fresh load sends pageNo 1 and size 10.
            Map<String, Object> data = new HashMap<>();
            data.put("pid", getArguments().getString("pid"));
            data.put("type", 1);
            if (!isLoadMore) {
                pageNo = 1;
            }
            data.put("pageNo", pageNo);
            data.put("size", size);

            LogUtil.Log("info", "投资记录参数：" + data.toString());

            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.ISingleInvestRecord.PATH, data, false, new OnNetWorkOverrideListener(getContext()) {
                @Override
                public HashMap<String, String> addHeader() {
                    // The headers returned are a new map that holds only the tnApiKey entry.
                    super.addHeader();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tnApiKey", "YOUR_TN_API_KEY");
                    return map;
                }

                @Override
                public void onThrowable(Throwable error) {
                    ToastUtil.ErrorToast(InvestmentRecordFragment.this.mContext);
                    if (tempPullToRefreshLayout != null) {
                        tempPullToRefreshLayout.loadmoreFinish(0);
                    }
                }

                public void onResponse(JSONObject head, JSONObject body) {
                    LogUtil.Log("info", "head：" + head.toString());
                    if (body != null) {
                        LogUtil.Log("info", "body：" + body.toString());
                    }
                    String msg = head.optString("memo");
                    boolean isLastData = false;
                    // The body is read only when the head status is SUCCESS. Otherwise the head's
                    // memo text is shown as a toast.
                    if ("SUCCESS".equals(head.optString("status"))) {
                        // optInt gives 0 if nextPage is absent, and the next load-more would then
                        // send pageNo 0.
                        pageNo = body.optInt("nextPage");
                        int currSize = body.optInt("pageSize");

                        JSONArray listArray = body.optJSONArray("aiPOJOList");
                        if (size == -1 || listArray == null || listArray.length() < size || currSize < size) {
                            isLastData = true;
                        }

                        // A fresh load clears the same list instance instead of replacing it,
                        // because the adapter holds that list. A load-more appends to it, and
                        // creates it when no earlier load did.
                        if (!isLoadMore || mDatas == null) {
                            if (mDatas != null) {
                                mDatas.clear();
                            } else {
                                mDatas = new ArrayList<>();
                            }
                        }

                        // Only a non-empty aiPOJOList is parsed. Gson turns each element into an
                        // entity, which is appended to mDatas.
                        if (StringUtil.isJSONArrayNotEmpty(listArray)) {
                            Gson gson = new Gson();
                            for (int i = 0; i < listArray.length(); i++) {
                                InvestRecordProDetailEntity entity = gson.fromJson(listArray.optJSONObject(i).toString(), InvestRecordProDetailEntity.class);
                                mDatas.add(entity);
                            }

                            // Counts all loaded records, not just this page. For example, a first
                            // page of 7 makes textview visible.
                            if (mDatas.size() < 10) {
                                textview.setVisibility(View.VISIBLE);
                            }

                            // The adapter is created on the first non-empty page and wraps mDatas
                            // itself. Later pages only notify it.
                            if (mAdapter == null) {
                                mAdapter = new InvestRecordProDetailAdapter(mContext, mDatas);
                                listView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // For an empty page, records already on screen mean the end has been
                            // passed, so a last-page toast appears. With no records, the empty
                            // view gets the no-records text and the footer is hidden.
                            if (mDatas != null && mDatas.size() != 0) {
                                Toast.makeText(mContext, getString(R.string.last_page), Toast.LENGTH_SHORT).show();
                            } else {
                                mTvNull.setText("当前暂无投资记录");
                                loadmore_view.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    // This is set only after a load-more pull. That pull is finished on any parsed
                    // response, whether the status is SUCCESS or not, and in onThrowable.
                    if (tempPullToRefreshLayout != null) {
                        tempPullToRefreshLayout.loadmoreFinish(0);
                    }
                }
            });
        }
    }

    /**
     * A pull-down refresh sends no request here.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Stored so the response and failure handlers can call loadmoreFinish on this layout.
        tempPullToRefreshLayout = pullToRefreshLayout;
        accessProInvestRecord(true);
    }

    public void setInterface(CustScroll custScroll) {
        this.custScroll = custScroll;
    }


    @Override
    public void onFaild(root t, String methodName) {

    }

    @Override
    public void onSuccess(Object object, root t, String methodName) {
        // object is the UserInvest that RetrofitHelper parsed for the class passed in
        // isUserInvest. Code 1 loads the first page. Any other code hides the footer and shows the
        // notice that records are public only to investors.
        UserInvest userInvest = (UserInvest) object;
        if (userInvest.getCode() == 1) {
            accessProInvestRecord(false);
        } else {
            loadmore_view.setVisibility(View.GONE);
            mTvNull.setText("投资记录仅对投资人公开");
        }
    }

    @Override
    public void onCompleted(String methodName) {

    }

    @Override
    public void onError(String methodName) {

    }

    //判断用户投资过此标
    public void isUserInvest() {
        // Sends pid and the stored user uid, which is empty when none is saved. The request goes
        // through RetrofitHelper with this fragment as listener, so the UserInvest result comes
        // back through onSuccess.
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        Retrofit retrofit = retrofitHelper.getRetrofit();
        Map<String, String> param = new HashMap<>();
        param.put("pid", getArguments().getString("pid"));
        param.put("uid", PreferencesUtil.getString(Constants.Preferences.User, mContext, "user_uid", ""));
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Observable<root> observable = requestSerives.isUserInvest(param);
        retrofitHelper.sendRequest(param, observable, this, ServerUrlConstants.isUserInvest(), UserInvest.class);
    }
}
