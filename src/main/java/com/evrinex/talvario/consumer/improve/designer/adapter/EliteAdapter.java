/*
 * Fills each order row. It converts style and house-type codes through lookup maps loaded once in
 * the constructor, and derives a status line from the first bidder's workflow node. Tapping the
 * row opens DecorationDetailActivity for the entry's needs id. The communication button opens
 * ChatRoomActivity aimed at that first bidder. Rows with no bidders show a status taken from
 * resources, and their chat button does nothing.
 */
package com.evrinex.talvario.consumer.improve.designer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.designer.bean.OrderCommonEntity;
import com.evrinex.talvario.consumer.manager.MPWkFlowManager;
import com.evrinex.talvario.consumer.consumer.personal.activity.DecorationDetailActivity;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.Bidder;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.consumer.utils.ConvertUtils;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.appglobal.UrlMessagesConstants;
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.im.activity.ChatRoomActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;

import java.util.List;
import java.util.Map;

public class EliteAdapter extends CommonRcyAdapter<OrderCommonEntity.OrderListEntity> {

    private Context context;
    /**
     * Style code-to-text map, read once per adapter by AppJsonFileReader.getStyle and reused for
     * every row.
     */
    private Map<String, String> style;
    /**
     * Space map, read once by AppJsonFileReader.getSpace and used to convert each row's
     * house_type.
     */
    private Map<String, String> houseJson;

    public EliteAdapter(Context context, int layoutId, List<OrderCommonEntity.OrderListEntity> datas) {
        super(context, layoutId, datas);
        this.context = context;
        style = AppJsonFileReader.getStyle(BaseApplication.getInstance());
        houseJson = AppJsonFileReader.getSpace(BaseApplication.getInstance());
    }

