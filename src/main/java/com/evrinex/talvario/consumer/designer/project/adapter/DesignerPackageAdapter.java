/*
 * Binds a Demand to one designer project row: avatar, shortened owner name, community, project
 * number, contact name and phone, and the province-city-district address. Owner names longer than
 * four characters are cut to their first three characters plus "...". The constructor flag hides
 * the competition tag when true; when false, the tag follows CompetitionUtils.isCompetition on the
 * contest code. Tapping the row container opens DecorationDetailActivity with the demand's
 * needsId.
 */
package com.evrinex.talvario.consumer.designer.project.adapter;

import android.content.Context;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.Demand;
import com.evrinex.talvario.consumer.consumer.personal.activity.DecorationDetailActivity;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.CompetitionUtils;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

/**
 * 设计师项目列表adapter
 */

public class DesignerPackageAdapter extends CommonRcyAdapter<Demand> {

    /**
     * Set once in the constructor and read on every bind. While it is true, the competition tag
     * stays hidden whatever the contest code is.
     */
    private boolean isBeiShu ;

    public DesignerPackageAdapter(Context context, int layoutId, List<Demand> datas , boolean isBeiShu) {
        super(context, layoutId, datas);
        // Assigns the base class's mContext field, which the row click listener later passes to
        // DecorationDetailActivity.start.
        this.mContext = context;
        this.isBeiShu = isBeiShu ;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, final Demand demand, int position) {
        // A null demand leaves every view of the row exactly as it was.
        if (demand != null) {
            String community_name = demand.communityName; // 装修的小区名字
            final String needsId = demand.needsId; // 需求的ID

            String contacts_mobile = demand.contactsMobile;
            String contacts_name = demand.contactsName;
            String province_name = demand.provinceName;
            String city_name = demand.cityName;
            String district_name = demand.districtName;
            String avatar = demand.avatar;// 用户头像地址
            holder.setVisible(R.id.iv_designer_project_competition_tag, !isBeiShu && CompetitionUtils.isCompetition(demand.contest));
            //  大图标
            PolygonImageView ib_personal_b_photo_beishu = (PolygonImageView) holder.getView(R.id.ib_personal_b_photo_beishu);
            ImageUtils.displayAvatarImage(avatar, ib_personal_b_photo_beishu);  // 用户头像

            // 业主的名字
            holder.setText(R.id.tv_desinger_beishuorder_address,UIUtils.getNoDataIfEmpty(contacts_name).length() > 4 ? UIUtils.getNoDataIfEmpty(contacts_name).substring(0, 3) + "..." : UIUtils
                    .getNoDataIfEmpty(contacts_name));
            holder.setText(R.id.tv_decoration_community_name,UIUtils.formatCommunityName(community_name)); // 项目的名字
            // Takes its text from getNeedsId, which picks between the project number and the needs
            // id.
            holder.setText(R.id.tv_desinger_beishuorder_projectid, getNeedsId(demand));  //需求的ID
            holder.setText(R.id.tv_desinger_beishuorder_contact_name, contacts_name); // 联系人的姓名
            holder.setText(R.id.tv_desinger_beishuorder_phone, contacts_mobile); // 联系人的电话
            // The province, city and district names are joined into one address string by
            // SHFormValidator.
            holder.setText(R.id.tv_desinger_beishuorder_projectaddress, SHFormValidator.getInstance().getStrProvinceCityDistrict(province_name, city_name, district_name)); // 省 市 区
            holder.setText(R.id.tv_desinger_beishuorder_homeaddress, community_name); // 小区名字
            holder.setText(R.id.tv_designer_name_beishu, contacts_name); // 联系人的姓名

            // The chat icon is hidden on every bind.
            holder.setVisible(R.id.img_decoration_beishu_chat, false);
            // A new listener is set on each bind, replacing the one from the row's earlier item.
            // It captures this bind's final demand.
            holder.getView(R.id.ll_consumer_decoration).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecorationDetailActivity.start(mContext, demand.needsId);

                }
            });

        }
    }

    /**
     * Returns "" for a null demand. When the contest code equals "1001" it returns projectNum, and
     * otherwise needsId, each passed through getNoStringIfEmpty. Calling equals on the "1001"
     * literal keeps a null contest from throwing.
     */
    String getNeedsId(Demand demand) {
        if (demand == null) {
            return "";
        }
        String needsId;
        // 竞赛需求显示项目编号
        if ("1001".equals(demand.contest)) {
            needsId = UIUtils.getNoStringIfEmpty(demand.projectNum);
        } else {
            needsId = UIUtils.getNoStringIfEmpty(demand.needsId);
        }
        return needsId;
    }

}
