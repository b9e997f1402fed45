/*
 * Fills a two-column product grid on top of the app's BaseAdapter. getLayoutId supplies the cell
 * layout, initHolder looks up its views, and initItem binds one ElementList's Extend_dic to them.
 * The image size is computed once in the constructor from the screen width, so every cell shares
 * it. setList replaces the contents in place and redraws.
 */
package com.evrinex.talvario.consumer.material.materialhome.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.adapter.BaseAdapter;
import com.evrinex.talvario.consumer.material.materialhome.entity.ElementList;
import com.evrinex.talvario.consumer.material.materialhome.entity.Extend_dic;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.improve.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆或者家居商城列表
 */
public class MaterialGridAdapter extends BaseAdapter<ElementList> {

    private int imageWidth;
    private int imageHeight;
    /**
     * Width divided by height; a value of 1 makes every image square.
     */
    private static final double GRID_IMG_RATIO = 1;

    public MaterialGridAdapter(Context context, List<ElementList> data) {
        super(context, data);
        // If the inherited list is still null after super, an empty one replaces it so setList can
        // clear and fill it.
        if (mDatas == null) {
            mDatas = new ArrayList<ElementList>();
        }
        // Screen width minus three size_14 gaps, split over two columns; for example, a 1080px
        // screen with 28px gaps gives (1080 - 84) / 2 = 498px.
        imageWidth = (DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.size_14) * 3) / 2;
        // Dividing by a double and then casting truncates; with a ratio of 1 the height equals the
        // width.
        imageHeight = (int) (imageWidth / GRID_IMG_RATIO);
    }


    /**
     * 刷新页面
     */
    public void setList(List<ElementList> data){
        // The list is cleared before copying, so data must be a different list object from mDatas
        // or the grid ends up empty.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder initHolder(View container) {
        // The views are looked up here and kept in the holder, so initItem can reach them without
        // searching again.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_info = (TextView) container.findViewById(R.id.tv_info);
        viewHolder.tv_money = (TextView) container.findViewById(R.id.tv_money);
        viewHolder.tv_money_start = (TextView) container.findViewById(R.id.txt_money_start);
        viewHolder.img_info = (ImageView) container.findViewById(R.id.img_info);
        viewHolder.ll_choice = (LinearLayout)container.findViewById(R.id.ll_choice);

        viewHolder.fl_derate_container = (FrameLayout) container.findViewById(R.id.fl_derate_container);//包含折扣内容的FrameLayout
        viewHolder.tv_derate_money = (TextView) container.findViewById(R.id.tv_derate_money);//折扣
        viewHolder.tv_product_discount = (TextView) container.findViewById(R.id.tv_product_discount);//商品折扣优惠信息
        viewHolder.tv_product_origin_price = (TextView) container.findViewById(R.id.tv_product_origin_price);//商品原价-有删除线

        return viewHolder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_material_grid;
    }

    @Override
    public void initItem(View view, Holder holder, int position) {
        ((ViewHolder) holder).img_info.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        ((ViewHolder) holder).img_info.setScaleType(ImageView.ScaleType.FIT_XY);


        // If the element or its Extend_dic is null, nothing below runs and the cell keeps whatever
        // text and visibility it last showed.
        ElementList elementList = mDatas.get(position);
        if (elementList != null && elementList.getExtend_dic() != null) {
            // getPrice is used before any null check, so it must be non-null. For example, "99起"
            // shows "¥99" with the 起 label visible, and "99" shows "¥99" with the label hidden.
            Extend_dic extendDic = elementList.getExtend_dic();
            ((ViewHolder) holder).tv_info.setText(extendDic.getName());
            ((ViewHolder) holder).tv_money.setText(String.format("¥%s",extendDic.getPrice().replace("起","")));

            //是否有“起”显示
            ((ViewHolder) holder).tv_money_start.setVisibility(isMoneyStart(extendDic.getPrice())?View.VISIBLE: View.GONE);

            //加载图片
            ImageUtils.loadTenCircleIcon(((ViewHolder) holder).img_info, elementList.getExtend_dic().getImage());

            // A null or blank offTag hides the discount container, so a recycled cell does not
            // keep the previous item's tag.
            if (extendDic.getOffTag() != null && !"".equals(extendDic.getOffTag())){
                ((ViewHolder) holder).fl_derate_container.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).tv_derate_money.setText(extendDic.getOffTag());
            }else {
                // 判断优惠文案是否为空，为空隐藏
                ((ViewHolder) holder).fl_derate_container.setVisibility(View.GONE);
            }

            if (extendDic.getDiscountTag()!=null && !"".equals(extendDic.getDiscountTag())){
                ((ViewHolder) holder).tv_product_discount.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_product_discount.setText(extendDic.getDiscountTag());
            }else {
                ((ViewHolder) holder).tv_product_discount.setVisibility(View.GONE);

            }

            // priceOriginal must parse as a double, or Double.parseDouble throws
            // NumberFormatException. The parsed value is formatted by
            // ConsumerApplication.decimalFormat, prefixed with the currency string and struck
            // through. With no original price the text is emptied, but the view stays visible.
            if (extendDic.getPriceOriginal() != null && !"".equals(extendDic.getPriceOriginal())){
                ((ViewHolder) holder).tv_product_origin_price.setText(String.format("%s%s",mContext.getString(R.string.string_order_currency_symbol),
                        ConsumerApplication.decimalFormat.format(Double.parseDouble(extendDic.getPriceOriginal()))));
                ((ViewHolder) holder).tv_product_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线

            }else {
                ((ViewHolder) holder).tv_product_origin_price.setText("");
            }
        }
    }

    /**
     *  判断是否显示"起"
     */
    private boolean isMoneyStart(String price) {
        // True only for a non-empty price containing 起, the same marker that initItem strips from
        // the amount it shows.
        return !StringUtils.isEmpty(price) && price.contains("起") ;
    }

    /**
     * Holds the looked-up views for one grid cell; initHolder fills it and initItem reads it
     * through casts.
     */
    public class ViewHolder extends Holder {
        TextView tv_info;
        TextView tv_money;
        /**
         *  “起”文本
         */
        TextView tv_money_start;
        ImageView img_info;
        LinearLayout ll_choice;

        FrameLayout fl_derate_container;
        TextView tv_derate_money;
        TextView tv_product_discount;
        TextView tv_product_origin_price;
    }

}
