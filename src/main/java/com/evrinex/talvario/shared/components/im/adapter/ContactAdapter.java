/*
 * Feeds a list of member contacts to a list view, turning each entry into a row with an avatar, a
 * role/nickname label and a phone icon. The view calls getCount and getView for each row, and both
 * read the list stored by the constructor. Tapping a row's phone icon looks the entry up again by
 * the position saved in the icon's tag and opens the dialer with that entry's mobile number.
 */
package com.evrinex.talvario.shared.components.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.uielements.CircleImageView;
import com.evrinex.talvario.shared.components.common.utility.ConstantUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.MPChatUtility;
import com.evrinex.talvario.shared.components.im.datamodel.MPMemberContactInfo;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<MPMemberContactInfo> mContactInfos;
    private Context mContext;

    /**
     * The list is kept as given, not copied, so later changes to it show up in the rows; it must
     * not be null, because getCount calls size on it.
     */
    public ContactAdapter(Context context, ArrayList dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mContactInfos = dataList;
    }

    @Override
    public int getCount() {
        return mContactInfos.size();
    }

    @Override
    public MPMemberContactInfo getItem(int position) {
        return mContactInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order rather than identifying a
        // contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //get the member list layout view
        convertView = mInflater.inflate(R.layout.chat_contact_layout, null);
        CircleImageView contact_photo_view = (CircleImageView) convertView.findViewById(R.id.head_ico);
        // A default avatar uses the bundled drawable; any other value is handed to ImageUtils to
        // load into the circle view.
        if (MPChatUtility.isAvatarImageIsDefaultForUser(mContactInfos.get(position).getAvatar())) {
            contact_photo_view.setImageResource(R.drawable.default_useravatar);
        } else {
            ImageUtils.loadUserAvatar(contact_photo_view, mContactInfos.get(position).getAvatar());
        }

        TextView contact_name_view = (TextView) convertView.findViewById(R.id.contact_role_name);
        // The role type is mapped to a display name and joined with the nickname, so a role named
        // Designer with nickname Ann shows "Designer/Ann".
        String memberRole = ConstantUtils.getMemberNameByType(mContactInfos.get(position).getRole());
        contact_name_view.setText(memberRole+"/"+mContactInfos.get(position).getNick_name());

        ImageView contact_phone_view = (ImageView) convertView.findViewById(R.id.contact_phone_view);
        // The position is stored on the icon so the shared listener can find which row was tapped.
        contact_phone_view.setTag(position);
        contact_phone_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entry is read from the list at click time, so the number dialed is the one
                // held at that position when tapped.
                int clickPosition = (Integer) v.getTag();
                MPMemberContactInfo contactInfo = mContactInfos.get(clickPosition);
                String phoneNumber = contactInfo.getMobile_number();
                //define the implicit intent
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the "tel:" number and needs no CALL_PHONE
                // permission, which the app does not hold.
                Uri data = Uri.parse("tel:" + phoneNumber);
                intent.setData(data);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}
