/*
 * Screen contract driven by CaseLibraryDetailPresenter: a loading indicator, page-level error
 * displays, and one result method per action: detail, comments, like, follow and comment posting.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;

public interface CaseLibraryDetailView {

    void showLoading();

    void hideLoading();

    //显示加载错误
    void showError(String errorMessage);

    void showNewWorkError();

    //加载成功
    void loadDataSuccess(CaseLibraryDetailBean caseLibraryDetailBean);

    //加载评论
    void loadCommentSuccess(CommentBean commentBean);

    void loadCommentFailed();

    //点赞
    void sendThumbUpSuccess(LikeBean thumbsupBean);

    //关注
    void followSuccess();

    //评价
    void sendCommentSuccess(CommentBean.DataBean data);


}
