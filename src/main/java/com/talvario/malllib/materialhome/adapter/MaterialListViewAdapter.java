/*
 * Shows a vertical list of sections, each with a title, a subtitle, a "more" link and an embedded
 * grid of products. onBindViewHolder hands each MaterialsEsports to convert, which fills the texts
 * and builds a fresh MaterialGridAdapter for that section's element list. A click on a grid cell
 * logs an analytics event chosen by fromType and opens the product detail. The "more" link logs
 * its own event and opens the product list for the section's category.
 */
package com.talvario.malllib.materialhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.InnerGridView;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.materialhome.entity.ElementList;
import com.talvario.malllib.materialhome.entity.MaterialsEsports;
import com.talvario.malllib.productlist.ProductListActivity;

import java.util.List;

/**
 * 软件二级列表的Adapter
 */
public class MaterialListViewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MaterialsEsports> materialList;
    /**
     * Chooses the grid-click event. 0 logs a per-section home event, 1 logs the hot-sale event,
     * and any other value logs nothing.
     */
    private int fromType;

    public MaterialListViewAdapter(Context context, List<MaterialsEsports> gorsInforMations, int fromType) {
        this.materialList = gorsInforMations;
        mContext = context;
        this.fromType = fromType;
    }

    /**
     * 创建一个ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes layout params from the RecyclerView but leaves attaching
        // the view to it.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_material_home, parent, false);
        return new LocalViewHolder(convertView);
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalViewHolder viewHolder = (LocalViewHolder) holder;
        MaterialsEsports item = materialList.get(position);
        convert(viewHolder, item, position);
    }

    /**
     * 获取总数
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return materialList != null ? materialList.size() : 0;
    }

    /**
     * Each bind replaces both click listeners and the grid adapter, so a reused holder carries
     * nothing over from its previous section.
     */
    public void convert(LocalViewHolder mViewHolder, final MaterialsEsports materialsEsports, final int position) {
        mViewHolder.tv_title_cn.setText(materialsEsports.getMainTitle());
        mViewHolder.tv_title_en.setText(materialsEsports.getSubTitle());
        final List<ElementList> elementList = materialsEsports.getElementList();
        updateMaterialGrid(mViewHolder.gv_selected_material, elementList, position);
        // INVISIBLE hides the link for supermarket sections but keeps its space in the header.
        mViewHolder.tv_material_more.setVisibility(materialsEsports.isSuperMarket
                ? View.INVISIBLE : View.VISIBLE);
        mViewHolder.tv_material_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body and must stay paired.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // The event name joins the section position and a literal 1, so position 2 gives
                // "home_selected_plate_21", logged with value 5.
                UmengUtils.umengEventPosition(mContext, "home_selected_plate_" + position + "1", 5);
                ProductListActivity.start(mContext, "1", materialsEsports.getCategoryId(), materialsEsports.getMainTitle());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    class LocalViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title_cn;
        private TextView tv_title_en;
        private InnerGridView gv_selected_material;
        private TextView tv_material_more;


        public LocalViewHolder(View itemView) {
            super(itemView);
            tv_title_cn = (TextView) itemView.findViewById(R.id.tv_title_cn);
            tv_title_en = (TextView) itemView.findViewById(R.id.tv_title_en);
            gv_selected_material = (InnerGridView) itemView.findViewById(R.id.gv_selected_material);
            tv_material_more = (TextView) itemView.findViewById(R.id.tv_material_more);

        }
    }

    /**
     * 更新每个分类的物品
     */
    private void updateMaterialGrid(InnerGridView gv_selected_material, final List<ElementList> elementList, final int groupPosition) {
        // The listener captures this section's list and position, so a click indexes the list that
        // was bound with it.
        gv_selected_material.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                VdsAgent.onItemClick(this, parent, view, position, id);

                if (fromType == 0) {
                    // The value is one-based: the third cell of section 0 logs
                    // "home_selected_plate_01" with 3.
                    UmengUtils.umengEventPosition(mContext, "home_selected_plate_" + groupPosition + "1", position + 1);
                } else if (fromType == 1) {
                    UmengUtils.umengEventPosition(mContext, "liwumarket_hot_sale", position + 1);
                }
                // The event is logged even when the element has no extend_dic; only opening the
                // detail page is skipped.
                if (elementList.get(position).getExtend_dic() != null) {
                    String resourceId = elementList.get(position).getExtend_dic().getResourceId();
                    GoodsInfoActivity.start(mContext, resourceId, null);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // A new grid adapter is created on every bind, built from the section's element list.
        gv_selected_material.setAdapter(new MaterialGridAdapter(mContext, elementList));
    }

    /**
     * Clears and refills the same list instance given to the constructor, so the caller's list
     * changes too, then redraws every row.
     */
    public void setList(List<MaterialsEsports> newIncomeDtoList) {
        this.materialList.clear();
        this.materialList.addAll(newIncomeDtoList);
        this.notifyDataSetChanged();
    }


}
