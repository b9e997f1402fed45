/*
 * Connects detail screens to CaseLibraryDetailModel. Request methods usually show a loading state
 * and call the model. The model calls back through the CaseDetailPresenter methods, which pass
 * results to whichever views are set. There are two view slots: the newer CaseDetailView in view
 * and the older CaseLibraryDetailView in legacyView. Each constructor fills one slot, and
 * attachView and detachView change only view. Both constructors create the model with this
 * presenter as its callback. Callbacks arriving after detachView therefore still run, but reach
 * only legacyView, if it is set.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetail2DWebviewBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetail3DWebviewBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryDetailRoomTypeBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CreateCommentTypeBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.LikeStateRespomse;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.LikesResponse;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class CaseLibraryDetailPresenter implements CaseDetailPresenter, Presenter {


    /**
     * Set by the first constructor or by attachView, and cleared by detachView. When it is null,
     * every call skips the newer view.
     */
    private CaseDetailView view;
    private CaseLibraryDetailModel model;

    /**
     * Casts the argument, so any object that is not a CaseDetailView throws ClassCastException.
     */
    @Override
    public void attachView(Object o) {
        setView((CaseDetailView) o);
    }

    /**
     * Clears view whatever object is passed.
     */
    @Override
    public void detachView(Object o) {
        clearView((CaseDetailView) o);
    }

    /**
     * Leaves legacyView null, so only the newer view hears the model.
     */
    public CaseLibraryDetailPresenter(CaseDetailView view) {
        setView(view);
        model = new CaseLibraryDetailModel(this);
    }

    /**
     * CaseLibraryDetailActivity speaks the older CaseLibraryDetailView contract; the model's
     * answers are handed to it as well as to a CaseDetailView.
     */
    private CaseLibraryDetailView legacyView;

    /**
     * Leaves view null until attachView sets it. From then on, both views hear the same callbacks.
     */
    public CaseLibraryDetailPresenter(CaseLibraryDetailView legacyView) {
        this.legacyView = legacyView;
        model = new CaseLibraryDetailModel(this);
    }

    /**
     * Only legacyView gets showLoading here. The arguments go positionally to the model's caseId,
     * designId and type, so fromType drives the "3" to "2" mapping there.
     */
    public void loadData(String caseId, String caseType, String fromType) {
        if (legacyView != null) {
            legacyView.showLoading();
        }
        model.loadCaseDetail(caseId, caseType, fromType);
    }

    public void loadCommentData(String caseId, int page) {
        // Comment pages are fixed at 10 rows.
        model.loadComments(caseId, page, 10);
    }

    public void sendThumbUp(String caseId, int type) {
        // The name is empty. The member id comes from the signed-in user, or is empty when there
        // is none. An int type of 2 becomes "2".
        model.sendThumbUp(caseId, "", AccountManager.getUserInfo() == null ? "" : AccountManager.getUserInfo().getjMemberId(), String.valueOf(type));
    }

    public void sendComment(String message, String caseId, String caseName, String caseType) {
        // In createComment, caseId becomes the comment's resource id and caseType selects its
        // numeric type.
        createComment(message, caseId, caseName, caseType);
    }

    /**
     * The signed-in member follows (or unfollows) the designer; success tells the legacy view.
     */
    public void followOrUnFollowDesigner(String memberId, String designerId, boolean follow) {
        // With no signed-in user, the member id sent is empty. Only legacyView hears the outcome
        // of this request.
        String me = AccountManager.getUserInfo() == null ? "" : AccountManager.getUserInfo().getjMemberId();
        ConsumerNetworkManager.Companion.getInstance3().followingOrUnFollowedDesigner(me, designerId, follow, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (legacyView != null) {
                    legacyView.followSuccess();
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (legacyView != null) {
                    legacyView.showError(UIUtils.getString(R.string.string_follow_designer_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int responseCode) {
                if (legacyView != null) {
                    legacyView.showNewWorkError();
                }
            }
        });
    }

    public void load3DDetail(String caseId, String designId, String type) {
        if (view != null) {
            view.showLoading();
        }
        if (model != null) {
            model.load3DDetail(caseId, designId, type);
        }
    }

    public void load2DDetail(String caseId, String designId, String type) {
        if (view != null) {
            view.showLoading();
        }
        if (model != null) {
            model.load2DDetail(caseId,designId,type);
        }
    }

    /**
     * Arguments go positionally to the model's caseId, designId and type.
     */
    public void loadCaseDetail(String productId, String userId, String version) {
        if (view != null) {
            view.showLoading();
        }
        if (model != null) {
            model.loadCaseDetail(productId, userId, version);
        }
    }

    public void loadComments(String id, int page) {
        if (model != null) {
            model.loadComments(id, page, 10);
        }
    }


    public void sendThumbUp(String caseId, String email, String title, String type) {
        if (view != null) {
            view.showLoading();
        }
        if (model != null) {
            model.sendThumbUp(caseId, email, title, type);
        }
    }

    public void follow(String sourceId, String chooseType) {
        if (view != null) {
            view.showLoading();
        }
        if (model != null) {
            model.follow(sourceId, chooseType);
        }
    }

    public void queryThumbCount(String sourceId, String type) {
        if (view != null) {
            view.showLoading();
        }
        if (model != null) {
            model.queryThumbCount(sourceId, type);
        }
    }

    /**
     * Builds the comment JSON with platform 3. The type is 1 for "2d", 2 for "3d" and 0 for
     * anything else. The match is case-sensitive, so "2D" gives 0. The email argument becomes the
     * resource id, and a null or empty username becomes an empty resource name. type must be
     * non-null. Nothing is sent when there is no model.
     */
    public void createComment(String message, String email, String username, String type) {
        if(view!=null){
            view.showLoading();
        }
        if(model!=null){
            int companyTypeInt = 0;
            if(type.equals("2d")){
                companyTypeInt = 1;
            }else if(type.equals("3d")){
                companyTypeInt = 2;
            }
            CreateCommentTypeBean typeBean = new CreateCommentTypeBean();
            typeBean.setPlatform(3);
            typeBean.setType(companyTypeInt);
            typeBean.setResourceId(email);
            if(!StringUtil.isEmpty(username)){
                typeBean.setResourceName(username);
            }else {
                typeBean.setResourceName("");
            }
            typeBean.setComment(message);
            String json = GsonUtil.beanToString(typeBean);
            model.sendComment2(json);
        }
    }

    public void loadRoomTypeDetail(String id) {
        if(view!=null){
        }
        if(model!=null){
            model.loadRoomTypeDetail(id);
        }

    }

    @Override
    public void show3DCase(CaseLibraryDetail3DWebviewBean data) {
        if (view != null) {
            view.loadDataSuccess(data);
        }
    }

    @Override
    public void showOldCaseData(CaseLibraryDetailBean data) {
        // The legacy view hides loading before taking the data, which may be null when the body
        // was empty.
        if (legacyView != null) {
            legacyView.hideLoading();
            legacyView.loadDataSuccess(data);
        }
        if (view != null) {
            view.loadOldDataSuccess(data);
        }
    }

    @Override
    public void show2DCase(CaseLibraryDetail2DWebviewBean data) {
        if (view != null) {
            view.hideLoading();
            view.load2DCaseSuccess(data);
        }
    }

    /**
     * The model routes detail, 2D, 3D and room-type load errors here, as well as thumb-up errors.
     * Both views hide loading and show the message.
     */
    @Override
    public void showThumbUpError(String string) {
        if (legacyView != null) {
            legacyView.hideLoading();
            legacyView.showError(string);
        }
        if (view != null) {
            view.hideLoading();
            view.showError(string);
        }
    }

    @Override
    public void loadCaseDetail() {
        if (legacyView != null) {
            legacyView.hideLoading();
            legacyView.showNewWorkError();
        }
        if(view!=null){
            view.showNewWorkError();
        }
    }

    @Override
    public void showComments(CommentBean data) {
        if (legacyView != null) {
            legacyView.loadCommentSuccess(data);
        }
        if(view!=null){
            view.loadCommentSuccess(data);
        }
    }

    @Override
    public void refreshLikes() {
        if (legacyView != null) {
            legacyView.loadCommentFailed();
        }
        if(view!=null){
            view.loadCommentFailed();
        }
    }

    @Override
    public void showCommentFailed() {
        if (legacyView != null) {
            legacyView.loadCommentFailed();
        }
        if(view!=null){
            view.showNewWorkError();
        }
    }

    @Override
    public void showSendError(String string) {
        if (legacyView != null) {
            legacyView.hideLoading();
            legacyView.sendThumbUpSuccess(string);
        }
        if (view != null) {
            view.hideLoading();
            view.sendThumbUpSuccess(string);
        }
    }

    @Override
    public void showError(String string) {
        if (legacyView != null) {
            legacyView.hideLoading();
        }
        if (view != null) {
            view.hideLoading();
        }
        // The toast is shown even when no view is attached.
        ToastUtil.showCentertoast(string);

    }

    @Override
    public void showSentComment(CommentBean.DataBean bean) {
        if (legacyView != null) {
            legacyView.hideLoading();
            legacyView.sendCommentSuccess(bean);
        }
        if(view!=null){
            view.hideLoading();
            view.sendCommentSuccess(bean);
        }
    }

    @Override
    public void showFollowState(LikeStateRespomse likeStateRespomse) {
        // The legacy view only learns that the request succeeded. The newer view receives the full
        // like state.
        if (legacyView != null) {
            legacyView.hideLoading();
            legacyView.followSuccess();
        }
        if (view != null) {
            view.hideLoading();
            view.followSuccess(likeStateRespomse);
        }
    }

    /**
     * Without the newer view nothing is sent, so a presenter holding only legacyView cannot cancel
     * a like through this method.
     */
    public void cancelThumbUp(String caseId, String email, String title, String type) {
        if (view != null) {
            view.showLoading();
            model.cancelThumbUp(caseId, email, title, type);
        }
    }

    @Override
    public void showThumbCount(LikeStateRespomse likeStateRespomse) {
        if (view != null) {
            view.hideLoading();
            view.queryThumbCountSuccess(likeStateRespomse);
        }
    }

    @Override
    public void showRoomType(CaseLibraryDetailRoomTypeBean data) {
        if (view != null) {
            view.getNewRoomTypeSuccess(data);
        }
    }

    @Override
    public void showThumbUpResult(LikesResponse response) {
        // The legacy view gets the count as text, so 12 becomes "12", and only when the response
        // is non-null. The newer view always gets the response, possibly null.
        if (legacyView != null && response != null) {
            legacyView.sendThumbUpSuccess(String.valueOf(response.getCount()));
        }
        if (view != null) {
            view.hideLoading();
            view.cancelThumbUpRequestSuccess(response);
        }
    }

    @Override
    public void showCancelError(String string) {
        if (view != null) {
            view.hideLoading();
            view.cancelThumbUpRequestError(string);
        }
    }

    public void setView(CaseDetailView view) {
        this.view = view;
    }

    /**
     * The argument is ignored.
     */
    public void clearView(CaseDetailView view) {
        this.view = null;
    }
}
