/*
 * Fetches a case's detail and its comment pages, and sends a thumb-up, a follow or unfollow of the
 * designer, or a new comment, all through MPServerHttpManager. Each reply becomes a call on the
 * ICaseLibrarydetailPresenter given at construction. A success reply has its message parsed with
 * GsonUtil into a bean. A failure reply is often parsed as a DataBean so its msg can be shown. A
 * network error maps either to a fixed string or to a presenter method of its own. The presenter
 * field is the only state, and most callbacks check it for null before using it.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.DataBean;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * 案例库详细内容model，负责数据得到与获取
 */

public class CaseLibraryDetailModel {


    /**
     * Receiver of every outcome. It is set once in the constructor and never reassigned here, so
     * the null checks below matter only if null was passed in.
     */
    private ICaseLibrarydetailPresenter iCaseLibrarydetailPresenter;

    public CaseLibraryDetailModel(ICaseLibrarydetailPresenter iCaseLibrarydetailPresenter) {

        this.iCaseLibrarydetailPresenter = iCaseLibrarydetailPresenter;
    }

    /**
     * 获取案例库详情
     *
     * @param caseLibraryID
     * @param caseType
     */
    public void getCaseLibraryDetail(String caseLibraryID, String caseType) {
        // With no presenter the detail request is not sent at all. The other request methods
        // always send and only skip their callbacks.
        if (iCaseLibrarydetailPresenter != null) {
            MPServerHttpManager.getInstance().getCaseLibraryDetail(caseLibraryID,
                    caseType, new IRequestCallback() {
                        @Override
                        public void onSuccessful(NetworkOKResult response) {
                            // Stays null when the response or its message is empty, and getSuccess
                            // is still called with that null, so the view must accept a null bean.
                            CaseLibraryDetailBean caseLibraryDetailBean = null;
                            if (response != null) {
                                String result = response.getMessage();
                                if (!StringUtils.isEmpty(result)) {
                                    try {
                                        caseLibraryDetailBean =
                                                GsonUtil.jsonToBean(result, CaseLibraryDetailBean.class);
                                    } catch (Exception e) {
                                        // A message that cannot be parsed ends the load as a
                                        // failure with the generic data-error string, and
                                        // getSuccess is not called.
                                        iCaseLibrarydetailPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                                        return;
                                    }
                                }
                            }
                            if (iCaseLibrarydetailPresenter != null) {
                                iCaseLibrarydetailPresenter.getSuccess(caseLibraryDetailBean);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage, int errorCode) {
                            if (iCaseLibrarydetailPresenter != null) {
                                if (!StringUtils.isEmpty(errorMessage)) {
                                    try {
                                        // The failure body is read as JSON with a msg field, and
                                        // that msg goes to getFailed as it is. If parsing throws,
                                        // the empty catch falls through to the generic data-error
                                        // string below.
                                        DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                                        iCaseLibrarydetailPresenter.getFailed(dataBean.msg);
                                        return;
                                    } catch (Exception e) {
                                    }
                                }
                                iCaseLibrarydetailPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                            }
                        }

                        @Override
                        public void onNetworkError(String errorMessage, int errorCode) {
                            if (iCaseLibrarydetailPresenter != null) {
                                // Network errors go to netWorkError, which carries no message,
                                // instead of getFailed.
                                iCaseLibrarydetailPresenter.netWorkError();
                            }
                        }
                    });
        }
    }

    /**
     * 获取评论
     *
     * @param caseLibraryID
     * @param page
     **/
    public void getCaseComment(String caseLibraryID, int page, int pageSize) {

        // Comment pages are requested by page number and page size; the presenter passes 10 as the
        // size.
        MPServerHttpManager.getInstance().getCaseLibraryComment(caseLibraryID, page, pageSize, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult response) {
                // As with the detail, an empty reply yields getCaseCommentSuccess(null) rather
                // than a failure, while a reply that cannot be parsed yields getCaseCommentFailed.
                CommentBean commentBean = null;
                if (response != null) {
                    String message = response.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        try {
                            commentBean = GsonUtil.jsonToBean(message, CommentBean.class);
                        } catch (Exception e) {
                            if (iCaseLibrarydetailPresenter != null) {
                                iCaseLibrarydetailPresenter.getCaseCommentFailed();
                            }
                            return;
                        }
                    }
                }
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.getCaseCommentSuccess(commentBean);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Failure bodies are not parsed here, so the comment list only learns that loading
                // failed and gets no message.
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.getCaseCommentFailed();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (iCaseLibrarydetailPresenter != null) {
                    // Network errors use their own callback so the view can show its network-error
                    // state.
                    iCaseLibrarydetailPresenter.getCaseCommentNewWorkError();
                }
            }
        });
    }


    /**
     * 点赞~
     *
     * @param caseID
     */
    public void sendThumbUp(String caseID) {
        MPServerHttpManager.getInstance().sendThumbUpRequest(caseID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult response) {
                if (iCaseLibrarydetailPresenter != null) {
                    // A successful reply always ends in sendThumbUpSuccess. It carries the parsed
                    // LikeBean when the message parses to a non-null bean, and null otherwise,
                    // because parse exceptions are swallowed and fall through to the call below.
                    LikeBean likeBean = null;
                    if (response != null) {
                        String result = response.getMessage();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                likeBean = GsonUtil.jsonToBean(result, LikeBean.class);
                                if (likeBean != null) {

                                    iCaseLibrarydetailPresenter.sendThumbUpSuccess(likeBean);
                                    return;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    iCaseLibrarydetailPresenter.sendThumbUpSuccess(null);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // The failure body is parsed for its msg, which is shown through operationFailed.
                // On an empty body or a parse error, the thumb-up error string is used instead.
                if (!StringUtils.isEmpty(errorMessage)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                        if (iCaseLibrarydetailPresenter != null) {
                            iCaseLibrarydetailPresenter.operationFailed(dataBean.msg);
                            return;
                        }

                    } catch (Exception e) {
                    }
                }
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.string_send_thumbup_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (iCaseLibrarydetailPresenter != null) {
                    // Network errors share operationFailed with the other actions and pass the
                    // network-error string.
                    iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * 关注设计师
     */
    public void followOrUnFollowDesiginer(String designerAcsMemberID, String designerMemberUID, boolean isFollow) {

        // The follower is the signed-in account's acs member id from AccountManager, read when the
        // request is built. The designer is given by both of its ids, and isFollow is passed
        // through to the request unchanged.
        MPServerHttpManager.getInstance().followingOrUnFollowedDesigner(AccountManager.getUserInfo().getAcs_member_id()
                , designerAcsMemberID, designerMemberUID, isFollow, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult response) {
                        // The reply body is ignored; any successful reply counts as done.
                        if (iCaseLibrarydetailPresenter != null) {
                            iCaseLibrarydetailPresenter.followSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, int errorCode) {
                        if (!StringUtils.isEmpty(errorMessage)) {
                            try {
                                DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                                // Unlike the thumb-up path, an empty msg also falls back to the
                                // follow error string, so an empty msg never reaches
                                // operationFailed from here.
                                if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                                    if (iCaseLibrarydetailPresenter != null) {
                                        iCaseLibrarydetailPresenter.operationFailed(dataBean.msg);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (iCaseLibrarydetailPresenter != null) {
                            iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.string_follow_designer_error));
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        if (iCaseLibrarydetailPresenter != null) {
                            iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.toast_network_error));
                        }
                    }
                });
    }

    /**
     * 评论
     *
     */
    public void sendComment(String commentJson) {
        MPServerHttpManager.getInstance().sendComment(commentJson, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult response) {
                // The success toast is shown before parsing, whether or not a presenter is
                // attached.
                ToastUtil.showCentertoast(UIUtils.getString(R.string.evaluation_success_title));
                if (response != null) {
                    String result = response.getMessage();
                    if (!StringUtils.isEmpty(result)) {
                        try {
                            // The reply is parsed as a single CommentBean.DataBean for the new
                            // comment. A parse error or an empty message leads to
                            // sendCommentSuccess(null) below.
                            CommentBean.DataBean dataBean = GsonUtil.jsonToBean(result, CommentBean.DataBean.class);
                            if (iCaseLibrarydetailPresenter != null) {
                                iCaseLibrarydetailPresenter.sendCommentSuccess(dataBean);
                                return;
                            }

                        } catch (Exception e) {
                        }
                    }
                    // Reached only when the response is non-null. A null response shows the toast
                    // but calls no presenter method.
                    if (iCaseLibrarydetailPresenter != null) {
                        iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Both the failure and network-error callbacks end in sendCommentSuccess(null),
                // which makes the presenter hide its loading. The toast shows the server's msg
                // when the body parses, and the comment-failed string otherwise.
                if (!StringUtils.isEmpty(errorMessage)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                        ToastUtil.showCentertoast(dataBean.msg);
                        if (iCaseLibrarydetailPresenter != null) {
                            iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                        }
                        return;
                    } catch (Exception e) {
                    }
                }
                ToastUtil.showCentertoast(UIUtils.getString(R.string.string_comment_failed));
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors toast the network-error string and also report
                // sendCommentSuccess(null).
                ToastUtil.showCentertoast(UIUtils.getString(R.string.toast_network_error));
                if (iCaseLibrarydetailPresenter != null) {
                    iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                }
            }
        });
    }
}
