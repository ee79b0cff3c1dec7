/*
 * Lists a product's risk-control pictures in a pullable list. The adapter and this fragment share
 * imgData. setImgData replaces its contents in place and, once initData has built the adapter,
 * asks it to redraw; data set earlier just waits in the list. setInterface must be called before
 * initData, because the scroll hook is handed to the list only there.
 */
package com.evneno.shxt.fragment.index;

import com.evneno.shxt.R;
import com.evneno.shxt.adapter.ProjectRiskAdapter;
import com.evneno.shxt.develop.base.BaseFragment;
import com.evneno.shxt.view.pulltorefresh.CustScroll;
import com.evneno.shxt.view.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 标的详情--风控信息: the disclosed documents as pictures.
 */
@ContentView(R.layout.fragment_project_risk)
public class ProjectRiskFragment extends BaseFragment {
    @ViewInject(R.id.lv_risk)
    private PullableListView lv_risk;
    /**
     * The list is final and is only cleared and refilled, so the adapter's reference to it stays
     * valid.
     */
    private final List<String> imgData = new ArrayList<>();
    private ProjectRiskAdapter mAdapter;
    private CustScroll custScroll;

    @Override
    protected void initData() {
        // custScroll is still null here if setInterface was not called first.
        lv_risk.setCustScroll(custScroll);
        mAdapter = new ProjectRiskAdapter(mContext, imgData);
        lv_risk.setAdapter(mAdapter);
    }

    public void setInterface(CustScroll custScroll) {
        this.custScroll = custScroll;
    }

    public void setImgData(ArrayList<String> data) {
        imgData.clear();
        imgData.addAll(data);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getFragmentName() {
        return "风控信息";
    }
}
