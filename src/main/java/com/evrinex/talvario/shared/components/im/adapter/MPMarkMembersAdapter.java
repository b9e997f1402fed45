/*
 * Shows each member in the list as one row: the avatar, then the text for the member's role and
 * the nickname, joined by "/". getView reuses a recycled row when the list gives one and inflates
 * a new one otherwise. A null list is replaced by an empty one, so the adapter then shows no rows.
 * Any other list is kept by reference, so the rows follow whatever that list holds.
 */
package com.evrinex.talvario.shared.components.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.uielements.CircleImageView;
import com.evrinex.talvario.shared.components.common.utility.ConstantUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.MPChatUtility;
import com.evrinex.talvario.shared.components.im.datamodel.MPMemberContactInfo;

import java.util.ArrayList;

/**
 * The members that can be marked ("@") in a chat, one row each with avatar and "role/nickname",
 * in the order of the list (MPMarkMembersActivity indexes the list by row position).
 */
public class MPMarkMembersAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final ArrayList<MPMemberContactInfo> mMembers;

    public MPMarkMembersAdapter(Context context, ArrayList<MPMemberContactInfo> members) {
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 and getView is never reached.
        mMembers = members == null ? new ArrayList<MPMemberContactInfo>() : members;
    }

    @Override
    public int getCount() {
        return mMembers.size();
    }

    @Override
    public MPMemberContactInfo getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it names a slot in the list, not a particular member.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout and only needs new data. The layout is inflated
        // against parent with attach false, so the row gets the parent's layout params but the
        // list adds the row itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mark_member, parent, false);
        }
        MPMemberContactInfo member = mMembers.get(position);
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.head_ico);
        // The default drawable is set here, so a reused row never keeps the previous member's
        // avatar.
        if (MPChatUtility.isAvatarImageIsDefaultForUser(member.getAvatar())) {
            avatar.setImageResource(R.drawable.default_useravatar);
        } else {
            ImageUtils.loadUserAvatar(avatar, member.getAvatar());
        }
        TextView name = (TextView) convertView.findViewById(R.id.contact_role_name);
        // If getMemberNameByType returns "A" for the role and the nickname is "B", the row reads
        // "A/B".
        name.setText(ConstantUtils.getMemberNameByType(member.getRole()) + "/" + member.getNick_name());
        return convertView;
    }
}
