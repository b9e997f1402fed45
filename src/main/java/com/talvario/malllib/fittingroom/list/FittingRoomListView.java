/*
 * List screen view that receives a page of prototypes or switches to its empty state.
 */
package com.talvario.malllib.fittingroom.list;

import com.talvario.malllib.fittingroom.BaseFittingRoomView;

public interface FittingRoomListView extends BaseFittingRoomView {

    void loadListSuccess(Prototype fittingRoomHomeBean);

    void showEmpty();
}
