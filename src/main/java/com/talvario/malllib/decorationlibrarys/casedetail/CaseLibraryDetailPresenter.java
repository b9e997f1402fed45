/*
 * Mediates between the case detail screen and CaseLibraryDetailModel. View actions call model
 * methods, and the model's results come back through the ICaseLibrarydetailPresenter methods
 * implemented here, which forward to the view if one is attached. Actions that show the loading
 * indicator rely on their matching callback to hide it. Comment page loads and their callbacks
 * never touch the indicator.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CommentBean;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CreateCommentTypeBean;

public class CaseLibraryDetailPresenter implements Presenter<CaseLibraryDetailView>, ICaseLibrarydetailPresenter{

    private CaseLibraryDetailView detailView;
    private CaseLibraryDetailModel detailModel;

    public CaseLibraryDetailPresenter(CaseLibraryDetailView pagerView){
        // The view is attached first, then the model is built with this presenter as the target
        // for all its results.
        attachView(pagerView);
        detailModel = new CaseLibraryDetailModel(this);
    }

    public void loadData(String caseID, String caseType, String source, String resourceID){
        if (detailView != null){
            detailView.showLoading();
        }
        if (detailModel != null){
            detailModel.getCaseLibraryDetail(caseID, caseType, source, resourceID);
        }
    }

    public void loadCommentData(String id, int page){
        if (detailModel != null){
            // Comment pages are always requested 10 at a time; page is passed through unchanged.
            detailModel.getCaseComment(id, page, 10);
        }
    }

    public void sendThumbUp(String caseID){
        if (detailView != null){
            detailView.showLoading();
        }
        if (detailModel != null){
            detailModel.sendThumbUp(caseID);
        }
    }

    public void followOrUnFollowDesigner(String designerID, boolean isfollow){
        if (detailView != null){
            detailView.showLoading();
        }
        if (detailModel != null){
            detailModel.followOrUnFollowDesiginer(designerID,isfollow);
        }
    }

    public void sendComment(String commentString, String caseID, String caseName,  String caseType){
        if (detailView != null){
            detailView.showLoading();
        }
        if (detailModel != null){
            int menthod = 0;
            // caseType must be non-null, since equals is called on it. It maps "2d" to 1 and "3d"
            // to 2, and any other value leaves the type at 0.
            if (caseType.equals("2d")){
                menthod = 1;
            }else if (caseType.equals("3d")){
                menthod = 2;
            }
            CreateCommentTypeBean createCommentTypeBean = new CreateCommentTypeBean();
            // The platform value is fixed at 3 for every comment sent from here.
            createCommentTypeBean.setPlatform(3);
            createCommentTypeBean.setType(menthod);
            createCommentTypeBean.setResourceId(caseID);
            // A null or empty name is sent as an empty string rather than null, so the field is
            // not left out of the JSON built below.
            if (!StringUtils.isEmpty(caseName)) {
                createCommentTypeBean.setResourceName(caseName);
            }else {
                createCommentTypeBean.setResourceName("");
            }
            createCommentTypeBean.setComment(commentString);
            // The bean is serialized to a JSON string, which the model sends as the raw request
            // body.
            String requestString = GsonUtil.beanToString(createCommentTypeBean);
            detailModel.sendComment(requestString);
        }
    }

    @Override
    public void getSuccess(CaseLibraryDetailBean caseLibraryDetailBean) {
        if (detailView != null){
            detailView.hideLoading();
            detailView.loadDataSuccess(caseLibraryDetailBean);
        }
    }

    @Override
    public void getFailed(String message) {
        if (detailView != null){
            detailView.hideLoading();
            detailView.showError(message);
        }
    }

    @Override
    public void netWorkError() {
        if (detailView != null){
            detailView.hideLoading();
            detailView.showNewWorkError();
        }
    }

    @Override
    public void getCaseCommentSuccess(CommentBean commentBean) {
        if (detailView != null){
            // The comment callbacks do not hide loading, matching loadCommentData, which never
            // shows it.
            detailView.loadCommentSuccess(commentBean);
        }
    }

    @Override
    public void getCaseCommentFailed() {
        if (detailView != null){
            detailView.loadCommentFailed();
        }
    }

    @Override
    public void getCaseCommentNewWorkError() {
        if (detailView != null){
            // A network error while loading comments shows the page-level network error view, but
            // the loading indicator is left untouched.
            detailView.showNewWorkError();
        }
    }

    @Override
    public void sendThumbUpSuccess(LikeBean likeBean) {
        if (detailView != null){
            detailView.hideLoading();
            detailView.sendThumbUpSuccess(likeBean);
        }
    }

    @Override
    public void operationFailed(String message) {
        if (detailView != null){
            detailView.hideLoading();
        }
        // The toast runs outside the null check, so the message is shown even after the view is
        // detached; it is either the server's msg or a default string.
        ToastUtil.showCentertoast(message);
    }

    @Override
    public void sendCommentSuccess(CommentBean.DataBean data) {
        if (detailView != null){
            detailView.hideLoading();
            detailView.sendCommentSuccess(data);
        }
    }

    @Override
    public void followSuccess() {
        if (detailView != null){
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
        // The argument is ignored and the view reference is cleared unconditionally.
        detailView = null;
    }
}
