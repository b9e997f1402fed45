/*
 * Callbacks the presenter implements for home success, list success, a failure message or network
 * error.
 */
package com.talvario.malllib.fittingroom.home;

import com.talvario.malllib.fittingroom.list.Prototype;

public interface IFittingRoomPresenter {

    void getSuccess(FittingRoomHomeBean fittingRoomHomeBean);

    void getListSuccess(Prototype data);

    void getFailed(String message);

    void netWorkError();
}
