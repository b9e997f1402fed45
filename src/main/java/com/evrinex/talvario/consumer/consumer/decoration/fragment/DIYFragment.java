/*
 * Supplies a layout resource to the base fragment and leaves view and data setup empty, so the
 * screen shows only what that layout itself declares.
 */
package com.evrinex.talvario.consumer.consumer.decoration.fragment;

import android.widget.ImageView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

public class DIYFragment extends BaseFragment{

    private ImageView mIvDIY;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_diy_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }
}
