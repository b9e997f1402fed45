/*
 * Pairs a presenter and a view for the material follow screen. The presenter loads followed ids
 * and material lists, follows, unfollows and searches, each from a URL, and takes result or error
 * callbacks. The view receives followed ids, a material page with its filter id and total count,
 * and follow success or failure.
 */
package com.evrinex.talvario.consumer.designer.material.contract;

import com.evrinex.talvario.consumer.designer.material.model.entity.FollowListBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.Material;
import com.evrinex.talvario.consumer.designer.material.model.entity.SearchResultEntity;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.List;

/*
* 材质收藏界面所对应的契约接口
* */
public interface FollowContract {
    /**
     * Request methods take a URL; saveFollowIds and onSearchResult carry results back, and
     * onFollowIdsError carries failures.
     */
    interface FollowPresenter{
        void loadFollowIds(String url);
        void loadMaterialList(String url);
        void onFollowIdsError(String err);
        void saveFollowIds(FollowListBean result);
        void followMaterial(String url);
        void unfollowMaterial(String url);
        void searchMaterials(String url);
        void onSearchResult(SearchResultEntity result);
        void requestFollowList();
    }
    /**
     * Display side, extending BaseView; each error method gets a message string.
     */
    interface FollowView extends BaseView {
        void getFollowIdsError(String msg);
        void showFollowIds(FollowListBean result);
        void showMaterialList(List<Material> materialsItemsBeans, String filterId, int totalCount);
        void showMaterialListError(String msg);
        void doFollow();
        void doFollowError(String errMsg);
    }

}
