/*
 * Loads construction projects page by page for the current member and passes the results to a
 * view. init must run first: it stores the view, registers this presenter with it and reads the
 * member id that every later request sends. getProjectList sends limit and offset to the server,
 * parses the reply into a ConstructionProjectList and calls the view to show rows, an empty state
 * or an error. The view is held weakly and cleared by detachView, so each callback checks that it
 * still exists before touching it.
 */
package com.evrinex.talvario.consumer.personalcenter.constructionproject.presenter;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.entity.ConstructionProjectList;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.ui.ConstructionProjectContract;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;

/**
 * 施工项目列展示.
 */
public class ConstructionProjectPresenter implements ConstructionProjectContract.Presenter {

    /**
     * Replaced on each successful reply; it holds the most recent page and its server count.
     */
    private ConstructionProjectList constructionProjectList = new ConstructionProjectList();
    WeakReference<ConstructionProjectContract.View> mView;
    /**
     * Keeps its initial value when no member is logged in at init time.
     */
    private String memberId="";


    @Override
    public void init(ConstructionProjectContract.View v) {
        mView=new WeakReference<ConstructionProjectContract.View>(v);
        // Assumes a non-null view is passed; the weak reference is read back at once to register
        // this presenter.
        mView.get().setPresenter(this);

        MemberEntity memberEntity=BaseApplication.getInstance().getMemberEntity();
        if(memberEntity!=null){
            memberId=memberEntity.getAcs_member_id();
        }
    }


    @Override
    public void getProjectList(int limit,int offset) {

        MPServerHttpManager.getInstance().getConstructionProject(limit, offset,memberId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {

                if (mView == null || mView.get() == null) {
                    return;
                }

                if(result!=null){
                    constructionProjectList = GsonUtil.jsonToBean(result.getMessage(), ConstructionProjectList.class);
                    if(constructionProjectList!=null){
                        if(constructionProjectList.getData()!=null&&constructionProjectList.getData().size()>0){
                            // True while offset plus the rows received stay below the server's
                            // count; for example offset 10 with 10 rows and count 25 gives 20 <
                            // 25, which is true, and offset 20 with 5 rows gives 25 < 25, which is
                            // false.
                            boolean isEnd=offset+constructionProjectList.getData().size()<constructionProjectList.getCount();
                            mView.get().showProjectList(constructionProjectList.getData(),isEnd);
                        }else{
                            // An empty later page leaves the rows already shown in place; only an
                            // empty first page shows the empty view.
                            if(offset==0){
                                mView.get().showEmtpyView();
                            }
                        }
                    }else{
                        mView.get().showEmtpyView();
                    }
                }

                // Runs for every reply that reaches here, including a null result, so the loading
                // indicator is always dismissed on success.
                mView.get().hideLoading();

            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {

                if (mView == null || mView.get() == null) {
                    return;
                }
                 mView.get().hideLoading();
                 mView.get().showLoadProjectError();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {

                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().hideLoading();
                mView.get().showNetworkError();
            }
        });
    }



    @Override
    public void detachView() {
        // Dropping the reference makes callbacks that arrive later return at their null check
        // without updating the view.
        mView = null;
    }
}
