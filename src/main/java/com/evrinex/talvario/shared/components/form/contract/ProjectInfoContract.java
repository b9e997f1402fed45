package com.evrinex.talvario.shared.components.form.contract;

import com.evrinex.talvario.shared.components.common.entity.microbean.Task;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

/**
 * Defines the presenter and view contract for the project info screen.
 */

public interface ProjectInfoContract {
    interface Presenter extends BasePresenter {

        void submit(Task task);
    }

    interface View extends BaseView {

        /**
         * Opens the pre-check step for the task passed in.
         */
        void enterPreCheck(Task task);
    }
}
