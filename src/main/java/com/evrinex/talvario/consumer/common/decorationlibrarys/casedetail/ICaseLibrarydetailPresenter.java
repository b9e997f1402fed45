/*
 * Callbacks that report the outcome of detail, comment, thumb-up, comment-send and follow requests
 * back to the presenter. Failures come in three forms: an error message, a network error with no
 * payload, or the general operationFailed with a message.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;

public interface ICaseLibrarydetailPresenter {

    void getSuccess(CaseLibraryDetailBean caseLibraryDetailBean);

    void getFailed(String errErrormessage);

    void netWorkError();

    void getCaseCommentSuccess(CommentBean commentBean);

    /**
     * Unlike getFailed, this comment-list failure carries no message.
     */
    void getCaseCommentFailed();

    void getCaseCommentNewWorkError();

    void sendThumbUpSuccess(String goodNumber);

    void sendCommentSuccess(CommentBean.DataBean dataBean);

    void operationFailed(String error);

    void followSuccess();
}
