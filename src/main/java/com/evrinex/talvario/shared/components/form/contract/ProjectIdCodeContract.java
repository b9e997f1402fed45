/*
 * Pairs a presenter whose enterProjectInfo takes no arguments with a view that exposes the typed
 * project id through getProjectId. The view's own enterProjectInfo receives the resolved project
 * info, current task, building and member.
 */
package com.evrinex.talvario.shared.components.form.contract;

import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.entity.microbean.Building;
import com.evrinex.talvario.shared.components.common.entity.microbean.Member;
import com.evrinex.talvario.shared.components.common.entity.microbean.Task;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

/**
 * Defines the presenter and view contract for entering a project by its id.
 */

public interface ProjectIdCodeContract {
    interface Presenter extends BasePresenter {
        void enterProjectInfo( );
    }

    interface View extends BaseView {
        void enterProjectInfo(ProjectInfo projectInfo, Task currentTask, Building myBuilding, Member
                mMember);
        String getProjectId();
    }
}
