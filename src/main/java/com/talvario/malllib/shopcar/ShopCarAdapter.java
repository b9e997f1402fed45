/*
 * Binds a shopping cart grouped by brand to an expandable list. Each group row is a brand header
 * with a select box and an edit toggle. Each child row is one cart item, shown either in normal
 * mode or in an edit mode with quantity, spec and delete controls. Only the edit toggles change
 * adapter state directly: they mutate the caller's brand-id list and the beans' edit flags.
 * Selection, quantity, delete and spec actions are forwarded to an OnAdapterHandler, and every
 * notifyDataSetChanged also asks that handler to refresh the settle state.
 */
package com.talvario.malllib.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.utils.EditNumTextWatchListener;

import java.util.List;

public class ShopCarAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater mLayoutInflater;
    private OnAdapterHandler adapterHandler;
    /**
     * Brand groups, stored as the same list object the caller passed in; each group's getItems()
     * supplies that group's children.
     */
    private List<ShopCarBean.CartItemsBean> itemsBean;  //实际存储的值
    /**
     * When true, all brands are in edit mode at once and the per-brand edit toggle is hidden in
     * every header.
     */
    private Boolean editAllStatus = false;
    /**
     * Brand ids currently in edit mode. This is the caller's own list object, so the adds and
     * removes made here are visible to the caller too.
     */
    private List<String> mEditBrands;

    public ShopCarAdapter(Context context, List<ShopCarBean.CartItemsBean> list,List<String> editBrand, Boolean
            flag) {
        this.context = context;
        this.itemsBean = list;
        this.mEditBrands = editBrand;
        this.editAllStatus = flag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return itemsBean.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group's getItems() is non-null; a null list would fail here and in
        // getChild.
        return itemsBean.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itemsBean.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemsBean.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids shift whenever groups or items
        // move. A child id is only unique within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        final GroupViewHolder groupViewHolder;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_shopcar_brand, null);
            groupViewHolder = new GroupViewHolder(view);
            // The holder is kept in the tag so a recycled row reuses its looked-up views instead
            // of calling findViewById again.
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // Defaults to an empty string so a recycled header never keeps the previous brand's name
        // when this brand has none.
        String brand = "";
        if (!TextUtils.isEmpty(itemsBean.get(groupPosition).getBrandName())) {
            brand = itemsBean.get(groupPosition).getBrandName();
        }
        groupViewHolder.mCommodityBrandName.setText(brand);
        groupViewHolder.mCheckBrand.setChecked(itemsBean.get(groupPosition).isSelect());
        if (editAllStatus) {
            groupViewHolder.mTvEdit.setVisibility(View.GONE);
        } else {
            groupViewHolder.mTvEdit.setVisibility(View.VISIBLE);
        }
        // The label follows the bean's edit flag, which the toggle below and setEditAllState keep
        // in step with mEditBrands.
        if (itemsBean.get(groupPosition).isEdit()) {
            groupViewHolder.mTvEdit.setText(context.getString(R.string.string_shopcar_edit_finish));
        } else {
            groupViewHolder.mTvEdit.setText(context.getString(R.string.string_shopcar_edit));
        }
        // A tap on the brand check area sends all of the brand's cart item ids with childPosition
        // -1 and isBrandGroup true. It requests the opposite of the box's current state; the box
        // is only read here, so its new state appears after the handler updates the data.
        groupViewHolder.mCheckBrandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemID = obtainSelectItemsID(groupPosition);
                // A brand with no items yields an empty id string, so the tap sends nothing.
                if(!StringUtils.isEmpty(itemID)) {
                    if (!TextUtils.isEmpty(itemID)) {
                        // Drops the trailing comma, e.g. "12,13," becomes "12,13".
                        itemID = itemID.substring(0, itemID.length() - 1);
                    }
                    if (adapterHandler != null) {
                        adapterHandler.handleSelectCommodity(groupPosition, -1, itemID,
                                !groupViewHolder.mCheckBrand.isChecked(), true);
                    }
                }
            }
        });
        groupViewHolder.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the brand is already being edited, this leaves edit mode; otherwise it enters
                // edit mode. Either branch updates the label, the shared list and the bean flag
                // together, then rebuilds the rows so the children swap panels.
                if (mEditBrands.size()>0 && mEditBrands.contains(itemsBean.get(groupPosition).getBrandId())) {
                    groupViewHolder.mTvEdit.setText(context.getString(R.string.string_shopcar_edit));
                    mEditBrands.remove(itemsBean.get(groupPosition).getBrandId());
                    itemsBean.get(groupPosition).setEdit(false);
                    notifyDataSetChanged();
                } else {
                    groupViewHolder.mTvEdit.setText(context.getString(R.string
                            .string_shopcar_edit_finish));
                    mEditBrands.add(itemsBean.get(groupPosition).getBrandId());
                    itemsBean.get(groupPosition).setEdit(true);
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    /**
     * Concatenates every cart item id in the group, each followed by a comma. For example, ids 12
     * and 13 give "12,13,", and a group without items gives "". Callers strip the final comma
     * themselves.
     */
    public String obtainSelectItemsID(int groupPosition) {
        String itemAll = "";
        for (int i = 0; i < itemsBean.get(groupPosition).getItems().size(); i++) {
            String cartItemId = itemsBean.get(groupPosition).getItems().get(i).getCartItemId() +
                    ",";
            itemAll += cartItemId;
        }
        return itemAll;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View
            view, ViewGroup
            viewGroup) {
        final ChildViewHolder childViewHolder;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_shopcar_commodity, null);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Each child row follows its group's edit flag: the normal panel and the edit panel are
        // never shown together.
        if (itemsBean.get(groupPosition).isEdit()) {
            childViewHolder.mStateNormal.setVisibility(View.GONE);
            childViewHolder.mStateEdit.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.mStateNormal.setVisibility(View.VISIBLE);
            childViewHolder.mStateEdit.setVisibility(View.GONE);
        }
        final ShopCarBean.CartItemsBean.ItemsBean itemsBeanChild = itemsBean.get(groupPosition)
                .getItems().get(childPosition);

        if (!TextUtils.isEmpty(itemsBeanChild.getItemName())) {
            childViewHolder.mTVCommodityName.setAutoSplitText(itemsBeanChild.getItemName());
        } else {
            childViewHolder.mTVCommodityName.setAutoSplitText("");
        }
        // Joins the sku values with ";" plus two spaces, then removes the last three characters.
        // For example, "Red" and "XL" build "Red;  XL;  ", which is trimmed to "Red;  XL".
        String sku = "";
        if (itemsBeanChild.getSkuList() != null && itemsBeanChild.getSkuList().size() > 0) {
            for (ShopCarBean.CartItemsBean.ItemsBean.SkuListBean skuListBean : itemsBeanChild
                    .getSkuList()) {
                sku += skuListBean.getValue() + ";" + "  ";
            }
        }
        if (sku.length() > 3) {
            sku = sku.substring(0, sku.length() - 3);
        }
        childViewHolder.mTVCommoditySku.setAutoSplitText(sku);
        childViewHolder.mTVEditSku.setAutoSplitText(sku);
        ImageUtils.loadMaterialSpuareImageIcon(childViewHolder.mCommodityImage, itemsBeanChild
                .getItemImg());
        // The price is formatted with the app-wide decimal format and prefixed with the yuan sign.
        childViewHolder.mTVCommodityPrice.setText("¥" + BaseApplication.decimalFormat.format
                (itemsBeanChild.getItemPrice()));
        childViewHolder.mTVCommodityNum.setText("x" + itemsBeanChild.getItemQuantity());
        // A choose status of 0 means unchecked; any other value shows the item as checked.
        if (itemsBeanChild.getChooseStatus() == 0) {
            childViewHolder.mCheckCommodity.setChecked(false);
        } else {
            childViewHolder.mCheckCommodity.setChecked(true);
        }
        // The previous item's watcher is detached before the quantity text is set. Otherwise,
        // filling a recycled row would fire the old item's watcher; a fresh watcher is attached
        // after the text is set.
        if (childViewHolder.mEditNumWatcher != null) {
            childViewHolder.mTVEditNum.removeTextChangedListener(childViewHolder.mEditNumWatcher);
        }
        childViewHolder.mTVEditNum.setText("" + itemsBeanChild.getItemQuantity());
        // The last child of any group except the final one gets the background spacer that
        // separates brands; all other children get a thin line. For example, with three groups,
        // the last item of group 0 shows the spacer, while the last item of group 2 shows the
        // line.
        if (itemsBean.get(groupPosition).getItems().size() == childPosition + 1 &&
                itemsBean.size() != groupPosition + 1) {  //子Item开始 非最后一个group
            childViewHolder.mFootViewBg.setVisibility(View.VISIBLE);
            childViewHolder.mFootViewLine.setVisibility(View.GONE);
        } else {
            childViewHolder.mFootViewLine.setVisibility(View.VISIBLE);
            childViewHolder.mFootViewBg.setVisibility(View.GONE);
        }
        //促销信息展示
        if (itemsBeanChild.getPromotions() != null && itemsBeanChild.getPromotions().size() > 0 && !itemsBean.get(groupPosition).isEdit()) {
            // Promotions are shown only outside edit mode, and only the first promotion in the
            // list is displayed.
            childViewHolder.mPromotionLayout.setVisibility(View.VISIBLE);
            ShopCarBean.CartItemsBean.ItemsBean.PromotionsBean promotionsBean = itemsBeanChild.getPromotions().get(0);
            //促销标题
            childViewHolder.mPromotionTitle.setText(!StringUtils.isEmpty(promotionsBean.getTagType()) ? promotionsBean.getTagType() : "");
            //促销内容
            if (promotionsBean.getRewardInfos() != null && promotionsBean.getRewardInfos().size() > 0) {
                // The content text comes from the first reward, but the count adds up every
                // reward's quantity. For example, rewards with quantities 1 and 2 show "x3".
                childViewHolder.mPromotionContent.setText(promotionsBean.getRewardInfos().get(0).getObjName());
                int promotionNum = 0;
                for (int k = 0; k < promotionsBean.getRewardInfos().size(); k++) {
                    promotionNum += promotionsBean.getRewardInfos().get(k).getObjQuantity();
                }
                //促销数量
                childViewHolder.mPromotionNum.setText("x" + promotionNum);
                childViewHolder.mPromotionNum.setVisibility(View.VISIBLE);
                childViewHolder.mPromotionArraow.setVisibility(View.VISIBLE);
            } else {
                // Without reward entries, the tag name is shown instead, and the count and arrow
                // are hidden.
                childViewHolder.mPromotionNum.setVisibility(View.GONE);
                childViewHolder.mPromotionArraow.setVisibility(View.GONE);
                childViewHolder.mPromotionContent.setText(promotionsBean.getTagName());
            }
        } else {
            childViewHolder.mPromotionLayout.setVisibility(View.GONE);
        }

        // Tapping the select area requests the opposite of the item's current check state for this
        // single cart item id; items with an empty id send nothing.
        childViewHolder.mCheckSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemID = itemsBean.get(groupPosition).getItems().get(childPosition)
                        .getCartItemId();
                if(!StringUtils.isEmpty(itemID)) {
                    if (adapterHandler != null) {
                        adapterHandler.handleSelectCommodity(groupPosition, childPosition, itemID,
                                !childViewHolder.mCheckCommodity.isChecked(), false);
                    }
                }
            }
        });
        // The checkbox itself is made unclickable so it cannot toggle on its own. Its state comes
        // only from the bean on the next bind.
        childViewHolder.mCheckCommodity.setClickable(false);
        // Enables the plus and minus buttons to match the bound quantity; the watcher below
        // repeats this as the text changes.
        setEditButton(childViewHolder, itemsBeanChild.getItemQuantity());
        // Plus and minus look up the item again at click time from the positions captured at bind.
        // They pass the cart item id and the sku, which setItemQuantity receives as wItemIds and
        // itemId.
        childViewHolder.mEditPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarBean.CartItemsBean.ItemsBean itemsBeanV = itemsBean.get(groupPosition)
                        .getItems().get(childPosition);
                setItemQuantity(true, itemsBeanV.getCartItemId(), itemsBeanV.getSku(),
                        childViewHolder.mTVEditNum);
            }
        });
        childViewHolder.mEditReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarBean.CartItemsBean.ItemsBean itemsBeanV = itemsBean.get(groupPosition)
                        .getItems().get(childPosition);
                setItemQuantity(false, itemsBeanV.getCartItemId(), itemsBeanV.getSku(),
                        childViewHolder.mTVEditNum);
            }
        });
        // The watcher is tied to this row's field, brand id and item. Its callback re-checks the
        // plus and minus buttons against whatever number the field now holds.
        childViewHolder.mEditNumWatcher = new EditNumTextWatchListener(childViewHolder.mTVEditNum, 0, itemsBean.get(groupPosition).getBrandId(), itemsBean.get(groupPosition).getItems().get(childPosition), new EditNumTextWatchListener.OnInputCallBack() {
            @Override
            public void onCallBack(int position, String num, Object object) {
                ShopCarAdapter.this.setEditButton(childViewHolder, Integer.parseInt(childViewHolder.mTVEditNum.getText().toString()));
            }
        });
        childViewHolder.mTVEditNum.addTextChangedListener(childViewHolder.mEditNumWatcher);

        // Delete only forwards the cart item id; removing the row is left to the handler and a
        // later data refresh.
        childViewHolder.mEditDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarBean.CartItemsBean.ItemsBean itemsBeanV = itemsBean.get(groupPosition)
                        .getItems().get(childPosition);
                if (adapterHandler != null) {
                    adapterHandler.onDelete(itemsBeanV.getCartItemId());
                }
            }
        });

        childViewHolder.mItemShopCar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (adapterHandler != null) {
                    adapterHandler.onDelete(itemsBean.get(groupPosition).getItems().get(childPosition).getCartItemId());
                }
                // Returning true consumes the long press, so the row's click listener below does
                // not run as well when the finger lifts.
                return true;
            }
        });
        // A tap on the row opens the goods detail page for this item with "spu", except while its
        // brand is in edit mode.
        childViewHolder.mItemShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入编辑状态屏蔽spu点击事件
                if(itemsBean.get(groupPosition).isEdit()){
                    return;
                }
                GoodsInfoActivity.start(context, itemsBean.get(groupPosition).getItems().get(childPosition).getItemId(), "spu");
            }
        });

        // Spec editing is forwarded with both positions and the item id, so the handler can locate
        // the row again.
        childViewHolder.mEditCommoditySpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterHandler != null) {
                    adapterHandler.editCommoditySpec(groupPosition,childPosition,itemsBean.get(groupPosition).getItems().get(childPosition).getItemId());
                }
            }
        });

        // On the keyboard's Done action, the typed quantity is sent to the handler without the 1
        // to 999 clamp that the plus and minus buttons apply. Returning false leaves the action
        // unconsumed.
        childViewHolder.mTVEditNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (adapterHandler != null) {
                        ShopCarBean.CartItemsBean.ItemsBean itemsBeanV = itemsBean.get(groupPosition)
                                .getItems().get(childPosition);
                        adapterHandler.upDateItemNumber(itemsBeanV.getCartItemId(), itemsBeanV.getSku(),
                                Integer.parseInt(childViewHolder.mTVEditNum.getText().toString
                                        ()));
                    }
                }
                return false;
            }
        });

        // The promotion row opens a goods page only when the first reward has a non-empty catentry
        // id and an object type of 10 or 11. Any other case ignores the tap.
        childViewHolder.mPromotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCarBean.CartItemsBean.ItemsBean.PromotionsBean promotionsBean = itemsBean.get(groupPosition).getItems().get(childPosition).getPromotions().get(0);
                if (promotionsBean.getRewardInfos() != null && promotionsBean.getRewardInfos().size() > 0 && !StringUtils.isEmpty(promotionsBean.getRewardInfos().get(0).getCatentryId())) {
                    if(promotionsBean.getRewardInfos().get(0).getObjType() == 10 || promotionsBean.getRewardInfos().get(0).getObjType() == 11) {
                        String itemId = promotionsBean.getRewardInfos().get(0).getCatentryId();
                        GoodsInfoActivity.start(context,itemId, null);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Quantities of 1 or less disable minus, 2 through 998 enable both buttons, and 999 or more
     * disable plus. For example, 1 greys out minus and 999 greys out plus.
     */
    private void setEditButton(ChildViewHolder childViewHolder, int num) {
        if (num <= 1) {
            childViewHolder.mEditPlus.setEnabled(true);
            childViewHolder.mEditReduce.setEnabled(false);
        } else if (num > 1 && num < 999) {
            childViewHolder.mEditPlus.setEnabled(true);
            childViewHolder.mEditReduce.setEnabled(true);
        } else {    //999
            childViewHolder.mEditPlus.setEnabled(false);
            childViewHolder.mEditReduce.setEnabled(true);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the views of one brand header, looked up once when the row is inflated.
     */
    static class GroupViewHolder {
        FrameLayout mCheckBrandLayout;
        CheckBox mCheckBrand;
        TextView mCommodityBrandName;
        TextView mTvEdit;

        public GroupViewHolder(View view) {
            mCheckBrandLayout = (FrameLayout) view.findViewById(R.id.check_brand_layout);
            mCheckBrand = (CheckBox) view.findViewById(R.id.check_brand);
            mCommodityBrandName = (TextView) view.findViewById(R.id.commodity_brand_name);
            mTvEdit = (TextView) view.findViewById(R.id.tv_edit);
        }
    }

    /**
     * Holds the views of one item row, plus the text watcher currently attached to its quantity
     * field so the next bind can detach it.
     */
    static class ChildViewHolder {
        LinearLayout mItemShopCar;
        LinearLayout mCheckSelect;
        CheckBox mCheckCommodity;
        ImageView mCommodityImage;
        AutoSplitTextView mTVCommodityName;
        AutoSplitTextView mTVCommoditySku;
        TextView mTVCommodityPrice;
        TextView mTVCommodityNum;
        LinearLayout mStateNormal;
        ImageView mEditReduce;
        EditText mTVEditNum;
        ImageView mEditPlus;
        AutoSplitTextView mTVEditSku;
        LinearLayout mEditDelete;
        LinearLayout mStateEdit;
        View mFootViewLine;
        View mFootViewBg;
        LinearLayout mEditCommoditySpec;
        LinearLayout mPromotionLayout;
        TextView mPromotionTitle;
        TextView mPromotionContent;
        TextView mPromotionNum;
        ImageView mPromotionArraow;
        EditNumTextWatchListener mEditNumWatcher;

        public ChildViewHolder(View view) {
            mItemShopCar = (LinearLayout) view.findViewById(R.id.item_shopcar);
            mCheckSelect = (LinearLayout) view.findViewById(R.id.check_select);
            mCheckCommodity = (CheckBox) view.findViewById(R.id.check_commodity);
            mCommodityImage = (ImageView) view.findViewById(R.id.iv_commodity_image);
            mTVCommodityName = (AutoSplitTextView) view.findViewById(R.id.tv_commodity_name);
            mTVCommoditySku = (AutoSplitTextView) view.findViewById(R.id.tv_commodity_sku);
            mTVCommodityPrice = (TextView) view.findViewById(R.id.tv_commodity_price);
            mTVCommodityNum = (TextView) view.findViewById(R.id.tv_commodity_num);
            mStateNormal = (LinearLayout) view.findViewById(R.id.ll_state_normal);
            mEditReduce = (ImageView) view.findViewById(R.id.iv_edit_reduce);
            mTVEditNum = (EditText) view.findViewById(R.id.tv_edit_num);
            mEditPlus = (ImageView) view.findViewById(R.id.iv_edit_plus);
            mTVEditSku = (AutoSplitTextView) view.findViewById(R.id.tv_edit_sku);
            mEditDelete = (LinearLayout) view.findViewById(R.id.ll_edit_delete);
            mStateEdit = (LinearLayout) view.findViewById(R.id.ll_state_edit);
            mFootViewLine = view.findViewById(R.id.foot_view_line);
            mFootViewBg = view.findViewById(R.id.foot_view_bg);
            mEditCommoditySpec = (LinearLayout) view.findViewById(R.id.edit_commodity_spec);
            mPromotionLayout = (LinearLayout) view.findViewById(R.id.promotion_layout);
            mPromotionTitle = (TextView) view.findViewById(R.id.tv_promotion_title);
            mPromotionContent = (TextView) view.findViewById(R.id.tv_promotion_content);
            mPromotionNum = (TextView) view.findViewById(R.id.tv_promotion_num);
            mPromotionArraow = (ImageView) view.findViewById(R.id.img_promotion_arrow);
        }
    }

    /**
     * Reads the current number from the field and steps it by one. If the step leaves 1 to 999, it
     * undoes the step and shows the matching toast. For example, "999" plus one becomes 1000,
     * reverts to 999 and shows the maximum toast. The handler is still called with 999. The field
     * itself is not written; it changes only when the handler refreshes the data.
     */
    private void setItemQuantity(boolean status, String wItemIds, String itemId, EditText edit) {
        int number = Integer.parseInt(edit.getText().toString());
        if (status) {
            number += 1;
            if (number > 999) {  //>999
                number -= 1;
                ToastUtil.showCentertoast(context.getString(R.string.string_shopcar_num_max));
            }
        } else {
            number -= 1;
            if (number < 1) {
                number += 1;
                ToastUtil.showCentertoast(context.getString(R.string.string_shopcar_num_min));
            }
        }
        if (adapterHandler != null) {
            adapterHandler.upDateItemNumber(wItemIds, itemId, number);
        }
    }

    /**
     * Adds every brand id to mEditBrands or removes every one, skipping ids already in the wanted
     * state so none is duplicated. It sets each bean's edit flag, then rebuilds once at the end.
     * With no groups, the loop never runs and editAllStatus keeps its old value.
     */
    public void setEditAllState(boolean editAllState) {
        for (int i = 0; i < itemsBean.size(); i++) {
            if (editAllState) {
                if (!mEditBrands.contains(itemsBean.get(i).getBrandId())) {
                    mEditBrands.add(itemsBean.get(i).getBrandId());
                }
            } else {
                if (mEditBrands.contains(itemsBean.get(i).getBrandId())) {
                    mEditBrands.remove(itemsBean.get(i).getBrandId());
                }
            }
            itemsBean.get(i).setEdit(editAllState);
            editAllStatus = editAllState;
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // After the base refresh, the handler is asked to update the settle state. This happens on
        // every refresh, including the edit toggles.
        super.notifyDataSetChanged();
        if (adapterHandler != null) {
            adapterHandler.setSettleState();
        }
    }

    /**
     * Until a handler is set, selection, quantity, delete, spec and Done actions do nothing beyond
     * their local checks.
     */
    public void setOnAdapterHandler(OnAdapterHandler adapterHandler) {
        this.adapterHandler = adapterHandler;
    }


    public interface OnAdapterHandler {
        /**
         * For a brand tap, childPosition is -1, isBrandGroup is true and cartItemId holds
         * comma-joined ids; for an item tap, cartItemId is one id. isCheckItem is the requested
         * new state.
         */
        void handleSelectCommodity(int groupPosition, int childPosition, String
                cartItemId, boolean isCheckItem, boolean isBrandGroup);

        /**
         * From the plus and minus buttons, number is already clamped to 1 to 999; from the
         * keyboard Done action, it is whatever was typed.
         */
        void upDateItemNumber(String cartItemId, String skuId, int number);

        /**
         * Invoked after every notifyDataSetChanged of this adapter.
         */
        void setSettleState();

        /**
         * Reached from both the delete button and a long press on the row.
         */
        void onDelete(String cartItemId);

        void editCommoditySpec(int groupPosition, int childPosition, String itemID);
    }
}
