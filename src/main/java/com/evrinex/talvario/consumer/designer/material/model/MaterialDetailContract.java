/*
 * Groups two callback interfaces a detail screen can implement. DetailView receives a parsed
 * MaterialDetailBean, a count, a follow flag and a hide signal. FilterView receives a loading
 * signal, a follow result with a folder id, and three kinds of error text.
 */
package com.evrinex.talvario.consumer.designer.material.model;

import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialDetailBean;
import com.evrinex.talvario.consumer.router.bean.BlurKeep;

public class MaterialDetailContract extends BlurKeep {
    public interface DetailView {

        void resultDetail(MaterialDetailBean bean);

        void resultCount(int count);

        void hide();

        void isFollow(boolean isFollow);
    }

    public interface FilterView {
        void showLoading2();

        void showFollowResult(boolean isFollow, String fid);

        void showNetworkError(String s);

        void showFollowError(String s);

        void showFailure(String s);
    }
}
