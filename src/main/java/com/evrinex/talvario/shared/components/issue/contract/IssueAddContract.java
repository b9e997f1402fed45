/*
 * MVP contract for adding an issue. The presenter sends an issue's type, project, category,
 * assignee, title, description, file path and images to the server, and the view is told a boolean
 * status.
 */
package com.evrinex.talvario.shared.components.issue.contract;

import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.entity.microbean.Member;
import com.evrinex.talvario.shared.components.common.uielements.commentview.model.entity.ImageInfo;

import java.util.List;

public interface IssueAddContract {
    interface View{
        void onShowStatus(boolean isStatus);
    }
    interface Presenter{
        /**
         * PUT Issue to remote
         */
        void putIssueTracking(int mIssueType, ProjectInfo mProjectInfo, int mCategory, Member mAssignee, String mTitle, String mDescription, String mFilePath, List<ImageInfo> mImageInfos);
    }
}
