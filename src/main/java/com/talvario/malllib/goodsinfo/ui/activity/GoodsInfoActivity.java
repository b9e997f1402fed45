/*
 * Product detail screen. start() puts the entry id, the search type (defaulting to "spu") and
 * optional flash-sale item and activity ids into the intent. initData reads them, builds the
 * presenter and calls start() to load. The presenter answers through the view callbacks. On
 * success the three tab pages are rebuilt from the loaded product, and the bottom bar is set from
 * shelf state and flash-sale state. Button taps open a spec-selection dialog or a flash-sale
 * dialog. Their callbacks send the selection back to the presenter, whose success callbacks
 * dismiss the dialog and may open order confirmation.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.uielements.MsgView;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollViewPager;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.goodsinfo.constract.GoodsInfoContract;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;
import com.talvario.malllib.goodsinfo.presenter.GoodsInfoPresenter;
import com.talvario.malllib.goodsinfo.ui.fragment.CouponsListDialog;
import com.talvario.malllib.goodsinfo.ui.fragment.GoodsConfigFragment;
import com.talvario.malllib.goodsinfo.ui.fragment.GoodsDetailFragment;
import com.talvario.malllib.goodsinfo.ui.fragment.GoodsInfoFragment;
import com.talvario.malllib.goodsinfo.ui.fragment.PromotionDialogFragment;
import com.talvario.malllib.goodsinfo.ui.fragment.ShopTagDialogFragment;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.goodsinfo.utils.PromotionUtils;
import com.talvario.malllib.shopcar.ShopCarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 商品详情页
 */
@Route(path = "/mall/goodsinfo")
public class GoodsInfoActivity extends BaseActivity implements GoodsInfoFragment.GoodsInfoCallback, GoodsInfoContract.View {

