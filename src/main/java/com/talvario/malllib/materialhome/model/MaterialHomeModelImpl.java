/*
 * Placeholder model: each call only pops a centered toast describing the request, and neither pays
 * anything nor loads any data.
 */
package com.talvario.malllib.materialhome.model;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;

public class MaterialHomeModelImpl implements MaterialHomeModel {

    @Override
    public void toPay(String amount,String payType) {
        // test pay process
        ToastUtil.showCentertoast("支付 " + amount + "方式" + payType);
    }

    @Override
    public void getMaterialHomeData() {
        ToastUtil.showCentertoast("获取数据");
    }
}
