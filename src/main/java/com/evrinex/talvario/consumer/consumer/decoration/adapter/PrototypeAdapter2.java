/*
 * Lists effect cases in a RecyclerView, each row showing the case image, an optional description,
 * feature tags, the case name, the designer's avatar and name, and a view count. A tap on a row is
 * passed to the OnPrototypeClickListener. The list given to the constructor is also handed to the
 * base adapter. The add, replace, set and append methods change that same list in place and then
 * refresh all rows.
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
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.uielements.CaseTypeView;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

import java.util.List;

/**
 * 特效列表的适配器
 */
public class PrototypeAdapter2 extends CommonRcyAdapter {

    private List<Prototype.DataBean> prototypes;
    private OnPrototypeClickListener onItemClickListener;

    public PrototypeAdapter2(Context context, int layoutId, List<Prototype.DataBean> datas, OnPrototypeClickListener listener) {
        super(context, layoutId, datas);
        this.prototypes = datas;
        this.onItemClickListener = listener;

    }

    @Override
    public void convert(CommonRcyViewHolder holder, Object o, int position) {
        bindPrototype(holder, (Prototype.DataBean) o, position);

    }

    /**
     * Accepts null by adding nothing, and still refreshes the rows.
     */
    public void addPrototypes(final List<Prototype.DataBean> prototypes) {
        if (prototypes != null) {
            this.prototypes.addAll(prototypes);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setPrototypes, a null argument leaves the list empty instead of throwing.
     */
    public void replacePrototypes(final List<Prototype.DataBean> prototypes) {
        this.prototypes.clear();
        addPrototypes(prototypes);
    }

    public void bindPrototype(CommonRcyViewHolder holder, final Prototype.DataBean prototype, int position) {
        //特效大图
        ImageView prototypeCaseImg = (ImageView) holder.getView(R.id.img_prototype_case);
        ImageUtils.loadImageIcon(prototypeCaseImg, HtmlUtils.getImageUrl(prototype.defaultImg, 1, 0));

        //特效描述
        TextView caseDescription = (TextView) holder.getView(R.id.txt_prototype_case_description);
        // The placeholder from getNoStringIfEmpty is set here, but the view is hidden further down
        // whenever caseDescription is empty.
        caseDescription.setText(UIUtils.getNoStringIfEmpty(prototype.caseDescription));

        //特效的Type, feature
        List<String> types = FilterTagHelper.buildTagPreview(prototype.feature);
        LinearLayout tags = (LinearLayout) holder.getView(R.id.ll_prototype_tags);
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 3 dp left margin converted to pixels for this screen's density; the same params object
        // is applied to every tag in the row.
        paras.leftMargin = UIUtils.dip2px(mContext, 3);
        // Recycled rows still hold the tags of the item they showed before, so those are removed
        // first; without this, tags would pile up across binds.
        tags.removeAllViews();
        for (String s : types) {
            CaseTypeView caseTypeView = new CaseTypeView(mContext);
            caseTypeView.setText(s);
            caseTypeView.setLayoutParams(paras);
            tags.addView(caseTypeView);
        }

        //特效标题
        //有特效描述显示，无则不显示
        holder.setVisible(R.id.txt_prototype_case_description, StringUtil.isEmpty(prototype.caseDescription) ? false : true);
        holder.setText(R.id.txt_prototype_case_name, prototype.caseName);

        //特效的设计师头像和姓名
        PolygonImageView prototypeHeaderImg = (PolygonImageView) holder.getView(R.id.img_prototype_header);
        ImageUtils.displayAvatarImage(HtmlUtils.getImageUrl(prototype.designerAvatar, 1, 0),prototypeHeaderImg);
        holder.setText(R.id.txt_prototype_name, prototype.designerName);
        //浏览量
        holder.setText(R.id.txt_prototype_read, prototype.pvNum);

        //特效item-点击事件
        holder.setOnItemClickListener(R.id.ll_prototype_item, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);

                // A new listener is set on each bind and captures this row's final prototype, so a
                // recycled row reports the item it currently shows.
                if (onItemClickListener != null){
                    onItemClickListener.onPrototypeClick(prototype);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Throws on a null list after clearing; replacePrototypes is the form that accepts null.
     */
    public void setPrototypes(final List<Prototype.DataBean> prototypes){
        this.prototypes.clear();
        this.prototypes.addAll(prototypes);
        notifyDataSetChanged();
    }

    /**
     * Same as addPrototypes, except that null is not accepted.
     */
    public void appendPrototypes(final List<Prototype.DataBean> morePrototypes){
        this.prototypes.addAll(morePrototypes);
        notifyDataSetChanged();
    }


    public interface OnPrototypeClickListener {
        void onPrototypeClick(Prototype.DataBean prototype);
    }

}
