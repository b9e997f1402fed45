package com.evrinex.talvario.consumer.home.comment;

import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CommentBean;

public interface ICommentListPresenter {
    /**
     * 加载数据成功
     * <p>1.根据data 判断是否显示列表<br/>
     * 2.data 不为空 显示列表 ，否则显示空占位图<br/>
     * 3.列表有数据，根据count 的是否大于data 的长度 ，可以加载更多
     * </p>
     *
     * @param commentBean 列表数据
     */
    void getSuccess(CommentBean commentBean);

    /**
     * 数据加载失败
     *
     * @param errorMessage 错误信息
     */
    void getFailed(String errorMessage);

    /**
     * 网络连接失败
     */
    void netWorkError();


    /**
     * 删除评论成功
     *
     * @param position 删除评论列表的数据下标
     */
    void deleteSuccess(int position);

    /**
     * Delete failed. errorMessage is shown as given: the server msg, the raw error text, or the
     * network error string.
     */
    void deleteFailed(String errorMessage);

}
