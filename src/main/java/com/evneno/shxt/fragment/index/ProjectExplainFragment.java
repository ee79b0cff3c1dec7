/*
 * Shows a product's project description in one text view. The text can be set before or after the
 * view is injected. The setter always stores the text in description and writes it to the view
 * only if the view already exists; initData then copies the stored text in. Either way, the last
 * value set is what ends up shown.
 */
package com.evneno.shxt.fragment.index;

import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.develop.base.BaseFragment;
import com.evneno.shxt.entity.ProductMessage;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 标的详情--项目说明
 */
@ContentView(R.layout.fragment_project_explain)
public class ProjectExplainFragment extends BaseFragment {
    @ViewInject(R.id.tv_company_name)
    private TextView tv_company_name;
    /**
     * Starts empty, so initData shows blank text if nothing has been set yet.
     */
    private String description = "";

    @Override
    protected void initData() {
        tv_company_name.setText(description);
    }

    /** The text may come before the view exists; initData shows it then. */
    public void setTv_company_name(String description) {
        this.description = description;
        if (tv_company_name != null) {
            tv_company_name.setText(description);
        }
    }

    public void setProjecDescription(ProductMessage productMessage) {
        if (productMessage != null) {
            // For example, borrower "A" and pledge "B" give two lines: "借款人：A" and "担保方式：B". A
            // null message leaves the current text in place.
            setTv_company_name("借款人：" + productMessage.getBorrower() + "\n担保方式：" + productMessage.getPledge());
        }
    }

    @Override
    public String getFragmentName() {
        return "项目说明";
    }
}
