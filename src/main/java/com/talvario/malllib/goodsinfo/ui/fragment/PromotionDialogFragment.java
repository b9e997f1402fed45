/*
 * Bottom-sheet dialog for choosing how many units of a product's flash-sale item to add. The
 * Builder puts the Product in the arguments under "goods_info_product". After the view is
 * inflated, initDialog reads it, copies the sale's sku and activity fields into a
 * PromotionGoodsSelected, and fills the title, price, SKU text and image. The plus and minus taps
 * move mItemQuantity between 1 and the room left under the sale limit. The add tap hands the
 * selection, with that quantity, to the OnPromotionCallback set through setCardCallback.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;

@NBSInstrumented
public class PromotionDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    TextView mTvTitle;

    RoundImageView mGoodsLogoView;

    private FlashSaleInfo mFlashSaleInfo;

    private Product mProduct;

    //已选商品购买数量
    private int mItemQuantity = 1;

    AutoSplitTextView mChooseView;

    TextView mGoodsPriceView;

    TextView mBuyTips;

    TextView mGoodsNumView;

    ImageView mAddBtn;

    ImageView mReduceBtn;

    Button mAddPromotion;

    private RelativeLayout mPromotionCardClose;

    /**
     * Created anew in each initDialog; every add tap passes this same object with only
     * itemQuantity refreshed.
     */
    private PromotionGoodsSelected mPromotionSelected;

    private OnPromotionCallback mCardCallback;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A BottomSheetDialog is returned so onActivityCreated can look up its design_bottom_sheet
        // container.
        return new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme_ShopCard);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior
                .from(getDialog().findViewById(android.support.design.R.id.design_bottom_sheet));
        // Stops the sheet from being swiped down into a hidden state, leaving the close area to
        // dismiss it.
        bottomSheetBehavior.setHideable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shop_promotion, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_promotion_card_title);
        mGoodsLogoView = (RoundImageView) view.findViewById(R.id.riv_promotion_card_logo);
        mChooseView = (AutoSplitTextView) view.findViewById(R.id.tv_promotion_selected);
        mGoodsPriceView = (TextView) view.findViewById(R.id.tv_promotion_card_price);
        mBuyTips = (TextView) view.findViewById(R.id.txt_promotion_buy_tips);
        mGoodsNumView = (TextView) view.findViewById(R.id.tv_goods_edit_num);
        mAddBtn = (ImageView) view.findViewById(R.id.iv_goods_edit_plus);
        mReduceBtn = (ImageView) view.findViewById(R.id.iv_goods_edit_reduce);
        mAddPromotion = (Button) view.findViewById(R.id.btn_add_promotion);
        mPromotionCardClose = (RelativeLayout) view.findViewById(R.id.rl_promotion_card_close);
        mAddBtn.setOnClickListener(this);
        mReduceBtn.setOnClickListener(this);
        mPromotionCardClose.setOnClickListener(this);
        mAddPromotion.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDialog();
    }

    private void initDialog() {
        mPromotionSelected = new PromotionGoodsSelected();
        mProduct = (Product) getArguments().getSerializable("goods_info_product");
        // The product must carry flashSaleInfo, since the lines below and initGoodsView read it
        // without checks.
        mFlashSaleInfo = mProduct.flashSaleInfo;
        mPromotionSelected.flashSaleInfo = mFlashSaleInfo;
        // the order request reads the activity's sku and ids from the selection (as packEarnestData fills them)
        mPromotionSelected.sku = mFlashSaleInfo.sku;
        mPromotionSelected.activityId = mFlashSaleInfo.getActivityId();
        mPromotionSelected.activityType = mFlashSaleInfo.activityType;
        initGoodsView();
    }

    private void initGoodsView() {

        // While the quantity is 1, minus starts disabled and plus enabled.
        if (mItemQuantity == 1) {//当前购买最小数量，不能再减
            mAddBtn.setEnabled(true);
            mReduceBtn.setEnabled(false);
        }
        // When quantity already equals limitQuantity, the room left (their difference) is 0, so
        // plus and the add button start disabled and the tip shows.
        if (mFlashSaleInfo.getLimitQuantity() == mFlashSaleInfo.getQuantity()) {
            setDisableAdd();
        }
        // The tip text is set up front but only becomes visible through setDisableAdd.
        mBuyTips.setText("\u8d2d\u4e70\u6570\u91cf\u8d85\u51fa\u6700\u5927\u9650\u989d\uff01");
        mTvTitle.setText(UIUtils.getNoStringIfEmpty(mFlashSaleInfo.getItemName()));
        mGoodsPriceView.setText(StringUtils.getPrice(mFlashSaleInfo.getSalePrice()));
        mChooseView.setAutoSplitText(GoodsInfoUtils.getPromotionSku(mFlashSaleInfo.getSkuValues()));
        ImageUtils.loadImage(mGoodsLogoView, mFlashSaleInfo.getItemImg());
    }

    /**
     * Shared by the initial check and the plus branch; the minus branch undoes all three changes.
     */
    private void setDisableAdd() {
        mBuyTips.setVisibility(View.VISIBLE);
        mAddBtn.setEnabled(false);
        mAddPromotion.setEnabled(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Enter and exit calls to the trace engine are paired, which is why the early return in
        // the minus branch calls onClickEventExit itself.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.btn_add_promotion) {//加入购物车按钮
            // The quantity is copied only at tap time, and the sheet stays open after the
            // callback.
            mPromotionSelected.itemQuantity = mItemQuantity;
            if (mCardCallback != null) {
                mCardCallback.onAddShopCardCallback(mPromotionSelected);
            }

        } else if (id == R.id.rl_promotion_card_close) {//关闭SheetDialog
            dismiss();

        } else if (id == R.id.iv_goods_edit_reduce) {//减
            mAddBtn.setEnabled(true);
            mAddPromotion.setEnabled(true);
            mBuyTips.setVisibility(View.GONE);
            // At 2, a tap gives 1, which clamps, disables minus and returns early; the clamp also
            // pulls any lower value back to 1.
            mItemQuantity--;
            if (mItemQuantity <= 1) {
                mItemQuantity = 1;
                mReduceBtn.setEnabled(false);
                mGoodsNumView.setText("" + mItemQuantity);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            mGoodsNumView.setText("" + mItemQuantity);
        } else if (id == R.id.iv_goods_edit_plus) {//加
            mReduceBtn.setEnabled(true);
            mBuyTips.setVisibility(View.GONE);
            mItemQuantity++;
            // Room left is limitQuantity minus quantity. With limit 5 and quantity 2 the room is
            // 3: taps to 2 and 3 pass, while the tap to 4 exceeds it, disables plus and add, and
            // shows the tip with 4 displayed. One minus tap re-enables them.
            if (mItemQuantity > (mFlashSaleInfo.getLimitQuantity() - mFlashSaleInfo.getQuantity())) {
                setDisableAdd();
            }
            mGoodsNumView.setText("" + mItemQuantity);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    public void setCardCallback(OnPromotionCallback cardCallback) {
        // May stay null; then an add tap only records the quantity on the selection.
        mCardCallback = cardCallback;
    }


    public interface OnPromotionCallback {
        void onAddShopCardCallback(PromotionGoodsSelected goodsSelected);
    }

    public static class Builder {
        Bundle mBundle;

        /**
         * The product goes in under the key initDialog reads; it must be non-null because
         * initDialog dereferences it right away.
         */
        public Builder(@NonNull Product product) {
            mBundle = new Bundle();
            mBundle.putSerializable("goods_info_product", product);
        }


        public PromotionDialogFragment create() {
            PromotionDialogFragment fragment = new PromotionDialogFragment();
            fragment.setArguments(mBundle);
            return fragment;
        }

    }
}
