/*
 * Binds one product cell of a two-column grid from an ElementList item, and reads everything it
 * shows from the item's Extend_dic. The constructor works out a square image size from the screen
 * width once. initHolder looks up the cell views for BaseAdapter, and initItem fills them on each
 * bind. Each block in initItem that shows something also resets it otherwise, because cells are
 * reused. setList swaps the backing list and refreshes the grid.
 */
package com.talvario.malllib.materialhome.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.entity.Extend_dic;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.materialhome.entity.ElementList;
import com.talvario.malllib.productlist.utils.ProductUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个专用软件的GridAdapter
 */
public class MaterialGridAdapter extends BaseAdapter<ElementList> {

    //每个物品图片的宽高
    private int imageWidth;
    private int imageHeight;

    public MaterialGridAdapter(Context context, List<ElementList> elementLists) {
        super(context, elementLists);
        // A null list becomes an empty one so that setList can clear and refill it.
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        //初始化图片的尺寸
        imageWidth = (DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.size_14) * 3) / 2;
        // The width leaves three size_14 gaps, both edges and the middle, for two columns. For
        // example, a 1080 px screen with a 42 px gap gives (1080 - 126) / 2 = 477 px. Dividing by
        // 1.0 keeps the height equal to the width, so each picture box is square.
        imageHeight = (int) (imageWidth / 1.0);
    }

    /**
     * Replaces the contents of the backing list in place, then redraws the grid.
     */
    public void setList(List<ElementList> elementLists) {
        mDatas.clear();
        mDatas.addAll(elementLists);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_material_grid;
    }

    /**
     * Finds each cell view once per inflated cell and keeps them in a ViewHolder for later binds.
     */
    @Override
    public BaseAdapter.Holder initHolder(View view) {
        ViewHolder mViewHolder = new ViewHolder();
        mViewHolder.tv_info = (TextView) view.findViewById(R.id.tv_info);
        mViewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
        mViewHolder.tv_money_start = (TextView) view.findViewById(R.id.txt_money_start);
        mViewHolder.img_info = (ImageView) view.findViewById(R.id.img_info);
        mViewHolder.ll_choice = (LinearLayout) view.findViewById(R.id.ll_choice);
        mViewHolder.fl_derate_container = (FrameLayout) view.findViewById(R.id.fl_derate_container) ;
        mViewHolder.tv_derate_money = (TextView)  view.findViewById(R.id.tv_derate_money) ;
        mViewHolder.tv_product_discount = (TextView)  view.findViewById(R.id.tv_product_discount) ;
        mViewHolder.tv_product_origin_price = (TextView)  view.findViewById(R.id.tv_product_origin_price) ;
        mViewHolder.img_double_twelve_logo = (ImageView)  view.findViewById(R.id.img_double_twelve_logo) ;
        mViewHolder.fl_tags_container = (FlowLayout) view.findViewById(R.id.fl_tags_container);
        return mViewHolder;
    }

    /**
     * Sets the image size on every bind from the constructor's values, and FIT_XY stretches the
     * picture to fill the square box.
     */
    @Override
    public void initItem(View convertView, BaseAdapter.Holder holder, int position) {
        //设置每个Item的宽高
        ((ViewHolder) holder).img_info.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        ((ViewHolder) holder).img_info.setScaleType(ImageView.ScaleType.FIT_XY);

        // position indexes straight into mDatas, so it must be below the list size.
        ElementList elementListItem = mDatas.get(position);
        // A null item or dic stops binding here, after the image was sized.
        if (elementListItem == null || elementListItem.getExtend_dic() == null)
            return;

        // The price is shown with the 起 marker removed, so "99起" becomes "¥99". isMoneyStart then
        // makes the separate start label visible for that item.
        Extend_dic extend_dic = elementListItem.getExtend_dic();

        ((ViewHolder) holder).tv_info.setText(extend_dic.getName());
        ((ViewHolder) holder).tv_money.setText("¥" + extend_dic.getPrice().replace("起", ""));
        ((ViewHolder) holder).tv_money_start.setVisibility(isMoneyStart(extend_dic.getPrice()) ?
                View.VISIBLE : View.GONE);

        // The cell image URL is first passed through HtmlUtils.getImageUrl and then loaded into
        // the main image view.
        String imageUrlCropped = HtmlUtils.getImageUrl(elementListItem.getExtend_dic().getImage(), 1, 0);
        ImageUtils.loadTenCircleIcon(((ViewHolder) holder).img_info, imageUrlCropped);

        //如果有事件图标的连接,则加载该图标; 当前双12展示
        String actLogoUrl = elementListItem.getExtend_dic().actLogo;
        // A null or empty logo URL clears the drawable, so a reused cell does not keep the last
        // item's logo. The off-tag block below hides its container when the tag is empty. The
        // original price is blanked when missing. Otherwise it is parsed as a double, formatted
        // with the currency symbol and the shared decimalFormat, and struck through by OR-ing the
        // flag into the paint's existing flags.
        if (actLogoUrl != null && !"".equals(actLogoUrl)) {
            ImageUtils.loadImageIcon(((ViewHolder) holder).img_double_twelve_logo, HtmlUtils.getFinalUrl(elementListItem.getExtend_dic().actLogo));
        } else {
            ((ViewHolder) holder).img_double_twelve_logo.setImageDrawable(null);
        }

        // 大促标记，直减70,满减...
        if (extend_dic.getOffTag() != null && !"".equals(extend_dic.getOffTag())) {

            ((ViewHolder) holder).fl_derate_container.setVisibility(View.VISIBLE);

            ((ViewHolder) holder).tv_derate_money.setText(extend_dic.getOffTag());

        } else {
            ((ViewHolder) holder).fl_derate_container.setVisibility(View.GONE);
        }

        //原价
        if (extend_dic.getPriceOriginal() != null && !"".equals(extend_dic.getPriceOriginal())) {
            ((ViewHolder) holder).tv_product_origin_price.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), BaseApplication.decimalFormat.format((Double.parseDouble(extend_dic.getPriceOriginal())))));
            ((ViewHolder) holder).tv_product_origin_price.getPaint().setFlags(((ViewHolder) holder).tv_product_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ((ViewHolder) holder).tv_product_origin_price.setText("");
        }

        //标签
        ((ViewHolder) holder).fl_tags_container.removeAllViews();
        // The tag container was emptied just above, so a reused cell does not stack tags from
        // earlier items. Each tag string becomes one label view built by
        // ProductUtils.getTagsLabel.
        List<String> tags = extend_dic.proTag;
        if (tags != null && tags.size() > 0) {
            for (String temp : tags) {

                ((ViewHolder) holder).fl_tags_container.addView(ProductUtils.getTagsLabel(mContext, temp));
            }
        }
    }

    /**
     * Returns true only for a non-empty price that contains 起; a null or empty price gives false.
     */
    private boolean isMoneyStart(String price) {
        return !StringUtils.isEmpty(price) ? price.contains("起") : false;
    }

    /**
     * Holds the views that initHolder finds, so initItem does not repeat findViewById on every
     * bind.
     */
    public class ViewHolder extends BaseAdapter.Holder {
        TextView tv_info;
        TextView tv_money;
        TextView tv_money_start;
        ImageView img_double_twelve_logo;
        ImageView img_info;
        LinearLayout ll_choice;
        FrameLayout fl_derate_container;
        TextView tv_derate_money;
        TextView tv_product_discount;
        TextView tv_product_origin_price;
        FlowLayout fl_tags_container;

    }

}
