/*
 * Shows a bottom-sheet dialog where the user picks product attributes (tags) and a quantity, then
 * hands the chosen SKU and quantity to a callback. The Builder packs the product and two flags
 * into arguments. initDialog reads them, initGoodsData picks the custom or normal attribute and
 * SKU lists and computes the starting selection, and initGoodsView fills the header and binds the
 * tag adapter. Each tag tap comes back through onTagSelected, which recomputes the matching SKUs
 * and attribute states and then refreshes the header and list. The add button checks that the
 * selection is complete and resolves to a SKU before calling ShopCardCallback.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.SoftKeyBoardListener;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.ChildSKU;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.ProductAttribute;
import com.talvario.malllib.goodsinfo.ui.adapter.ShopTagAdapter;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.utils.EditNumTextWatchListener;
import com.talvario.malllib.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class ShopTagDialogFragment extends AppCompatDialogFragment implements View.OnClickListener, ShopTagAdapter.onTagSelectedListener {
    RecyclerView mTagRcyView;
    TextView mTvTitle;
    TextView mGoodsPriceView;
    RoundImageView mGoodsLogoView;
    AutoSplitTextView mChooseView;
    ImageView mReduceBtn, mAddBtn;
    TextView mCustomerView;

    /**
     * Either the product's custom SKU list or its normal one, chosen once in initGoodsData by
     * fromCustomClick.
     */
    private List<ChildSKU> mSKus;
    private Product mProduct;
    private ShopTagAdapter mTagAdapter;
    private ShopCardCallback mCardCallback;
    private ImageView mIvGoodsCardClose;
    private Button mBtnAddShopcard;

    /**
     * Starts at 1. The plus and minus handlers clamp it to 1..999, and the text watcher overwrites
     * it with whatever number the watcher reports.
     */
    private int mItemQuantity = 1;
    private List<ProductAttribute> selectedAttributes;//选中的property 值
    /**
     * SKUs matching the full current selection; only the first entry is used, for the header and
     * for the cart SKU.
     */
    private List<ChildSKU> mSelectedSKus = new ArrayList<>();
    private List<ProductAttribute> availAttributes; //可用的
    private GoodsSelected mGoodsSelected;
    /**
     * In custom mode the custom lists are used, the quantity controls are disabled and the
     * quantity is never changed from 1.
     */
    private boolean fromCustomClick;
    private EditText mGoodsNumView;
    private Activity activity;

    private NestedScrollView mNestedScrollView;
    private View rootView;
    //商品数量编辑控件
    private LinearLayout mEditNumLayout;
    private TextView mEditNumTitle;
    /**
     * The default is overwritten in initDialog; Bundle.getBoolean yields false if the key is
     * absent, but the Builder always sets it.
     */
    private boolean isShowEditNum = true;
    private RelativeLayout mCardRootView;

    public ShopTagDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning a BottomSheetDialog makes the fragment's view slide up from the bottom with
        // the given theme.
        return new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme_ShopCard);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // design_bottom_sheet is the sheet container inside BottomSheetDialog, and getDialog() is
        // already set by this point. Making it non-hideable stops a downward swipe from collapsing
        // the sheet away.
        final BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) getDialog().findViewById(android.support.design.R.id.design_bottom_sheet));
        mBehavior.setHideable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dialog_shop_card_tab, null);
        mGoodsPriceView = rootView.findViewById(R.id.tv_goods_card_price);
        mTagRcyView = rootView.findViewById(R.id.rcy_card_tag);
        mCustomerView = rootView.findViewById(R.id.tv_shop_card_customer);
        mAddBtn = rootView.findViewById(R.id.iv_goods_edit_plus);
        mReduceBtn = rootView.findViewById(R.id.iv_goods_edit_reduce);
        mTvTitle = rootView.findViewById(R.id.tv_goods_card_title);
        mGoodsLogoView = rootView.findViewById(R.id.riv_goods_card_logo);
        mChooseView = rootView.findViewById(R.id.tv_goods_selected);
        mIvGoodsCardClose = rootView.findViewById(R.id.iv_goods_card_close);
        mBtnAddShopcard = rootView.findViewById(R.id.btn_add_shopcard);


        // All four listeners route to onClick, which branches on the view id.
        mBtnAddShopcard.setOnClickListener(this);
        mIvGoodsCardClose.setOnClickListener(this);
        mReduceBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDialog();
    }

    private void initDialog() {
        activity = getActivity();
        mGoodsSelected = new GoodsSelected();
        Bundle bundle = getArguments();
        // Assumes arguments exist, so the fragment must be created through Builder.create; a null
        // bundle here would throw.
        mProduct = (Product) bundle.getSerializable("goods_info_product");
        fromCustomClick = bundle.getBoolean("isCustomizable");
        isShowEditNum = bundle.getBoolean("isShowEditNum");
        initGoodsData();
        initGoodsView();
    }

    private void initGoodsData() {
        // updateProduct's result seeds selectedAttributes, which updateProductSelectedData(null)
        // below relies on because no tag has been tapped yet.
        selectedAttributes = GoodsInfoUtils.getInstance().updateProduct(mProduct, this.fromCustomClick);
        if (this.fromCustomClick) {
            //立即定制数据
            availAttributes = mProduct.customAvailAttributes;
            mSKus = mProduct.customChildSKUs;
        } else {
            //普通商品数据
            availAttributes = mProduct.availAttributes;
            mSKus = mProduct.childSKUs;
        }
        updateProductSelectedData(null);
    }

    private void initGoodsView() {
        // initDefaultUI runs first so the views it looks up exist before updateUI. The adapter is
        // created afterwards, so the adapter refresh inside this updateUI call is skipped by its
        // null check.
        initDefaultUI();
        updateUI();
        mTagAdapter = new ShopTagAdapter(getActivity(), R.layout.item_goods_shop_tag, availAttributes, this);
        mTagRcyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTagRcyView.addItemDecoration(new SpaceItemDecoration(23));
        mTagRcyView.setAdapter(mTagAdapter);
    }

    private void initDefaultUI() {

        mNestedScrollView = rootView.findViewById(R.id.nested_scrollview);
        mEditNumLayout = rootView.findViewById(R.id.edit_num_layout);
        mEditNumTitle = rootView.findViewById(R.id.edit_text_name);
        mCardRootView = rootView.findViewById(R.id.card_root_view);

        mGoodsNumView = rootView.findViewById(R.id.tv_goods_edit_num);
        if (isShowEditNum) {
            mEditNumLayout.setVisibility(View.VISIBLE);
            mEditNumTitle.setVisibility(View.VISIBLE);
        } else {
            mEditNumLayout.setVisibility(View.GONE);
            mEditNumTitle.setVisibility(View.GONE);
        }
        // In custom mode the customer label is shown and the three quantity controls are disabled.
        mCustomerView.setVisibility(fromCustomClick ? View.VISIBLE : View.GONE);
        mAddBtn.setEnabled(!fromCustomClick);
        mReduceBtn.setEnabled(!fromCustomClick);
        mEditNumLayout.setEnabled(!fromCustomClick);


        // The watcher reports the parsed number. Custom mode ignores it so the quantity stays at
        // 1; otherwise the quantity and button states follow the typed value.
        mGoodsNumView.addTextChangedListener(new EditNumTextWatchListener(mGoodsNumView, 0, null, null, new EditNumTextWatchListener.OnInputCallBack() {
            @Override
            public void onCallBack(int number, String brand, Object object) {
                if (fromCustomClick) {
                    LogUtils.d("ShopTagDialogFragment", "立即定制，限1件");
                } else {
                    mItemQuantity = number;
                    setEditButtonEnable(mItemQuantity);
                }
            }
        }));

        //监听软键盘弹出事件，保证输入数量在底部固定距离
        new SoftKeyBoardListener(getActivity()).setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // When the keyboard opens, the quantity layout is lifted by 105dp plus the
                // navigation bar height, if one exists, so the input stays visible above the
                // keyboard. If a null params object were replaced, the new one would still be set
                // below.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEditNumLayout.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(activity, null);
                }
                int configHeight = UIUtils.dip2px(activity, 105);
                int navigationBarHeight = 0;
                if (ScreenUtil.hasNavitagionBar(activity.getWindowManager())) {
                    navigationBarHeight = ScreenUtil.getNavBarHeight(activity);
                }
                layoutParams.bottomMargin = configHeight + navigationBarHeight;
                mEditNumLayout.setLayoutParams(layoutParams);

                // Waits 100 ms on a background thread, then posts the scroll to the UI thread.
                // This gives the new margin a layout pass before scrolling to the bottom, and
                // fullScroll must run on the UI thread, hence runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEditNumLayout.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(activity, null);
                }
                // On hide, the margin drops back to 20dp and the scroll happens at once, with no
                // delay.
                layoutParams.bottomMargin = UIUtils.dip2px(activity, 20);
                mEditNumLayout.setLayoutParams(layoutParams);
                mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });


        //初始限购
        if (1 == mItemQuantity && !fromCustomClick) {
            mAddBtn.setEnabled(true);
            mReduceBtn.setEnabled(false);
        }
        //初始化头部信息
        mTvTitle.setText(UIUtils.getNoStringIfEmpty(mProduct.name));
        mChooseView.setAutoSplitText(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(selectedAttributes, availAttributes));
        // Shows the lowest first-listed price across the product's normal childSKUs as a starting
        // price, even in custom mode. For example, SKUs priced 59.0 and 39.0 show 39.0 after the
        // currency symbol. If no SKU has a price, the price view is left unchanged.
        List<Double> numbers = new ArrayList<>();
        if (mProduct != null && mProduct.childSKUs != null) {
            for (ChildSKU child : mProduct.childSKUs) {
                if (child.prices != null && child.prices.size() > 0) {
                    numbers.add(Double.valueOf(child.prices.get(0).value));
                }
            }
        }
        if (numbers.size() > 0) {
            mGoodsPriceView.setText(String.format(UIUtils.getString(R.string.string_order_currency_symbol) + "%s", CashUtils.formatPay(getActivity(), Collections.min(numbers))));
        }
        ImageUtils.loadImage(mGoodsLogoView, mProduct.fullImage);
        mCardRootView.setOnTouchListener(onTouchListener);
        mNestedScrollView.setOnTouchListener(onTouchListener);
    }

    /**
     * Any touch on the card root or scroll view hides the keyboard. Returning false lets the touch
     * continue to the view's normal handling, such as scrolling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodUtil.hideSoftInput(getActivity(), mCardRootView.getWindowToken());
            return false;
        }
    };

    @Override
    public void onTagSelected(ProductAttribute attributeModel, ShopTagAdapter.IndexPath indexPath) {
        // Data is recomputed before the UI refresh, because the header and adapter read
        // selectedAttributes, availAttributes and mSelectedSKus.
        updateProductSelectedData(attributeModel);
        updateUI();
    }

    /**
     * 更新选中的商品数据
     */
    private void updateProductSelectedData(ProductAttribute attributeModel) {
        // A tapped attribute becomes a one-item list. On the initial null call the list stays
        // null, so matching falls back to the current selectedAttributes.
        List<ProductAttribute> selectedAttribute = null;
        if (attributeModel != null) {
            selectedAttribute = new ArrayList<>();
            selectedAttribute.add(attributeModel);
        }
        //所有匹配子sku
        List<ChildSKU> matchedChildSKUs = GoodsInfoUtils.getInstance().getSelectedSKUs(mSKus, CollectionUtils.isEmpty(selectedAttribute) ? selectedAttributes : selectedAttribute);

        //更新可用属性
        GoodsInfoUtils.getInstance().updateProductModel(availAttributes, matchedChildSKUs);

        selectedAttributes = GoodsInfoUtils.getInstance().getSelectedAttribute(availAttributes);
        // Narrows the SKUs matched by the tapped attribute down to those matching the whole
        // recomputed selection.
        mSelectedSKus = GoodsInfoUtils.getInstance().getSelectedSKUs(matchedChildSKUs, selectedAttributes);
    }

    /**
     * 更新 UI 显示
     */
    private void updateUI() {
        refreshProductCartHeaderView();
        refreshProductCartLabelsView();

    }

    /**
     * 更新产品title
     */
    private void refreshProductCartHeaderView() {
        mChooseView.setAutoSplitText(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(selectedAttributes, availAttributes));
        // SKU details replace the header only when at least one SKU matches; otherwise the title,
        // price and image keep their previous values.
        if (!CollectionUtils.isEmpty(mSelectedSKus)) {
            refreshCustomView(mSelectedSKus.get(0));
        }
    }

    /**
     * 刷新定制view
     */
    private void refreshCustomView(ChildSKU childSKU) {
        // Uses the SKU name when it has one and falls back to the product name.
        mTvTitle.setText(StringUtils.isEmpty(childSKU.name) ? UIUtils.getNoStringIfEmpty(mProduct.name) : UIUtils.getNoStringIfEmpty(childSKU.name));
        if (childSKU.prices != null && childSKU.prices.size() > 0) {
            mGoodsPriceView.setText(String.format(UIUtils.getString(R.string.string_order_currency_symbol) + "%s", CashUtils.formatPay(getActivity(), childSKU.prices.get(0).value)));
            // The image changes only inside the price branch, so a SKU without prices leaves both
            // price and image as they were.
            ImageUtils.loadImage(mGoodsLogoView, StringUtils.isEmpty(childSKU.fullImage) ? mProduct.fullImage : childSKU.fullImage);
        }

    }

    /**
     * 刷新标签view
     */
    private void refreshProductCartLabelsView() {
        if (this.mTagAdapter != null) {
            // Rebinds every row so each tag reflects the attribute states just recomputed in
            // availAttributes.
            this.mTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置按钮使能 区间为 1-999
     */
    private void setEditButtonEnable(int number) {
        // 1 or less enables only plus; 2 to 998 enables both; 999 or more enables only minus. For
        // example, 999 disables plus and 1 disables minus.
        if (number <= 1) {
            mAddBtn.setEnabled(true);
            mReduceBtn.setEnabled(false);
        } else if (number > 1 && number < 999) {
            mAddBtn.setEnabled(true);
            mReduceBtn.setEnabled(true);
        } else {
            mAddBtn.setEnabled(false);
            mReduceBtn.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Every return path below calls onClickEventExit first, so each enter call is matched by
        // exactly one exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iv_goods_card_close) {
            dismiss();
        } else if (id == R.id.iv_goods_edit_reduce) {
            if (fromCustomClick) {
                LogUtils.d("ShopTagDialogFragment", "立即定制，限1件");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Decrement, then clamp. From 1 it goes to 0 and back to 1, so the quantity never
            // falls below 1.
            --mItemQuantity;
            if (mItemQuantity <= 1) {
                mItemQuantity = 1;
            }
            setEditButtonEnable(mItemQuantity);
            // setText fires the text watcher, which may set mItemQuantity and the button states
            // again from the parsed text.
            mGoodsNumView.setText(mItemQuantity + "");
        } else if (id == R.id.iv_goods_edit_plus) {
            if (fromCustomClick) {
                LogUtils.d("ShopTagDialogFragment", "立即定制，限1件");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            ++mItemQuantity;
            // Clamped so repeated taps stop at 999.
            if (mItemQuantity >= 999) {
                mItemQuantity = 999;
            }
            setEditButtonEnable(mItemQuantity);
            mGoodsNumView.setText(mItemQuantity + "");
        } else if (id == R.id.btn_add_shopcard) {
            // Blocks adding when some, but not all, attributes are selected and shows the tip
            // naming what is missing. An empty selection passes this check and is caught by the
            // SKU check below if nothing matches.
            if (!CollectionUtils.isEmpty(selectedAttributes) && !CollectionUtils.isEmpty(availAttributes) && selectedAttributes.size() != availAttributes.size()) {
                ToastUtil.showBottomtoast(GoodsInfoUtils.getInstance().getHeaderTipMessageWithSelectedValues(selectedAttributes, availAttributes));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // A complete selection that matches no SKU cannot be added; the message depends on
            // custom or normal mode.
            if (mSelectedSKus.size() <= 0) {
                if (fromCustomClick) {
                    ToastUtil.showBottomtoast("出现点小问题，暂不可定制");
                } else {
                    ToastUtil.showBottomtoast("出现点小问题，暂不可购买");
                }
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Only the first matched SKU's uniqueId is sent, along with the current quantity.
            mGoodsSelected.sku = mSelectedSKus.get(0).uniqueId;
            // The product's cart defaults are reset before the callback receives the selection.
            GoodsInfoUtils.getInstance().resetCartWithProduct(mProduct);//重置购物车默认值

            mGoodsSelected.itemQuantity = mItemQuantity;
            if (mCardCallback != null) {
                // The callback runs only if one was set and the SKU id is non-empty; the dialog
                // itself is not dismissed here.
                if (!StringUtils.isEmpty(mGoodsSelected.sku)) {
                    mCardCallback.onAddShopCardCallback(fromCustomClick, mGoodsSelected);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Must be set before the add button is pressed, or the selection is never delivered.
     */
    public void setCardCallback(ShopCardCallback callback) {
        mCardCallback = callback;
    }

    public interface ShopCardCallback {
        void onAddShopCardCallback(boolean fromCustomBtn, GoodsSelected goodsSelected);
    }


    /**
     * Stores the product and both flags under the keys initDialog reads, so a fragment built with
     * create has the arguments it needs.
     */
    public static class Builder {
        Bundle mBundle;

        public Builder(boolean fromCustomBtn, @NonNull Product product, boolean isShowEditNum) {
            mBundle = new Bundle();
            // putSerializable needs Product to be Serializable; initDialog casts it back from the
            // same key.
            mBundle.putSerializable("goods_info_product", product);
            mBundle.putBoolean("isCustomizable", fromCustomBtn);
            mBundle.putBoolean("isShowEditNum", isShowEditNum);
        }

        public ShopTagDialogFragment create() {
            final ShopTagDialogFragment shopTagDialogFragment = new ShopTagDialogFragment();
            shopTagDialogFragment.setArguments(mBundle);
            return shopTagDialogFragment;
        }
    }
}
