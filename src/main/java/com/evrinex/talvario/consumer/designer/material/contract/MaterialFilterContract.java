/*
 * Contract for the material filter screen: Callback loads filter details from a URL and reports
 * either the item list or an error message, and MaterialFilterView shows the list.
 */
package com.evrinex.talvario.consumer.designer.material.contract;

import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialFilterDetailItemBean;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.List;

/*
* 材质筛选对应的契约接口
* */
public interface MaterialFilterContract {
    /**
     * Declares no methods.
     */
    interface Placeholder{

    }
    interface MaterialFilterView extends BaseView {
        void showList(List<MaterialFilterDetailItemBean> matFilterInfoBean);
    }

    interface Callback {
        void loadFilterDetail(String url);
        void onFilterDetailLoaded(List<MaterialFilterDetailItemBean>matFilterInfoBean);
        void onFilterDetailError(String msg);
    }

}
