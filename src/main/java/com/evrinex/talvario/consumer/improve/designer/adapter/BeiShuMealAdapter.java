/*
 * Binds each needs-order entry into a recycler row. It reads the entry's contact, address, avatar
 * and thread fields, fills the row's text and image views, and wires the chat icon to open
 * ChatRoomActivity. The isBeiShu flag is fixed per adapter and decides whether the competition tag
 * can show at all. The click listener captures the row's values as final locals, so each chat
 * opens with the data bound to that row. The member identity is read from BaseApplication only
 * when the icon is tapped.
 */
package com.evrinex.talvario.consumer.improve.designer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.personalcenter.designer.entity.OrderBeiShuBean;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.CompetitionUtils;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.im.activity.ChatRoomActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;

import java.util.List;

public class BeiShuMealAdapter extends CommonRcyAdapter<OrderBeiShuBean.BeiShuNeedsOrderListBean> {

    private Context mContext;
    /**
     * When true, the competition tag is hidden on every row, whatever the entry's contest value
     * is.
     */
    private boolean isBeiShu;

    public BeiShuMealAdapter(Context context, int layoutId, List<OrderBeiShuBean.BeiShuNeedsOrderListBean> datas,
                             boolean isBeiShu) {
        super(context, layoutId, datas);
        mContext = context;
        this.isBeiShu = isBeiShu;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, OrderBeiShuBean.BeiShuNeedsOrderListBean beishuNeedsOrderListEntity, int position) {
        // Each field is copied into a final local so the anonymous click listener below can
        // capture it.
        final String community_name = beishuNeedsOrderListEntity.getCommunity_name();
        final int needs_id = beishuNeedsOrderListEntity.getNeeds_id();
        final String contacts_mobile = beishuNeedsOrderListEntity.getContacts_mobile();
        final String contacts_name = beishuNeedsOrderListEntity.getContacts_name();
        final String province_name = beishuNeedsOrderListEntity.getProvince_name();
        final String city_name = beishuNeedsOrderListEntity.getCity_name();
        final String district_name = beishuNeedsOrderListEntity.getDistrict_name();
        final String avatar = beishuNeedsOrderListEntity.getAvatar();
        final String customer_id = beishuNeedsOrderListEntity.getCustomer_id();


        // The tag shows only when the adapter was built with isBeiShu false and
        // CompetitionUtils.isCompetition accepts the entry's contest.
        holder.setVisible(R.id.iv_designer_project_competition_tag, (!isBeiShu) && CompetitionUtils.isCompetition(beishuNeedsOrderListEntity.contest));

        ImageUtils.displayAvatarImage(avatar, (PolygonImageView) holder.getView(R.id.ib_personal_b_photo_beishu));
        final String beiShuThreadId = beishuNeedsOrderListEntity.getBeishu_thread_id();
        // Removes a fixed prefix literal wherever it occurs in the community name. The shortened
        // text fills the home-address view, while the community-name view gets the name formatted
        // by UIUtils.formatCommunityName.
        final String community_name_cut = UIUtils.getNoDataIfEmpty(community_name).replace("\u5317\u8212\u5957\u9910 - ", "");
        // Names longer than four characters are cut: a five-character name shows its first three
        // characters plus "...", and a four-character name shows whole.
        holder.setText(R.id.tv_desinger_beishuorder_address, UIUtils.getNoDataIfEmpty(contacts_name).length() > 4 ? UIUtils
                .getNoDataIfEmpty(contacts_name).substring(0, 3) + "..." : UIUtils.getNoDataIfEmpty(contacts_name));
        holder.setText(R.id.tv_decoration_community_name, UIUtils.formatCommunityName(community_name));
        // Concatenating with an empty string turns the int id into text, so 1024 becomes "1024".
        holder.setText(R.id.tv_desinger_beishuorder_projectid, "" + needs_id);
        holder.setText(R.id.tv_desinger_beishuorder_contact_name, contacts_name);
        holder.setText(R.id.tv_desinger_beishuorder_phone, contacts_mobile);
        holder.setText(R.id.tv_desinger_beishuorder_projectaddress, SHFormValidator.getInstance().getStrProvinceCityDistrict(province_name, city_name, district_name));
        holder.setText(R.id.tv_desinger_beishuorder_homeaddress, community_name_cut);
        holder.setText(R.id.tv_designer_name_beishu, contacts_name);
        holder.getView(R.id.img_decoration_beishu_chat).setOnClickListener(new View.OnClickListener() {//点击联系业主
            @Override
            public void onClick(View v) {
                // The member entity is read at tap time, so it reflects the member signed in then,
                // not when the row was bound.
                MemberEntity mMemberEntity = BaseApplication.getInstance().getMemberEntity();
                Intent intent = new Intent(mContext, ChatRoomActivity.class);
                String acs_member_id = mMemberEntity.getAcs_member_id();
                String member_type = mMemberEntity.getMember_type();
                intent.putExtra("reciever_user_name", contacts_name);
                intent.putExtra("thread_id", beiShuThreadId);
                // asset_id is sent empty here, while EliteAdapter passes the needs id.
                intent.putExtra("asset_id", "");
                intent.putExtra("member_type", member_type);
                //transfer customer;
                intent.putExtra("reciever_user_id", customer_id);
                intent.putExtra("acs_member_id", acs_member_id);
                // NEW_TASK is set because mContext need not be an Activity, and starting an
                // activity from a non-Activity context requires this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }
}
