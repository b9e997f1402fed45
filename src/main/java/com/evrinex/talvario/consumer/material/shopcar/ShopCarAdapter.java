/*
 * Drives a two-level cart list in which each group is a brand entry and each child one of its
 * items. Shared state lives in caller-owned structures: mSelectID maps brand id to selected cart
 * item ids, mCommodityBeans maps brand id to cart item id to a quantity edited with the stepper,
 * and mList holds the brand ids in edit mode, while flags on the beans mirror these. Click
 * listeners set in getGroupView and getChildView update this state and report to the host through
 * OnAdapterHandler. The overridden notifyDataSetChanged recomputes the selected total on every
 * refresh.
 */
package com.evrinex.talvario.consumer.material.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.activity.GoodsInfoActivity;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Group data. The adapter changes select, edit and quantity fields on these beans in place, so
     * the caller's list reflects them.
     */
    private List<ShopCarBean.CartItemsBean> mCartItemsBeans;
    /**
     * Brand id to selected cart item ids. A brand key is removed when its last item is deselected
     * or the brand is unchecked, and the whole map is cleared by setSelectAllState(false).
     */
    private Map<String, List<String>> mSelectID;
    /**
     * Brand id to cart item id to pending quantity. getChildView shows these values in edit mode
     * instead of the item's stored quantity.
     */
    private Map<String, Map<String, ShopCarNumber.CartItemBeans>> mCommodityBeans;
    private OnAdapterHandler mOnAdapterHandler;
    /**
     * Brand ids currently in edit mode, toggled by each group's edit label and by setEditAllState.
     */
    private List<String> mList;

    /**
     * The lists and maps are stored by reference, so changes made here are visible to the caller
     * and changes by the caller are visible here.
     */
    public ShopCarAdapter(Context context, List<ShopCarBean.CartItemsBean> cartItemsBeans, Map<String, List<String>> selectID, Map<String, Map<String, ShopCarNumber.CartItemBeans>> mapCommodity, List<String> list) {
        mContext = context;
        mCartItemsBeans = cartItemsBeans;
        mSelectID = selectID;
        mCommodityBeans = mapCommodity;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mCartItemsBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Precondition: every group's getItems() is non-null.
        return mCartItemsBeans.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCartItemsBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCartItemsBeans.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child 0 of every group gets id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final GroupViewHolder holder;
        // A fresh row is inflated and its holder stored as the tag; a reused row returns that
        // holder. Every view below must therefore be reset for the current position.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_shopcar_brand, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (mCartItemsBeans.get(groupPosition) != null) {

            // A null or empty brand name is shown as blank text.
            String brandName = "";
            if (!TextUtils.isEmpty(mCartItemsBeans.get(groupPosition).getBrandName())) {
                brandName = mCartItemsBeans.get(groupPosition).getBrandName();
            }
            holder.mCommodityBrandName.setText(brandName);
            holder.mCheckBrand.setChecked(mCartItemsBeans.get(groupPosition).isSelect());
        }
        // A new listener is set on each bind so it captures the current groupPosition. The
        // checkbox has already toggled itself when onClick runs, so isChecked is the new state.
        holder.mCheckBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = holder.mCheckBrand.isChecked();
                mCartItemsBeans.get(groupPosition).setSelect(b);
                for (int i = 0; i < mCartItemsBeans.get(groupPosition).getItems().size(); i++) {
                    // Checking adds every item id of the brand to mSelectID without duplicates and
                    // marks each item 0 (selected). Unchecking removes the whole brand key and
                    // marks each item 1.
                    if (b) {
                        if (mSelectID.containsKey(mCartItemsBeans.get(groupPosition).getBrandId())) {
                            List<String> list = mSelectID.get(mCartItemsBeans.get(groupPosition).getBrandId());
                            if (!list.contains(mCartItemsBeans.get(groupPosition).getItems().get(i).getCartItemId())) {
                                list.add(mCartItemsBeans.get(groupPosition).getItems().get(i).getCartItemId());
                            }

                        } else {
                            List<String> list = new ArrayList<>();
                            mSelectID.put(mCartItemsBeans.get(groupPosition).getBrandId(), list);
                            list.add(mCartItemsBeans.get(groupPosition).getItems().get(i).getCartItemId());
                        }

                        mCartItemsBeans.get(groupPosition).getItems().get(i).setSelectState(0);
                    } else {
                        mSelectID.remove(mCartItemsBeans.get(groupPosition).getBrandId());
                        mCartItemsBeans.get(groupPosition).getItems().get(i).setSelectState(1);
                    }
                }
                // Updates the host's select-all state; notifyDataSetChanged then redraws the list
                // and recomputes the total.
                isCheckBrandSelect();
                notifyDataSetChanged();
            }
        });

        // isAllEdit is set by setEditAllState, and while it is true the per-brand edit label is
        // hidden.
        if (mCartItemsBeans.get(groupPosition).isAllEdit()) {
            holder.mTvEdit.setVisibility(View.GONE);
        } else {
            holder.mTvEdit.setVisibility(View.VISIBLE);
        }
        if (mCartItemsBeans.get(groupPosition).isEdit()) {
            holder.mTvEdit.setText(mContext.getString(R.string.string_shopcar_edit_finish));
        } else {
            holder.mTvEdit.setText(mContext.getString(R.string.string_shopcar_edit));
        }
        holder.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the brand is in edit mode is decided by membership in mList, not by the
                // isEdit flag. Leaving edit mode hands the brand id to upDateItemNumber and calls
                // no notifyDataSetChanged here. Entering edit mode redraws the list so the
                // children switch to their edit layout.
                if (mList.size() > 0 && mList.contains(mCartItemsBeans.get(groupPosition).getBrandId())) {
                    holder.mTvEdit.setText(mContext.getString(R.string.string_shopcar_edit));
                    mList.remove(mCartItemsBeans.get(groupPosition).getBrandId());
                    mCartItemsBeans.get(groupPosition).setEdit(false);
                    if (mOnAdapterHandler != null) {
                        mOnAdapterHandler.upDateItemNumber(mCartItemsBeans.get(groupPosition).getBrandId());
                    }

                } else {
                    holder.mTvEdit.setText(mContext.getString(R.string.string_shopcar_edit_finish));
                    mList.add(mCartItemsBeans.get(groupPosition).getBrandId());
                    mCartItemsBeans.get(groupPosition).setEdit(true);

                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    static class GroupViewHolder {
        @BindView(R.id.check_brand)
        CheckBox mCheckBrand;
        @BindView(R.id.commodity_brand_name)
        TextView mCommodityBrandName;
        @BindView(R.id.tv_edit)
        TextView mTvEdit;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_shopcar_commodity, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Edit mode hides the normal price and quantity row and shows the stepper and delete row.
        if (mCartItemsBeans.get(groupPosition).isEdit()) {
            holder.mStateNormal.setVisibility(View.GONE);
            holder.mStateEdit.setVisibility(View.VISIBLE);
        } else {
            holder.mStateNormal.setVisibility(View.VISIBLE);
            holder.mStateEdit.setVisibility(View.GONE);
        }
        final ShopCarBean.CartItemsBean.ItemsBean itemBean = mCartItemsBeans.get(groupPosition).getItems().get(childPosition);
        if (!TextUtils.isEmpty(itemBean.getItemName())) {
            holder.mTVCommodityName.setAutoSplitText(itemBean.getItemName());
        }

        // Joins the SKU values with a semicolon and two spaces, then trims the trailing three
        // characters. For example, Red and XL give "Red;  XL;  " and then "Red;  XL". With no SKUs
        // the text stays empty.
        String sku = "";
        if (itemBean.getSkuList() != null && itemBean.getSkuList().size() > 0) {
            for (ShopCarBean.CartItemsBean.ItemsBean.SkuListBean skuListBean : itemBean.getSkuList()) {
                sku += skuListBean.getValue() + ";  ";
            }
        }
        if (sku.length() > 3) {
            sku = sku.substring(0, sku.length() - 3);
        }
        holder.mTVCommoditySku.setAutoSplitText(sku);
        holder.mTVEditSku.setAutoSplitText(sku);
        ImageUtils.loadMaterialSpuareImageIcon(holder.mCommodityImage, itemBean.getItemImg());
        // The price uses the shared decimalFormat behind a ¥ sign, and the quantity is shown as x
        // followed by the number.
        holder.mTVCommodityPrice.setText("¥" + ConsumerApplication.decimalFormat.format(itemBean.getItemPrice()));
        holder.mTVCommodityNum.setText("x" + itemBean.getItemQuantity());

        // selectState 0 means selected and 1 means unselected.
        if (itemBean.getSelectState() == 0) {
            holder.mCheckCommodity.setChecked(true);
        } else if (itemBean.getSelectState() == 1) {
            holder.mCheckCommodity.setChecked(false);
        }

        // In edit mode, a pending quantity from mCommodityBeans takes precedence over the stored
        // itemQuantity. Otherwise the stored quantity is shown.
        if (mCartItemsBeans.get(groupPosition).isEdit() && mCommodityBeans.containsKey(mCartItemsBeans.get(groupPosition).getBrandId())) {
            Map<String, ShopCarNumber.CartItemBeans> map = mCommodityBeans.get(mCartItemsBeans.get(groupPosition).getBrandId());
            if (map.containsKey(itemBean.getCartItemId())) {
                holder.mTVEditNum.setText("" + map.get(itemBean.getCartItemId()).getItemQuantity());
            } else {
                holder.mTVEditNum.setText("" + itemBean.getItemQuantity());
            }
        } else {
            holder.mTVEditNum.setText("" + itemBean.getItemQuantity());
        }


        // The last child of every group except the final one shows the background footer. All
        // other children show the line, including the last row of the list. For example, with two
        // groups of three items, group 0 child 2 gets the background and group 1 child 2 gets the
        // line.
        if ((mCartItemsBeans.get(groupPosition).getItems().size()) == (childPosition + 1) && (mCartItemsBeans.size() != (groupPosition + 1))) {
            holder.mFootViewBg.setVisibility(View.VISIBLE);
            holder.mFootViewLine.setVisibility(View.GONE);
        } else {
            holder.mFootViewLine.setVisibility(View.VISIBLE);
            holder.mFootViewBg.setVisibility(View.GONE);
        }


        // Taps are handled by the surrounding mCheckSelect area, so the checkbox state is flipped
        // by hand here.
        holder.mCheckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = holder.mCheckCommodity.isChecked();
                holder.mCheckCommodity.setChecked(!b);
                final ShopCarBean.CartItemsBean.ItemsBean itemBean = mCartItemsBeans.get(groupPosition).getItems().get(childPosition);

                List<String> list;
                // A brand not yet in mSelectID starts with a new list, which is stored in the map
                // only if an id is added to it.
                if (mSelectID.containsKey(mCartItemsBeans.get(groupPosition).getBrandId())) {
                    list = mSelectID.get(mCartItemsBeans.get(groupPosition).getBrandId());
                } else {
                    list = new ArrayList<>();
                }

                // Whether the item is selected is decided by membership in the brand's list, not
                // by the checkbox. Removing the last id drops the brand key, so an empty list
                // never remains in the map.
                if (list.contains(itemBean.getCartItemId())) {
                    itemBean.setSelectState(1);
                    list.remove(itemBean.getCartItemId());
                    if (list.size() <= 0) {
                        mSelectID.remove(mCartItemsBeans.get(groupPosition).getBrandId());
                    }
                } else {
                    itemBean.setSelectState(0);
                    list.add(itemBean.getCartItemId());
                    mSelectID.put(mCartItemsBeans.get(groupPosition).getBrandId(), list);
                }
                // Keeps the brand flag in step with its items: all items selected checks the
                // brand, and fewer unchecks it. A redraw happens only when the flag changes. For
                // example, in a brand with 3 items and 2 selected, selecting the third gives 3 ==
                // 3 and checks the brand.
                if (list.size() == mCartItemsBeans.get(groupPosition).getItems().size()) {
                    if (!mCartItemsBeans.get(groupPosition).isSelect()) {
                        mCartItemsBeans.get(groupPosition).setSelect(true);
                        isCheckBrandSelect();
                        notifyDataSetChanged();
                    }
                } else if (list.size() < mCartItemsBeans.get(groupPosition).getItems().size()) {
                    if (mCartItemsBeans.get(groupPosition).isSelect()) {
                        mCartItemsBeans.get(groupPosition).setSelect(false);
                        isCheckBrandSelect();
                        notifyDataSetChanged();
                    }
                }
                // The total is recomputed even when no redraw was triggered.
                calculateAmount();
            }
        });
        // The checkbox itself takes no taps; mCheckSelect handles them.
        holder.mCheckCommodity.setClickable(false);
        // Parses the quantity just written to mTVEditNum, so the stepper buttons match the value
        // shown.
        setEditButton(holder, Integer.parseInt(holder.mTVEditNum.getText().toString()));
        // Plus and minus both go through setItemQuantity, which records the pending value and may
        // refuse the step. The returned value is shown, the total is recomputed and the buttons
        // are updated.
        holder.mEditPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarBean.CartItemsBean.ItemsBean itemBean = mCartItemsBeans.get(groupPosition).getItems().get(childPosition);
                String brindID = mCartItemsBeans.get(groupPosition).getBrandId();
                int num = setItemQuantity(true, brindID, itemBean);
                holder.mTVEditNum.setText("" + num);
                calculateAmount();
                setEditButton(holder, num);
            }
        });
        holder.mEditReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShopCarBean.CartItemsBean.ItemsBean itemBean = mCartItemsBeans.get(groupPosition).getItems().get(childPosition);
                String brindID = mCartItemsBeans.get(groupPosition).getBrandId();
                int num = setItemQuantity(false, brindID, itemBean);
                holder.mTVEditNum.setText("" + num);
                calculateAmount();
                setEditButton(holder, num);
            }
        });

        // Only reports the cart item id to the host; the adapter itself removes nothing.
        holder.mEditDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarBean.CartItemsBean.ItemsBean itemBean = mCartItemsBeans.get(groupPosition).getItems().get(childPosition);
                if (mOnAdapterHandler != null) {
                    mOnAdapterHandler.onDelete(itemBean.getCartItemId());
                }

            }
        });


        // A long press calls the same onDelete as the edit-mode delete button. Returning true
        // consumes the long press.
        holder.mItemShopCar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnAdapterHandler != null) {
                    mOnAdapterHandler.onDelete(mCartItemsBeans.get(groupPosition).getItems().get(childPosition).getCartItemId());
                }
                return true;
            }
        });

        holder.mItemShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode, a tap opens the goods page for the item id with the literal
                // "spu".
                if (!mCartItemsBeans.get(groupPosition).isEdit()) {
                    GoodsInfoActivity.start(mContext, mCartItemsBeans.get(groupPosition).getItems().get(childPosition).getItemId(), "spu");
                }
            }
        });
        return convertView;
    }

    /**
     * Enables minus only above 1 and plus only below 999, the same bounds setItemQuantity
     * enforces. For example, 1 disables minus, 500 enables both, and 999 disables plus.
     */
    private void setEditButton(ChildViewHolder holder, int num) {
        if (num <= 1) {
            holder.mEditPlus.setEnabled(true);
            holder.mEditReduce.setEnabled(false);
        } else if (num > 1 && num < 999) {
            holder.mEditPlus.setEnabled(true);
            holder.mEditReduce.setEnabled(true);
        } else {
            holder.mEditPlus.setEnabled(false);
            holder.mEditReduce.setEnabled(true);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.item_shopcar)
        LinearLayout mItemShopCar;
        @BindView(R.id.check_select)
        LinearLayout mCheckSelect;
        @BindView(R.id.check_commodity)
        CheckBox mCheckCommodity;
        @BindView(R.id.iv_commodity_image)
        ImageView mCommodityImage;
        @BindView(R.id.tv_commodity_name)
        AutoSplitTextView mTVCommodityName;
        @BindView(R.id.tv_commodity_sku)
        AutoSplitTextView mTVCommoditySku;
        @BindView(R.id.tv_commodity_price)
        TextView mTVCommodityPrice;
        @BindView(R.id.tv_commodity_num)
        TextView mTVCommodityNum;
        @BindView(R.id.ll_state_normal)
        LinearLayout mStateNormal;
        @BindView(R.id.iv_edit_reduce)
        ImageView mEditReduce;
        @BindView(R.id.tv_edit_num)
        TextView mTVEditNum;
        @BindView(R.id.iv_edit_plus)
        ImageView mEditPlus;
        @BindView(R.id.tv_edit_sku)
        AutoSplitTextView mTVEditSku;
        @BindView(R.id.ll_edit_delete)
        LinearLayout mEditDelete;
        @BindView(R.id.ll_state_edit)
        LinearLayout mStateEdit;
        @BindView(R.id.foot_view_line)
        View mFootViewLine;
        @BindView(R.id.foot_view_bg)
        View mFootViewBg;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }

    /**
     * Finds or creates the pending quantity for the item, steps it by one within 1..999, and
     * stores it in mCommodityBeans. If the result equals the item's stored quantity, the entry is
     * removed instead, along with the brand map once it is empty. Returns 0, without touching the
     * item, when the brand id is empty or the map or item is null.
     */
    private int setItemQuantity(boolean flag, String brindID, ShopCarBean.CartItemsBean.ItemsBean mItemBean) {
        int mQuantity = 0;
        if (mCommodityBeans != null && !TextUtils.isEmpty(brindID) && mItemBean != null) {
            Map<String, ShopCarNumber.CartItemBeans> map;
            ShopCarNumber.CartItemBeans cartItemBeans;

            if (mCommodityBeans.containsKey(brindID) && mCommodityBeans.get(brindID) != null) {
                map = mCommodityBeans.get(brindID);
                if (mCommodityBeans.get(brindID).containsKey(mItemBean.getCartItemId())) {
                    cartItemBeans = map.get(mItemBean.getCartItemId());
                    mQuantity = cartItemBeans.getItemQuantity();
                } else {
                    cartItemBeans = new ShopCarNumber.CartItemBeans();
                    cartItemBeans.setCartItemId(mItemBean.getCartItemId());
                    cartItemBeans.setSku(mItemBean.getSku());
                    mQuantity = mItemBean.getItemQuantity();
                    cartItemBeans.setItemQuantity(mQuantity);
                    map.put(mItemBean.getCartItemId(), cartItemBeans);
                }
            } else {
                // The new brand map is registered at once, but the quantity bean is put into it
                // only after the step below.
                map = new HashMap<>();
                cartItemBeans = new ShopCarNumber.CartItemBeans();
                cartItemBeans.setCartItemId(mItemBean.getCartItemId());
                cartItemBeans.setSku(mItemBean.getSku());
                mQuantity = mItemBean.getItemQuantity();
                cartItemBeans.setItemQuantity(mQuantity);

                mCommodityBeans.put(brindID, map);
            }

            // Out-of-range changes leave the quantity as it was
            if (flag) {
                // For example, a pending 999 plus one exceeds the limit: a toast is shown and 999
                // is returned unchanged, and tempItemQuantity is not updated.
                if (mQuantity + 1 > 999) {
                    ToastUtil.showCentertoast(mContext.getString(R.string.string_shopcar_num_max));
                    return mQuantity;
                } else {
                    mQuantity++;
                }
            } else {
                if ((mQuantity - 1) < 1) {
                    ToastUtil.showCentertoast(mContext.getString(R.string.string_shopcar_num_min));
                    return mQuantity;
                } else {
                    mQuantity--;
                }

            }
            // For example, with a stored 3 and a pending 4, minus gives 3, which equals the stored
            // quantity, so the pending entry is dropped.
            if (map.containsKey(mItemBean.getCartItemId()) && mQuantity == mItemBean.getItemQuantity()) {
                map.remove(mItemBean.getCartItemId());
                if (map.size() <= 0) {
                    mCommodityBeans.remove(brindID);
                }
            } else {
                cartItemBeans.setItemQuantity(mQuantity);
                map.put(mItemBean.getCartItemId(), cartItemBeans);
            }
        }
        // calculateAmount multiplies tempItemQuantity by the price, so the total follows edits
        // that have not been saved yet.
        if (mQuantity > 0) {
            mItemBean.setTempItemQuantity(mQuantity);
        }
        return mQuantity;
    }

    /**
     * Puts every brand into or out of edit mode together while keeping mList free of duplicates.
     * It also sets isAllEdit so getGroupView hides the per-brand edit labels.
     */
    public void setEditAllState(boolean isEdit) {

        for (int i = 0; i < mCartItemsBeans.size(); i++) {

            if (isEdit) {
                if (!mList.contains(mCartItemsBeans.get(i).getBrandId())) {
                    mList.add(mCartItemsBeans.get(i).getBrandId());
                }

            } else {
                if (mList.contains(mCartItemsBeans.get(i).getBrandId())) {
                    mList.remove(mCartItemsBeans.get(i).getBrandId());
                }
            }
            mCartItemsBeans.get(i).setEdit(isEdit);
            mCartItemsBeans.get(i).setAllEdit(isEdit);
        }

        notifyDataSetChanged();
    }

    /**
     * Selecting adds every item id of every brand to mSelectID without duplicates and marks all
     * items 0. Deselecting marks all items 1 and then clears mSelectID after the loop.
     */
    public void setSelectAllState(boolean isSelect) {
        for (int i = 0; i < mCartItemsBeans.size(); i++) {
            mCartItemsBeans.get(i).setSelect(isSelect);

            for (int j = 0; j < mCartItemsBeans.get(i).getItems().size(); j++) {
                if (isSelect) {
                    mCartItemsBeans.get(i).getItems().get(j).setSelectState(0);
                    if (mSelectID.containsKey(mCartItemsBeans.get(i).getBrandId())) {
                        List<String> list = mSelectID.get(mCartItemsBeans.get(i).getBrandId());
                        if (!list.contains(mCartItemsBeans.get(i).getItems().get(j).getCartItemId())) {
                            list.add(mCartItemsBeans.get(i).getItems().get(j).getCartItemId());
                        }

                    } else {
                        List<String> list = new ArrayList<>();
                        mSelectID.put(mCartItemsBeans.get(i).getBrandId(), list);
                        list.add(mCartItemsBeans.get(i).getItems().get(j).getCartItemId());
                    }
                } else {
                    mCartItemsBeans.get(i).getItems().get(j).setSelectState(1);
                }
            }
        }
        if (!isSelect) {
            mSelectID.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Reports select-all as true only when there is at least one brand and every brand is
     * selected. An empty or null list reports false.
     */
    public void isCheckBrandSelect() {
        boolean cbox = true;
        if (mCartItemsBeans != null && mCartItemsBeans.size() > 0) {
            for (int j = 0; j < mCartItemsBeans.size(); j++) {
                if (!mCartItemsBeans.get(j).isSelect()) {
                    cbox = false;
                    break;
                }
            }
        } else {
            cbox = false;
        }
        if (mOnAdapterHandler != null) {
            mOnAdapterHandler.setSelectAll(cbox);
        }
    }

    /**
     * Sums tempItemQuantity times itemPrice over the items with selectState 0, as a double. For
     * example, 2 at 10.5 plus 1 at 3.0 gives 24.0, and with nothing selected the total is 0.
     */
    public void calculateAmount() {

        double totleAmount = 0.00;

        for (int j = 0; j < mCartItemsBeans.size(); j++) {

            for (int k = 0; k < mCartItemsBeans.get(j).getItems().size(); k++) {
                ShopCarBean.CartItemsBean.ItemsBean mItemsBean;
                mItemsBean = mCartItemsBeans.get(j).getItems().get(k);
                if (mItemsBean.getSelectState() == 0) {
                    totleAmount = totleAmount + (mItemsBean.getTempItemQuantity() * mItemsBean.getItemPrice());
                }
            }


        }
        if (mOnAdapterHandler != null) {
            mOnAdapterHandler.setSettleAmount(totleAmount);
        }
    }

    /**
     * Every refresh, including those triggered by the click handlers, also recomputes the total
     * and calls setSettleState, so the host receives both callbacks on each redraw.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        calculateAmount();
        if (mOnAdapterHandler != null) {
            mOnAdapterHandler.setSettleState();
        }
    }

    public void setOnAdapterHandler(OnAdapterHandler onAdapterHandler) {
        // Until a handler is set, every callback is skipped by the null checks.
        mOnAdapterHandler = onAdapterHandler;
    }


    /**
     * Host callbacks: setSelectAll receives the select-all state, setSettleAmount the selected
     * total, and setSettleState is called after every refresh. onDelete receives a cart item id
     * from a long press or the delete button, and upDateItemNumber receives a brand id when that
     * brand leaves edit mode.
     */
    public interface OnAdapterHandler {
        void setSelectAll(boolean isSelectAll);

        void setSettleAmount(double settleAmount);

        void setSettleState();

        void onDelete(String cartItemId);

        void upDateItemNumber(String brandId);

    }
}
