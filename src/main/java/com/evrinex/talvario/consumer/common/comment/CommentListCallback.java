/*
 * Results that CommentListModel reports back: loaded comments, load or network errors, delete
 * errors, and the position of a successful delete.
 */
package com.evrinex.talvario.consumer.common.comment;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;

public interface CommentListCallback {

    void onCommentsLoaded(CommentBean bean);

    void onLoadError(String error);

    void onNetworkError();

    void onDeleteError(String error);

    void onDeleteSuccess(int position);
}
