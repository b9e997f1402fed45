/*
 * Shows a product detail screen with three tabbed pages and a bottom bar for adding to the cart,
 * ordering a customizable item or buying a flash-sale item. initData reads the launch extras,
 * picks a presenter constructor and starts it, and the presenter's view calls then fill or blank
 * the screen. updateGoodsInfoView stores the prepared product in mProduct and its shelf state in
 * onShelf, which the click handlers read before opening the spec dialog or the flash-sale dialog.
 * Those dialogs hand the user's selection to the presenter. The success and failure callbacks then
 * dismiss the dialog and either show a toast or open the order screen with the returned data.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.adapter.CommonStatePagerAdapter;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.material.base.ErrorMsgEntity;
import com.evrinex.talvario.consumer.material.commitorder.activity.CommitOrderActivity;
import com.evrinex.talvario.consumer.material.goodsinfo.constract.GoodsInfoContract;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.FlashSaleInfo;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.GoodsSelected;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.PromotionGoodsSelected;
import com.evrinex.talvario.consumer.material.goodsinfo.presenter.GoodsInfoPresenter;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment.CouponsListDialog;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment.GoodsConfigFragment;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment.GoodsDetailFragment;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment.GoodsInfoFragment;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment.PromotionDialogFragment;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment.ShopTagDialogFragment;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.GoodsInfoUtils;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.UmengUtils;
import com.evrinex.talvario.consumer.material.shopcar.ShopCarActivity;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.NoScrollViewPager;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.uielements.MsgView;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/*
 * 商品详情
 */
public class GoodsInfoActivity extends AppBaseActivity implements GoodsInfoFragment.GoodsInfoCallback, GoodsInfoContract.View {
    /**
     * Tags passed to show() for the spec, flash-sale and coupon dialogs.
     */
    private final static String FRAGMENT_TAG_GOODS_INFO = "show_card_goods_info";
    private final static String FRAGMENT_TAG_PROMOTION_INFO = "show_promotion_info";
    private final static String FRAGMENT_TAG_COUPONS = "show_promotion_coupons";

    /**
     * Created only in initData; every click handler, the retry listener and onDestroy call into
     * it, so they rely on initData having run first.
     */
    private GoodsInfoContract.Presenter mGoodsInfoPresenter;

