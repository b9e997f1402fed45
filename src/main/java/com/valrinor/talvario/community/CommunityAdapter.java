/*
 * Card adapter for the community list that stays read-only and adds two placeholder view types, 5
 * and 6, which CommunityToolbar.showPlaceholder uses to fill the list with a single card. The base
 * class binds every card first, and only type 5 gets extra binding here.
 */
package com.valrinor.talvario.community;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.evrinex.valrinor.R;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.document.views.DocumentCardAdapter;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.helpers.views.SimpleViewHolder;

import java.util.List;

public class CommunityAdapter extends DocumentCardAdapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SimpleViewHolder) holder, position);
    }

    CommunityAdapter(List<DocumentCardItem> items, HSProfileData profileData) {
        super(items, profileData);
        enableReadOnly();
        // Type 5 is the layout shown when the following feed needs a login, and type 6 when the
        // user follows no one. These numbers must match what CommunityFragment passes to
        // showPlaceholder.
        putLayoutId(5, R.layout.community_no_login);
        putLayoutId(6, R.layout.community_no_follow);
    }

    @Override
    public void bindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        switch (holder.getItemViewType()) {
            case 5:
                // The login placeholder's login view gets its item tag bound. The fragment's
                // other-click listener recognizes it by R.id.login.
                bindItemTag(holder.findViewById(R.id.login), position);
                return;
            default:
                return;
        }
    }
}
