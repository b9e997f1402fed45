/*
 * Home screen view that receives the loaded home data on success.
 */
package com.talvario.malllib.fittingroom.home;

import com.talvario.malllib.fittingroom.BaseFittingRoomView;

public interface FittingRoomView extends BaseFittingRoomView {

    void loadDataSuccess(FittingRoomHomeBean fittingRoomHomeBean);
}
