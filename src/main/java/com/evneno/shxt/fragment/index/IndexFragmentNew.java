/*
 * Builds the home screen from three separate POST requests started in initData: the banners, the
 * first three notices, and the product lists. Each request goes through access. access checks the
 * connection, adds the tnApiKey header, and on reply uses the url it was sent with to choose which
 * views to fill. The three lists share one click handler, which opens a notice detail or a product
 * detail depending on the type of the tapped item. Replies may arrive in any order, because each
 * one fills only its own views.
 */
package com.evneno.shxt.fragment.index;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evneno.shxt.R;
import com.evneno.shxt.activity.index.NoticeDetailActivity;
import com.evneno.shxt.activity.index.ProductDetailActivityNew;
import com.evneno.shxt.adapter.IndexNewAdapter;
import com.evneno.shxt.adapter.IndexProAdapter;
import com.evneno.shxt.adapter.NoticeListAdapter;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.custom.ListViewForScrollView;
import com.evneno.shxt.develop.base.BaseFragment;
import com.evneno.shxt.entity.BannerPicEntity;
import com.evneno.shxt.entity.NoticeEntity;
import com.evneno.shxt.entity.ProductEntity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.ToastUtil;
import com.evneno.shxt.view.BannerViewPager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页: banner, notices, the new-investor product and the product list.
 */
@ContentView(R.layout.fragment_index_new)
public class IndexFragmentNew extends BaseFragment implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.vp_banner)
    private BannerViewPager mVpBanner;
    @ViewInject(R.id.ll_point)
    private LinearLayout mLlPoint;
    @ViewInject(R.id.lv_notice)
    private ListViewForScrollView mLvNotice;
    @ViewInject(R.id.lv_new)
    private ListViewForScrollView mLvNew;
    @ViewInject(R.id.lv_pro)
    private ListViewForScrollView mLvPro;

    @Override
    protected void initData() {
        setTitle(true, "首页", false);
        // One listener serves all three lists; onItemClick tells them apart by the type of the
        // tapped item, not by which list was tapped.
        mLvNotice.setOnItemClickListener(this);
        mLvNew.setOnItemClickListener(this);
        mLvPro.setOnItemClickListener(this);
        Map<String, Object> banner = new HashMap<>();
        banner.put("imageType", "BANNER_PAGE");
        access(InterfaceDefinition.IBannerList.PATH, banner);
        Map<String, Object> notice = new HashMap<>();
        notice.put("pageNo", 1);
        // Page 1 with size 3 asks for the first three notices only.
        notice.put("size", 3);
        access(InterfaceDefinition.INoticeList.PATH, notice);
        // The product request sends no parameters; its reply carries both product lists, under
        // "newList" and "list".
        access(InterfaceDefinition.IIndexProduct.PATH, new HashMap<String, Object>());
    }

    /**
     * url is final because the reply callback captures it to decide which views to fill. With no
     * connection the method shows a toast, sends nothing, and leaves the views as they were.
     */
    private void access(final String url, Map<String, Object> data) {
        if (!NetworkUtil.isConnect(getContext())) {
            toast("网络未连接");
            return;
        }
        Manage.getNetWorkUtil().post(url, data, false, new OnNetWorkOverrideListener(getContext()) {
            @Override
            public HashMap<String, String> addHeader() {
                HashMap<String, String> map = new HashMap<>();
                // Every request sent from this screen carries the tnApiKey header.
                map.put("tnApiKey", "YOUR_TN_API_KEY");
                return map;
            }

            @Override
            public void onResponse(JSONObject head, JSONObject body) {
                // Any status other than SUCCESS shows the server's memo and changes no view.
                if (!"SUCCESS".equals(head.optString("status"))) {
                    toast(head.optString("memo"));
                } else if (url.equals(InterfaceDefinition.IBannerList.PATH)) {
                    // The pager receives the dot container together with the pictures read from
                    // body.list.
                    mVpBanner.setData(mLlPoint, list(body, "list", new TypeToken<List<BannerPicEntity>>() {}.getType()));
                } else if (url.equals(InterfaceDefinition.INoticeList.PATH)) {
                    mLvNotice.setAdapter(new NoticeListAdapter(getContext(), list(body, "list", new TypeToken<List<NoticeEntity>>() {}.getType())));
                } else {
                    // Any url that is neither the banner nor the notice path is handled as the
                    // product reply. From initData this can only be IIndexProduct. Both product
                    // lists share this element type.
                    Type type = new TypeToken<List<ProductEntity>>() {}.getType();
                    mLvNew.setAdapter(new IndexNewAdapter(getContext(), list(body, "newList", type)));
                    mLvPro.setAdapter(new IndexProAdapter(getContext(), list(body, "list", type)));
                }
            }

            @Override
            public void onThrowable(Throwable ex) {
                // A failed request only shows the generic error toast; the views keep their
                // current content.
                ToastUtil.ErrorToast(getContext());
            }
        });
    }

    /**
     * optJSONArray gives null when the key is missing or is not an array. That case is read as
     * "[]", so callers always get an empty list rather than null. For example, a body with no
     * "newList" gives the new-investor list no rows.
     */
    private static <T> List<T> list(JSONObject body, String key, Type type) {
        JSONArray array = body.optJSONArray(key);
        return new Gson().fromJson(array == null ? "[]" : array.toString(), type);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the tapped list's own adapter, so its type depends on which list was
        // tapped.
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof NoticeEntity) {
            startActivity(new Intent(getContext(), NoticeDetailActivity.class).putExtra("flag", "NoticeEntity")
                    .putExtra("notice", (NoticeEntity) item));
        } else {
            // Every item that is not a notice is cast as a product; this covers both the
            // new-investor list and the product list.
            ProductEntity proEntity = (ProductEntity) item;
            // The "protype" extra is a boolean. It is true only when the product type equals
            // "CHESHANGBAO".
            startActivity(new Intent(getContext(), ProductDetailActivityNew.class).putExtra("pid", proEntity.getPid())
                    .putExtra("title", proEntity.getTitle())
                    .putExtra("status", proEntity.getStatus())
                    .putExtra("protype", proEntity.getProType().equals("CHESHANGBAO")));
        }
    }

    @Override
    public String getFragmentName() {
        return "首页";
    }
}
