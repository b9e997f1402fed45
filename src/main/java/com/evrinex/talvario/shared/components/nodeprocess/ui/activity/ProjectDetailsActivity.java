/*
 * Shows a project screen: initView sets the toolbar title from the "project_name" extra, and
 * initData requests the project whose id is in the "project_id" extra. A successful reply is
 * parsed as a JSON object, and its "members" array becomes a ContactAdapter on the list. A reply
 * that cannot be parsed, a server failure and a network error all end in the same toast, and the
 * list stays empty.
 */
package com.evrinex.talvario.shared.components.nodeprocess.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.network.ConstructionHttpManager;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.im.adapter.ContactAdapter;
import com.evrinex.talvario.shared.components.im.datamodel.MPMemberContactInfos;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A construction project ("project_id", titled "project_name"): loads the project with its task
 * data and lists its members.
 */
public class ProjectDetailsActivity extends ToolbarBaseActivity {

    /**
     * Gets an adapter only when a reply parses into members.
     */
    private ListView mMembersView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getIntent().getStringExtra("project_name"));
        mMembersView = (ListView) findViewById(R.id.project_members_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = new Bundle();
        // The request key is "pid", while the intent extra is "project_id".
        bundle.putString("pid", getIntent().getStringExtra("project_id"));
        bundle.putBoolean("task_data", true);
        ConstructionHttpManager.getInstance().getProjectDetails(bundle, "project_details", new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                MPMemberContactInfos members = null;
                try {
                    // If the message is not a JSON object, the constructor throws and members
                    // stays null. optJSONArray gives null when "members" is missing or is not an
                    // array.
                    members = MPMemberContactInfos.fromJSONArray(new JSONObject(result.getMessage()).optJSONArray("members"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This covers a parse exception as well as fromJSONArray returning null. In both
                // cases the user gets the load-failed toast.
                if (members == null) {
                    ToastUtil.showToast(ProjectDetailsActivity.this, getString(R.string.chat_project_load_failed));
                    return;
                }
                // Each successful reply sets a new adapter, which replaces any earlier one.
                mMembersView.setAdapter(new ContactAdapter(ProjectDetailsActivity.this, members.getContacts()));
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // The error message and code are not shown to the user, only the generic
                // load-failed text.
                ToastUtil.showToast(ProjectDetailsActivity.this, getString(R.string.chat_project_load_failed));
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // A network error is reported the same way as a server failure.
                ToastUtil.showToast(ProjectDetailsActivity.this, getString(R.string.chat_project_load_failed));
            }
        });
    }
}
