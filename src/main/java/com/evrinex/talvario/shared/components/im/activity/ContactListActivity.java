/*
 * Shows the members passed in the "contacts" extra, minus the signed-in user, in a list backed by
 * ContactAdapter. initView finds the list view before initData builds the filtered list and
 * attaches the adapter.
 */
package com.evrinex.talvario.shared.components.im.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.im.adapter.ContactAdapter;
import com.evrinex.talvario.shared.components.im.datamodel.MPMemberContactInfo;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;

import java.util.ArrayList;

public class ContactListActivity extends ToolbarBaseActivity{
    protected ListView mContactListView;
    protected ContactAdapter mContactAdapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getResources().getString(R.string.title_activity_contact_list));
        mContactListView = (ListView) findViewById(R.id.contact_list_view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mContactAdapter = new ContactAdapter(this, removeSelf());
        mContactListView.setAdapter(mContactAdapter);
    }

    private ArrayList<MPMemberContactInfo> removeSelf (){
        ArrayList<MPMemberContactInfo> contacts = new ArrayList<>(0);
        // A missing extra yields an empty list rather than null, so the adapter always gets a
        // list.
        ArrayList<MPMemberContactInfo> contactInfo = (ArrayList<MPMemberContactInfo>) getIntent().getSerializableExtra("contacts");
        if (contactInfo != null) {
            for (MPMemberContactInfo member:contactInfo ){
                // Members are compared as strings: the member's ID is concatenated with "" so it
                // can be matched against the stored signed-in member ID, and every matching entry
                // is dropped.
                if (!StringUtils.isEquals(UserInfoUtils.getAcsMemberId(this), member.getAcs_member_id() +"")){
                    contacts.add(member);
                }
            }
        }
        return contacts;
    }
}
