/*
 * Sits between CaseLibraryDetailView and CaseLibraryDetailModel. User actions come in through the
 * public methods, which show loading and hand the request to the model. The model answers through
 * the ICaseLibrarydetailPresenter methods, which hide loading where they apply and forward the
 * result to the view. The view is attached in the constructor and cleared by detachView; after
 * that, callbacks do nothing except the toast in operationFailed.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.material.base.Presenter;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * 案例库案例详细内容Presenter
 */

public class CaseLibraryDetailPresenter implements Presenter<CaseLibraryDetailView>, ICaseLibrarydetailPresenter {

    /**
     * Null after detachView; every callback checks it so that late replies do not touch a detached
     * view.
     */
    private CaseLibraryDetailView detailView;

    /**
     * Built in the constructor and never cleared, so the null checks on it always pass.
     */
    private CaseLibraryDetailModel detailModel;


    public CaseLibraryDetailPresenter(CaseLibraryDetailView caseLibraryDetailView) {
        attachView(caseLibraryDetailView);
        detailModel = new CaseLibraryDetailModel(this);
    }


    /**
     * 调用model的方法，从服务器下载案例库
     */
    public void loadData(String caselibraryID, String caseType) {
        if (detailView != null) {
            detailView.showLoading();
        }
        if (detailModel != null) {
            detailModel.getCaseLibraryDetail(caselibraryID, caseType);
        }
    }


    /**
     * 刷新评论数据
     *
     * @param caseLibraryID
     * @param page
     */
    public void loadCommentData(String caseLibraryID, int page) {
        if (detailModel != null) {
            // Page size is fixed at 10. No loading indicator is shown for comment pages, and the
            // comment callbacks do not hide one.
            detailModel.getCaseComment(caseLibraryID, page, 10);
        }
    }

    /**
     * 点赞
     *
     * @param caseLibraryID
     */
    public void sendThumbUp(String caseLibraryID) {
        // Loading shown here is ended by sendThumbUpSuccess or operationFailed, the only two
        // outcomes the model reports for a thumb-up.
        if (detailView != null) {
            detailView.showLoading();
        }
        if (detailModel != null) {
            detailModel.sendThumbUp(caseLibraryID);
        }
    }

    /**
     * 关注/取消关注
     *
     * @param designerAcsMemberID
     * @param designerMemberUID
     * @param isFollow
     */
    public void followOrUnFollowDesigner(String designerAcsMemberID, String designerMemberUID, boolean isFollow) {
        if (detailView != null) {
            detailView.showLoading();
        }
        if (detailModel != null) {
            detailModel.followOrUnFollowDesiginer(designerAcsMemberID, designerMemberUID, isFollow);
        }
    }

    /**
     * 评论
     *
     * @param editText
     * @param caseLibraryID
     * @param caseName
     * @param caseType
     */
    public void sendComment(String editText, String caseLibraryID, String caseName, String caseType) {
        if (detailView != null) {
            detailView.showLoading();
        }
        if (detailModel != null) {
            // Maps caseType to the comment type: "2d" gives 1, "3d" gives 2, and anything else
            // gives 0, so "2D" gives 0. caseType must not be null, since equals is called on it.
            int type = 0;
            if (caseType.equals("2d")) {
                type = 1;
            } else if (caseType.equals("3d")) {
                type = 2;
            }
            CreateCommentTypeBean createCaseLibraryCommentTypeBean = new CreateCommentTypeBean();
            // Platform is set to 3 for every comment sent from here.
            createCaseLibraryCommentTypeBean.setPlatform(3);
            createCaseLibraryCommentTypeBean.setType(type);
            createCaseLibraryCommentTypeBean.setResourceId(caseLibraryID);
            // When StringUtil.isEmpty reports the name as empty, an empty string is sent in its
            // place, so the field is always set.
            if (!StringUtil.isEmpty(caseName)) {
                createCaseLibraryCommentTypeBean.setResourceName(caseName);
            } else {
                createCaseLibraryCommentTypeBean.setResourceName("");
            }
            createCaseLibraryCommentTypeBean.setComment(editText);
            // The bean is turned into JSON here, and the model sends that string as it is.
            String commentJson = GsonUtil.beanToString(createCaseLibraryCommentTypeBean);
            detailModel.sendComment(commentJson);
        }
    }


    /**
     * 获取案例数据成功调用
     *
     * @param caseLibraryDetailBean
     */
    @Override
    public void getSuccess(CaseLibraryDetailBean caseLibraryDetailBean) {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.loadDataSuccess(caseLibraryDetailBean);
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void getFailed(String errorMessage) {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.showError(errorMessage);
        }
    }

    /**
     * 网络错误
     */
    @Override
    public void netWorkError() {
        if (detailView != null) {
            detailView.showNewWorkError();
        }
    }

    @Override
    public void getCaseCommentSuccess(CommentBean commentBean) {
        if (detailView != null) {
            detailView.loadCommentSuccess(commentBean);
        }
    }

    @Override
    public void getCaseCommentFailed() {
        if (detailView != null) {
            detailView.loadCommentFailed();
        }

    }

    @Override
    public void getCaseCommentNewWorkError() {
        if (detailView != null) {
            detailView.showNewWorkError();
        }
    }

    @Override
    public void sendThumbUpSuccess(LikeBean likeBean) {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.sendThumbUpSuccess(likeBean);
        }
    }


    /**
     * Toasts the message even when no view is attached; only hideLoading depends on the view.
     * Thumb-up and follow failures both end here.
     */
    @Override
    public void operationFailed(String message) {
        if (detailView != null) {
            detailView.hideLoading();
        }
        ToastUtil.showCentertoast(message);
    }

    /**
     * The model also calls this with null from its comment failure and network-error paths, so
     * null means there is no new comment and only the loading state ends.
     */
    @Override
    public void sendCommentSuccess(CommentBean.DataBean dataBean) {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.sendCommentSuccess(dataBean);
        }
    }

    @Override
    public void followSuccess() {
        if (detailView != null) {
            detailView.hideLoading();
            detailView.followSuccess();
        }
    }

    @Override
    public void attachView(CaseLibraryDetailView view) {
        detailView = view;
    }

    @Override
    public void detachView(CaseLibraryDetailView view) {
        // The argument is ignored; whatever view is attached is cleared.
        detailView = null;
    }
}
