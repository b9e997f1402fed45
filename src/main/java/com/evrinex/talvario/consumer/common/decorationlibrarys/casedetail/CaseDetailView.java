/*
 * Declares what a case detail screen must render, with one callback per outcome. Case data comes
 * in three shapes, the 3D webview bean, the 2D webview bean and the older CaseLibraryDetailBean,
 * and each has its own success method. Likes, follows and comments have their own success and
 * failure hooks. showLoading and hideLoading are separate calls, so an implementation that shows a
 * loading state relies on its caller to pair them.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetail2DWebviewBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetail3DWebviewBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailRoomTypeBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.LikeStateRespomse;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.LikesResponse;

public interface CaseDetailView {
    void loadDataSuccess(CaseLibraryDetail3DWebviewBean caseLibraryDetail3DWebviewBean);

    void loadOldDataSuccess(CaseLibraryDetailBean caseLibraryDetail3DWebviewBean);

    void load2DCaseSuccess(CaseLibraryDetail2DWebviewBean beanData);

    void getNewRoomTypeSuccess(CaseLibraryDetailRoomTypeBean caseLibraryDetailRoomTypeBean);

    void showError(String error);

    void showNewWorkError();

    void showLoading();

    void hideLoading();

    void followSuccess(LikeStateRespomse bean);
    void queryThumbCountSuccess(LikeStateRespomse bean);
    void loadCommentFailed();

    void loadCommentSuccess(CommentBean commentBean);
    void sendCommentSuccess(CommentBean.DataBean dataBean);
    /**
     * Receives only the comment id as a String, not a response bean, unlike
     * cancelThumbUpRequestSuccess.
     */
    void sendThumbUpSuccess(String commentId);
    void cancelThumbUpRequestSuccess(LikesResponse response);
    
    void cancelThumbUpRequestError(String msg);

}
