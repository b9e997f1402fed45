/*
 * Runs the case-detail screen's network calls through the MallHttpManager singleton and turns each
 * raw callback into exactly one presenter call, or none if the presenter is null. On success it
 * parses result.getMessage() as JSON with GsonUtil into a bean. On failure it tries to parse
 * errorMessage as a DataBean and use its msg, falling back to a localized string resource. Posting
 * a comment is handled differently: it shows its own toasts and reports through
 * sendCommentSuccess, passing null whenever no comment could be parsed.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.talvario.malllib.net.MallHttpManager;

public class CaseLibraryDetailModel {

    /**
     * The only state is this presenter reference, set once by the constructor; each callback reads
     * it when the response arrives, not when the request was made.
     */
    private ICaseLibrarydetailPresenter iCaseLibrarydetailPresenter;

    public CaseLibraryDetailModel(ICaseLibrarydetailPresenter iCaseLibrarydetailPresenter){
        this.iCaseLibrarydetailPresenter = iCaseLibrarydetailPresenter;
    }

    //获取详情页面
    public void getCaseLibraryDetail(String caseID, String caseType, String source, String resourceID){
        // Only the detail request checks for a presenter before it is sent; the other request
        // methods always send.
        if (iCaseLibrarydetailPresenter != null){
            MallHttpManager.getInstance().getFittingRoomDetail(caseID, caseType, source, resourceID, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {
                    if (iCaseLibrarydetailPresenter != null){
                        if (result != null){
                            String resultString = result.getMessage();
                            // A null result or an empty message skips parsing and falls through to
                            // getFailed with the generic data-error string.
                            if (!StringUtils.isEmpty(resultString)){
                                try {
                                    CaseLibraryDetailBean responseBean = GsonUtil.jsonToBean(resultString, CaseLibraryDetailBean.class);
                                    iCaseLibrarydetailPresenter.getSuccess(responseBean);
                                    // The return stops a successful parse from also reaching the
                                    // fallback getFailed below; a parse exception is logged and
                                    // falls through to that fallback.
                                    return;
                                }catch (Exception e){
                                    Log.d("CaseLibraryDetailModel", e.getMessage());
                                }
                            }
                        }
                        iCaseLibrarydetailPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                    }
                }

                @Override
                public void onFailure(String errorMessage, int errorCode) {
                    if (iCaseLibrarydetailPresenter != null){
                        if (!StringUtils.isEmpty(errorMessage)){
                            try {
                                // The error text is expected to be a JSON DataBean, and its msg is
                                // passed on; if parsing throws, the generic data-error string is
                                // used instead.
                                DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                                iCaseLibrarydetailPresenter.getFailed(dataBean.msg);
                                return;
                            }catch (Exception e){
                                Log.d("CaseLibraryDetailModel", e.getMessage());
                            }
                        }
                        iCaseLibrarydetailPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                    }
                }

                @Override
                public void onNetworkError(String errorMessage, int errorCode) {
                    if (iCaseLibrarydetailPresenter != null){
                        // Network errors map to netWorkError with no message; errorCode is not
                        // read by any callback in this class.
                        iCaseLibrarydetailPresenter.netWorkError();
                    }
                }
            });
        }
    }
    //获取详情页面评论
    public void getCaseComment(String id, int page, int pagesize){
        // Requests one page of comments for the given id; the presenter passes a fixed page size.
        MallHttpManager.getInstance().getCaseLibraryComment(id, page, pagesize, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (iCaseLibrarydetailPresenter != null){
                    if (result != null && !StringUtils.isEmpty(result.getMessage())){
                        String resultString = result.getMessage();
                        try {
                            CommentBean responseBean = GsonUtil.jsonToBean(resultString, CommentBean.class);
                            iCaseLibrarydetailPresenter.getCaseCommentSuccess(responseBean);
                            return;
                        }catch (Exception e){
                            Log.d("CaseLibraryDetailModel", e.getMessage());
                        }
                    }
                    // Reached on a null result, an empty message, or a parse exception; the failed
                    // callback carries no message.
                    iCaseLibrarydetailPresenter.getCaseCommentFailed();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (iCaseLibrarydetailPresenter != null){
                    iCaseLibrarydetailPresenter.getCaseCommentFailed();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (iCaseLibrarydetailPresenter != null){
                    // Network failures for comments get their own callback, kept separate from
                    // getCaseCommentFailed.
                    iCaseLibrarydetailPresenter.getCaseCommentNewWorkError();
                }
            }
        });
    }
    //点赞
    public void sendThumbUp(String id){
        MallHttpManager.getInstance().sendThumbUpRequest(id, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (iCaseLibrarydetailPresenter != null){
                    if (result != null && !StringUtils.isEmpty(result.getMessage())){
                        String resultString = result.getMessage();
                        try {
                            LikeBean likeBean = GsonUtil.jsonToBean(resultString, LikeBean.class);
                            // A null bean from jsonToBean does not count as success and falls
                            // through to the null report below.
                            if (likeBean != null) {
                                iCaseLibrarydetailPresenter.sendThumbUpSuccess(likeBean);
                                return;
                            }
                        }catch (Exception e){

                        }
                    }
                    // A response that cannot be parsed still reports success, with null, so the
                    // presenter hides its loading indicator; the receiver must handle null.
                    iCaseLibrarydetailPresenter.sendThumbUpSuccess(null);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (iCaseLibrarydetailPresenter != null){
                    if (!StringUtils.isEmpty(errorMessage)){
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                            // operationFailed is shared by thumb-up and follow failures; here it
                            // receives the server's msg parsed from the error body.
                            iCaseLibrarydetailPresenter.operationFailed(dataBean.msg);
                            return;
                        }catch (Exception e){
                        }
                    }
                    iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.string_send_thumbup_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (iCaseLibrarydetailPresenter != null){
                    // For a like, a network error becomes a toast message through operationFailed
                    // rather than netWorkError, so no page-level network error is shown.
                    iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }
    //关注、取消关注
    public void followOrUnFollowDesiginer(String designerID, boolean isFollow){
        // The logged-in member id is read from AccountManager when the request is made; one call
        // both follows and unfollows, chosen by isFollow.
        MallHttpManager.getInstance().followingOrUnFollowedDesigner(AccountManager.getUserInfo().getjMemberId(), designerID, isFollow, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (iCaseLibrarydetailPresenter != null){
                    // The response body is not inspected; any successful response counts as a
                    // completed follow or unfollow.
                    iCaseLibrarydetailPresenter.followSuccess();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                    if (!StringUtils.isEmpty(errorMessage)){
                        try {
                            DataBean dataBean  = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                            // Only a non-empty msg is used. The return runs even without a
                            // presenter, and every other case falls to the follow-specific default
                            // string.
                            if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)){
                                if (iCaseLibrarydetailPresenter != null){
                                    iCaseLibrarydetailPresenter.operationFailed(dataBean.msg);
                                }
                                return;
                            }
                        }catch (Exception e){
                        }
                    }
                    if (iCaseLibrarydetailPresenter != null){
                        iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.string_follow_designer_error));
                    }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (iCaseLibrarydetailPresenter != null){
                    iCaseLibrarydetailPresenter.operationFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }
    //评价
    public void sendComment(String requestBody){
        MallHttpManager.getInstance().sendComment(requestBody, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // The success toast is shown before parsing, so it appears even when the body
                // cannot be parsed.
                ToastUtil.showCentertoast(UIUtils.getString(R.string.evaluation_success_title));
                // With a null result, only the toast runs and no presenter callback is made.
                if (result != null){
                    if (!StringUtils.isEmpty(result.getMessage())){
                        String resultString = result.getMessage();
                        try {
                            // The body is parsed straight into CommentBean.DataBean, the single
                            // comment item type, not into the page wrapper CommentBean.
                            CommentBean.DataBean dataBean = GsonUtil.jsonToBean(resultString, CommentBean.DataBean.class);
                            if (iCaseLibrarydetailPresenter != null){
                                iCaseLibrarydetailPresenter.sendCommentSuccess(dataBean);
                            }
                            return;
                        }catch (Exception e){

                        }
                    }
                    if (iCaseLibrarydetailPresenter != null){
                        iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (!StringUtils.isEmpty(errorMessage)){
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                        // On failure the server msg is toasted and sendCommentSuccess(null) is
                        // still called, so the presenter hides loading; null marks that no comment
                        // was posted.
                        ToastUtil.showCentertoast(dataBean.msg);
                        if (iCaseLibrarydetailPresenter != null){
                            iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                        }
                        return;
                    }catch (Exception e){

                    }
                }
                // Fallback toast used when the error body is empty or cannot be parsed, followed
                // by the same null report.
                ToastUtil.showCentertoast(UIUtils.getString(R.string.string_comment_failed));
                if (iCaseLibrarydetailPresenter != null){
                    iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors follow the same pattern: a toast, then a null report so the
                // loading indicator is cleared.
                ToastUtil.showCentertoast(UIUtils.getString(R.string.toast_network_error));
                if (iCaseLibrarydetailPresenter != null){
                    iCaseLibrarydetailPresenter.sendCommentSuccess(null);
                }
            }
        });
    }
}
