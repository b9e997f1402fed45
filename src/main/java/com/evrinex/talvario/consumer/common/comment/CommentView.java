/*
 * Screen contract the presenter drives: loading on and off, empty, error and network-error states,
 * loaded data, and removal of a deleted row.
 */
package com.evrinex.talvario.consumer.common.comment;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;

public interface CommentView {

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError(String error);

    void showNewWorkError();

    void loadDataSuccess(CommentBean bean);

    void deleteSuccess(int position);
}
