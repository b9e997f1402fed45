/*
 * Lists the values of one facet attribute, either style or material category, chosen by the type
 * string given to the constructor; each row shows a name and an icon picked from the value's id.
 * loadAttributes fills values once at construction, and onBindViewHolder uses the icon mapper that
 * matches the same type. A tap appends the value's id to the brand string in the shared
 * MaterialFilterState and opens the filter detail screen with the displayed name.
 */
package com.evrinex.talvario.consumer.designer.material.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.constants.AppConstants;
import com.evrinex.talvario.consumer.constants.MaterialFilterState;
import com.evrinex.talvario.consumer.designer.material.model.entity.Attribute;
import com.evrinex.talvario.consumer.designer.material.model.entity.FacetResult;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialFilterDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Attribute.Value> values;
    /**
     * Compared against the two adapter type keys in AppConstants; any other value leaves values
     * null, so the list shows no rows.
     */
    private String filterType;

    /**
     * facetResult may be null, but type must not be, since equals is called on it here and in
     * onBindViewHolder.
     */
    public FilterAdapter(Context context, FacetResult facetResult, String type) {
        this.context = context;
        filterType = type;
        // values is only set through loadAttributes, so this call must happen before the adapter
        // is used; a null facetResult leaves the list empty.
        loadAttributes(facetResult, type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_filter_layout, parent, false);
        FilterViewHolder viewHolder = new FilterViewHolder(view);
        viewHolder.icon = (ImageView) view.findViewById(R.id.img_filter_icon);
        viewHolder.nameText = (TextView) view.findViewById(R.id.txt_filter_name);
        viewHolder.container = (LinearLayout) view.findViewById(R.id.ll_filter);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FilterViewHolder viewHolder = (FilterViewHolder) holder;

        // The branches differ only in the icon mapper. An unmatched type never reaches here,
        // because getItemCount is then 0.
        if (filterType.equals(AppConstants.materialFilterAdapterTypePackageKey)) {
            final Attribute.Value value = values.get(position);
            viewHolder.nameText.setText(value.getName());
            applyFilterIcon(value, viewHolder);
        } else if (filterType.equals(AppConstants.materialFilterAdapterTypeStyleKey)) {
            final Attribute.Value value = values.get(position);
            viewHolder.nameText.setText(value.getName());
            applyStyleIcon(value, viewHolder);
        }

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // Runs before the activity is started, so the combined filter string is already
                // stored when the detail screen is launched.
                saveSelectedFilter(position);
                MaterialFilterDetailActivity.Companion.start(context, viewHolder.nameText.getText().toString());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 while values is null, which covers both a null facetResult and an unknown
        // type, so onBindViewHolder never indexes a null list.
        return values == null ? 0 : values.size();
    }

    /**
     * Style values come from the first attribute and category values from the second, so the
     * package type needs at least two attributes or get(1) throws. Only the category list passes
     * through removeExcludedValues.
     */
    private void loadAttributes(FacetResult facetResult, String type) {
        if (facetResult != null) {
            List<Attribute> attributes = facetResult.getAttributes();
            if (type.equals(AppConstants.materialFilterAdapterTypeStyleKey))
                values = attributes.get(0).getValues();//加载风格分类
            else if (type.equals(AppConstants.materialFilterAdapterTypePackageKey)) {
                values = attributes.get(1).getValues();//加载材料品类分类
                removeExcludedValues(values);
            }
        }

    }

    /**
     * 风格属性展示适配
     *
     * @param value
     * @param viewHolder
     */
    private void applyStyleIcon(Attribute.Value value, FilterViewHolder viewHolder) {
        // Each known style id maps to its own drawable. Unknown ids fall through to the same
        // 'other' icon as the explicit other-style id, so every row gets an image and a recycled
        // holder never keeps its previous icon.
        if (value.getId().equals("19b9974d-363d-47df-81b5-81893d48a813")) {
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_simple_model);
        } else if (value.getId().equals("470671d7-5a75-4fdd-9f5f-e7d7dc381a70")) {
            //现代中式
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_modern_chinese);
        } else if (value.getId().equals("7e3ec1fd-0d9a-43ef-8167-61c7ff9c7a24")) {
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_retronostalgia);
        } else if (value.getId().equals("d84db045-a586-407a-a64a-b0d600892e9a")) {
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_euro);
        } else if (value.getId().equals("df35651d-e5a2-4d7a-a307-773ad805f30c")) {
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_new_euro);
        } else if (value.getId().equals("500b83d1-d6f3-4502-8b52-01a27d952982")) {
            //新古典
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_new_classic);
        } else if (value.getId().equals("9f32a5c1-f999-4dda-9f9e-2a23d26c4863")) {
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_america);
        } else if (value.getId().equals("31d3dbf5-c3f1-4b56-bdf3-7882d8674f7e")) {
            //北欧
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_beiou);
        } else if (value.getId().equals("63425d9c-9fe6-4375-8ba9-92719d02f1be")) {
            //明清
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_mingqing);
        } else if (value.getId().equals("e60d4fba-b21c-4f0b-a28f-3b59e1f8045b")) {
            //北欧地中海
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_beiou_mediterranean);
        } else if (value.getId().equals("df35651d-e5a2-4d7a-a307-773ad805f30b")) {
            //东南亚
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_southeast_asia);
        } else if (value.getId().equals("19b9974d-363d-47df-81b5-81893d48a813")) {
            //韩式
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_korean);
        } else if (value.getId().equals("f1e5f869-97e3-42d6-b9f5-6a05365b14b3")) {
            //日式
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_japan);
        } else if (value.getId().equals("f391c520-135f-4f26-9709-13875fdef33a")) {
            //工业
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_industrial);
        } else if (value.getId().equals("df35651d-e5a2-4d7a-a307-773ad805f30d")) {
            //伊斯兰风格
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_lslam);
        } else if (value.getId().equals("c3cd1c9b-a5d0-4e83-ad17-3c729d84aa9d")) {
            //其他风格
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_other);
        } else {
            viewHolder.icon.setImageResource(R.drawable.icon_filter_sytle_other);
        }
    }

    /**
     * 品类属性展示适配
     *
     * @param value
     * @param viewHolder
     */
    private void applyFilterIcon(Attribute.Value value, FilterViewHolder viewHolder) {
        // An id outside these five clears the icon.
        if (value.getId().equals(AppConstants.uuidPrimary)) {
            viewHolder.icon.setImageResource(R.drawable.icon_filte_beishu);
        } else if (value.getId().equals(AppConstants.uuidSecondary)) {
            viewHolder.icon.setImageResource(R.drawable.icon_filte_nanyun);
        } else if (value.getId().equals(AppConstants.uuidTertiary)) {
            viewHolder.icon.setImageResource(R.drawable.icon_filte_xijing);
        } else if (value.getId().equals(AppConstants.uuidQuinary)) {
            viewHolder.icon.setImageResource(R.drawable.icon_filte_yuanzhou);
        } else if (value.getId().equals(AppConstants.uuidQuaternary)) {
            viewHolder.icon.setImageResource(R.drawable.icon_filte_tianmao);
        } else {
            // Clearing matters because holders are recycled; without it, a reused row would still
            // show the icon of the row it displayed before.
            viewHolder.icon.setImageDrawable(null);
        }
    }

    /**
     * Removes at most one entry, the first whose id matches the excluded id. The break also avoids
     * skipping the element that shifts into the removed slot. Assigning back to this.values makes
     * the filtered list the adapter's data.
     */
    private void removeExcludedValues(List<Attribute.Value> values) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getId().equals("6a0822c8-ec62-4099-9238-afde87977172")) {
                values.remove(values.get(i));
                break;
            }
        }
        this.values = values;
    }

    /**
     * 保存筛选属性key value
     *
     * @param position
     */
    private void saveSelectedFilter(int position) {
        // Chains ids onto whatever is stored, using underscores. With a stored pinyin 'abc' and a
        // value id 'x', the result is 'abc_x', and a later tap on id 'y' gives 'abc_x_y'; with
        // nothing stored, the result is just 'x'.
        String postId = MaterialFilterState.getBrandName();
        if (postId != null) {
            postId = postId + "_" + values.get(position).getId();
        } else {
            postId = values.get(position).getId();
        }
        MaterialFilterState.setBrandName(postId);
    }

    /**
     * Its view references are filled in by onCreateViewHolder, not by its own constructor, so it
     * is only usable after those lookups.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView icon;
        private LinearLayout container;


        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
