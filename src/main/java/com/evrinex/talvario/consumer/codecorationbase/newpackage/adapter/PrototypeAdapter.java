/*
 * Lists prototype design cases in a RecyclerView. Each row shows a cover image, an optional
 * description, feature tags, the case name, the designer's avatar and name, and a view count. A
 * tap on the row passes its DataBean to the listener given at construction. The constructor's list
 * is kept and is either refilled by setPrototypeLists or extended by appendPrototypeLists, and
 * each change is followed by a full redraw.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.Prototype;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.CaseUtils;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.view.CaseTypeView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PrototypeAdapter extends CommonRcyAdapter<Prototype.DataBean> {
    /**
     * Kept as given, so both refill methods change the caller's list in place.
     */
    private List<Prototype.DataBean> prototypeList;

    private PrototypeItemClickListener mItemClickListener;

    public interface PrototypeItemClickListener {
        public void onPrototypeItemClickListener(Prototype.DataBean dataBean);
    }

    public PrototypeAdapter(Context context, int layoutId, List<Prototype.DataBean> datas, PrototypeItemClickListener itemClickListener) {
        super(context, layoutId, datas);
        this.prototypeList = datas;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, final Prototype.DataBean casesBean, int position) {
        ImageUtils.loadImageIcon((ImageView) holder.getView(R.id.img_prototype_case), casesBean.defaultImg);
        TextView typeView= (TextView) holder.getView(R.id.txt_prototype_case_description);
        typeView.setText(UIUtils.getNoStringIfEmpty(casesBean.caseDescription));
        //获取tag集合
        ArrayList<String> availableTags= CaseUtils.getAvailableTags(casesBean.feature);
        LinearLayout tagsView= ( LinearLayout)holder.getView(R.id.ll_prototype_tags);
        // One params object is shared by all tag views in the row, with a 3 dp left margin, which
        // is about 6 px at density 2.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin=UIUtils.dip2px(mContext, 3.0f);
        // Rows are recycled, so the old tag views must be cleared first, or tags from earlier
        // binds would pile up.
        tagsView.removeAllViews();
        for(String tag:availableTags){
            CaseTypeView caseTypeView = new CaseTypeView(mContext);
            caseTypeView.setText(tag);
            caseTypeView.setLayoutParams(layoutParams);
            tagsView.addView(caseTypeView);
        }
        // An empty description hides the text view rather than showing a blank line.
        holder.setVisible(R.id.txt_prototype_case_description, !StringUtil.isEmpty(casesBean.caseDescription));
        holder.setText(R.id.txt_prototype_case_name, casesBean.caseName);
        ImageUtils.displayAvatarImage(casesBean.designerAvatar, (PolygonImageView)  holder.getView(R.id.img_prototype_header));
        holder.setText(R.id.txt_prototype_name, casesBean.designerName);
        holder.setText(R.id.txt_prototype_read, casesBean.pvNum);
        // The listener is set again on each bind and captures this row's bean, so a recycled row
        // reports its current case.
        holder.setOnItemClickListener(R.id.ll_prototype_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onPrototypeItemClickListener(casesBean);
                }
            }
        });
    }

    /**
     * Replaces every item and redraws.
     */
    public void setPrototypeLists(List<Prototype.DataBean> prototypeLists) {
        prototypeList.clear();
        prototypeList.addAll(prototypeLists);
        notifyDataSetChanged();
    }

    /**
     * Adds the new items after the existing ones and redraws the whole list.
     */
    public void appendPrototypeLists(List<Prototype.DataBean> prototypeLists) {
        prototypeList.addAll(prototypeLists);
        notifyDataSetChanged();
    }
}
