/*
 * Connects the comment-list view to CommentListModel. It starts each request, decides which
 * loading indicator to show, and turns model results into view state changes. The model is created
 * with this presenter as its callback, and detachView nulls the view so late results are dropped.
 */
package com.evrinex.talvario.consumer.home.comment;

import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CommentBean;
import com.evrinex.talvario.consumer.material.base.Presenter;
import com.evrinex.talvario.consumer.utils.ToastUtil;

public class CommentListPresenter implements Presenter<CommentListView>, ICommentListPresenter {
    private CommentListView commentListView;//view层
    private CommentListModel commentListModel;//model 层

    public CommentListPresenter(CommentListView commentListView) {
        // The view is attached before the model exists, so any model callback already has a view
        // to report to.
        attachView(commentListView);
        commentListModel = new CommentListModel(this);
    }

    public void getUserCommentList(int page) {

        // The blocking loading state shows only for page 1; later pages rely on the list's own
        // load-more indicator.
        if (commentListView != null && page == 1) {
            commentListView.showLoading();
        }
        if (commentListModel != null) {
            commentListModel.getUserCommentList(page, CommentListActivity.LIMIT);
        }
    }

    /**
     * No loading state here, since a refresh already shows the swipe indicator.
     */
    public void refreshUserCommentList(int page) {
        if (commentListModel != null) {
            commentListModel.getUserCommentList(page, CommentListActivity.LIMIT);
        }
    }

    public void deleteUserComment(String commentID, int position) {
        if (commentListView != null) {
            commentListView.showLoading();
        }
        if (commentListModel != null) {
            commentListModel.deleteComment(commentID, position);
        }
    }

    @Override
    public void getSuccess(CommentBean commentBean) {
        if (commentListView != null) {
            commentListView.hideLoading();
            // A null or empty data list goes to showEmpty instead of loadDataSuccess, for any
            // page.
            if (commentBean.getData() != null && commentBean.getData().size() > 0) {
                commentListView.loadDataSuccess(commentBean);
            } else {
                commentListView.showEmpty();
            }
        }
    }

    @Override
    public void getFailed(String errorMessage) {
        if (commentListView != null) {
            commentListView.hideLoading();
            commentListView.showError(errorMessage);
        }
    }

    @Override
    public void netWorkError() {
        if (commentListView != null) {
            commentListView.hideLoading();
            commentListView.showNewWorkError();
        }
    }

    @Override
    public void deleteSuccess(int position) {
        if (commentListView != null) {
            commentListView.hideLoading();
            commentListView.deleteSuccess(position);
        }
    }

    @Override
    public void deleteFailed(String errorMessage) {
        if (commentListView != null) {
            commentListView.hideLoading();
            // A failed delete leaves the list unchanged and only shows the message as a toast.
            ToastUtil.showCentertoast(errorMessage);
        }
    }

    @Override
    public void attachView(CommentListView commentListView) {
        this.commentListView = commentListView;
    }

    @Override
    public void detachView(CommentListView commentListView) {
        // Drops the view whatever argument is passed, so every later callback is skipped.
        this.commentListView = null;
    }
}
