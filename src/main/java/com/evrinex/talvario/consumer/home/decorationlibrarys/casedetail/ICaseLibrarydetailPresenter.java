/*
 * Callbacks the model uses to report each request's outcome. The detail load, comment page load,
 * thumb-up, follow and new comment each have their own success method, while thumb-up and follow
 * share operationFailed for failures.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

public interface ICaseLibrarydetailPresenter {
    /**
     * 成功调用，加载数据成功
     *
     * @param caseLibraryDetailBean
     */
    void getSuccess(CaseLibraryDetailBean caseLibraryDetailBean);


    /**
     * 加载数据失败
     */
    void getFailed(String message);


    /**
     * 网络错误
     */
    void netWorkError();

    /**
     * 案例库评论回调
     */
    void getCaseCommentSuccess(CommentBean commentBean);


    /**
     * 案例库评论请求错误
     */
    void getCaseCommentFailed();


    /**
     * 请求评论网络错误
     */
    void getCaseCommentNewWorkError();

    /**
     * 点赞成功
     */
    void sendThumbUpSuccess(LikeBean likeBean);

    /**
     * 操作（关注，点赞）失败
     */

    void operationFailed(String message);


    /**
     * 评论成功回调
     */
    void sendCommentSuccess(CommentBean.DataBean dataBean);


    /**
     * 关注成功回调
     */
    void followSuccess();
}
