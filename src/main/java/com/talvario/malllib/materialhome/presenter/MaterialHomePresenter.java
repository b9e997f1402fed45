/*
 * Presenter contract plus the view callbacks it drives: a view is bound, getMaterialHomeData
 * reports its outcome through those callbacks (loading, data, empty or an error kind), and
 * unbindView detaches the view.
 */
package com.talvario.malllib.materialhome.presenter;

import com.talvario.malllib.materialhome.entity.MaterialHome;

/*
 * MaterialHomePresenter
 * 1、负责处理匠材首页的业务逻辑
 * 2、负责绑定和解绑匠材首页视图
 */
public interface MaterialHomePresenter {

    interface MaterialHomeView {
        void showMaterialHomeData(MaterialHome data);

        void showEmpty();

        void showLoading();

        void hideLoading();

        void showLoadDataError();

        void showNetworkError();
    }

    void bindView(MaterialHomeView view);

    void unbindView();

    void getMaterialHomeData();

}
