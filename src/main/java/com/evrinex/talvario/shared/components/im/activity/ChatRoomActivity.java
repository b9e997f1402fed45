/*
 * Shows a chat thread and, when "asset_id" is set, asks the workflow delegate for the project. A
 * successful load stores the members, publishes the project to ProjectRepository and reveals the
 * project bar with the title and member count. Every bar button waits for that load. The mark
 * button opens MPMarkMembersActivity, and the name it returns is inserted into the input box.
 * initExtraBundle must run before initView and initData, because both read the fields it fills.
 */
package com.evrinex.talvario.shared.components.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.im.ConstructionProjectDelegate;
import com.evrinex.talvario.shared.components.im.IWorkflowDelegate;
import com.evrinex.talvario.shared.components.im.datamodel.MPMemberContactInfo;
import com.evrinex.talvario.shared.components.im.datamodel.MPMemberContactInfos;
import com.evrinex.talvario.shared.components.nodeprocess.data.ProjectRepository;
import com.evrinex.talvario.shared.framework.activity.NavigationBarActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat thread with a member. When the thread belongs to a project (a non-empty "asset_id"), the
 * project and its members are loaded through the workflow delegate, and the project bar opens the
 * member list, the project, the observer invitation and the "@" member picker.
 */
public class ChatRoomActivity extends NavigationBarActivity implements View.OnClickListener {

    /**
     * Every project request and button action goes through this single delegate.
     */
    private IWorkflowDelegate mWorkflowDelegate = new ConstructionProjectDelegate();

    /**
     * mAssetId comes only from the extra. When it is null or blank, nothing is loaded and the
     * members stay null, so the bar buttons never act.
     */
    private String mAssetId;
    /**
     * mProjectTitle starts from the extra and is replaced by "project_name" once the project
     * loads.
     */
    private String mProjectTitle;
    private String mReceiverUserId;
    private String mReceiverUserName;
    private String mAcsMemberId;
    private String mMemberType;

    private MPMemberContactInfos mMemberContactInfos;

    private View mProjectBar;
    private TextView mProjectInfoView;
    private EditText mInputView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initExtraBundle() {
        Intent intent = getIntent();
        // These keys must match the ones the starting intent uses, including the "reciever"
        // spelling.
        mAssetId = intent.getStringExtra("asset_id");
        mProjectTitle = intent.getStringExtra("project_title");
        mReceiverUserId = intent.getStringExtra("reciever_user_id");
        mReceiverUserName = intent.getStringExtra("reciever_user_name");
        mAcsMemberId = intent.getStringExtra("acs_member_id");
        mMemberType = intent.getStringExtra("member_type");
    }

    @Override
    protected void initView() {
        super.initView();
        // A blank receiver name falls back to the project title, which at this point is still the
        // extra's value and may be null.
        setTitleForNavbar(StringUtils.isEmpty(mReceiverUserName) ? mProjectTitle : mReceiverUserName);
        mProjectBar = findViewById(R.id.chat_project_bar);
        mProjectInfoView = (TextView) findViewById(R.id.chat_project_info);
        mInputView = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_workflow_button).setOnClickListener(this);
        findViewById(R.id.chat_project_button).setOnClickListener(this);
        findViewById(R.id.chat_add_observer).setOnClickListener(this);
        findViewById(R.id.chat_mark_button).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (!StringUtils.isEmpty(mAssetId)) {
            loadProjectInfo();
        }
    }

    private void loadProjectInfo() {
        mWorkflowDelegate.getProjectInfo(mAssetId, mAcsMemberId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                try {
                    // The success message is parsed as a JSON object. Malformed text shows a toast
                    // and leaves the bar as it was.
                    JSONObject project = new JSONObject(result.getMessage());
                    // optString keeps the title from the extra when the answer has no
                    // "project_name".
                    mProjectTitle = project.optString("project_name", mProjectTitle);
                    mMemberContactInfos = MPMemberContactInfos.fromJSONArray(project.optJSONArray("members"));
                    // the screens opened from the project (the patrol report) read it with its tasks
                    ProjectRepository.getInstance().setActiveProject(GsonUtil.jsonToBean(result.getMessage(), ProjectInfo.class));
                } catch (JSONException e) {
                    ToastUtil.showToast(ChatRoomActivity.this, getString(R.string.chat_project_load_failed));
                    return;
                }
                // A null member set counts as 0. For example, three members format
                // chat_project_info with the title and 3.
                int count = mMemberContactInfos == null ? 0 : mMemberContactInfos.getContacts().size();
                mProjectInfoView.setText(getString(R.string.chat_project_info, mProjectTitle, count));
                mProjectBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                ToastUtil.showToast(ChatRoomActivity.this, getString(R.string.chat_project_load_failed));
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                ToastUtil.showToast(ChatRoomActivity.this, getString(R.string.chat_project_load_failed));
            }
        });
    }

    /**
     * The project's members, null until the project has loaded.
     */
    public MPMemberContactInfos getMemberContactInfos() {
        return mMemberContactInfos;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // No button does anything until the project has loaded, because every branch below relies
        // on the loaded project.
        if (mMemberContactInfos == null) {
            return;
        }
        if (id == R.id.chat_workflow_button) {
            // isDesiner is true only when member_type is exactly "designer".
            mWorkflowDelegate.onChatRoomWorkflowButtonClicked(this, 0, mAssetId, "", mProjectTitle,
                    mReceiverUserId, "", mAcsMemberId, "designer".equals(mMemberType));
        } else if (id == R.id.chat_project_button) {
            mWorkflowDelegate.onChatRoomSupplementryButtonClicked(this, mAssetId, "", mProjectTitle);
        } else if (id == R.id.chat_add_observer) {
            // Only a success has an effect here: it reloads the whole project so the member list
            // and count include the new observer.
            mWorkflowDelegate.addObserverRole(this, mAssetId, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult result) {
                    // the new observer is one of the project's members now
                    loadProjectInfo();
                }

                @Override
                public void onFailure(String errorMessage, int errorCode) {
                }

                @Override
                public void onNetworkError(String errorMessage, int errorCode) {
                }
            });
        } else if (id == R.id.chat_mark_button) {
            // everyone in the project but the signed-in member can be marked
            ArrayList<MPMemberContactInfo> canMarkUsers = new ArrayList<>();
            for (MPMemberContactInfo member : mMemberContactInfos.getContacts()) {
                // The id is turned into text before the comparison. For example, id 42 becomes
                // "42" and is excluded when mAcsMemberId is "42". A null mAcsMemberId never
                // matches, so every non-null member is listed.
                if (member != null && !StringUtils.isEquals(mAcsMemberId, member.getAcs_member_id() + "")) {
                    canMarkUsers.add(member);
                }
            }
            Intent intent = new Intent(this, MPMarkMembersActivity.class);
            intent.putExtra(MPMarkMembersActivity.MARK_USERS, canMarkUsers);
            // The result returns through onActivityResult under MARKUSERS_CODE.
            startActivityForResult(intent, MPMarkMembersActivity.MARKUSERS_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker, with data attached, is handled.
        if (requestCode == MPMarkMembersActivity.MARKUSERS_CODE && resultCode == RESULT_OK && data != null) {
            // an empty name means the picker was left without a choice
            String markedName = data.getStringExtra(MPMarkMembersActivity.MARKED_NAME);
            if (!StringUtils.isEmpty(markedName)) {
                // The mention is appended to the end of the text, wherever the cursor is, followed
                // by a space so the user can keep typing.
                mInputView.append("@" + markedName + " ");
            }
        }
    }
}
