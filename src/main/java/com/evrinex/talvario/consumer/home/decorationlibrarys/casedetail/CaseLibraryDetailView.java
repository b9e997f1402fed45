package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

/**
 * 案例库详情View
 */

public interface CaseLibraryDetailView {


    /**
     * 显示正在加载页面
     */
    void showLoading();

    /**
     * 隐藏加载页面
     */
    void hideLoading();

    /**
     * 加载数据成功
     *
     * @param caseLibraryDetailBean
     */
    void loadDataSuccess(CaseLibraryDetailBean caseLibraryDetailBean);

    /**
     * 显示错误信息
     */
    void showError(String error);

    /**
     * 网络错误
     */
    void showNewWorkError();


    /**
     * 显示评论数据
     */
    void loadCommentSuccess(CommentBean commetnBeans);


    /**
     * 在获取评论数据失败
     */
    void loadCommentFailed();


    /**
     * 在进入案例详情 后，点赞成功
     *
     * @param likeBean
     */

    void sendThumbUpSuccess(LikeBean likeBean);


    /**
     * 评论成功回调
     */

    void sendCommentSuccess(CommentBean.DataBean dataBean);


    /**
     * 点击关注按钮成功回调
     */
    void followSuccess();

}
