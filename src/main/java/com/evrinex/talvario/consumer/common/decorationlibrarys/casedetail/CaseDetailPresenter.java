/*
 * Declares the presenter contract for a case detail screen. loadCaseDetail and refreshLikes start
 * work, and the remaining methods receive each result or failure so it can be handed on. Room
 * type, 3D, 2D and older-format case data arrive as separate bean types, so an implementation
 * needs one callback per shape rather than a single generic one.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetail2DWebviewBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetail3DWebviewBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailRoomTypeBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.LikeStateRespomse;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.LikesResponse;

public interface CaseDetailPresenter {
    void loadCaseDetail();

    void showRoomType(CaseLibraryDetailRoomTypeBean roomTypeBean);

    void show3DCase(CaseLibraryDetail3DWebviewBean beanData);

    void show2DCase(CaseLibraryDetail2DWebviewBean beanData);

    void showError(String error);

    void showOldCaseData(CaseLibraryDetailBean caseLibraryDetailBean);

    void showFollowState(LikeStateRespomse bean);

    void showThumbCount(LikeStateRespomse bean);

    void refreshLikes();

    void showCommentFailed();

    void showComments(CommentBean commentBean);

    void showSentComment(CommentBean.DataBean dataBean);

    /**
     * Takes the LikesResponse of a thumb-up request; a failure arrives separately through
     * showThumbUpError with a message.
     */
    void showThumbUpResult(LikesResponse response);

    void showSendError(String msg);

    void showThumbUpError(String msg);

    void showCancelError(String msg);

}
