/*
 * Links CommentView and CommentListModel. It starts loads and deletes, showing a loading state
 * first, and maps each model result to view calls that begin by hiding that state. The view is set
 * by the constructor, setView or attachView and cleared by detachView or clearView. While the view
 * is null, results are dropped, but requests are still sent.
 */
package com.evrinex.talvario.consumer.common.comment;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.Presenter;

public class CommentPresenter implements CommentListCallback, Presenter{

    private CommentListModel model;
    private CommentView view;

    @Override
    public void attachView(Object view) {
        setView((CommentView)view);
    }

    @Override
    public void detachView(Object view) {
        clearView((CommentView)view);

    }

    public CommentPresenter(CommentView view) {
        setView(view);
        this.model = new CommentListModel(this);
    }

    public void loadComments(int page) {

        if (view != null) {
            // Only the first page shows the loading state; later pages load without it.
            if (page == 1) {
                view.showLoading();
            }
        }

        if (model != null) {
            // The page size is always CommentListActivity.LIMIT.
            model.loadComments(page, CommentListActivity.LIMIT);
        }
    }

    /**
     * Never shows loading, whatever the page.
     */
    public void reloadComments(int page) {
        if (model != null) {
            model.loadComments(page, CommentListActivity.LIMIT);
        }
    }

    public void deleteComment(String id, final int position) {
        if (view != null) {
            view.showLoading();
        }
        if (model != null) {
            model.deleteComment2(id, position);
        }
    }

    @Override
    public void onCommentsLoaded(CommentBean bean) {

        if (view != null) {
            view.hideLoading();

            // A null or empty data list calls showEmpty, so a later page that returns zero items
            // also reaches showEmpty.
            if (bean.getData() != null && bean.getData().size() > 0) {
                view.loadDataSuccess(bean);
            } else {
                view.showEmpty();
            }
        }
    }

    @Override
    public void onLoadError(String error) {
        if (view != null) {
            view.hideLoading();
            view.showError(error);
        }
    }

    @Override
    public void onNetworkError() {
        if (view != null) {
            view.hideLoading();
            view.showNewWorkError();
        }
    }

    @Override
    public void onDeleteSuccess(int position){
        if(view != null){
            view.hideLoading();
            view.deleteSuccess(position);
        }
    }

    @Override
    public void onDeleteError(String error){
        if(view != null){
            view.hideLoading();
            // Delete errors go to a centred toast instead of the view's error state.
            ToastUtil.showCentertoast(error);
        }
    }

    public void setView(CommentView view){
        this.view = view;
    }

    /**
     * The argument is ignored; whatever view is currently set is cleared.
     */
    public void clearView(CommentView view){
        this.view = null;
    }
}
