/*
 * Lets the user choose one member to mention and returns that member's role name to the calling
 * screen. The candidates come from the MARK_USERS extra on first launch, or from saved state after
 * recreation, and onSaveInstanceState writes them back under the same key. Picking a row and
 * pressing the left navigation button both finish with RESULT_OK; only the MARKED_NAME value, a
 * role name or an empty string, tells them apart.
 */
package com.evrinex.talvario.shared.components.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.ConstantUtils;
import com.evrinex.talvario.shared.components.im.adapter.MPMarkMembersAdapter;
import com.evrinex.talvario.shared.components.im.datamodel.MPMemberContactInfo;
import com.evrinex.talvario.shared.framework.activity.NavigationBarActivity;

import java.util.ArrayList;

public class MPMarkMembersActivity extends NavigationBarActivity implements AdapterView.OnItemClickListener {

    public static final String MARK_USERS = "canMarkUsers";

    public static final int  MARKUSERS_CODE = 9999;

    public static final String MARKED_NAME = "marked_name";

    protected ListView mMarkMembersListView;

    protected MPMarkMembersAdapter mMarkMembersAdapter;

    private ArrayList<MPMemberContactInfo> mCanMarkUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleForNavbar("选择要提醒的人");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mpmark_members;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_mpmark_members);

        mMarkMembersListView = (ListView)findViewById(R.id.mark_members_list);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        putInstanceStateToBundle(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if(savedInstanceState != null){
            getInstanceStateFromBundle(savedInstanceState);
        }
        else {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            getInstanceStateFromBundle(bundle);
        }

        mMarkMembersAdapter = new MPMarkMembersAdapter(this,mCanMarkUsers);
        mMarkMembersListView.setAdapter(mMarkMembersAdapter);

        mMarkMembersListView.setOnItemClickListener(this);
    }

    protected void getInstanceStateFromBundle(Bundle bundle){
        mCanMarkUsers = (java.util.ArrayList<MPMemberContactInfo>) bundle.getSerializable(MARK_USERS);
    }

    protected void putInstanceStateToBundle(Bundle bundle){
        bundle.putSerializable(MARK_USERS, mCanMarkUsers);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row position indexes mCanMarkUsers directly, which holds because the adapter was
        // built from that same list.
        MPMemberContactInfo user = mCanMarkUsers.get(position);
        // The result reuses the launching intent, so its extras, including the candidate list,
        // travel back with the marked name.
        Intent intent = getIntent();
        // The result is the name for the member's role type, not a personal name.
        String roleName = ConstantUtils.getMemberNameByType(user.getRole());
        intent.putExtra(MARKED_NAME,roleName);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void leftNavButtonClicked(View v) {
        Intent intent = getIntent();
        // An empty name signals that no member was chosen.
        intent.putExtra(MARKED_NAME,"");
        setResult(RESULT_OK,intent);
        finish();
    }
}
