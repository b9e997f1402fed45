/*
 * Callbacks the presenter uses to drive the comment screen: list data, a removed row, empty, error
 * and loading states.
 */
package com.evrinex.talvario.consumer.home.comment;

import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CommentBean;

public interface CommentListView {

    void loadDataSuccess(CommentBean commentBean);

    void deleteSuccess(int position);

    void showEmpty();

    void showNewWorkError();

    void showLoading();

    void showError(String errorMessage);

    void hideLoading();
}
