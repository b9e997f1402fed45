/*
 * Shows a bottom sheet where a product's attribute values are chosen and a quantity is set, then
 * hands the chosen SKU to a callback for adding to the cart. Arguments from Builder supply the
 * product and a flag that picks normal or custom mode. Every method then uses either the normal
 * set (selectedValues, mAvailChildSKUs, mTagAdapter) or the custom set, according to that flag.
 * Each tag change goes through onTagSelected, which edits the selection, asks GoodsInfoUtils for
 * the matching child SKUs and refreshes the header and tag list. The add button first checks that
 * every attribute has a value, then builds a GoodsSelected and calls the callback.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ChildSKU;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.GoodsSelected;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.ProductAttribute;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.adapter.ShopTagAdapter;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.GoodsInfoUtils;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.consumer.view.RoundImageView;
import com.evrinex.talvario.consumer.view.SpaceItemDecoration;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives tag clicks from whichever ShopTagAdapter is active. The view fields below are bound in
 * onViewCreated and cleared in onDestroyView, so they can only be used between those two calls.
 */
public class ShopTagDialogFragment extends AppCompatDialogFragment implements ShopTagAdapter.onTagSelectedListener {


    @BindView(R.id.tv_goods_card_title)
    TextView mTvTitle;
    @BindView(R.id.riv_goods_card_logo)
    RoundImageView mGoodsLogoView;
    @BindView(R.id.tv_goods_selected)
    AutoSplitTextView mChooseView;
    @BindView(R.id.tv_goods_card_price)
    TextView mGoodsPriceView;
    @BindView(R.id.tv_goods_edit_num)
    TextView mGoodsNumView;
    @BindView(R.id.rcy_card_tag)
    RecyclerView mTagRcyView;
    @BindView(R.id.tv_shop_card_customer)
    TextView mCustomerView;
    @BindView(R.id.iv_goods_edit_plus)
    ImageView mAddBtn;
    @BindView(R.id.iv_goods_edit_reduce)
    ImageView mReduceBtn;

