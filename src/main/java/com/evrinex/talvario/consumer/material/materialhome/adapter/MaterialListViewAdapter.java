/*
 * Shows material hall sections in a RecyclerView, each with titles, a "more" link and an inner
 * product grid. onBindViewHolder hands each section to convert, which sets the titles, points the
 * more link at the product list, and gives the grid a new MaterialGridAdapter over that section's
 * elements. Tapping a grid cell opens the goods details for that element's resource id.
 */
package com.evrinex.talvario.consumer.material.materialhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.activity.GoodsInfoActivity;
import com.evrinex.talvario.consumer.material.materialhome.entity.ElementList;
import com.evrinex.talvario.consumer.material.materialhome.entity.MaterialsEsports;
import com.evrinex.talvario.consumer.material.productlist.ProductListActivity;
import com.evrinex.talvario.consumer.view.InnerGridView;

import java.util.List;

/**
 * 材料馆品牌馆列表
 */

public class MaterialListViewAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount treats a null list as empty, but setList needs a non-null list to clear.
     */
    private List<MaterialsEsports> materialList;
    private Context mContext;

    public MaterialListViewAdapter(Context context, List<MaterialsEsports> materialList) {
        this.materialList = materialList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_material_home, parent, false);
        return new LocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LocalViewHolder.
        this.convert((LocalViewHolder) holder, materialList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return materialList != null ? materialList.size() : 0;
    }

    public void convert(LocalViewHolder holder, final MaterialsEsports materialsEsports, int position) {
        holder.tv_title_cn.setText(materialsEsports.getMainTitle());
        holder.tv_title_en.setText(materialsEsports.getSubTitle());
        updateMaterialGrid(holder.gv_selected_material, materialsEsports.getElementList(), position);

        //更多点击进入家居小铺，非超级家居馆
        holder.tv_material_more.setVisibility(materialsEsports.isSuperMarket ? View.INVISIBLE : View.VISIBLE);
        holder.tv_material_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses this section's category id and main title; the listener is
                // replaced on every bind, so a recycled row opens its current section.
                ProductListActivity.start(mContext,"1", materialsEsports.getCategoryId(),materialsEsports.getMainTitle());
            }
        });
    }

    /**
     * 更新材料品牌馆
     */
    private void updateMaterialGrid(InnerGridView gv_selected_material, final List<ElementList> elementList, final int groupPosition) {
        gv_selected_material.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells without an Extend_dic ignore taps, just as MaterialGridAdapter leaves such
                // cells unbound.
                if (elementList.get(position).getExtend_dic() == null) {
                    return;
                }
                String resourceId = elementList.get(position).getExtend_dic().getResourceId();
                GoodsInfoActivity.start(mContext,resourceId,null);

            }
        });

        // A new grid adapter is built on every bind, so a recycled row shows the current section's
        // elements rather than the old grid's.
        MaterialGridAdapter materialGridAdapter = new MaterialGridAdapter(mContext, elementList);
        gv_selected_material.setAdapter(materialGridAdapter);
    }

    /**
     * 刷新页面
     */
    public void setList(List<MaterialsEsports> data){
        // The list is cleared before copying, so passing the adapter's own list would leave it
        // empty.
        materialList.clear();
        materialList.addAll(data);
        notifyDataSetChanged();
    }

    class LocalViewHolder extends RecyclerView.ViewHolder{
        //标题
        private TextView tv_title_cn;
        //英文介绍
        private TextView tv_title_en;
        //材料
        private InnerGridView gv_selected_material;
        //更多
        private TextView tv_material_more;

        public LocalViewHolder(View itemView) {
            super(itemView);
            // The views are found once when the row is created and reused by every later bind.
            tv_title_cn = (TextView) itemView.findViewById(R.id.tv_title_cn);
            tv_title_en = (TextView) itemView.findViewById(R.id.tv_title_en);
            gv_selected_material = (InnerGridView) itemView.findViewById(R.id.gv_selected_material);
            tv_material_more = (TextView) itemView.findViewById(R.id.tv_material_more);
        }
    }
}