    // TabLayout Fragment 切换
    @BindView(R.id.tab_goods_navigate)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp_goods_container)
    NoScrollViewPager mViewPager;

    @BindView(R.id.empty_goods_layout)
    EmptyView mGoodsEmptyView;

    @BindView(R.id.ll_goods_main)
    LinearLayout mMainView;

    @BindView(R.id.msg_goods_count)
    MsgView mCardCountView;

    @BindView(R.id.tv_goods_custom)
    TextView mCustomView;

    @BindView(R.id.tv_goods_card_add)
    TextView mAddCardView;

    @BindView(R.id.tv_goods_title)
    TextView mToolbarTitle;

    @BindView(R.id.rl_goods_card)
    RelativeLayout mCardView;

    @BindView(R.id.ll_goods_bottom)
    LinearLayout mGeneralGoodsView;

    @BindView(R.id.txt_promotion_commit)
    TextView mPromotionView;

    /**
     * Read from the intent in initData; they choose the presenter constructor and are sent with
     * the flash-sale purchase analytics event.
     */
    private String mFlashSaleItemId;
    private String mActivityId;

    private GoodsInfoContract.Presenter mGoodsInfoPresenter;
    private Product mProduct;
    private ShopTagDialogFragment mShopTagDialog;
    /**
     * Fragment-manager tags for the three dialogs this screen shows.
     */
    private static final String FRAGMENT_TAG_GOODS_INFO = "show_card_goods_info";
    private static final String FRAGMENT_TAG_PROMOTION_INFO = "show_promotion_info";
    private static final String FRAGMENT_TAG_COUPONS = "show_promotion_coupons";
    private CommonStatePagerAdapter mCaseViewPagerAdapter;
    private PromotionDialogFragment mPromotionDialog;
    /**
     * Copied from the product on each successful load; it stays false before then, so tapping add
     * or buy before data arrives shows the off-shelf toast.
     */
    private boolean onShelf;

    /**
     * The adapter holds this same list, so updateFragments clears and refills it in place rather
     * than replacing it.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab titles match the fragment order by index: info, detail, config.
     */
    String[] tabItems = {"商品", "详情", "参数"};

    public static void start(Context context, String catalogEntryId, String searchType) {
        start(context, catalogEntryId, searchType, null, null);
    }

    public static void start(Context context, String catalogEntryId, String searchType, String flashSaleItemId, String activityId) {
        Intent intent = new Intent(context, GoodsInfoActivity.class);
        intent.putExtra("catalogEntryId", catalogEntryId);
        // A null or empty search type is sent as "spu".
        intent.putExtra("searchType", StringUtils.isEmpty(searchType) ? "spu" : searchType);
        intent.putExtra("activityId", activityId);
        intent.putExtra("flashSaleItemId", flashSaleItemId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_goodsinfo;
    }

    @Override
    protected int getToolbarResId() {
        return com.talvario.malllib.R.id.toolbar_goods_control;
    }

    @Override
    protected void onAfterSetContentLayout(Bundle savedInstanceState) {
        super.onAfterSetContentLayout(savedInstanceState);
        // Turns off the analytics agent's automatic activity-duration tracking; onResume and
        // onPause below still report to the agent.
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String goodsId = intent.getStringExtra("catalogEntryId");
        String searchType = intent.getStringExtra("searchType");
        mActivityId = intent.getStringExtra("activityId");
        mFlashSaleItemId = intent.getStringExtra("flashSaleItemId");
        // The adapter is built over the still-empty fragment list; pages appear only after
        // updateFragments fills it and sets the adapter.
        mCaseViewPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), fragments, tabItems);
        // Flash-sale mode needs both ids non-empty; with only one of them the plain constructor is
        // used and the ids are ignored by the presenter.
        if (!StringUtils.isEmpty(mActivityId) && !StringUtils.isEmpty(mFlashSaleItemId)) {
            mGoodsInfoPresenter = new GoodsInfoPresenter(goodsId, searchType, mFlashSaleItemId, mActivityId, this);
        } else {
            mGoodsInfoPresenter = new GoodsInfoPresenter(goodsId, searchType, this);
        }
        mGoodsInfoPresenter.start();
    }

    @Override
    public void updateGoodsInfoView(Product product) {
        // The product is passed through the GoodsInfoUtils singleton and the result kept here;
        // onDestroy later nulls that singleton's mProduct field.
        mProduct = GoodsInfoUtils.getInstance().iniProduct(product);
        updateFragments(mProduct);
        mGoodsEmptyView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setClickable(true);
        mTabLayout.setEnabled(true);
        mAddCardView.setEnabled(true);
        mCustomView.setEnabled(true);
        //标品—立即购买 非标品—立即定制
        mCustomView.setText(product.isCustomizable ? "立即定制" : "立即购买");
        onShelf = mProduct.onShelf;
        //上架与未上架显示不同背景色
        setOnShelfBackground(onShelf);
        if (!onShelf) {
            ToastUtil.showCentertoast(UIUtils.getString(com.talvario.malllib.R.string.goods_info_toast));
        }
        FlashSaleInfo flashSaleInfo = product.flashSaleInfo;
        // The same check picks exactly one bar: when the flash-sale bar shows, the regular
        // cart/buy bar is hidden, and vice versa.
        mGeneralGoodsView.setVisibility(PromotionUtils.showFlashBottomNav(flashSaleInfo) ? View.GONE : View.VISIBLE);
        mPromotionView.setVisibility(PromotionUtils.showFlashBottomNav(flashSaleInfo) ? View.VISIBLE : View.GONE);
        if (PromotionUtils.showFlashBottomNav(flashSaleInfo)) {
            // For a normal flash sale the button is first enabled only once the sale has started.
            // The sold-out check runs after that and overrides it. For example, a started sale
            // with stock 0 ends disabled and shows the sold-out text.
            if (!PromotionUtils.isEarnestActivity(flashSaleInfo)) {
                mPromotionView.setEnabled(flashSaleInfo.isStart());
                mPromotionView.setText(flashSaleInfo.isStart() ? "立即抢购" : "即将开始");
                if (flashSaleInfo.getDexTime() <= 0 || flashSaleInfo.getStockQuantity() <= 0) {
                    mPromotionView.setEnabled(false);
                    mPromotionView.setText("已售罄");
                }
            } else {
                // Deposit-type sale: the text is fixed and canPayEarnest alone decides whether the
                // button is enabled.
                mPromotionView.setText("支付定金");
                mPromotionView.setEnabled(PromotionUtils.canPayEarnest(flashSaleInfo));
            }
        }
    }

    /**
     * Rebuilds all three pages from the new product; only the info page gets this activity as its
     * callback. Setting the adapter again makes the pager pick up the refilled list, and a limit
     * of 3 keeps all three pages alive.
     */
    private void updateFragments(Product product) {
        fragments.clear();
        GoodsInfoFragment infoFragment = GoodsInfoFragment.newInstance(product);
        GoodsDetailFragment detailFragment = GoodsDetailFragment.newInstance(product);
        GoodsConfigFragment configFragment = GoodsConfigFragment.newInstance(product);
        infoFragment.setInfoCallback(this);
        fragments.add(infoFragment);
        fragments.add(detailFragment);
        fragments.add(configFragment);
        mViewPager.setAdapter(mCaseViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager);
        // Every reload, including a retry, returns to the first tab.
        mTabLayout.setCurrentTab(0);
    }

    @OnClick(R.id.rl_goods_card)
    public void onClickShopCard() {
        ShopCarActivity.start(mContext);
    }

    @OnClick(R.id.tv_goods_card_add)
    public void onClickAddShopCard() {
        // The off-shelf check runs before the analytics event, so blocked taps are not counted as
        // add-to-cart clicks.
        if (!onShelf) {
            ToastUtil.showCentertoast(UIUtils.getString(com.talvario.malllib.R.string.goods_info_toast));
            return;
        }
        UmengUtils.umengClickAddCard(this, false);
        if (mProduct != null) {
            // Add to cart is always neither customizable nor buy-now, so the dialog callback
            // routes it to addShopCard; no login check is made here.
            jumpToShopTagDialog(false, false);
        }
    }

    @OnClick(R.id.tv_goods_custom)
    public void onClickCustomGoods() {
        if (!onShelf) {
            ToastUtil.showCentertoast(UIUtils.getString(com.talvario.malllib.R.string.goods_info_toast));
            return;
        }
        UmengUtils.umengClickAddCard(this, true);
        if (mProduct != null) {
            // Login is required only for this button; after doLogin the user must tap again.
            if (!AccountManager.isLogin()) {
                LoginUtils.doLogin(this);
            } else {
                // Customizable goods go to the custom path (addCustom); standard goods go to the
                // buy-now path.
                if (mProduct.isCustomizable) {
                    jumpToShopTagDialog(true, false);
                } else {
                    jumpToShopTagDialog(false, true);
                }
            }
        }
    }

    @OnClick(R.id.txt_promotion_commit)
    public void toPromotion() {
        // Login comes first. A deposit-type sale skips the dialog and sends the packed deposit
        // data straight to the presenter; every other case opens the flash-sale selection dialog.
        if (!AccountManager.isLogin()) {
            LoginUtils.doLogin(this);
        } else if (mProduct != null && mProduct.flashSaleInfo != null && PromotionUtils.isEarnestActivity(mProduct.flashSaleInfo)) {
            mGoodsInfoPresenter.addPromotion(PromotionUtils.packEarnestData(mProduct.flashSaleInfo));
        } else {
            jumpToPromotionDialog();
        }
    }

    @Override
    public void onAddCustomSuccess(String customData, boolean buyNow) {
        // dismissAllowingStateLoss does not throw if the activity has already saved its state when
        // the result arrives.
        if (mShopTagDialog != null && mShopTagDialog.isVisible()) {
            mShopTagDialog.dismissAllowingStateLoss();
        }
        UmengUtils.umengAddCardSuccess(this, true);
        // The presenter's custom data string is handed to order confirmation as is.
        CommitOrderActivity.start(this, customData);
    }

    @Override
    public void onPromotionSuccess(String customData) {
        if (mPromotionDialog != null && mPromotionDialog.isVisible()) {
            mPromotionDialog.dismissAllowingStateLoss();
        }
        CommitOrderActivity.start(this, customData);
    }

    @Override
    public void onAddCartItemSuccess() {
        ToastUtil.showCentertoast("加入购物车成功");
        //友盟监测
        UmengUtils.umengAddCardSuccess(this, false);

        if (mShopTagDialog != null && mShopTagDialog.isVisible()) {
            mShopTagDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPromotionFailed(ErrorMsgEntity error) {
        // An empty server message falls back to a generic failure text.
        ToastUtil.showCentertoast(StringUtils.isEmpty(error.msg) ? "抢购失败" : error.msg);
        if (mPromotionDialog != null && mPromotionDialog.isVisible()) {
            mPromotionDialog.dismissAllowingStateLoss();
            // Stock is refreshed from the error's quantity only when the flash-sale dialog was
            // showing. Any exception, such as a null product or sale info, is printed and ignored.
            try {
                mProduct.flashSaleInfo.setQuantity(error.quantity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPushFormError(String errorMsg) {
        //友盟监测
        UmengUtils.umengAddCardFailed(this, errorMsg);

        ToastUtil.showCentertoast(errorMsg);
        if (mShopTagDialog != null && mShopTagDialog.isVisible()) {
            mShopTagDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * 跳转到购物车弹框
     *
     * @param isCustomizable 该商品是否可定制
     * @param buyNow         立即购买
     */
    private void jumpToShopTagDialog(boolean isCustomizable, boolean buyNow) {
        // A new dialog and callback are built on every tap, replacing the previous reference.
        ShopTagDialogFragment.Builder builder = new ShopTagDialogFragment.Builder(isCustomizable, mProduct, true);
        mShopTagDialog = builder.create();
        mShopTagDialog.setCardCallback(new ShopTagDialogFragment.ShopCardCallback() {
            @Override
            public void onAddShopCardCallback(boolean isCustomizable, GoodsSelected selectedData) {
                //友盟监测
                UmengUtils.umengAddCard(GoodsInfoActivity.this, buyNow, isCustomizable, selectedData.itemQuantity, selectedData.sku);
                // The isCustomizable tested here is the callback's own parameter, which shadows
                // the method argument. buyNow is the captured argument. A custom selection that is
                // not buy-now goes to addCustom, any buy-now goes to buyNow, and the rest go to
                // addShopCard.
                if (isCustomizable && !buyNow) {
                    mGoodsInfoPresenter.addCustom(selectedData);
                } else if (buyNow) {
                    mGoodsInfoPresenter.buyNow(selectedData);
                } else {
                    mGoodsInfoPresenter.addShopCard(selectedData);
                }
            }
        });
        if (!mShopTagDialog.isVisible()) {
            mShopTagDialog.show(getSupportFragmentManager(), FRAGMENT_TAG_GOODS_INFO);
        }
    }

    /**
     * 跳转到抢购弹框
     */
    private void jumpToPromotionDialog() {
        PromotionDialogFragment.Builder builder = new PromotionDialogFragment.Builder(mProduct);
        mPromotionDialog = builder.create();
        mPromotionDialog.setCardCallback(new PromotionDialogFragment.OnPromotionCallback() {
            @Override
            public void onAddShopCardCallback(PromotionGoodsSelected selectedData) {
                //友盟监测
                UmengUtils.toPurchase(GoodsInfoActivity.this, mFlashSaleItemId, mActivityId, selectedData.sku,
                        selectedData.itemQuantity, selectedData.flashSaleInfo.getSalePrice());
                mGoodsInfoPresenter.addPromotion(selectedData);
            }
        });
        if (!mPromotionDialog.isVisible()) {
            mPromotionDialog.show(getSupportFragmentManager(), FRAGMENT_TAG_PROMOTION_INFO);
        }
    }


    @Override
    public void showErrorView() {
        // On load failure the pager is hidden and the tabs and buttons are disabled. The retry
        // listener calls start() again, and a later successful load re-enables them in
        // updateGoodsInfoView.
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setClickable(false);
        mTabLayout.setEnabled(false);
        mAddCardView.setEnabled(false);
        mCustomView.setEnabled(false);
        mGoodsEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsInfoPresenter.start();
            }
        });
    }

    @Override
    public void showEmptyView() {
        // Unlike the error view, no retry listener is attached and setEnabled is not called on the
        // tab layout.
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setClickable(false);
        mAddCardView.setEnabled(false);
        mCustomView.setEnabled(false);
        mGoodsEmptyView.showEmptyView();

    }

    @Override
    public void showCardInfo(int cardInfoCount) {
        // Counts of zero or less hide the badge; for example, 5 shows the text "5".
        if (cardInfoCount > 0) {
            mCardCountView.setVisibility(View.VISIBLE);
            mCardCountView.setText(cardInfoCount + "");
        } else {
            mCardCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟监测
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟监测
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any loading dialog so it is not left showing while the screen is stopped.
        LoadingDialog.hide(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this destroyed view. Clearing the
        // singleton's product drops the one this screen loaded.
        mGoodsInfoPresenter.detachView();
        GoodsInfoUtils.getInstance().mProduct = null;
    }

    @Override
    public void onShowDetailView(boolean showDetail) {
        // While the detail view is shown, pager swiping is locked and the tab strip is swapped for
        // the toolbar title; false restores both.
        mViewPager.setNoScroll(showDetail);
        mToolbarTitle.setVisibility(showDetail ? View.VISIBLE : View.GONE);
        mTabLayout.setVisibility(showDetail ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onOPenCoupons() {
        //优惠券
        CouponsListDialog.Builder builder = new CouponsListDialog.Builder((ArrayList) mProduct.coupons);
        CouponsListDialog couponsListFragment = builder.create();
        couponsListFragment.show(getSupportFragmentManager(), FRAGMENT_TAG_COUPONS);
    }

    private void setOnShelfBackground(boolean onShelf) {
        // On shelf, each button gets its own enabled color; off shelf, both share the same
        // disabled color.
        mCustomView.setBackgroundColor(onShelf ? UIUtils.getColor(com.talvario.malllib.R.color.goodsEnableBackground) : UIUtils.getColor(com.talvario.malllib.R.color.goodsDisEnableBackground));
        mAddCardView.setBackgroundColor(onShelf ? UIUtils.getColor(com.talvario.malllib.R.color.goodsCustomEnableBackground) : UIUtils.getColor(com.talvario.malllib.R.color.goodsDisEnableBackground));
    }
}
