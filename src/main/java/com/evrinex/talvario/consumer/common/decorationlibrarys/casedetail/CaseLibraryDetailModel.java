/*
 * Issues the case-detail network requests and reports each outcome to the CaseDetailPresenter
 * given to the constructor. Each call goes through ConsumerNetworkManager.Companion.getInstance3()
 * with a three-way callback. A success body is parsed from JSON by GsonUtil into an entity bean. A
 * failure body is parsed as a DataBean whose msg is shown, with a string resource as the fallback.
 * A network error has its own callback. Calls return at once, and results arrive later through the
 * presenter's methods.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetail2DWebviewBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetail3DWebviewBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailRoomTypeBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.LikeStateRespomse;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.LikesRequestBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.LikesResponse;
import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.HashMap;
import java.util.Map;

public class CaseLibraryDetailModel {

    /**
     * Set only in the constructor and never cleared in this class. Most callbacks still check it
     * for null before reporting.
     */
    private CaseDetailPresenter view;

    public CaseLibraryDetailModel(CaseDetailPresenter view) {
        this.view = view;
    }

    /**
     * Fetches the 3D detail and hands the parsed CaseLibraryDetail3DWebviewBean to show3DCase. A
     * missing or empty body reaches show3DCase as null. A body that fails to parse reports the
     * data-error string through showThumbUpError instead. Nothing is requested when there is no
     * presenter.
     */
    public void load3DDetail(String caseId, String designId,String type) {
        if (view != null) {
            ConsumerNetworkManager.Companion.getInstance3().getCaseDetailByType(caseId, designId, type, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult networkOKResult) {
                    CaseLibraryDetail3DWebviewBean data = null;
                    if (networkOKResult != null) {
                        String message = networkOKResult.getMessage();
                        if (!StringUtils.isEmpty(message)) {
                            try {
                                data = GsonUtil.jsonToBean(message, CaseLibraryDetail3DWebviewBean.class);
                            } catch (Exception e) {
                                view.showThumbUpError(UIUtils.getString(R.string.string_data_error));
                                return;
                            }
                        }
                    }
                    if (view != null) {
                        view.show3DCase(data);
                    }
                }

                @Override
                public void onFailure(String errorMessage, int responseCode) {
                    // Prefers the server's own msg from a parsable failure body. An empty body, or
                    // one Gson rejects, drops to the generic data-error string below.
                    if (view != null) {
                        if (!StringUtils.isEmpty(errorMessage)) {
                            try {
                                DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                                view.showThumbUpError(dataBean.msg);
                                return;
                            } catch (Exception e) {
                                //nothing
                            }
                        }
                        view.showThumbUpError(UIUtils.getString(R.string.string_data_error));
                    }

                }

                @Override
                public void onNetworkError(String errorMessage, int responseCode) {
                    if (view != null) {
                        // A network error is reported through the no-argument loadCaseDetail().
                        // CaseLibraryDetailPresenter turns that call into its network-error
                        // display on whichever views are set.
                        view.loadCaseDetail();
                    }
                }
            });
        }
    }

    /**
     * Fetches the older detail format and reports it through showOldCaseData. type must be
     * non-null, because it is compared with equals both here and in onFailure.
     */
    public void loadCaseDetail(String caseId, String designId, String type) {
        if (view != null) {
            // Type "3" is requested from the server as type "2", and every other value is sent
            // unchanged. For example, "3" gives "2" and "1" stays "1".
            String requestType = type.equals("3") ? "2" : type;
            ConsumerNetworkManager.Companion.getInstance3().getCaseLibraryDetail(caseId, designId, requestType, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult networkOKResult) {
                    CaseLibraryDetailBean data = null;
                    if (networkOKResult != null) {
                        String message = networkOKResult.getMessage();
                        if (!StringUtils.isEmpty(message)) {
                            try {
                                // A parse failure ends here with the data-error string. In that
                                // case showOldCaseData is not called, so the legacy view is not
                                // handed any data.
                                data = GsonUtil.jsonToBean(message, CaseLibraryDetailBean.class);
                            } catch (Exception e) {
                                view.showThumbUpError(UIUtils.getString(R.string.string_data_error));
                                return;
                            }
                        }
                    }
                    if (view != null) {
                        // An empty body still reaches the presenter, as null.
                        // CaseLibraryDetailPresenter then hides the legacy loading state and
                        // passes null on to both views.
                        view.showOldCaseData(data);
                    }
                }

                @Override
                public void onFailure(String errorMessage, int responseCode) {
                    if (view != null) {
                        if (!StringUtils.isEmpty(errorMessage)) {
                            try {
                                DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                                // For type "3", a failure reports nothing: whether or not the body
                                // parses, the method returns before any error reaches the
                                // presenter. Only network errors are shown for that type.
                                if(type.equals("3"))return;
                                view.showThumbUpError(dataBean.msg);
                                return;
                            } catch (Exception e) {
                                //nothing
                            }
                        }
                        if(type.equals("3"))return;
                        view.showThumbUpError(UIUtils.getString(R.string.string_data_error));
                    }

                }

                @Override
                public void onNetworkError(String errorMessage, int responseCode) {
                    if (view != null) {
                        // Same network-error route as load3DDetail, whatever the type.
                        view.loadCaseDetail();
                    }
                }
            });
        }
    }

    /**
     * Loads one page of comments, limit rows per page, and reports the parsed CommentBean through
     * showComments, or null when the body is empty. Unlike the detail loads, it sends the request
     * even when there is no presenter. page and limit are passed to the request unchanged.
     */
    public void loadComments(String caseId, final int page, int limit) {
        ConsumerNetworkManager.Companion.getInstance3().getCaseLibraryComment(caseId, page, limit, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                CommentBean data = null;
                if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    try {
                        data = GsonUtil.jsonToBean(networkOKResult.getMessage(), CommentBean.class);
                    } catch (Exception e) {
                        // A body that fails to parse and a server failure both go to refreshLikes,
                        // which CaseLibraryDetailPresenter uses to report a comment-load failure.
                        // A network error goes to showCommentFailed instead.
                        if (view != null) {
                            view.refreshLikes();
                        }
                        return;
                    }

                }
                if (view != null) {
                    view.showComments(data);
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (view != null) {
                    view.refreshLikes();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                if (view != null) {
                    view.showCommentFailed();
                }
            }
        });
    }




    /**
     * Posts a like as a JSON LikesRequestBean. It uses platform DESIGN, type as the source type,
     * name as the source name and userId as the member.
     */
    public void sendThumbUp(String caseId, String name, String userId, String type) {
        String platform = "DESIGN";
        String souceTP = type;
        // caseId must be decimal integer text. Integer.parseInt throws NumberFormatException for
        // text such as "abc", or for a value outside the int range, before any request is sent.
        int souceId = Integer.parseInt(caseId);
        String souceName = name;
        LikesRequestBean likesRequestBean = new LikesRequestBean(platform, souceTP, souceId, souceName, userId);
        String params = GsonUtil.beanToString(likesRequestBean);
        ConsumerNetworkManager.Companion.getInstance3().postLike(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // On success the raw body text, not a parsed bean, goes through showSendError,
                // which CaseLibraryDetailPresenter passes to sendThumbUpSuccess. A missing or
                // empty body reports nothing.
                if (view != null) {
                    if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                        view.showSendError(networkOKResult.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (!StringUtils.isEmpty(errorMessage)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                        // If there is no presenter after a successful parse, control falls through
                        // to the generic branch, which also finds no presenter and does nothing.
                        if (view != null) {
                            view.showError(dataBean.msg);
                            return;
                        }
                    } catch (Exception e) {
                        //nothing
                    }
                }
                if (view != null) {
                    view.showError(UIUtils.getString(R.string.string_send_thumbup_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                if (view != null) {
                    // A fixed literal, not a string resource, is shown for network errors here.
                    view.showError("网络异常");
                }
            }
        });

    }

    /**
     * Asks the server for the like state of a source for the signed-in member.
     * AccountManager.getUserInfo() is dereferenced without a check, so user info must be present
     * when this is called.
     */
    public void follow(String sourceId, String chooseType) {
        ConsumerNetworkManager.Companion.getInstance3().getLikesBySources(sourceId, chooseType, AccountManager.getUserInfo().getjMemberId(), new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (view != null) {
                    if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                        LikeStateRespomse likeStateRespomse = GsonUtil.jsonToBean(networkOKResult.getMessage(), LikeStateRespomse.class);
                        // Only a status code of 0 counts as success; any other code, such as 1,
                        // shows the data-error string. The parse is outside any try block, so a
                        // parse exception propagates out of onSuccessful.
                        if (likeStateRespomse.getStatus().getCode() == 0) {
                            view.showFollowState(likeStateRespomse);
                        } else {
                            view.showError(UIUtils.getString(R.string.toast_data_error));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (view != null) {
                    // Server failures and bad status codes share the data-error string. Through
                    // the presenter's showError, this hides loading on both views and shows a
                    // toast.
                    view.showError(UIUtils.getString(R.string.toast_data_error));
                }

            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                if (view != null) {
                    view.showError(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * Fetches the like count for a source and reports it through showThumbCount, with the same
     * status-code check as follow. Unlike follow, it sends no member id.
     */
    public void queryThumbCount(String sourceId, String type) {
        ConsumerNetworkManager.Companion.getInstance3().getLikeCountsBySource(sourceId, type, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (view != null) {
                    if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                        LikeStateRespomse likeStateRespomse = GsonUtil.jsonToBean(networkOKResult.getMessage(), LikeStateRespomse.class);
                        if (likeStateRespomse.getStatus().getCode() == 0) {
                            view.showThumbCount(likeStateRespomse);
                        } else {
                            view.showError(UIUtils.getString(R.string.toast_data_error));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (view != null) {
                    view.showError(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                if (view != null) {
                    view.showError(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * Posts a comment given as ready-made JSON, as built by the presenter's createComment.
     * Whenever a result object or an error arrives, the path ends in showSentComment. It passes
     * the parsed comment on success and null otherwise, so the views can leave their loading
     * state.
     */
    public void sendComment2(String jsonString) {
        ConsumerNetworkManager.Companion.getInstance3().sendComment(jsonString, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // The success toast appears before the body is checked. It shows even when the
                // body is empty or cannot be parsed, and then null is reported.
                ToastUtil.showCentertoast(UIUtils.getString(R.string.evaluation_success_title));
                if (networkOKResult != null) {
                    if (!StringUtils.isEmpty(networkOKResult.getMessage())) {
                        try {
                            // Only the DataBean nested in CommentBean is parsed here, so the body
                            // must be a single comment rather than a page of them.
                            CommentBean.DataBean data = GsonUtil.jsonToBean(networkOKResult.getMessage(), CommentBean.DataBean.class);
                            if (view != null) {
                                view.showSentComment(data);
                                return;
                            }
                        } catch (Exception e) {
                            //nothing
                        }
                    }
                    if (view != null) {
                        view.showSentComment(null);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                // If the failure body parses, its msg is toasted; otherwise the generic toast is
                // shown. Either way the view is told with null, which ends the loading state.
                if (!StringUtils.isEmpty(errorMessage)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                        ToastUtil.showCentertoast(dataBean.msg);
                        if (view != null) {
                            view.showSentComment(null);
                        }
                        return;
                    } catch (Exception e) {
                        //nothing
                    }
                }
                ToastUtil.showCentertoast(UIUtils.getString(R.string.string_comment_failed));
                if (view != null) {
                    view.showSentComment(null);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                // A network error shows its toast and then reports null, the same as a server
                // failure.
                ToastUtil.showCentertoast(UIUtils.getString(R.string.toast_network_error));
                if (view != null) {
                    view.showSentComment(null);
                }
            }
        });
    }

    /**
     * Removes the member's like by sending platform, sourceCode, sourceId and memberId as a map.
     * The name argument is not among the fields sent.
     */
    public void cancelThumbUp(String caseId, String name, String userId, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("platform", "DESIGN");
        map.put("sourceCode", type);
        map.put("sourceId", caseId);
        map.put("memberId", userId);
        ConsumerNetworkManager.Companion.getInstance3().deleteLike(map, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (view != null) {
                    // The parsed LikesResponse goes to showThumbUpResult. The presenter turns it
                    // into cancelThumbUpRequestSuccess on the newer view and into a count string
                    // on the legacy view.
                    LikesResponse response = GsonUtil.jsonToBean(networkOKResult.getMessage(), LikesResponse.class);
                    view.showThumbUpResult(response);
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (view != null) {
                    // Failure sends a fixed literal through showCancelError. In
                    // CaseLibraryDetailPresenter, only the newer view receives it.
                    view.showCancelError("取消点赞失败");
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                if (view != null) {
                    view.showError(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * Fetches the 2D detail from get2dCaseComments using only caseId and designId, and reports it
     * through show2DCase. Parse, failure and network handling match load3DDetail.
     */
    public void load2DDetail(String caseId, String designId, String type) {
        if (view != null) {
            ConsumerNetworkManager.Companion.getInstance3().get2dCaseComments(caseId,designId,new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult networkOKResult) {
                    CaseLibraryDetail2DWebviewBean data = null;
                    if (networkOKResult != null) {
                        String message = networkOKResult.getMessage();
                        if (!StringUtils.isEmpty(message)) {
                            try {
                                data = GsonUtil.jsonToBean(message, CaseLibraryDetail2DWebviewBean.class);
                            } catch (Exception e) {
                                view.showThumbUpError(UIUtils.getString(R.string.string_data_error));
                                return;
                            }
                        }
                    }
                    if (view != null) {
                        view.show2DCase(data);
                    }
                }

                @Override
                public void onFailure(String errorMessage, int responseCode) {
                    if (view != null) {
                        if (!StringUtils.isEmpty(errorMessage)) {
                            try {
                                DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                                view.showThumbUpError(dataBean.msg);
                                return;
                            } catch (Exception e) {
                                //nothing
                            }
                        }
                        view.showThumbUpError(UIUtils.getString(R.string.string_data_error));
                    }

                }

                @Override
                public void onNetworkError(String errorMessage, int responseCode) {
                    if (view != null) {
                        view.loadCaseDetail();
                    }
                }
            });
        }
    }

    /**
     * Fetches the room list for id and reports the parsed CaseLibraryDetailRoomTypeBean through
     * showRoomType. Unlike the detail loads, it has no presenter check before the request. Failure
     * and network-error handling match load3DDetail.
     */
    public void loadRoomTypeDetail(String id) {
        ConsumerNetworkManager.Companion.getInstance3().getRoomList(id, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                CaseLibraryDetailRoomTypeBean data = null;
                if (networkOKResult != null) {
                    String message = networkOKResult.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        try {
                            data = GsonUtil.jsonToBean(message, CaseLibraryDetailRoomTypeBean.class);
                        } catch (Exception e) {
                            view.showThumbUpError(UIUtils.getString(R.string.string_data_error));
                            return;
                        }
                    }
                }
                if (view != null) {
                    view.showRoomType(data);
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (view != null) {
                    if (!StringUtils.isEmpty(errorMessage)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                            view.showThumbUpError(dataBean.msg);
                            return;
                        } catch (Exception e) {
                            //nothing
                        }
                    }
                    view.showThumbUpError(UIUtils.getString(R.string.string_data_error));
                }

            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                if (view != null) {
                    view.loadCaseDetail();
                }
            }
        });
    }
}
