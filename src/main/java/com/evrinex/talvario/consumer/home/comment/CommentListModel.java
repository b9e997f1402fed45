/*
 * Performs the comment-list and delete-comment HTTP requests through MPServerHttpManager and turns
 * each outcome into exactly one presenter callback. The list response's message is parsed from
 * JSON into a CommentBean. A delete returns the caller's row position on success. Every callback
 * except the delete's network error checks the presenter for null first.
 */
package com.evrinex.talvario.consumer.home.comment;

import android.util.Log;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail.CommentBean;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class CommentListModel {
    /**
     * Presenter that receives every result; it is set once in the constructor.
     */
    private ICommentListPresenter iCommentListPresenter;

    public CommentListModel(ICommentListPresenter iCommentListPresenter) {
        this.iCommentListPresenter = iCommentListPresenter;
    }

    /**
     * 个人评论列表数据接口
     *
     * @param page:加载的页码
     * @param limit:每页加载的大小
     */
    public void getUserCommentList(int page, int limit) {
        MPServerHttpManager.getInstance().getUserCommentList(page, limit, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (iCommentListPresenter != null) {
                    if (networkOKResult != null) {
                        // The response body arrives as the result's message string.
                        String result = networkOKResult.getMessage();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                CommentBean commentBean = GsonUtil.jsonToBean(result, CommentBean.class);
                                iCommentListPresenter.getSuccess(commentBean);
                                // Returning here stops the failure report below from also firing
                                // after a good parse.
                                return;
                            } catch (Exception e) {
                                Log.d("CommentListModel", e.getMessage());
                            }
                        }
                    }
                    // Reached when the result or its message is empty or parsing threw, so each of
                    // these is reported as the same data error.
                    iCommentListPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String error, int status) {
                if (iCommentListPresenter != null) {
                    iCommentListPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String error, int status) {
                if (iCommentListPresenter != null) {
                    iCommentListPresenter.netWorkError();
                }
            }
        });
    }

    /**
     * 删除评论
     *
     * @param commentID :评论id
     * @param position  :删除本地数据的index
     */
    public void deleteComment(String commentID, final int position) {

        MPServerHttpManager.getInstance().deleteComment(commentID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (iCommentListPresenter != null) {
                    // The response body is not inspected; any successful response counts as
                    // deleted.
                    iCommentListPresenter.deleteSuccess(position);
                }
            }

            @Override
            public void onFailure(String error, int status) {
                if (iCommentListPresenter != null) {
                    try {
                        // Tries to read a server message from the error JSON; if parsing throws,
                        // the raw error text is shown instead.
                        DataBean baseBean = GsonUtil.jsonToBean(error, DataBean.class);
                        iCommentListPresenter.deleteFailed(baseBean.msg);
                    } catch (Exception e) {
                        iCommentListPresenter.deleteFailed(error);
                    }
                }
            }

            @Override
            public void onNetworkError(String error, int status) {
                iCommentListPresenter.deleteFailed(UIUtils.getString(R.string.toast_network_error));

            }
        });

    }
}