    @Override
    public void convert(CommonRcyViewHolder holder, OrderCommonEntity.OrderListEntity orderListEntity, int position) {
        // A null entry leaves the row untouched, so its views keep whatever the recycled holder
        // last showed.
        if (orderListEntity != null) {

            String needs_id = orderListEntity.getNeeds_id();
            final String community_name = orderListEntity.getCommunity_name();
            String province_name = orderListEntity.getProvince_name();
            String city_name = orderListEntity.getCity_name();
            String district_name = orderListEntity.getDistrict_name();
            String house_type = orderListEntity.getHouse_type();
            String decoration_style = orderListEntity.getDecoration_style();
            // Both codes go through ConvertUtils.getConvert2CN with their own map. A null or empty
            // result is replaced by the no_select string below.
            String decoration_style_convert = ConvertUtils.getConvert2CN(style, decoration_style);
            String house_type_convert = ConvertUtils.getConvert2CN(houseJson, house_type);
            final String contacts_name = orderListEntity.getContacts_name();

            final String wk_template_id = orderListEntity.getWk_template_id();
            List<Bidder> bidders = orderListEntity.getBidders();
            Bidder bidder = null;

            // Only the first bidder counts. Its workflow sub-node and delivery feed
            // MPWkFlowManager.getWkSubNodeName to name the state, and it becomes the chat target.
            // With no bidders the state shows str_others and bidder stays null.
            if (bidders != null && bidders.size() > 0) {
                bidder = bidders.get(0);
                String wk_cur_sub_node_id = bidders.get(0).wk_cur_sub_node_id;
                holder.setText(
                        R.id.tv_decoration_state,
                        MPWkFlowManager.getWkSubNodeName(context, wk_template_id,
                                wk_cur_sub_node_id, bidder.delivery));
            } else {
                holder.setText(R.id.tv_decoration_state,
                        UIUtils.getString(R.string.str_others));
            }

            holder.setText(R.id.tv_decoration_needs_id, needs_id);
            holder.setText(R.id.tv_decoration_address, SHFormValidator.getInstance().getStrProvinceCityDistrict
                    (province_name, city_name, district_name));
            // A null or empty converted value falls back to the no_select string, so the view is
            // never left blank by a failed lookup.
            if (house_type_convert == null || house_type_convert.length() <= 0) {
                house_type_convert = UIUtils.getString(R.string.no_select);
            }
            holder.setText(R.id.tv_decoration_house_type, house_type_convert);
            if (decoration_style_convert == null || decoration_style_convert.length() <= 0) {
                decoration_style_convert = UIUtils.getString(R.string.no_select);
            }
            holder.setText(R.id.tv_decoration_style, decoration_style_convert);
            // Same cut as the contact column: a nine-character name shows its first three
            // characters plus "...", and a four-character name shows whole.
            holder.setText(R.id.tv_decoration_name, UIUtils.getNoDataIfEmpty(contacts_name).length() > 4 ? UIUtils
                    .getNoDataIfEmpty(contacts_name).substring(0, 3) + "..." : UIUtils.getNoDataIfEmpty
                    (contacts_name));
            holder.setText(R.id.tv_decoration_community_name, UIUtils.formatCommunityName(community_name));
            holder.setText(R.id.tv_decoration_mobile, orderListEntity.getContacts_mobile());
            PolygonImageView polygonImageView = (PolygonImageView) holder.getView(R.id.piv_consumer_slite_photo);
            ImageUtils.displayAvatarImage(orderListEntity.getAvatar(), polygonImageView);

            // The customer name uses UIUtils.getNoStringIfEmpty, a different helper from the cut
            // name above, and is shown at full length.
            holder.setText(R.id.tv_customer_name, UIUtils.getNoStringIfEmpty(contacts_name));

            holder.getView(R.id.bt_designer_projectdetail).setOnClickListener(new View.OnClickListener() {//点击详情按钮
                @Override
                public void onClick(View view) {
                }
            });
            holder.getView(R.id.ll_consumer_decoration).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The needs id is read from the bound entity at the moment of the tap.
                    DecorationDetailActivity.start(context, orderListEntity.getNeeds_id());
                }
            });
            // A final copy lets the anonymous listener capture the bidder chosen above. It is null
            // when the order had no bidders.
            final Bidder finalBidder = bidder;
            holder.getView(R.id.bt_online_communication).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 进入聊天房间
                    if (finalBidder != null) {
                        // A tap does nothing when there was no bidder. Otherwise the current
                        // member's id and type come from BaseApplication at tap time.
                        MemberEntity memberEntity = BaseApplication.getInstance()
                                .getMemberEntity();
                        final String member_id = memberEntity.getAcs_member_id();
                        String memType = memberEntity.getMember_type();
                        String designer_thread_id = finalBidder.design_thread_id;
                        final String user_name = finalBidder.user_name;
                        final String designer_id = finalBidder.designer_id;
                        // A null or empty thread id is replaced by "", so the thread_id extra is
                        // never null.
                        if (TextUtils.isEmpty(designer_thread_id)) {
                            designer_thread_id = "";
                        }

                        Intent intent = new Intent(context, ChatRoomActivity.class);
                        intent.putExtra("thread_id", designer_thread_id);
                        intent.putExtra("project_title", community_name);
                        // The receiver id comes from the bidder's designer_id, while the receiver
                        // name below comes from the order's contacts_name.
                        intent.putExtra("reciever_user_id", designer_id);
                        intent.putExtra("reciever_user_name", contacts_name);
                        intent.putExtra("asset_id", needs_id);
                        intent.putExtra("acs_member_id", member_id);
                        intent.putExtra("member_type", memType);
                        // This chat also sets a media type from
                        // UrlMessagesConstants.mediaIdProject alongside the needs id as asset_id,
                        // and starts the activity without the NEW_TASK flag.
                        intent.putExtra("media_type", UrlMessagesConstants.mediaIdProject);
                        context.startActivity(intent);

                    }
                }
            });

        }
    }
}
