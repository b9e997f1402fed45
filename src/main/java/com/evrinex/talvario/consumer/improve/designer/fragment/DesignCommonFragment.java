/*
 * Supplies the ordinary-order version of the shared designer list. DesignBaseFragment handles
 * paging and display, and this class fills in only the empty message and the request endpoint.
 */
package com.evrinex.talvario.consumer.improve.designer.fragment;

import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;

/**
 * 普通订单中的项目
 */
public class DesignCommonFragment extends DesignBaseFragment {

    public static DesignCommonFragment newInstance() {
        Bundle args = new Bundle();
        DesignCommonFragment fragment = new DesignCommonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // super runs first so the shared adapter is set up before the empty-state text is applied.
        super.initData();
        mEmptyMsg.setText(UIUtils.getString(R.string.common_empty_project_msg));

    }


    @Override
    protected void fetchData(int offset, int fectDatalimit, IRequestCallback callback) {
        // Requests the page without a member id and passes the base class's callback straight
        // through.
        MPServerHttpManager.getInstance().getDesignerOrder(offset, fectDatalimit, callback);
    }

}
