/*
 * Supplies the elite-order version of the shared designer list. It reuses DesignBaseFragment's
 * paging and display and adds only the empty message and a request scoped to the member.
 */
package com.evrinex.talvario.consumer.improve.designer.fragment;

import android.os.Bundle;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;

/**
 * 精品订单的项目
 */
public class DesignGoodFragment extends DesignBaseFragment {

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DesignGoodFragment newInstance() {
        Bundle args = new Bundle();
        DesignGoodFragment fragment = new DesignGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after super.initData, so the adapter is set up before the empty-state text is
        // applied.
        mEmptyMsg.setText(UIUtils.getString(R.string.common_empty_project_msg));
    }


    @Override
    protected void fetchData(int offset, int fectDatalimit, IRequestCallback callback) {
    // Sends the current member id from UserInfoUtils with the offset and limit, and the base
    // class's callback handles the result.
    MPServerHttpManager.getInstance().getEliteOder(UserInfoUtils.getAcsMemberId(BaseApplication.getInstance()),offset, fectDatalimit, callback);
    }

}