    @BindView(R.id.tab_goods_navigate)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.tv_goods_title)
    TextView mToolbarTitle;
    @BindView(R.id.vp_goods_container)
    NoScrollViewPager mViewPager;

    // 添加购物车动作
    @BindView(R.id.rl_goods_card)
    RelativeLayout mCardView;
    @BindView(R.id.tv_goods_card_add)
    TextView mAddCardView;
    @BindView(R.id.tv_goods_custom)
    TextView mCustomView;
    @BindView(R.id.msg_goods_count)
    MsgView mCardCountView;

    // 抢购按钮
    @BindView(R.id.txt_promotion_commit)
    TextView mPromotionView;

    @BindView(R.id.ll_goods_bottom)
    LinearLayout mGeneralGoodsView;

    @BindView(R.id.empty_goods_layout)
    EmptyView mGoodsEmptyView;

    @BindView(R.id.ll_goods_main)
    public LinearLayout mMainView;

    /**
     * Wraps the same fragments list that updateFragments clears and refills, so the adapter sees
     * new pages without being rebuilt.
     */
    private CommonStatePagerAdapter mCaseViewPagerAdapter;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab titles in the order updateFragments adds its pages: info, detail, config.
     */
    String[] tabItems = {"商品", "详情", "参数"};

    /**
     * Product as returned by GoodsInfoUtils.iniProduct; null until the first updateGoodsInfoView,
     * which is why the add and custom handlers check it.
     */
    private Product mProduct;
    private ShopTagDialogFragment mShopTagDialog;
    private PromotionDialogFragment mPromotionDialog;
    /**
     * Flash-sale ids from the launch intent; when both are non-empty the flash-sale presenter is
     * used, and both are also reported in the purchase analytics event.
     */
    private String mActivityId;
    private String mFlashSaleItemId;

    /**
     * Starts false, so before a product loads the add and custom buttons only show the off-shelf
     * toast.
     */
    private boolean onShelf;

    /**
     * Passes null flash-sale ids, so initData builds the plain presenter.
     */
    public static void start(Context context, String catalogEntryId, String searchType) {
        start(context, catalogEntryId, searchType, null, null);
    }

    public static void start(Context context, String catalogEntryId, String searchType, String flashSaleItemId, String activityId) {

        Intent intent = new Intent(context, GoodsInfoActivity.class);
        intent.putExtra("goods_id", catalogEntryId);
        // An empty search type is replaced by "spu".
        intent.putExtra("searchType", StringUtils.isEmpty(searchType) ? "spu" : searchType);
        intent.putExtra("activityId", activityId);
        intent.putExtra("flashSaleItemId", flashSaleItemId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goodsinfo;
    }

    @Override
    protected int getToolbarResId() {
        return R.id.toolbar_goods_control;
    }

    @Override
    protected void onAfterSetContentLayout(Bundle savedInstanceState) {
        super.onAfterSetContentLayout(savedInstanceState);
        // Turns off the analytics SDK's automatic per-activity duration tracking; onResume and
        // onPause report to it instead.
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        String goodsId = intent.getStringExtra("goods_id");
        String searchType = intent.getStringExtra("searchType");
        // 针对闪购商品存在
        mActivityId = intent.getStringExtra("activityId");
        mFlashSaleItemId = intent.getStringExtra("flashSaleItemId");

        // Built before the presenter starts, because updateFragments attaches this adapter when
        // data arrives.
        mCaseViewPagerAdapter = new CommonStatePagerAdapter(getSupportFragmentManager(), fragments, tabItems);

        // 加载数据
        if (!StringUtils.isEmpty(mActivityId) && !StringUtils.isEmpty(mFlashSaleItemId)) {
            mGoodsInfoPresenter = new GoodsInfoPresenter(goodsId, searchType, mFlashSaleItemId, mActivityId, this);
        } else {
            mGoodsInfoPresenter = new GoodsInfoPresenter(goodsId, searchType, this);
        }

        // Begins loading; the error view's retry calls start again.
        mGoodsInfoPresenter.start();
    }

    @Override
    public void updateGoodsInfoView(Product product) {

        // 初始化product的相关条件
        mProduct = GoodsInfoUtils.getInstance().iniProduct(product);

        updateFragments(mProduct);

        // Undoes what showErrorView and showEmptyView hid or disabled.
        mGoodsEmptyView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setClickable(true);
        mTabLayout.setEnabled(true);
        mAddCardView.setEnabled(true);
        mCustomView.setEnabled(true);

        // 定制品
        mCustomView.setVisibility(product.isCustomizable ? View.VISIBLE : View.GONE);

        // Cached so the add and custom click handlers can refuse an off-shelf product without
        // touching mProduct.
        onShelf = mProduct.onShelf;
        setOnShelfBackground(onShelf);

        if (!onShelf) {
            ToastUtil.showCentertoast(UIUtils.getString(R.string.goods_info_toast));
        }

        // 抢购
        FlashSaleInfo flashSaleInfo = product.flashSaleInfo;
        // isStart picks the label and enabled state, then the sold-out test overrides both; e.g.
        // isStart true with stockQuantity 0 first sets enabled "立即抢购", then disabled "已售罄". A
        // dexTime of 0 or less has the same sold-out effect.
        if (null != flashSaleInfo) {
            // 开始-立即按钮 未开始--即将开始（enable = false)
            mPromotionView.setEnabled(flashSaleInfo.isStart);
            mPromotionView.setText(flashSaleInfo.isStart ? "立即抢购" : "即将开始");

            // 商品已售完
            if (flashSaleInfo.dexTime <= 0 || flashSaleInfo.stockQuantity <= 0) {
                mPromotionView.setEnabled(false);
                mPromotionView.setText("已售罄");
            }
        }

        // isPromotion swaps between the normal cart bar and the flash-sale button, so exactly one
        // of the two is visible.
        mGeneralGoodsView.setVisibility(product.isPromotion ? View.GONE : View.VISIBLE);
        mPromotionView.setVisibility(product.isPromotion ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds three new pages from the product on each load; clearing the list first keeps a reload
     * at three pages instead of six.
     */
    private void updateFragments(Product product) {

        fragments.clear();

        GoodsInfoFragment infoFragment = GoodsInfoFragment.newInstance(product);
        GoodsDetailFragment detailFragment = GoodsDetailFragment.newInstance(product);
        GoodsConfigFragment configFragment = GoodsConfigFragment.newInstance(product);

        // 商品fragment回调
        infoFragment.setInfoCallback(this);

        fragments.add(infoFragment);
        fragments.add(detailFragment);
        fragments.add(configFragment);

        // Setting the adapter again makes the pager take the refilled list; an offscreen limit of
        // 3 with three pages keeps every page alive, and the tabs are reset to the first one.
        mViewPager.setAdapter(mCaseViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setCurrentTab(0);
    }

    /**
     * The cart icon needs a logged-in account; otherwise the login flow starts instead.
     */
    @OnClick(R.id.rl_goods_card)
    public void onClickShopCard() {
        if (!AccountManager.isLogin()) {
            LoginUtils.doLogin(this);
        } else {
            ShopCarActivity.start(mContext);
        }
    }

    /**
     * Checks run in order: off-shelf toast, analytics click event, login, then the spec dialog
     * only once a product has loaded.
     */
    @OnClick(R.id.tv_goods_card_add)
    public void onClickAddShopCard() {
        // 商品已经下架
        if (!onShelf) {
            ToastUtil.showCentertoast(UIUtils.getString(R.string.goods_info_toast));
            return;
        }

        UmengUtils.umengClickAddCard(this, false);

        if (!AccountManager.isLogin()) {
            LoginUtils.doLogin(this);
        } else if (null != mProduct) {
            jumpToShopTagDialog(false);
        }
    }

    /**
     * Same checks as adding to the cart, but opens the spec dialog in customizable mode.
     */
    @OnClick(R.id.tv_goods_custom)
    public void onClickCustomGoods() {
        // 商品已经下架
        if (!onShelf) {
            ToastUtil.showCentertoast(UIUtils.getString(R.string.goods_info_toast));
            return;
        }

        UmengUtils.umengClickAddCard(this, true);

        if (!AccountManager.isLogin()) {
            LoginUtils.doLogin(this);
        } else if (null != mProduct) {
            jumpToShopTagDialog(true);
        }
    }

    /**
     * Needs only login; updateGoodsInfoView disables this button before the sale starts and when
     * it is sold out.
     */
    @OnClick(R.id.txt_promotion_commit)
    public void toPromotion() {
        if (!AccountManager.isLogin()) {
            LoginUtils.doLogin(this);
        } else {
            jumpToPromotionDialog();
        }
    }

    /**
     * Closes the spec dialog if it is still showing, then opens the order screen with the data
     * returned for the custom item.
     */
    @Override
    public void onAddCustomSuccess(String customData) {
        // 关闭对话框
        if ((null != mShopTagDialog) && mShopTagDialog.isVisible()) {
            mShopTagDialog.dismissAllowingStateLoss();
        }

        UmengUtils.umengAddCardSuccess(this, true);
        CommitOrderActivity.start(this, customData);
    }

    /**
     * Closes the flash-sale dialog if showing, then opens the order screen with the returned data.
     */
    @Override
    public void onPromotionSuccess(String customData) {
        if ((null != mPromotionDialog) && mPromotionDialog.isVisible()) {
            mPromotionDialog.dismissAllowingStateLoss();
        }
        CommitOrderActivity.start(this, customData);
    }

    @Override
    public void onAddCartItemSuccess() {
        ToastUtil.showCentertoast("加入购物车成功");
        UmengUtils.umengAddCardSuccess(this, false);

        if ((null != mShopTagDialog) && mShopTagDialog.isVisible()) {
            mShopTagDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Shows the server message, or "抢购失败" when it is empty. The remaining quantity is copied into
     * flashSaleInfo only when the dialog was visible; a null mProduct or flashSaleInfo throws
     * inside the try and is only printed.
     */
    @Override
    public void onPromotionFailed(ErrorMsgEntity error) {
        ToastUtil.showCentertoast(StringUtils.isEmpty(error.msg) ? "抢购失败" : error.msg);

        // 更新抢购数量
        if ((null != mPromotionDialog) && mPromotionDialog.isVisible()) {
            mPromotionDialog.dismissAllowingStateLoss();
            // 更新剩余抢购数量
            try {
                mProduct.flashSaleInfo.quantity = error.quantity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the error to analytics, shows it, and closes the spec dialog so the user can retry.
     */
    @Override
    public void onPushFormError(String errorMsg) {
        UmengUtils.umengAddCardFailed(this, errorMsg);
        ToastUtil.showCentertoast(errorMsg);
        if ((null != mShopTagDialog) && mShopTagDialog.isVisible()) {
            mShopTagDialog.dismissAllowingStateLoss();
        }
    }

    /*
     * Jump goods style select
     */
    private void jumpToShopTagDialog(boolean isCustomizable) {

        // A new dialog is created on each click and replaces mShopTagDialog, so the success and
        // error callbacks dismiss the most recent one.
        ShopTagDialogFragment.Builder builder = new ShopTagDialogFragment.Builder(isCustomizable, mProduct);

        mShopTagDialog = builder.create();

        // The dialog reports back the customizable flag it was built with, which routes the
        // selection to addCustom or addShopCard.
        mShopTagDialog.setCardCallback(new ShopTagDialogFragment.ShopCardCallback() {
            @Override
            public void onAddShopCardCallback(boolean isCustomizable, GoodsSelected selectedData) {

                UmengUtils.umengAddCard(GoodsInfoActivity.this, isCustomizable, selectedData);

                if (isCustomizable) {
                    // 加购定制品
                    mGoodsInfoPresenter.addCustom(selectedData);
                } else {
                    // 加购普通品
                    mGoodsInfoPresenter.addShopCard(selectedData);
                }
            }
        });

        // A freshly created dialog is normally not visible yet, so this usually shows it.
        if (!mShopTagDialog.isVisible()) {
            mShopTagDialog.show(getSupportFragmentManager(), FRAGMENT_TAG_GOODS_INFO);
        }
    }

    /*
     * 抢购(FlashSale)
     */
    private void jumpToPromotionDialog() {

        // A new flash-sale dialog on each click, built from the current mProduct.
        PromotionDialogFragment.Builder builder = new PromotionDialogFragment.Builder(mProduct);

        mPromotionDialog = builder.create();

        mPromotionDialog.setCardCallback(new PromotionDialogFragment.OnPromotionCallback() {
            @Override
            public void onAddShopCardCallback(PromotionGoodsSelected selectedData) {

                UmengUtils.toPurchase(GoodsInfoActivity.this, mFlashSaleItemId, mActivityId, selectedData);

                mGoodsInfoPresenter.addPromotion(selectedData);
            }
        });

        if (!mPromotionDialog.isVisible()) {
            mPromotionDialog.show(getSupportFragmentManager(), FRAGMENT_TAG_PROMOTION_INFO);
        }
    }

    /**
     * Hides the pages and disables tabs and buttons; the retry listener restarts the presenter,
     * and updateGoodsInfoView re-enables everything on success.
     */
    @Override
    public void showErrorView() {
        // 隐藏内容页
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setClickable(false);
        mTabLayout.setEnabled(false);

        // 禁用按钮状态
        mAddCardView.setEnabled(false);
        mCustomView.setEnabled(false);

        // 显示加载失败页
        mGoodsEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载数据
                mGoodsInfoPresenter.start();
            }
        });
    }

    /**
     * Unlike showErrorView this offers no retry and leaves the tab layout's enabled flag
     * unchanged.
     */
    @Override
    public void showEmptyView() {
        // 数据问题，交互等同数据加载失败
        mViewPager.setVisibility(View.GONE);
        mTabLayout.setClickable(false);

        mAddCardView.setEnabled(false);
        mCustomView.setEnabled(false);

        // 显示空页面
        mGoodsEmptyView.showEmptyView();
    }

    /**
     * A positive count shows the badge with that number, e.g. 3 gives "3"; zero or negative hides
     * it.
     */
    @Override
    public void showCardInfo(int cardInfoCount) {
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
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Hides any loading dialog tied to this activity once it is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LoadingDialog.hide(this);
    }

    /**
     * Detaches the presenter and clears the product held by the GoodsInfoUtils singleton, so a
     * later screen does not see this product.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoodsInfoPresenter.detachView();
        // 释放数据
        GoodsInfoUtils.getInstance().mProduct = null;
    }

    /*
     * 显示商品详情
     */
    @Override
    public void onShowDetailView(boolean showDetail) {

        // 禁用viewPager
        mViewPager.setNoScroll(showDetail);
        mToolbarTitle.setVisibility(showDetail ? View.VISIBLE : View.GONE);
        mTabLayout.setVisibility(showDetail ? View.GONE : View.VISIBLE);
    }

    /*
     * 展示优惠券列表
     */
    @Override
    public void onOPenCoupons() {
        CouponsListDialog.Builder builder = new CouponsListDialog.Builder((ArrayList) mProduct.coupons);
        CouponsListDialog couponsListFragment = builder.create();

        couponsListFragment.show(getSupportFragmentManager(), FRAGMENT_TAG_COUPONS);
    }

    /**
     * Off shelf, both buttons get the disabled colour; on shelf, each gets its own enabled colour.
     */
    private void setOnShelfBackground(boolean onShelf) {
        mCustomView.setBackgroundColor(onShelf ? UIUtils.getColor(R.color.goodsEnableBackground) : UIUtils.getColor(R.color.goodsDisEnableBackground));
        mAddCardView.setBackgroundColor(onShelf ? UIUtils.getColor(R.color.goodsCustomEnableBackground) : UIUtils.getColor(R.color.goodsDisEnableBackground));
    }
}
