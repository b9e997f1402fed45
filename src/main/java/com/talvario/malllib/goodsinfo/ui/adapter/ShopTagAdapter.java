/*
 * Lists a product's attributes, one row per attribute, each row holding a TagFlowLayout of that
 * attribute's values. A tap on a value whose status is not DisEnable first asks GoodsInfoUtils to
 * update the selection state, passing the row and value index as an IndexPath together with the
 * whole attribute list. Only then is the attribute and path reported to the listener. Taps on
 * DisEnable values are consumed with no other effect.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.ProductAttribute;
import com.talvario.malllib.goodsinfo.entity.ShopTagStatus;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.talvario.malllib.view.shoptag.SimpleTagAdapter;
import com.talvario.malllib.view.shoptag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品参数
 */

public class ShopTagAdapter extends CommonRcyAdapter<ProductAttribute> {

    private onTagSelectedListener mTagClickListener;
    /**
     * Same list instance as the adapter data; it is passed whole to GoodsInfoUtils with each
     * selection.
     */
    private List<ProductAttribute> availAttributes = new ArrayList<>();
    private ArrayList<SimpleTagAdapter> mTagAdapters = new ArrayList<>();

    public interface onTagSelectedListener{
        void onTagSelected(ProductAttribute productAttribute, IndexPath indexPath);
    }

    public ShopTagAdapter(Context context, int layid,
                           List<ProductAttribute> datas, onTagSelectedListener onTagSelectedListener) {
        super(context, layid, datas);
        this.mTagClickListener = onTagSelectedListener;
        this.availAttributes = datas;
    }


    @Override
    public void convert(CommonRcyViewHolder holder, final ProductAttribute productAttribute, final int itemPosition) {

        holder.setText(R.id.tv_goods_label_name,productAttribute.name);
        final TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_goods_label_value);

        // values is cast to a raw ArrayList, so at runtime it must be an ArrayList or the cast
        // throws.
        SimpleTagAdapter simpleTagAdapter = new SimpleTagAdapter(mContext, tagFlowLayout, (ArrayList) productAttribute.values);
        //添加Adapter , 随后初始化item状态.
        tagFlowLayout.setAdapter((ArrayList) productAttribute.values, simpleTagAdapter);
        //注册item点击事件
        //点击策略就是屏蔽点击不可用item , 对已选中和可用item 所处section/个数进行缓存, 方便对新选中的可用属性进行可用状态更新.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, boolean isSelected, FlowLayout parent) {

                //不可用item不参与点击策略.
                if (productAttribute.values.get(position).valueStatus != ShopTagStatus.DisEnable) {
                    // Selection state is updated before the listener runs, so the listener sees
                    // the updated state.
                    GoodsInfoUtils.getInstance().updateSelectedSectionValues(new IndexPath(itemPosition,position),availAttributes);
                    if(mTagClickListener != null){

                            mTagClickListener.onTagSelected(productAttribute,new IndexPath(itemPosition,position));
                    }
                    
                    
                }
                // Returns true for every tap, including DisEnable values, so the tap counts as
                // handled.
                return true;
            }
        });
    }


    /**
     * section is the attribute row and item is the value index within it; e.g. the third value of
     * the first attribute is (0, 2).
     */
    public static class IndexPath{
        public int section;
        public int item;

        public IndexPath(int section, int item) {
            this.section = section;
            this.item = item;
        }
    }
}
