/*
 * Lists new-investor products in a paged list whose refreshing, loading and last-page flags come
 * from BaseRefreshLoadFragment. accessProductNewList posts proType NEW_INVESTOR with pageNo and
 * size. It then replaces or extends mDatas from the response, clears the refreshing flag, and sets
 * the last-page flag. initData, onRefresh and onHiddenChanged each load page 1. onLoad requests
 * the page that the previous response named. Tapping an item opens the product detail screen.
 */
package com.evneno.shxt.fragment.index;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.activity.index.ProductDetailActivityNew;
import com.evneno.shxt.adapter.AllProductAdapter;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.custom.ListViewForScrollView;
import com.evneno.shxt.develop.base.BaseRefreshLoadFragment;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.ProductEntity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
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
 * 标的--新手专享
 */
@ContentView(R.layout.fragment_pro_new_zone)
public class ProNewZoneFragment extends BaseRefreshLoadFragment implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_null)
    private TextView mTvNull;
    @ViewInject(R.id.lv_pro_new)
    private ListViewForScrollView mLvProNew;

    /**
     * Shared with the adapter after the first non-empty page. It is cleared or appended to in
     * place, never replaced once created.
     */
    private List<ProductEntity> mDatas = null;
    private AllProductAdapter mAdapter;

    /**
     * Reset to 1 for a fresh load, then overwritten by each SUCCESS response's nextPage, which is
     * 0 when absent.
     */
    private int pageNo = 1;
    private int size = 10;//默认每页申请10条

    @Override
    protected void initData() {
        mLvProNew.setEmptyView(mTvNull);
        mLvProNew.setOnItemClickListener(this);

        accessProductNewList(false);
    }

    /**
     * 请求新手专享产品列表
     */
    public void accessProductNewList(final boolean isLoadMore) {
        // A null Context means the fragment is not attached, so nothing is requested and no
        // indicator is reset.
        if (getContext() != null) {
            LogUtil.Log("info", "开始请求产品列表-新手");
            if (!NetworkUtil.isConnect(getContext())) {
                Toast.makeText(getContext(), "网络未连接", Toast.LENGTH_SHORT).show();
                // This branch does not check isLoadMore, so both the refreshing and the loading
                // indicators are cleared.
                setRefreshing(false);
                setLoading(false);
            } else {
                Map<String, Object> data = new HashMap<>();
                data.put("proType", "NEW_INVESTOR");
                if (!isLoadMore) {
                    pageNo = 1;
                }
                data.put("pageNo", pageNo);
                data.put("size", size);

                LogUtil.Log("info", "新手-产品列表参数：" + data.toString());
                Manage.getNetWorkUtil().post(getContext(), InterfaceDefinition.IProductList.PATH, data,
                        false, new OnNetWorkOverrideListener(getContext()) {
                            @Override
                            public HashMap<String, String> addHeader() {
                                super.addHeader();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("tnApiKey", "YOUR_TN_API_KEY");
                                return map;
                            }

                            @Override
                            public void onThrowable(Throwable error) {
                                ToastUtil.ErrorToast(ProNewZoneFragment.this.getContext());
                                // Only the indicator of the pull that started this request is
                                // cleared.
                                if (isLoadMore) {
                                    setLoading(false);
                                } else {
                                    setRefreshing(false);
                                }
                            }

                            public void onResponse(JSONObject head, JSONObject body) {
                                LogUtil.Log("info", "head：" + head.toString());
                                if (body != null) {
                                    LogUtil.Log("info", "body：" + body.toString());
                                }
                                String msg = head.optString("memo");
                                boolean isLastData = false;
                                if ("SUCCESS".equals(head.optString("status"))) {
                                    pageNo = body.optInt("nextPage");
                                    int currSize = body.optInt("pageSize");

                                    JSONArray listArray = body.optJSONArray("list");
                                    // The page counts as the last one when the list is missing,
                                    // holds fewer than size items, or the server's pageSize is
                                    // below size. For example, size 10 with 4 items returned gives
                                    // true.
                                    if (size == -1 || listArray == null || listArray.length() < size || currSize < size) {
                                        isLastData = true;
                                    }

                                    // A fresh load empties the list and notifies the adapter at
                                    // once, so old rows vanish even when the new page comes back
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

                                    // An empty load-more page appends nothing and keeps the items
                                    // already shown.
                                    if (StringUtil.isJSONArrayNotEmpty(listArray)) {
                                        Gson gson = new Gson();
                                        for (int i = 0; i < listArray.length(); i++) {
                                            ProductEntity entity = gson.fromJson(listArray.optJSONObject(i).toString(), ProductEntity.class);
                                            mDatas.add(entity);
                                        }

                                        // The first non-empty page builds the adapter on mDatas.
                                        // Later pages only notify it of the appended items.
                                        if (mAdapter == null) {
                                            mAdapter = new AllProductAdapter(ProNewZoneFragment.this.getContext(), mDatas);
                                            mLvProNew.setAdapter(mAdapter);
                                        } else {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // A non-SUCCESS status shows the head's memo and leaves the
                                    // list unchanged.
                                    Toast.makeText(ProNewZoneFragment.this.getContext(), msg, Toast.LENGTH_SHORT).show();
                                }

                                if (!isLoadMore) {
                                    setRefreshing(false);
                                }

                                // The last-page flag is set only when the data is known to end and
                                // something is listed. For example, an empty first page gives
                                // setLast(false), and 4 items on page 1 give setLast(true).
                                if (isLastData && mDatas != null && mDatas.size() > 0) {
                                    //设置已经到最后一页
                                    setLast(true);
                                } else {
                                    setLast(false);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 标的列表条目点击事件--投资
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter at the tapped position. The protype extra is a boolean
        // that is true only when proType equals CHESHANGBAO.
        ProductEntity proEntity = (ProductEntity) parent.getAdapter().getItem(position);
        startActivity(new Intent(getContext(), ProductDetailActivityNew.class).putExtra("pid", proEntity.getPid())
                .putExtra("title", proEntity.getTitle())
                .putExtra("status", proEntity.getStatus())
                .putExtra("protype", proEntity.getProType().equals("CHESHANGBAO")));
    }

    @Override
    public void onRefresh() {
        // The last-page flag is cleared before reloading, so that load-more is possible again
        // after a refresh.
        setLast(false);
        accessProductNewList(false);
    }

    @Override
    public void onLoad() {
        accessProductNewList(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again it reloads page 1, replacing the current
        // list.
        if (!hidden){
            accessProductNewList(false);
        }
    }
}
