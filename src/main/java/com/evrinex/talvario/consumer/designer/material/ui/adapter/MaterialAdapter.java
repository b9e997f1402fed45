/*
 * Shows a list of Material entries in a RecyclerView, each row with brand logo and name, a square
 * product image, name, description and a follow icon. setMaterials replaces the list and
 * addMaterials appends to it. When a filter array was given, both pass the entries through
 * MaterialTools.getMaterialList, and both then refresh the whole list. Tapping a row opens
 * MaterialDetailActivity for that material. Tapping the follow icon posts an EventBusBean with the
 * material and this adapter's source string on the default EventBus, and leaves the icon to a
 * later rebind.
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
import com.evrinex.talvario.consumer.designer.material.model.entity.EventBusBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.Material;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialDetailActivity;
import com.evrinex.talvario.consumer.router.utils.MaterialTools;
import com.evrinex.talvario.consumer.router.utils.PicLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class MaterialAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setMaterials runs; getItemCount reports 0 while it is null.
     */
    public List<Material> materials;
    /**
     * Kept from setMaterials so that addMaterials filters appended pages the same way as the first
     * page.
     */
    private String[] filters;
    /**
     * Copied into every follow event so that receivers can tell which list posted it.
     */
    private String source;

    public MaterialAdapter(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    /**
     * With a null filter array the adapter holds the caller's list object itself, so later
     * addMaterials calls append to that same object.
     */
    public void setMaterials(List<Material> materials, String[] filters) {
        this.filters = filters;
        if (filters == null)
            this.materials = materials;
        else
            this.materials = MaterialTools.getMaterialList(materials, filters);
        notifyDataSetChanged();
    }

    /**
     * Appends only when both lists are non-null, so items passed before setMaterials are dropped;
     * notifyDataSetChanged runs either way.
     */
    public void addMaterials(List<Material> materials) {
        if (this.materials != null && materials != null) {
            if (filters == null)
                this.materials.addAll(materials);
            else
                this.materials.addAll(MaterialTools.getMaterialList(materials, filters));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_material_layout, parent, false);
        MaterialViewHolder viewHolder = new MaterialViewHolder(item);

        viewHolder.itemLayout = item.findViewById(R.id.item);
        viewHolder.brandImage = item.findViewById(R.id.ivBrand);
        viewHolder.brandName = item.findViewById(R.id.tvBrand);
        viewHolder.materialImage = item.findViewById(R.id.ivMaterial);
        viewHolder.materialName = item.findViewById(R.id.tvName);
        viewHolder.materialDepict = item.findViewById(R.id.tvDepict);
        viewHolder.followImage = item.findViewById(R.id.ivFollow);
        // Width and height both take MaterialTools.getDimen, which gives a square image slot; this
        // is sized once per created holder, not on every bind.
        ViewGroup.LayoutParams lp = viewHolder.materialImage.getLayoutParams();
        lp.height = lp.width = MaterialTools.getDimen(context);
        viewHolder.materialImage.setLayoutParams(lp);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MaterialViewHolder viewHolder = (MaterialViewHolder) holder;

        final Material material = materials.get(position);

        PicLoader.load(material.vendorUrl, viewHolder.brandImage);
        viewHolder.brandName.setText(material.vendor);
        PicLoader.load(material.image, viewHolder.materialImage);
        viewHolder.materialName.setText(material.name);
        // A description made only of whitespace shows as empty text; any other description is
        // shown untrimmed.
        viewHolder.materialDepict.setText(TextUtils.isEmpty(material.description.trim()) ? "" : material.description);
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the material captured when this row was bound.
                MaterialDetailActivity.Companion.start(context, material);
            }
        });
        // The icon reflects isFollow at bind time only, so a change in follow state appears after
        // the data is updated and the row is bound again.
        if (material.isFollow)
            viewHolder.followImage.setImageResource(R.drawable.ic_collect_click);
        else
            viewHolder.followImage.setImageResource(R.drawable.ic_collect_gray);
        viewHolder.followImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not toggle isFollow here; it only posts the event, and the
                // receiver handles the change.
                EventBusBean bean = new EventBusBean();
                bean.setMaterial(material);
                bean.setSource(source);
                EventBus.getDefault().post(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }


    /**
     * The fields stay empty in the constructor; onCreateViewHolder looks up and assigns every
     * view.
     */
    public class MaterialViewHolder extends RecyclerView.ViewHolder {
        private View itemLayout;
        private ImageView brandImage;
        private TextView brandName;
        private ImageView materialImage;
        private TextView materialName;
        private TextView materialDepict;
        private ImageView followImage;

        public MaterialViewHolder(View itemView) {
            super(itemView);
        }
    }
}
