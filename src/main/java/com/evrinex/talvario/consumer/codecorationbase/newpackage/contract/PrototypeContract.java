/*
 * Declares the contract between a paged list screen of Prototype.DataBean entries and the
 * presenter that drives it. The presenter pushes results into the View as a full replacement, an
 * appended page, a result count, an empty page or an error page. The View calls the Presenter to
 * refresh, page, load filter tags and open a detail screen.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.contract;

import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.FilterTag;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.Prototype;
import com.evrinex.talvario.consumer.material.base.BasePresenter;
import com.evrinex.talvario.consumer.material.base.BaseView;

import java.util.List;

public interface PrototypeContract {
    interface View extends BaseView {
        //刷新户型列表
        public void refreshPrototypeListView(List<Prototype.DataBean> list);

        //加载更多户型列表
        public void addMorePrototypeListView(List<Prototype.DataBean> list);

        //展示筛选返回的数量
        public void showSearchResult(int resultNum);

        //展示空页面
        public void showEmptyView();

        //展示网络异常页面
        public void showErrorView();

        /**
         * Called by the presenter on itself during construction, so the view holds its presenter
         * before any list call arrives.
         */
        public void setPresenter(Presenter presenter);

    }

    interface Presenter extends BasePresenter {
        //下拉刷新列表
        public void refreshPrototypeList();

        // 上拉加载更多列表
        public void loadMorePrototypeList();

        //根据户型获取户型标签信息
        public void loadPrototypeTags(LoadedFilterTagsCallback callback);

        //根据产品逻辑导航至不同的案例详情页
        public void navigateCaseDetail(Prototype.DataBean casesBean);

    }

    // 筛选标签获取回调
    public interface LoadedFilterTagsCallback {
        /**
         * Receives the tag list once it is loaded; PrototypePresenter calls this only on a
         * successful, non-null load and never on error.
         */
        public void onLoadedFilterTagsCallback(List<FilterTag> filterTagList);
    }
}
