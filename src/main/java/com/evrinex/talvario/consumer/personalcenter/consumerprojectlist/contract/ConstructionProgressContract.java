package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.FileBean;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.ProgressData;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.adapter.ProjectProgressAdapter;
import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.entity.microbean.Task;
import com.evrinex.talvario.shared.components.message.entity.CustomData;
import com.evrinex.talvario.shared.components.nodeprocess.entity.MilestoneStatus;
import com.evrinex.talvario.shared.framework.base.BasePresenter;
import com.evrinex.talvario.shared.framework.base.BaseView;

import java.util.List;

public interface ConstructionProgressContract {

    interface View extends BaseView {
        /**
         * Two entry points for progress lists, one named for a refresh and one for adding more,
         * mirroring loadProgressList and loadMoreProgressList on the Presenter.
         */
        void refreshProgressListView(List<ProgressData> progress);

        void addMoreProgressListView(List<ProgressData> progress);

        void refreshProjectTodoListViewList(ProjectInfo mProjectInfo);

        void showProjectInfoDialog(Bundle bundle);

        void cancelProjectInfoDialog();

        /**
         * Takes the adapter's row holder so the update can target the same row that onAudioClick
         * was called with.
         */
        void updateAudioProgress(ProjectProgressAdapter.ProgressVH holder, FileBean fileBean);

        void refreshUnreadMessageCount(int unreadMessageCount);

        void refreshUnreadProgressMsgCount(int unReadProgressMsgCount);

        void updateProgressBarIndicator(int milestone, List<MilestoneStatus> milestoneStatus);

    }

    interface Presenter extends BasePresenter {

        void getProjectInfo();

        void loadMoreProgressList();

        void loadProgressList();

        void getProjectInformation();

        void navigateToIssueOrFeedback(String acceptanceIssueOrFeedback);

        void navigateToProjectDetail();

        void navigateToChatRoom();

        /**
         * Unlike the other navigation methods, this one takes the calling Fragment and an unread
         * flag from the caller.
         */
        void navigateToMessageCenter(Fragment fragment, boolean unread);

        void onFormClick(int position, CustomData customData);

        void onAudioClick(ProjectProgressAdapter.ProgressVH holder, FileBean fileBean);

        void navigateToTaskDetail(Task task);
    }

}
