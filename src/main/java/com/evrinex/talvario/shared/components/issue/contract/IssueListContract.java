/*
 * MVP contract for the issue list. The presenter is asked for counts, list styles for a workflow
 * string, or a refresh. The view receives an int array of counts, a string array of styles, or a
 * refresh notice.
 */
package com.evrinex.talvario.shared.components.issue.contract;

import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

public interface IssueListContract {
    interface View extends BaseView {
        void onIssueListNum(int[] issueListNum);

        void onIssueListStyle(String[] issueStyle);

        void onRefreshIssueTracking();

    }

    interface Presenter extends BasePresenter {
        void getIssueNumber();

        void setIssueListStyle(String mWorkflow);

        void refreshIssueTracking();

    }

}
