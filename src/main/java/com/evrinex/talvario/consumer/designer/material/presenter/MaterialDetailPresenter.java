/*
 * Drives a material detail screen by turning each DetailView request into an API call and sending
 * parsed results back to the view. Every request builds an anonymous BaseRequestCallback that
 * parses the response message with GsonUtil and checks it with MaterialTools.isSuccess before
 * forwarding data. Every hideLoading callback calls view.hide. The view field is shared by all
 * these callbacks, and showLoading2 clears it, so responses that arrive later are dropped by the
 * null checks. Favourite checks and toggles use the inherited FavoritePresenter helpers, which do
 * nothing or open the home screen when the user is logged out.
 */
package com.evrinex.talvario.consumer.designer.material.presenter;

import android.app.Activity;
import android.util.Log;

import com.evrinex.talvario.consumer.common.base.BaseRequestCallback;
import com.evrinex.talvario.consumer.designer.material.api.MaterialApi;
import com.evrinex.talvario.consumer.designer.material.model.MaterialDetailContract;
import com.evrinex.talvario.consumer.designer.material.model.entity.BaseBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.FollowListBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialDetailBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialListBean;
import com.evrinex.talvario.consumer.router.utils.MaterialTools;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class MaterialDetailPresenter extends FavoritePresenter implements MaterialDetailContract.FilterView {
    /**
     * This field is nullable after showLoading2. Each callback reads it when the response arrives,
     * not when the request is made.
     */
    private MaterialDetailContract.DetailView view;


    public MaterialDetailPresenter(Activity activity, MaterialDetailContract.DetailView view) {
        super(activity);
        this.view = view;
    }


    /**
     * 查看产品的详情页面
     *
     * @param id 产品id
     */
    @Override
    public void showFailure(String id) {

        // The id is sent to loadCategoryItems, and the response is parsed as a MaterialDetailBean.
        MaterialApi.loadCategoryItems(id, new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                MaterialDetailBean tempBean = GsonUtil.jsonToBean(networkResult.getMessage(), MaterialDetailBean.class);
                // If parsing fails or the result is not a success, the view gets nothing except
                // the hide call.
                if (MaterialTools.isSuccess(tempBean)) {
                    if (view != null)
                        view.resultDetail(tempBean);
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
     * 获取产品的总数
     *
     * @param material 品牌id
     */
    @Override
    public void showNetworkError(String material) {

        MaterialApi.loadProductsByBrand(material, new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                // The raw response is logged at error level before parsing.
                Log.e("json", networkResult.getMessage());
                MaterialListBean tempBean = GsonUtil.jsonToBean(networkResult.getMessage(), MaterialListBean.class);
                if (MaterialTools.isSuccess(tempBean)) {
                    // Only the total count is forwarded, and any list items in the bean are
                    // ignored.
                    if (view != null)
                        view.resultCount(tempBean.total);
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
     * 查询产品是否已收藏
     *
     * @param id 产品id
     */
    @Override
    public void showFollowError(String id) {

        // When the user is logged out, no request is sent, so view.isFollow is never called for
        // this id.
        fetchFollowIds(new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {

                FollowListBean tempBean = GsonUtil.jsonToBean(networkResult.getMessage(), FollowListBean.class);
                if (MaterialTools.isSuccess(tempBean)) {
                    // The returned favourite items are searched for this id with
                    // MaterialTools.useArraysBinarySearch, and the boolean result goes to
                    // isFollow.
                    if (view != null)
                        view.isFollow(MaterialTools.useArraysBinarySearch(tempBean.items, id));
                }
            }

            @Override
            public void hideLoading(boolean hide) {
                if (view != null)
                    view.hide();
            }

        });
    }

    @Override
    public void showFollowResult(boolean bool, String id) {

        // bool is the current favourite state, and on success the view is told the opposite. For
        // example, bool true shows the cancel toast and calls isFollow(false).
        requestFollowChange(bool, id, new BaseRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                BaseBean bean = GsonUtil.jsonToBean(networkResult.getMessage(), BaseBean.class);
                if (MaterialTools.isSuccess(bean) && view != null) {
                    ToastUtil.showCentertoast((bool) ? "收藏已取消" : "收藏成功");
                    view.isFollow(!bool);
                }
            }

            @Override
            public void hideLoading(boolean hide) {
                if (view != null)
                    view.hide();
            }

        });
    }

    @Override
    public void showLoading2() {

        // Clearing the view detaches the screen, so in-flight callbacks skip all view calls
        // afterwards.
        view = null;
    }


}
