package com.evrinex.talvario.shared.components.form.contract;

import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.List;

/**
 * Defines the material form contract between the presenter and view.
 */

public interface MaterialFormContract {
    interface Presenter extends BasePresenter {

        /**
         * Called by MaterialFormListAdapter with the bound row position; isQualified is true only
         * when the qualified radio button is the checked one.
         */
        void onItemStatusChange(int mPosition, boolean isQualified);
    }

    interface View extends BaseView {

        void initItemCellList(List list);
    }
}
