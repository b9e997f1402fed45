/*
 * Sends the comment-list and delete requests and turns each network callback into a
 * CommentListCallback call. A load parses the response message as CommentBean JSON through
 * GsonUtil; a missing or unparsable payload becomes a generic data-error message. A delete sends
 * no position with the request; it hands the caller's position back on success. On a failed delete
 * it shows the msg field from the error JSON, or the raw error text if that cannot be read.
 */
package com.evrinex.talvario.consumer.common.comment;

import android.util.Log;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class CommentListModel {

    /**
     * Receives every result; the load callbacks and the delete success and failure callbacks do
     * nothing when it is null.
     */
    private CommentListCallback presenter;

    public CommentListModel(CommentListCallback presenter) {
        this.presenter = presenter;
    }

    public void loadComments(int page, int pageSize) {
        // The list comes through BaseNetworkManager, while deletes go through
        // ConsumerNetworkManager's instance.
        BaseNetworkManager.getInstance().getUserCommentList(page, pageSize, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (presenter != null) {
                    if (result != null) {
                        String data = result.getMessage();
                        if (!StringUtils.isEmpty(data)) {
                            // onCommentsLoaded runs inside this try, so an exception thrown while
                            // the view handles the data is logged here and then followed by
                            // onLoadError as well.
                            try {
                                CommentBean comments = GsonUtil.jsonToBean(data, CommentBean.class);
                                presenter.onCommentsLoaded(comments);
                                // Returning skips the fallback error call below.
                                return;
                            } catch (Exception e) {
                                Log.d("CommentListModel", e.getMessage());
                            }
                        }
                    }
                    // Reached when the result is null, its message is empty, or parsing threw.
                    presenter.onLoadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                if (presenter != null) {
                    // Server failures are shown with the same data-error text as bad payloads;
                    // error and errorCode are not passed on.
                    presenter.onLoadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String exception, int errorcode) {
                if (presenter != null) {
                    presenter.onNetworkError();
                }
            }
        });
    }

    /**
     * The position is not sent with the request; it is only handed back on success.
     */
    public void deleteComment2(String commentId,final int position) {
        ConsumerNetworkManager.Companion.getInstance3().deleteComment(commentId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (presenter != null) {
                    presenter.onDeleteSuccess(position);
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                if (presenter != null) {
                    try {
                        // If jsonToBean throws or returns null, the exception from bean.msg
                        // included, the catch shows the raw error string instead.
                        DataBean bean = GsonUtil.jsonToBean(error, DataBean.class);
                        presenter.onDeleteError(bean.msg);
                    } catch (Exception e) {
                        presenter.onDeleteError(error);
                    }
                }
            }

            @Override
            public void onNetworkError(String exception, int errorcode) {
                // A network failure is reported as a delete error carrying the generic
                // network-error text.
                presenter.onDeleteError(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }
}
