/*
 * Shows materials as cards with a vendor logo, vendor name, square material image, name,
 * description and follow icon. Data arrives through setMaterials, which replaces the list and
 * remembers the filter array, and through appendMaterials, which adds further batches passed
 * through the same filters. updateFollowState rewrites a material's follow flag and can drop it
 * from the list. A tap on the card opens the material detail screen, and a tap on the follow icon
 * posts the material on the default EventBus.
 */
package com.evrinex.talvario.consumer.designer.material.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.material.model.entity.Material;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialDetailActivity;
import com.evrinex.talvario.consumer.router.utils.MaterialTools;
import com.evrinex.talvario.consumer.router.utils.PicLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Material list adapter
 */

public class MaterialListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Material> materials;
    /**
     * The edge length from MaterialTools.getDimen, applied as both width and height of each
     * material image in onCreateViewHolder.
     */
    private int imageSize;
    /**
     * Kept from setMaterials so that appended batches are filtered the same way; it is null until
     * then.
     */
    private String filters[];

    public MaterialListAdapter(Context context) {
        this.context = context;
        imageSize = MaterialTools.getDimen(context);
    }

    /**
     * 设置materials
     *
     * @param materials
     */
    public void setMaterials(List<Material> materials, String filters[]) {
        this.filters = filters;
        this.materials = MaterialTools.getMaterialList(materials, filters);
        notifyDataSetChanged();
    }

    /**
     * 追加materials
     *
     * @param materials
     */
    public void appendMaterials(List<Material> materials) {
        // Nothing is appended before setMaterials has supplied a list, yet the adapter is still
        // told to refresh.
        if (this.materials != null && materials != null) {
            this.materials.addAll(MaterialTools.getMaterialList(materials, filters));
        }
        notifyDataSetChanged();
    }

    /**
     * 更新收藏状态
     *
     * @param filterUncollectedMaterials true 过滤掉未收藏的
     * @param id                         自藏材料ID
     * @param isFollow                   收藏状态
     */
    public void updateFollowState(boolean filterUncollectedMaterials, String id, boolean isFollow) {
        if (this.materials != null) {
            // 如果取消收藏,并需要从过滤到的的收藏材料列表中删除此材料
            List<Material> list = new ArrayList<>();
            // Every element is checked, so each material sharing the id is updated. For ids [a, b,
            // c], id b and isFollow false, filterUncollectedMaterials true gives the new list [a,
            // c], while false keeps [a, b, c] with b unfollowed. The flag is set on the existing
            // object, so other references to it see the change.
            for (Material material : this.materials) {
                if (material.id.equals(id)) {
                    material.isFollow = isFollow;
                    // 材料切换状态
                    if (filterUncollectedMaterials && !isFollow) {
                        continue;
                    }
                    list.add(material);
                } else {
                    list.add(material);
                }
            }
            // 先置空刷新, 再赋新列表刷新
            this.materials = null;
            notifyDataSetChanged();
            this.materials = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_layout, parent, false);
        MaterialViewHolder viewHolder = new MaterialViewHolder(view);
        viewHolder.container = view.findViewById(R.id.item);
        viewHolder.brandImage = (ImageView) view.findViewById(R.id.ivBrand);
        viewHolder.brandName = (TextView) view.findViewById(R.id.tvBrand);
        viewHolder.materialImage = (ImageView) view.findViewById(R.id.ivMaterial);
        viewHolder.nameText = (TextView) view.findViewById(R.id.tvName);
        viewHolder.descText = (TextView) view.findViewById(R.id.tvDepict);
        viewHolder.followIcon = (ImageView) view.findViewById(R.id.ivFollow);
        // UI 生成之后, 传图之前, 先对需要动态加载的控件重新设置尺寸
        ViewGroup.LayoutParams layoutParams = viewHolder.materialImage.getLayoutParams();
        // Sizing happens once per created holder, before any image is loaded into it, so images
        // load into the final square size.
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        viewHolder.materialImage.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MaterialViewHolder viewHolder = (MaterialViewHolder) holder;

        final Material material = materials.get(position);
        PicLoader.load(material.vendorUrl, viewHolder.brandImage);
        viewHolder.brandName.setText(material.vendor);
        PicLoader.load(material.image, viewHolder.materialImage);
        viewHolder.nameText.setText(material.name);
        // Throws when description is null. A description that is only whitespace shows as empty;
        // otherwise the untrimmed text is shown.
        viewHolder.descText.setText(TextUtils.isEmpty(material.description.trim()) ? "" : material.description);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                MaterialDetailActivity.Companion.start(context, material);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The icon reflects isFollow only at bind time. The handler below does not change it, so
        // the icon updates when the list is rebound, as updateFollowState does.
        if (material.isFollow) {
            viewHolder.followIcon.setImageResource(R.drawable.ic_collect_click);
        } else {
            viewHolder.followIcon.setImageResource(R.drawable.ic_collect_gray);
        }
        viewHolder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // Posts the Material object itself, so subscribers receive it by its class.
                EventBus.getDefault().post(material);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }


    public class MaterialViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView brandImage;
        private TextView brandName;
        private ImageView materialImage;
        private TextView nameText;
        private TextView descText;
        private ImageView followIcon;


        public MaterialViewHolder(View itemView) {
            super(itemView);
        }
    }
}
