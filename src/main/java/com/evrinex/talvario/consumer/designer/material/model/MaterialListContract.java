/*
 * Pairs ListActions, the requests a material list screen can make (refresh, load a page, toggle a
 * follow, fetch followed ids), with ListView2. ListView2 receives the page result, the followed
 * ids, a deletion and a hide signal.
 */
package com.evrinex.talvario.consumer.designer.material.model;

import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialListBean;
import com.evrinex.talvario.consumer.router.bean.BlurKeep;

public class MaterialListContract extends BlurKeep {
    public interface ListActions {
        void refreshList();

        void loadPage(boolean refresh, int page);

        void toggleFollow(boolean follow, String material);

        void loadFollowIds();
    }

    public interface ListView2 {
        void deleteMaterial(String materialId);

        void resultSuccess(boolean results, MaterialListBean bean);

        void resultFollowIds(String[] ids);

        void hide();
    }
}
