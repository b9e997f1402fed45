/*
 * Shows one prototype case per recycler row: cover image, description, feature tags, case name,
 * designer avatar and name, view count, and a row click that hands the bound bean to the listener
 * given at construction. The constructor's list is kept as prototypeList and also passed to the
 * superclass. setPrototypeLists and appendPrototypeLists change that same list in place and then
 * redraw everything with notifyDataSetChanged. So the list passed in must be non-null and mutable,
 * or clear()/addAll() will throw.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.consumer.consumer.decoration.utils.CaseUtils;
import com.evrinex.talvario.consumer.uielements.CaseTypeView;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class PrototypeAdapter extends CommonRcyAdapter<Prototype.DataBean> {

    /**
     * The constructor's list object, not a copy; both update methods edit it directly.
     */
    private List<Prototype.DataBean> prototypeList;
    private PrototypeItemClickListener mItemClickListener;

    public PrototypeAdapter(Context context, int layoutId, List<Prototype.DataBean> datas, PrototypeItemClickListener itemClickListener) {
        super(context, layoutId, datas);
        this.prototypeList = datas;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, final Prototype.DataBean casesBean, int position) {

        final ImageView img_prototype_case = (ImageView) holder.getView(R.id.img_prototype_case);
        // The cover URL is built from defaultImg by HtmlUtils.getImageUrl with the arguments 1 and
        // 0, the same call used for the avatar below.
        ImageUtils.loadImageIcon(img_prototype_case, HtmlUtils.getImageUrl(casesBean.defaultImg, 1, 0));


        TextView txt_prototype_case_description = (TextView) holder.getView(R.id.txt_prototype_case_description);
        txt_prototype_case_description.setText(UIUtils.getNoStringIfEmpty(casesBean.caseDescription));//查看原型间 描述


        // Tags come from the feature field through CaseUtils, and each one becomes its own
        // CaseTypeView.
        ArrayList<String> tags = CaseUtils.getAvailableTags(casesBean.feature);
        LinearLayout llCaseTypeList = (LinearLayout) holder.getView(R.id.ll_prototype_tags);


        LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // One LayoutParams object is shared by every tag view in this row, so each tag gets the
        // same 3dp left gap, converted to pixels for the screen.
        tagLayoutParams.leftMargin = UIUtils.dip2px(mContext, 3.0F);
        // Rows are recycled, so the container may still hold the previous item's tags; without
        // this call the tags would pile up on every rebind.
        llCaseTypeList.removeAllViews();
        for (String tag : tags) {
            CaseTypeView caseTypeView = new CaseTypeView(mContext);
            caseTypeView.setText(tag);
            caseTypeView.setLayoutParams(tagLayoutParams);

            llCaseTypeList.addView(caseTypeView);
        }
        // The description view is hidden whenever caseDescription is empty, so the fallback text
        // set above only shows while the view is visible.
        holder.setVisible(R.id.txt_prototype_case_description, !StringUtil.isEmpty(casesBean.caseDescription));


        holder.setText(R.id.txt_prototype_case_name, casesBean.caseName);

        PolygonImageView img_prototype_header = (PolygonImageView) holder.getView(R.id.img_prototype_header);
        ImageUtils.displayAvatarImage(HtmlUtils.getImageUrl(casesBean.designerAvatar, 1, 0), img_prototype_header);//查看原型间页面-  设计师 头像

        holder.setText(R.id.txt_prototype_name, casesBean.designerName);
        holder.setText(R.id.txt_prototype_read, casesBean.pvNum);//查看人数
        // The handler is set again on each bind and captures this bind's casesBean, so a click
        // reports the item now shown in the row, not an earlier one.
        holder.setOnItemClickListener(R.id.ll_prototype_item, new View.OnClickListener() {//item 点击事件
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks then do nothing.
                if (mItemClickListener != null) {
                    mItemClickListener.onPrototypeItemClickListener(casesBean);
                }
            }
        });


    }

    /**
     * Replaces the whole contents, for a fresh first page.
     */
    public void setPrototypeLists(List<Prototype.DataBean> prototypeLists) {
        prototypeList.clear();
        prototypeList.addAll(prototypeLists);
        notifyDataSetChanged();
    }

    /**
     * Adds a page after the existing items; both methods redraw the full list rather than only the
     * inserted range.
     */
    public void appendPrototypeLists(List<Prototype.DataBean> prototypeLists) {
        prototypeList.addAll(prototypeLists);
        notifyDataSetChanged();
    }

    public interface PrototypeItemClickListener {
        void onPrototypeItemClickListener(Prototype.DataBean bean);
    }
}
