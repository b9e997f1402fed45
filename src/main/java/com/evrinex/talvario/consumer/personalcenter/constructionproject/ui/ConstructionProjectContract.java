/*
 * Defines the MVP contract for the construction project list: what the presenter can call on the
 * screen and what the screen can ask of the presenter.
 */
package com.evrinex.talvario.consumer.personalcenter.constructionproject.ui;

import com.evrinex.talvario.consumer.personalcenter.constructionproject.entity.Data;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.presenter.ConstructionProjectPresenter;

import java.util.List;

/**
 * 施工项目列表MVP接口定义.
 */

public interface ConstructionProjectContract {

    public interface Entity {

    }

    /**
     * The presenter calls hideLoading before showing an error, and also after each successful
     * reply.
     */
    public interface View {
        public void setPresenter(ConstructionProjectPresenter presenter);

        public void showLoading();

        public void hideLoading();

        /**
         * isLoadEnd receives the flag the presenter computes from offset, page size and the server
         * count.
         */
        public void showProjectList(List<Data> constructionProjectList,boolean isLoadEnd);

        public void showEmtpyView();

        public void showLoadProjectError();

        public void showNetworkError();


    }

    /**
     * init must be called before getProjectList, and detachView after the screen goes away.
     */
    public interface Presenter {
        public void init(View v);

        public void getProjectList(int limit,int offset);
        public void detachView();
    }
}
