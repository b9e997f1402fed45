/*
 * Loads pages of the signed-in member's construction projects for a ConstructionProjectView.
 * attachView stores the view weakly and reads the member id once. loadProjects then sends limit,
 * offset and that id to the network layer, parses the JSON reply into a ConstructionProjectList,
 * and tells the view whether to show rows, an empty state or an error. Every callback first checks
 * that the view is still attached and alive, so detachView silences replies that are still in
 * flight.
 */
package com.evrinex.talvario.consumer.common.construction.presenter;

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.construction.entity.ConstructionProjectList;
import com.evrinex.talvario.consumer.common.construction.ui.ConstructionProjectContract;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;

public class ConstructionProjectPresenter {

    /**
     * A weak reference keeps a pending request from holding a destroyed fragment in memory. It is
     * package-visible and becomes null after detachView.
     */
    WeakReference<ConstructionProjectContract.ConstructionProjectView> viewRef;

    private ConstructionProjectList projectList = new ConstructionProjectList();


    /**
     * Stays the empty string when no user info is available, and that empty id is then sent with
     * each request.
     */
    private String memberId = "";


    /**
     * Must run before loadProjects, because the member id is read only here. It also hands this
     * presenter to the view through setPresenter.
     */
    public void attachView(ConstructionProjectContract.ConstructionProjectView view) {
        viewRef = new WeakReference<>(view);
        viewRef.get().setPresenter(this);
        MemberEntity memberEntity = AccountManager.getUserInfo();
        if (memberEntity != null){
            memberId = memberEntity.getjMemberId();
        }
    }

    public void loadProjects(int limit, final int offset) {
        ConsumerNetworkManager.getInstance3().getDesignerConstructPage(limit, offset,memberId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (viewRef != null && viewRef.get() != null){
                    if (result != null){
                        // Overwrites the shared projectList with each reply, so it always holds
                        // only the most recent page, not everything loaded so far.
                        projectList = GsonUtil.jsonToBean(result.getMessage(), ConstructionProjectList.class);
                        if (projectList != null) {
                            if (projectList.getData() != null && projectList.getData().size() > 0) {
                                // Worked example: with offset 20, 20 rows returned and count 45,
                                // 40 < 45 gives hasMore true. With count 40 it gives false, so the
                                // view stops offering load-more.
                                boolean hasMore = offset + projectList.getData().size() < projectList.getCount();
                                viewRef.get().showProjectList(projectList.getData(),hasMore);
                            }else {
                                // An empty page on a later offset shows nothing new, so rows
                                // already on screen stay and only the loading indicator is hidden.
                                if (offset == 0){
                                    viewRef.get().showEmtpyView();
                                }
                            }
                        }else {
                            viewRef.get().showEmtpyView();
                        }
                    }
                    // Runs after every branch, including a null result, so the loading indicator
                    // never stays up once a reply arrives.
                    viewRef.get().hideLoading();
                }
            }

            @Override
            public void onFailure(String errorCode, int type) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().hideLoading();
                    viewRef.get().showLoadProjectError();
                }
            }

            @Override
            public void onNetworkError(String errorType, int errorCode) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().hideLoading();
                    viewRef.get().showNetworkError();
                }
            }
        });
    }

    /**
     * After this, all three callbacks see a null viewRef and do nothing.
     */
    public void detachView() {
        viewRef = null;
    }
}
