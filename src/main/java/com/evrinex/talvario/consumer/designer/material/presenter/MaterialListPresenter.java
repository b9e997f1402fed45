/*
 * Runs a paged list screen. loadPage and refreshList fetch data through MaterialApi or the
 * inherited fetchFollowIds, parse the JSON, and pass successful results to ListView2. toggleFollow
 * adds a favourite at once but asks for confirmation in an AlertDialog before removing one.
 * toggleFavorite then sends the change and, on success, shows a toast and passes the id to the
 * view. The view and dialog fields are shared by the callbacks and click listeners. loadFollowIds
 * clears all three fields, after which responses still pending are ignored.
 */
package com.evrinex.talvario.consumer.designer.material.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.material.api.MaterialApi;
import com.evrinex.talvario.consumer.designer.material.model.MaterialListContract;
import com.evrinex.talvario.consumer.designer.material.model.entity.BaseBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.FollowListBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialListBean;
import com.evrinex.talvario.consumer.router.utils.MaterialTools;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvario.sso.login.ActivityJumper;

public class MaterialListPresenter extends FavoritePresenter implements MaterialListContract.ListActions {
    /**
     * This field is nullable after loadFollowIds, and every callback checks it when the response
     * arrives.
     */
    private MaterialListContract.ListView2 view;
    /**
     * The builder and dialog belong to the most recent confirmation, and both are replaced each
     * time toggleFollow removes a favourite.
     */
    private AlertDialog.Builder dialogBuilder = null;
    private AlertDialog dialog = null;


    public MaterialListPresenter(Activity context, MaterialListContract.ListView2 view) {
        super(context);
        this.view = view;
    }

    /**
     * 从网络上获取数据
     */
    @Override
    public void loadPage(final boolean beLoadingMore, int page) {

        // beLoadingMore is passed unchanged to resultSuccess, and the presenter does not interpret
        // it.
        MaterialApi.loadBrandPage(page, new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                MaterialListBean tempBean = GsonUtil.jsonToBean(networkResult.getMessage(), MaterialListBean.class);
                if (MaterialTools.isSuccess(tempBean)) {
                    if (view != null)
                        view.resultSuccess(beLoadingMore, tempBean);
                }

            }

            @Override
            public void hideLoading(boolean hide) {
                if (view != null)
                    view.hide();
            }

        });
    }

    /**
     * 获取收藏的数据
     */
    @Override
    public void refreshList() {

        // This fetches only the favourite ids. Nothing is sent when logged out, and a successful
        // result's item list goes to resultFollowIds.
        fetchFollowIds(new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {

                FollowListBean tempBean = GsonUtil.jsonToBean(networkResult.getMessage(), FollowListBean.class);
                if (MaterialTools.isSuccess(tempBean)) {
                    if (view != null)
                        view.resultFollowIds(tempBean.items);
                }
            }

            @Override
            public void hideLoading(boolean hide) {
                if (view != null)
                    view.hide();
            }

        });
    }


    /**
     * 产品的收藏、取消
     *
     * @param follow   true：取消收藏，false：添加收藏
     * @param brandsId 收藏对象的id
     */

    public void toggleFavorite(final boolean follow, final String brandsId) {

        // 如果没有登陆，跳转到登陆页面
        if (!AccountManager.isLogin()) {
            // It returns before the callback is built, and requestFollowChange repeats the same
            // login check.
            ActivityJumper.startHome(getMContext());
            return;
        }

        //修改收藏状态
        requestFollowChange(follow, brandsId, new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                BaseBean bean = GsonUtil.jsonToBean(networkResult.getMessage(), BaseBean.class);
                if (MaterialTools.isSuccess(bean) && view != null) {
                    ToastUtil.showCentertoast((follow) ? "收藏已取消" : "收藏成功");

                    // On success, in either direction, the id is handed to view.deleteMaterial.
                    // For example, follow=false shows the success toast and then calls
                    // deleteMaterial(brandsId).
                    view.deleteMaterial(brandsId);
                }
            }

            @Override
            public void hideLoading(boolean hide) {
                if (view != null)
                    view.hide();
            }

        });
    }


    /**
     * 收藏或取消收藏，取消前先弹框确认
     *
     * @param follow true：取消收藏，false：添加收藏
     * @param id     收藏对象的id
     */

    @Override
    public void toggleFollow(final boolean follow, final String id) {
        // 收藏材质
        if (!follow) {
            // Adding a favourite needs no confirmation, so the dialog code is skipped.
            toggleFavorite(false, id);
            return;
        }

        // 取消收藏前弹框确认
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialogBuilder = null;
            dialog = null;
        }
        dialogBuilder = new AlertDialog.Builder(getMContext());
        dialogBuilder.setMessage("是否取消对该模型的收藏?");
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The click is reported to the GrowingIO agent before it is handled.
                        VdsAgent.onClick(this, dialogInterface, i);
                        // The listener reads the dialog field at click time, which holds the
                        // dialog shown by the latest toggleFollow call.
                        toggleFavorite(true, id);
                        dismissDialog(dialog);
                    }
                });
        dialogBuilder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dismissDialog(dialog);
                    }
                });
        // show() builds and displays the dialog, and storing it lets later calls and the button
        // handlers close it.
        dialog = dialogBuilder.show();
    }

    /**
     * The parameter shadows the field, and a null dialog or one already hidden is ignored.
     */
    private void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void loadFollowIds() {
        // Dropping the view means results of toggles or loads after this point never reach the
        // screen.
        dialogBuilder = null;
        dialog = null;
        view = null;

    }

}
