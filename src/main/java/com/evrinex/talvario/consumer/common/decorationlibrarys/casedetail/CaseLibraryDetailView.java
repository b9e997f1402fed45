/*
 * Callbacks the detail screen implements so a presenter can hand it results. They cover loaded
 * case detail, comments or their failure, an updated thumb-up count, a newly sent comment, a
 * successful follow, and loading and error display.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;

public interface CaseLibraryDetailView {

    void loadDataSuccess(CaseLibraryDetailBean caseLibraryDetailBean);

    void loadCommentSuccess(CommentBean commentBean);

    void loadCommentFailed();


    /**
     * The thumb-up count arrives as a String, so the view can show it without converting.
     */
    void sendThumbUpSuccess(String goodNumber);

    void sendCommentSuccess(CommentBean.DataBean dataBean);

    void followSuccess();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void showNewWorkError();

}
