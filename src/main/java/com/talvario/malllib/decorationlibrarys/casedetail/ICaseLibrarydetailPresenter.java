/*
 * Callbacks through which CaseLibraryDetailModel reports results for detail loading, comments,
 * likes, follows and comment posting, with separate failure and network-error paths for the detail
 * and comment loads.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;

public interface ICaseLibrarydetailPresenter {

    void getSuccess(CaseLibraryDetailBean caseLibraryDetailBean);

    void getFailed(String message);

    void netWorkError();

    void getCaseCommentSuccess(CommentBean commentBean);

    void getCaseCommentFailed();

    void getCaseCommentNewWorkError();

    /**
     * thumbsupBean is null when the response could not be turned into a LikeBean.
     */
    void sendThumbUpSuccess(LikeBean thumbsupBean);

    void operationFailed(String message);

    /**
     * data is null on failure and when a successful body did not parse.
     */
    void sendCommentSuccess(CommentBean.DataBean data);

    void followSuccess();
}
