/*
 * Reuses FittingRoomFragment as it is, except that initView also turns on the toolbar's home-up
 * button.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import com.talvario.malllib.fittingroom.home.FittingRoomFragment;

public class HomeFittingRoomFragment extends FittingRoomFragment {

    @Override
    protected void initView() {
        super.initView();
        setShowHomeUp(true);
    }
}
