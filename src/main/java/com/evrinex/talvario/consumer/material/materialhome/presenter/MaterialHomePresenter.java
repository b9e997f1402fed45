/*
 * Contract between the material home screen and its presenter; a view bound with bindView receives
 * the loading, data, empty and error states that result from getMaterialHomeData until unbindView
 * is called.
 */
package com.evrinex.talvario.consumer.material.materialhome.presenter;

import com.evrinex.talvario.consumer.material.materialhome.entity.MaterialHome;

public interface MaterialHomePresenter {

    interface MaterialHomeView {

        void showMaterialHomeData(MaterialHome materialHome);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showNetworkError();

        void showLoadDataError();
    }

    /**
     * 获取首页数据
     */
    void getMaterialHomeData();

    /**
     * bind view
     */
    void bindView(MaterialHomeView materialHomeView);

    /**
     * unbind view
     */
    void unbindView();
}
