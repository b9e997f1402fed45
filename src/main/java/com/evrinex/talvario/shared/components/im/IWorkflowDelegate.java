/*
 * Lets a chat room hand project lookups and its workflow buttons to one implementation, which
 * ChatRoomActivity fixes as ConstructionProjectDelegate.
 */
package com.evrinex.talvario.shared.components.im;

import android.content.Context;

import com.evrinex.talvario.shared.components.im.datamodel.MPChatCommandInfo;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;

/**
 * What a chat room asks of the workflow behind its thread (a construction project for
 * ConstructionProjectDelegate): the project's data, and what its buttons open.
 */
public interface IWorkflowDelegate {

    /**
     * ChatRoomActivity reads the success message as a JSON object with "project_name" and a
     * "members" array.
     */
    void getProjectInfo(String assetId, String memberId, IRequestCallback callback);

    void onCommandCellClicked(Context context, MPChatCommandInfo command_item, String mThreadId);

    int getImageForProjectInfo(String OrderDetailsInfo, boolean ifIsDesiner);

    String getTextForProjectInfo(String OrderDetailsInfo, boolean ifIsDesiner);

    void onChatRoomSupplementryButtonClicked(Context context, String projectID, String reserveID, String itemsString);

    /**
     * ChatRoomActivity passes 0 for wk_cur_sub_node_idi and "" for reserveID and hs_uid.
     */
    void onChatRoomWorkflowButtonClicked(Context context, int wk_cur_sub_node_idi, String projectID, String reserveID,
                                         String ProjectName, String designerID, String hs_uid, String customerID,
                                         boolean ifIsDesiner);

    void getCloudFilesAsync(String X_Token, String projectID, String memberID, IRequestCallback callback);

    boolean shouldShowIssueTrackingButton();

    /**
     * After a success, ChatRoomActivity reloads the project so that the new observer appears among
     * the members.
     */
    void addObserverRole(Context context, String projectId, IRequestCallback callback);
}