    private Unbinder mBind;
    /**
     * Quantity to add. The plus and minus handlers keep it within 1 to 999. In custom mode it
     * stays 1, because both buttons are disabled there.
     */
    private int mItemQuantity = 1;
    private ShopTagAdapter mTagAdapter;
    private Product mProduct;
    private List<ProductAttribute> selectedValues;//普通购买已选属性
    private List<ProductAttribute> customSelectedValues;//定制已选属性
    /**
     * Child SKUs matching the current normal selection, with the custom ones in the next field.
     * Both are recomputed after every tag change. Their first element supplies the header title,
     * price and image, and the SKU id sent on add.
     */
    private List<ChildSKU> mAvailChildSKUs = new ArrayList<>();
    private List<ChildSKU> mCustomChildSKUs = new ArrayList<>();
    private ShopTagAdapter mCustomTagAdapter;
    /**
     * Set once from the arguments. In every method it chooses the custom lists and adapter over
     * the normal ones.
     */
    private boolean fromCustomClick;
    private GoodsSelected mGoodsSelected;
    private ShopCardCallback mCardCallback;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme_ShopCard);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sheet is looked up after the super call, inside the dialog's own content. With
        // hideable turned off, dragging the sheet down no longer hides it.
        View bottom = getDialog().findViewById(R.id.design_bottom_sheet);
        //底部弹窗不可隐藏
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottom);
        behavior.setHideable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_shop_card_tab, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBind = ButterKnife.bind(this, view);
        initDialog();
    }


    /**
     * Reads the two keys written by Builder. Data is prepared before the views because
     * initDefaultUI reads the selection list that initGoodsData fills.
     */
    private void initDialog() {
        mGoodsSelected = new GoodsSelected();
        Bundle bundle = getArguments();
        mProduct = (Product) bundle.getSerializable("goods_info_product");
        fromCustomClick = bundle.getBoolean("isCustomizable");
        initGoodsData();
        initGoodsView();
    }

    /**
     * Only the list for the current mode is filled. Every later access picks its list by the same
     * flag.
     */
    private void initGoodsData() {
        if (fromCustomClick) {
            customSelectedValues = GoodsInfoUtils.getInstance().updateProduct(mProduct, true);
        } else {
            selectedValues = GoodsInfoUtils.getInstance().updateProduct(mProduct, false);
        }
        updateProductSelectedData();
    }


    /**
     * The header is set first. Then the adapter for the current mode is built over the matching
     * attribute list and attached with a vertical layout and a 23-unit spacing decoration.
     */
    private void initGoodsView() {
        initDefaultUI();
        // At this point no adapter exists yet, so the label refresh does nothing. The header
        // refresh replaces the default title, price and image with the first matching SKU's values
        // when one exists.
        updateUI();
        if (fromCustomClick) {
            mCustomTagAdapter = new ShopTagAdapter(getActivity(), R.layout.item_goods_shop_tag, mProduct.customAvailAttributes, this);
        } else {
            mTagAdapter = new ShopTagAdapter(getActivity(), R.layout.item_goods_shop_tag, mProduct.availAttributes, this);
        }
        mTagRcyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTagRcyView.addItemDecoration(new SpaceItemDecoration(23));
        mTagRcyView.setAdapter(fromCustomClick ? mCustomTagAdapter : mTagAdapter);
    }

    /**
     * Custom mode shows the customization note and disables both quantity buttons. Normal mode at
     * quantity 1 enables plus and disables minus.
     */
    private void initDefaultUI() {
        //如果是即时定制，UI进行相应调整
        mCustomerView.setVisibility(fromCustomClick ? View.VISIBLE : View.GONE);
        mAddBtn.setEnabled(!fromCustomClick);
        mReduceBtn.setEnabled(!fromCustomClick);

        if (mItemQuantity == 1 && !fromCustomClick) {
            //如果不是即时定制
            mAddBtn.setEnabled(true);
            mReduceBtn.setEnabled(false);
        }
        mTvTitle.setText(UIUtils.getNoStringIfEmpty(mProduct.name));
        mChooseView.setAutoSplitText(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(fromCustomClick ? customSelectedValues : selectedValues
                , fromCustomClick ? mProduct.customAvailAttributes : mProduct.availAttributes));

        // The default price is the lowest first price across all child SKUs. For first prices
        // "12.5", "9.9" and "20", Collections.min gives 9.9, which is shown after the currency
        // symbol. SKUs without prices are skipped, and if none has a price the view keeps its
        // layout text.
        List<Double> priceArrays = new ArrayList<>();
        if (null != mProduct && null != mProduct.childSKUs) {
            for (ChildSKU childSKU : mProduct.childSKUs) {
                if (childSKU.prices != null && childSKU.prices.size() > 0) {
                    String string = childSKU.prices.get(0).value;
                    priceArrays.add(Double.valueOf(string));
                }
            }
        }
        if (priceArrays.size() > 0) {
            mGoodsPriceView.setText(String.format(UIUtils.getString(R.string.string_order_currency_symbol) + "%s", CashUtils.formatPay(getActivity(), Collections.min(priceArrays).doubleValue()) + ""));
        }
        ImageUtils.loadImage(mGoodsLogoView, mProduct.fullImage);
    }

    /**
     * The contains check stops a value from being added twice, and removing an absent value leaves
     * the list unchanged. Either way, the SKUs are recomputed before the views refresh, because
     * the header reads them.
     */
    @Override
    public void onTagSelected(ProductAttribute attributeModel, int tagPos, boolean selectedStatus) {
        if (selectedStatus) {
            //已选中
            if (fromCustomClick) {
                if (!customSelectedValues.contains(attributeModel)) {
                    customSelectedValues.add(attributeModel);
                }
            } else {
                if (!selectedValues.contains(attributeModel)) {
                    selectedValues.add(attributeModel);
                }
            }
        } else {
            //移除选中
            if (fromCustomClick) {
                customSelectedValues.remove(attributeModel);
            } else {
                selectedValues.remove(attributeModel);
            }
        }
        updateProductSelectedData();
        updateUI();
    }


    /**
     * 更新已选的子SKU以及相关数据
     */
    private void updateProductSelectedData() {
        // The second argument to updateProductModel is true exactly when nothing is selected in
        // the current mode.
        if (fromCustomClick) {
            mCustomChildSKUs = GoodsInfoUtils.getInstance().getSelectedSKUsWithProduct(customSelectedValues);
        } else {
            mAvailChildSKUs = GoodsInfoUtils.getInstance().getSelectedSKUsWithProduct(selectedValues);
        }
        GoodsInfoUtils.getInstance().updateProductModel(fromCustomClick ? mCustomChildSKUs : mAvailChildSKUs, fromCustomClick ? customSelectedValues.size() == 0 : selectedValues.size() == 0);
    }

    private void updateUI() {
        refreshProductCartHeaderView();
        refreshProductCartLabelsView();
    }

    /**
     * 刷新购物车自定义界面
     */
    private void refreshProductCartHeaderView() {
        // The header tip is rebuilt from the selection. Title, price and image follow only the
        // first matching SKU, and keep their previous values when no SKU matches.
        mChooseView.setAutoSplitText(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(fromCustomClick ? customSelectedValues : selectedValues
                , fromCustomClick ? mProduct.customAvailAttributes : mProduct.availAttributes));
        if (fromCustomClick && mCustomChildSKUs.size() != 0) {
            refreshCustomView(mCustomChildSKUs.get(0));

        } else if (mAvailChildSKUs.size() != 0) {
            refreshCustomView(mAvailChildSKUs.get(0));
        }
    }

    private void refreshCustomView(ChildSKU childSKU) {
        //更新商品价格和标题
        mTvTitle.setText(StringUtils.isEmpty(childSKU.name) ? UIUtils.getNoStringIfEmpty(mProduct.name) : UIUtils.getNoStringIfEmpty(childSKU.name));
        if (childSKU.prices != null && childSKU.prices.size() > 0) {
            mGoodsPriceView.setText(String.format(UIUtils.getString(R.string.string_order_currency_symbol) + "%s", CashUtils.formatPay(getActivity(), childSKU.prices.get(0).value)));
            ImageUtils.loadImage(mGoodsLogoView, StringUtils.isEmpty(childSKU.fullImage) ? mProduct.fullImage : childSKU.fullImage);
        }

    }

    private void refreshProductCartLabelsView() {
        // Redraws the active adapter so the tags show the new selection. It does nothing before
        // initGoodsView has built the adapter.
        if (fromCustomClick && mCustomTagAdapter != null) {
            mCustomTagAdapter.notifyDataSetChanged();
        } else if (mTagAdapter != null) {
            mTagAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_add_shopcard)
    public void onAddShopCard() {
        //加入购物车
        if (fromCustomClick) {
            // Adding needs one selected value per available attribute, compared by count. If the
            // counts differ, the header tip for the incomplete selection is shown as a toast and
            // nothing is added. A null list skips this check.
            if (customSelectedValues != null && customSelectedValues.size() != mProduct.customAvailAttributes.size()) {
                ToastUtil.showBottomtoast(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(customSelectedValues, mProduct.customAvailAttributes));
                return;
            }
        } else {
            if (selectedValues != null && selectedValues.size() != mProduct.availAttributes.size()) {
                ToastUtil.showBottomtoast(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(selectedValues, mProduct.availAttributes));
                return;
            }
        }
        GoodsInfoUtils.getInstance().resetCartWithProduct(mProduct);
        // The first matching SKU's id becomes the chosen SKU. When none matches, sku is null and
        // an error toast is shown, and the empty-sku check below then stops the callback from
        // running.
        if (fromCustomClick && mCustomChildSKUs.size() > 0) {
            mGoodsSelected.sku = mCustomChildSKUs.get(0).uniqueId;
        } else if (mAvailChildSKUs.size() > 0) {
            mGoodsSelected.sku = mAvailChildSKUs.get(0).uniqueId;
        } else {
            mGoodsSelected.sku = null;
            if (fromCustomClick) {
                ToastUtil.showBottomtoast("出现点小问题，暂不可定制");
            } else {
                ToastUtil.showBottomtoast("出现点小问题，暂不可购买");
            }
        }
        mGoodsSelected.itemQuantity = mItemQuantity;
        if (null != mCardCallback && !StringUtils.isEmpty(mGoodsSelected.sku))
            mCardCallback.onAddShopCardCallback(fromCustomClick, mGoodsSelected);

    }


    @OnClick(R.id.iv_goods_edit_plus)
    public void onAddGoodsAmount() {
        //数量加
        if (fromCustomClick) {
            LogUtils.d("ShopTagDialogFragment", "立即定制，限1件");
        } else {
            // Minus is enabled first because any normal-mode tap leaves the count above 1. For
            // example, at 998 a tap raises the count to 999 and disables plus, and a further tap
            // at 999 only keeps plus disabled.
            mReduceBtn.setEnabled(true);
            if (mItemQuantity >= 999) {
                mAddBtn.setEnabled(false);
            } else {
                mItemQuantity++;
                if (mItemQuantity >= 999) {
                    mAddBtn.setEnabled(false);
                }
                mGoodsNumView.setText(mItemQuantity + "");
            }
        }
    }

    @OnClick(R.id.iv_goods_edit_reduce)
    public void onReduceGoodsAmount() {
        //数量减
        if (fromCustomClick) {
            LogUtils.d("ShopTagDialogFragment", "立即定制，限1件");
        } else {
            mAddBtn.setEnabled(true);
            // The count is decremented and then clamped. From 2 it reaches 1 and minus is
            // disabled. A tap at 1 gives 0, which is reset to 1.
            mItemQuantity--;
            if (mItemQuantity <= 1) {
                mItemQuantity = 1;
                mReduceBtn.setEnabled(false);
                mGoodsNumView.setText(mItemQuantity + "");
            } else {
                mGoodsNumView.setText(mItemQuantity + "");
            }
        }
    }

    @OnClick(R.id.iv_goods_card_close)
    public void OnDialogClose() {
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onViewCreated; after this the view fields are null.
        mBind.unbind();
    }

    public void setCardCallback(ShopCardCallback cardCallback) {
        // Must be set for adding to have any effect, because onAddShopCard skips the call when the
        // callback is null.
        mCardCallback = cardCallback;
    }

    //返回已选数据回调
    public interface ShopCardCallback {
        /**
         * Receives the mode flag plus the chosen SKU id and quantity. It is called only when sku
         * is non-empty.
         */
        void onAddShopCardCallback(boolean fromCustomClick, GoodsSelected goodsSelected);
    }

    //创建者Builder类
    public static class Builder {
        /**
         * These keys must match the ones read in initDialog.
         */
        Bundle mBundle;

        public Builder(boolean fromCustomClick, @NonNull Product product) {
            mBundle = new Bundle();
            mBundle.putSerializable("goods_info_product", product);
            mBundle.putBoolean("isCustomizable", fromCustomClick);
        }

        //赋值并返回外部类对象
        public ShopTagDialogFragment create() {
            ShopTagDialogFragment shopTagDialogFragment = new ShopTagDialogFragment();
            shopTagDialogFragment.setArguments(mBundle);
            return shopTagDialogFragment;
        }
    }
}
