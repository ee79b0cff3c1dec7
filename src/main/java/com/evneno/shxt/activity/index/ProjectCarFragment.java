/*
 * Project description for car products. When the message carries car data, the borrower and the
 * car details are written into the company-name text; otherwise the parent's description is used.
 */
package com.evneno.shxt.activity.index;

import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.ProCarEntity;
import com.evneno.shxt.entity.ProductMessage;
import com.evneno.shxt.fragment.index.ProjectExplainFragment;

/**
 * 车商宝项目说明: the borrower and the pledged car.
 */
public class ProjectCarFragment extends ProjectExplainFragment {

    @Override
    public void setProjecDescription(ProductMessage productMessage) {
        // A null message and a message without car data both fall back to the parent, which
        // receives the message unchanged.
        ProCarEntity car = productMessage == null ? null : productMessage.getProCar();
        if (car == null) {
            super.setProjecDescription(productMessage);
        } else {
            setTv_company_name("借款人：" + productMessage.getBorrower() + "\n车型：" + car.getCarType()
                    + "\n车牌：" + car.getCarNumber() + "\n车龄：" + car.getCarAge() + "\n行驶公里：" + car.getCarMiles()
                    + "\n购买价格：" + NumberUtil.parseMoney(car.getBuyMoney()) + "元\n评估值："
                    + NumberUtil.parseMoney(car.getAppraise()) + "元\n抵押方式：" + car.getPledgeWay());
        }
    }
}
