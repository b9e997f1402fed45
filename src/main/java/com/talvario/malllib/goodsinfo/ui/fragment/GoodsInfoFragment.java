/*
 * Fills the top half of a product detail page from one Product passed in the fragment arguments.
 * initView binds every view, reads the Product, places a child detail fragment and then runs
 * onFetchGoodsInfo and initStoreMap. onFetchGoodsInfo chooses between a deposit-presale header and
 * a common header, and fills the banner, sample rooms, brand, promotion tags, coupons and
 * flash-sale block. A map of the first store is created only when stores exist, and the
 * mMapCreated flag forwards lifecycle calls to it. Slide state, coupon opening and click handling
 * are reported back to the host through GoodsInfoCallback.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.evrinex.talvario.shared.components.common.adapter.CommonAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.adapter.CommonViewHolder;
import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.activity.ImageGalleryActivity;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Commitment;
import com.talvario.malllib.goodsinfo.entity.Coupons;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.Image;
import com.talvario.malllib.goodsinfo.entity.Price;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.ProductTagResponseBeans;
import com.talvario.malllib.goodsinfo.entity.SampleRoom;
import com.talvario.malllib.goodsinfo.entity.Store;
import com.talvario.malllib.goodsinfo.ui.activity.StoreMapActivity;
import com.talvario.malllib.goodsinfo.ui.adapter.CouponsAdapter;
import com.talvario.malllib.goodsinfo.ui.adapter.PrototypeAdapter;
import com.talvario.malllib.goodsinfo.utils.CommitmentRules;
import com.talvario.malllib.goodsinfo.utils.GoodsBannerHolder;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.goodsinfo.utils.PromotionUtils;
import com.talvario.malllib.materialhome.ui.ConvenientBanner;
import com.talvario.malllib.view.CountDownTimerView;
import com.talvario.malllib.view.SlideDetailsLayout;
import com.talvario.malllib.view.ZoomOutPageTransformer;
import com.talvario.malllib.view.shoptag.CouponsTagLayout;
import com.talvario.router.common.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * description：商品详情顶部信息
 */

@NBSInstrumented
public class GoodsInfoFragment extends BaseGoodsFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, GoodsBannerHolder.GoodsBannerClickListener, SlideDetailsLayout.OnSlideDetailsListener {

    ConvenientBanner mBannerView;
    ImageView mDefaultBannerView;
    AutoSplitTextView mTitleView;
    TextView mPriceView;
    TextView mBrandDescription;
    TextView mBrandNameView;
    ImageView mBrandIconView;
    LinearLayout mCustomView;
    LinearLayout mNearbyAddress;
    ImageView mCommitmentArrow;
    ImageView mAddressArrow;
    TextView mCustomPrice;
    ImageView mIvFooter;
    TextView mTvFooter;
    TextView mOldPrice;
    TextView mMoneyStartView;
    SlideDetailsLayout mSlideDetailsLayout;
    LinearLayout mPrototypeView;
    ViewPager mPrototypePager;
    LinearLayout mCommonHeaderView;
    LinearLayout mCustomLayout;
    LinearLayout mFlashLayout;
    LinearLayout mPlayingPromotionView;
    RelativeLayout mWaitingPromotionView;
    TextView mFlashSalePriceView;
    TextView mOriginPriceView;
    CountDownTimerView mTimerView;
    TextView mRepertoryView;
    TextView mActivityName;
    TextureMapView mMapView;
    FrameLayout mFrameMapView;
    ConstraintLayout mPromotionLayout;
    RecyclerView mPromotionList;
    LinearLayout mDisCountContainer;
    CouponsTagLayout mCouponsView;
    ImageView mCouponsArrowView;
    RelativeLayout mCouponsContainerView;
    private RelativeLayout mRlGoodsAddress;
    private RelativeLayout mRlOpenCommitment;
    private TextView mTxtGoodsIm;
    View mMapViewMask;
    /**
     * Set from the arguments in initView. fillPromotion, fillDiscountView, doDefaultPrice, the
     * click handlers and the map read this field rather than a method parameter.
     */
    private Product mProduct;
    /**
     * Built anew on each showBanner call and kept here so onStop can tell it to stop its web view.
     */
    private GoodsBannerHolder mGoodsBannerHolder;
    /**
     * Stays null until setInfoCallback is called; every callback use is guarded by a null check.
     */
    private GoodsInfoCallback mInfoCallback;
    /**
     * True means the next tap on the commitment row opens the panel. onClick flips it after each
     * tap, so taps alternate between open and fold.
     */
    private boolean showCommitment = true;
    /**
     * Set only when initStoreMap has called onCreate on the map view. onResume, onPause and
     * onDestroyView forward to the map only while it is true.
     */
    private boolean mMapCreated;
    /**
     * Empty when the product has no model. When it is non-empty, the banner's first page is a web
     * page built from this URL.
     */
    private String mModelUrl;
    /**
     * Pages handed to the banner. It is cleared and rebuilt on each showBanner call, so repeated
     * loads do not pile up pages.
     */
    private ArrayList<Image> mBannerImages = new ArrayList<>();
    LinearLayout m1212HeaderView;
    LinearLayout m1212DepositLayout;
    AutoSplitTextView m12TitleView;
    TextView m12PriceView;
    TextView mReserveNumView;
    LinearLayout mPlaying12View;
    RelativeLayout mWaiting12View;
    CountDownTimerView m12TimerView;
    TextView mActivityTagView;
    TextView mEarnestView;
    TextView mDiscountView;
    TextView mFinalPayment;
    TextView mFinalTime;
    /**
     * Holds the commitment panel until the first open inflates it.
     */
    ViewStub mViewStub;

    /**
     * Stores the product under the key "product", which is the key initView reads back.
     * putSerializable means Product must be Serializable, and the fragment arguments bring it back
     * when the fragment is recreated.
     */
    public static GoodsInfoFragment newInstance(Product product) {
        GoodsInfoFragment goodsInfoFragment = new GoodsInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        goodsInfoFragment.setArguments(args);
        return goodsInfoFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_info;
    }

    @Override
    protected void initView() {
        // Every view is bound before any fill method runs, because the fill methods touch them
        // without null checks.
        super.initView();
        mBannerView = rootView.findViewById(R.id.rv_goods_banner);
        mDefaultBannerView = rootView.findViewById(R.id.iv_goods_banner);
        mViewStub = rootView.findViewById(R.id.viewstub_commitment);
        mSlideDetailsLayout = rootView.findViewById(R.id.sv_goods_switch);
        mBrandNameView = rootView.findViewById(R.id.tv_goods_brand_name);
        mBrandDescription = rootView.findViewById(R.id.tv_goods_brand_description);
        mBrandIconView = rootView.findViewById(R.id.iv_goods_brand_logo);
        mCustomView = rootView.findViewById(R.id.ll_goods_custom);
        mNearbyAddress = rootView.findViewById(R.id.ll_goods_nearby);
        mCommitmentArrow = rootView.findViewById(R.id.iv_commitment_fold);
        mAddressArrow = rootView.findViewById(R.id.iv_address_fold);
        mCustomPrice = rootView.findViewById(R.id.tv_goods_custom_price);
        mTitleView = rootView.findViewById(R.id.tv_goods_title);
        mPriceView = rootView.findViewById(R.id.tv_new_price);
        mOldPrice = rootView.findViewById(R.id.txt_goods_old_price);
        mIvFooter = rootView.findViewById(R.id.iv_goods_load);
        mTvFooter = rootView.findViewById(R.id.tv_goods_load);
        mMoneyStartView = rootView.findViewById(R.id.txt_goods_money_start);
        mPrototypeView = rootView.findViewById(R.id.ll_goods_prototype);
        mPrototypePager = rootView.findViewById(R.id.vp_goods_prototype);
        mCommonHeaderView = rootView.findViewById(R.id.ll_goods_common_header);
        mCustomLayout = rootView.findViewById(R.id.ll_goods_standard_header);
        mFlashLayout = rootView.findViewById(R.id.ll_goods_promotion);
        mPlayingPromotionView = rootView.findViewById(R.id.ll_promotion_playing);
        mWaitingPromotionView = rootView.findViewById(R.id.rl_promotion_waiting);
        mFlashSalePriceView = rootView.findViewById(R.id.txt_promotion_current_price);
        mOriginPriceView = rootView.findViewById(R.id.txt_promotion_origin_price);
        mTimerView = rootView.findViewById(R.id.timer_promotion_count_down);
        mRepertoryView = rootView.findViewById(R.id.txt_promotion_repertory);
        mActivityName = rootView.findViewById(R.id.txt_promotion_activity_name);
        mDisCountContainer = rootView.findViewById(R.id.ll_goods_discount);
        mCouponsContainerView = rootView.findViewById(R.id.rl_promotion_coupons);
        mCouponsView = rootView.findViewById(R.id.tag_goods_info_coupons_list);
        mCouponsArrowView = rootView.findViewById(R.id.img_goods_coupons_to);
        mMapView = rootView.findViewById(R.id.text_map_view);
        mFrameMapView = rootView.findViewById(R.id.framelayout_mapview);
        m1212HeaderView = rootView.findViewById(R.id.ll_goods_1212_header);
        m1212DepositLayout = rootView.findViewById(R.id.ll_goods_1212_deposit);
        m12TitleView = rootView.findViewById(R.id.txt_goods_1212_title);
        m12PriceView = rootView.findViewById(R.id.txt_1212_price);
        mReserveNumView = rootView.findViewById(R.id.txt_1212_reserve);
        mPlaying12View = rootView.findViewById(R.id.ll_1212_playing);
        mWaiting12View = rootView.findViewById(R.id.rl_1212_waiting);
        m12TimerView = rootView.findViewById(R.id.timer_1212_count_down);
        mEarnestView = rootView.findViewById(R.id.txt_1212_earnest);
        mDiscountView = rootView.findViewById(R.id.txt_1212_discount);
        mFinalPayment = rootView.findViewById(R.id.txt_1212_final_payment);
        mFinalTime = rootView.findViewById(R.id.txt_1212_final_time);
        mPromotionLayout = rootView.findViewById(R.id.cl_promotion_layout);
        mPromotionList = rootView.findViewById(R.id.rcy_promotion_list);
        mRlOpenCommitment = rootView.findViewById(R.id.rl_open_commitment);
        mMapViewMask = rootView.findViewById(R.id.map_view_mask);
        mRlGoodsAddress = rootView.findViewById(R.id.rl_goods_address);
        mTxtGoodsIm = rootView.findViewById(R.id.txt_goods_im);
        // All of these clicks go to the single onClick below, which branches on the view id.
        mTxtGoodsIm.setOnClickListener(this);
        mRlGoodsAddress.setOnClickListener(this);
        mCouponsView.setOnClickListener(this);
        mDefaultBannerView.setOnClickListener(this);
        mMapViewMask.setOnClickListener(this);
        mRlOpenCommitment.setOnClickListener(this);
        mCouponsContainerView.setOnClickListener(this);

        // Assigned before the fill calls, because several fill helpers read this field instead of
        // their parameter.
        mProduct = (Product) getArguments().getSerializable("product");
        // The detail fragment is placed first. onFetchGoodsInfo fills the header, and the map
        // comes last so the map only starts once the rest is shown.
        initGoodsDetailView();
        onFetchGoodsInfo(mProduct);
        initStoreMap();
    }

    /**
     * description：加载商品信息详情页
     */
    private void initGoodsDetailView() {
        GoodsInfoDetailFragment detailFragment = GoodsInfoDetailFragment.newInstance(mProduct);
        // replace keeps at most one detail fragment in the container. commitAllowingStateLoss does
        // not throw if the host's state has already been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_goods_detail, detailFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The slide listener is this fragment, so opening or closing the detail part reaches
        // onStatusChanged.
        mSlideDetailsLayout.setOnSlideDetailsListener(this);
    }

    /**
     * description：加载商品优惠和活动信息
     */
    public void onFetchGoodsInfo(Product product) {
        // Public so the page can be refilled. showBanner rebuilds its pages from scratch, so the
        // call can be repeated.
        showBanner(product);
        FlashSaleInfo flashSaleInfo = doGoodsHeader(product);
        buildPrototype(product);
        brandDescription(product);
        // The nearby-store row shows only when at least one store exists, matching the check
        // initStoreMap uses to build the map.
        mNearbyAddress.setVisibility((product.stores != null && product.stores.size() > 0) ? View.VISIBLE : View.GONE);
        fillPromotion();
        //优惠券的显示
        fillDiscountView();
        //活动信息的加载
        if (PromotionUtils.isFlashSaleActivity(flashSaleInfo)) {
            // Only an active flash sale fills the flash-sale block. doGoodsHeader has already
            // chosen whether that block is visible.
            fillFlashSaleView(product);
        }
    }

    /**
     * Chooses one of two headers and returns the product's flash-sale info for the caller. The
     * deposit header wins only when the info is an earnest activity and getEarnestStart is true.
     * Every other case gets the common header.
     */
    private FlashSaleInfo doGoodsHeader(Product product) {
        FlashSaleInfo flashSaleInfo = product.flashSaleInfo;
        if (PromotionUtils.isEarnestActivity(flashSaleInfo) && PromotionUtils.getEarnestStart(flashSaleInfo)) {
            m1212HeaderView.setVisibility(View.VISIBLE);
            m1212DepositLayout.setVisibility(View.VISIBLE);
            mCommonHeaderView.setVisibility(View.GONE);
            m12TitleView.setAutoSplitText(product.name);
            // The headline price is the final payment plus the discount. For example, a final
            // payment of 800 and a discount of 200 show 1000.
            m12PriceView.setText(PromotionUtils.getPrice(flashSaleInfo.getFinalPaymentAmount() + flashSaleInfo.getDiscountAmount()));
            mReserveNumView.setText(String.format("%s人已预订", flashSaleInfo.placeQuantity));
            mEarnestView.setText(PromotionUtils.getPrice(flashSaleInfo.getEarnestAmount()));
            mDiscountView.setText(PromotionUtils.getPrice(flashSaleInfo.getDiscountAmount()));
            mFinalPayment.setText(PromotionUtils.getPrice(flashSaleInfo.getFinalPaymentAmount()));
            mFinalTime.setText(PromotionUtils.getFinalTime(flashSaleInfo));
            // canPayEarnest picks the running view with a countdown or the waiting view; exactly
            // one of the two is visible.
            if (PromotionUtils.canPayEarnest(flashSaleInfo)) {
                mWaiting12View.setVisibility(View.GONE);
                mPlaying12View.setVisibility(View.VISIBLE);
                // The earnest countdown gets earnestDexTime divided by 1000, so 90000 becomes 90.
                m12TimerView.setTime((flashSaleInfo.earnestDexTime) / 1000);
                m12TimerView.start();
            } else {
                mWaiting12View.setVisibility(View.VISIBLE);
                mPlaying12View.setVisibility(View.GONE);
            }
        } else {
            // Hides both deposit views so a refill after a presale ends does not leave them
            // showing.
            m1212HeaderView.setVisibility(View.GONE);
            m1212DepositLayout.setVisibility(View.GONE);
            mCommonHeaderView.setVisibility(View.VISIBLE);
            // A flash sale swaps the standard price block for the flash-sale block.
            mFlashLayout.setVisibility(PromotionUtils.isFlashSaleActivity(flashSaleInfo) ? View.VISIBLE : View.GONE);
            mCustomLayout.setVisibility(PromotionUtils.isFlashSaleActivity(flashSaleInfo) ? View.GONE : View.VISIBLE);
            mTitleView.setAutoSplitText(product.name);
            doDefaultPrice();

            // The custom row follows the product flag alone. Its price text is set only when the
            // brand has at least one deposit entry, and only the first entry is used.
            boolean isCustomizable = product.isCustomizable;
            mCustomView.setVisibility(isCustomizable ? View.VISIBLE : View.GONE);
            if (product.brandResponseBean != null &&
                    product.brandResponseBean.deposit != null && product.brandResponseBean.deposit.size() > 0) {
                // The currency symbol is put in front of the first deposit, formatted by
                // CashUtils.formatPay.
                mCustomPrice.setText(String.format(UIUtils.getString(R.string.string_order_currency_symbol) + "%s",
                        CashUtils.formatPay(getContext(), product.brandResponseBean.deposit.get(0))));
            }
        }
        return flashSaleInfo;
    }

    /**
     * Shows the promotion tag list only when the product has tags. Each row shows a tag's type
     * beside its name.
     */
    private void fillPromotion() {
        List<ProductTagResponseBeans> productTags = mProduct.productTagResponseBeans;
        // An empty or null tag list hides the whole layout and leaves any earlier adapter on the
        // list.
        boolean isHideLayout = CollectionUtils.isEmpty(productTags);
        mPromotionLayout.setVisibility(isHideLayout ? View.GONE : View.VISIBLE);
        if (!isHideLayout) {
            mPromotionList.setAdapter(new CommonRcyAdapter<ProductTagResponseBeans>(getActivity(), R.layout.item_goods_promotion_list_item, productTags) {
                @Override
                public void convert(CommonRcyViewHolder holder, ProductTagResponseBeans productTagResponseBeans, int position) {
                    holder.setText(R.id.txt_promotion_tag_name, productTagResponseBeans.getTagType());
                    holder.setText(R.id.txt_promotion_tag_value, productTagResponseBeans.getTagName());
                }
            });
        }

    }

    /**
     * Fills the coupon strip from the first coupon group's list only.
     */
    private void fillDiscountView() {
        List<Coupons> productDiscounts = mProduct.coupons;
        // Only the first Coupons group is shown. The view hides during a flash sale, when the list
        // is empty, when the first entry is null, or when its inner list is empty.
        boolean isHideDiscount = PromotionUtils.isFlashSaleActivity(mProduct.flashSaleInfo) || CollectionUtils.isEmpty(productDiscounts) || productDiscounts.get(0) == null || CollectionUtils.isEmpty(productDiscounts.get(0).list);
        mDisCountContainer.setVisibility(isHideDiscount ? View.GONE : View.VISIBLE);
        if (!isHideDiscount) {
            // The adapter gets only the first group's coupons, even when there are more groups.
            mCouponsView.setAdapter(new CouponsAdapter(getActivity(), productDiscounts.get(0).list));
            // The arrow shows only with more than one group. This matches onClick, which opens the
            // coupon panel only when there is more than one group.
            mCouponsArrowView.setVisibility(productDiscounts.size() > 1 ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * Called from onFetchGoodsInfo only when isFlashSaleActivity is true, so flashSaleInfo is read
     * here without a null check.
     */
    private void fillFlashSaleView(Product product) {
        FlashSaleInfo flashSaleInfo = product.flashSaleInfo;
        // isStart picks the waiting or the running view. The two calls use the same test, so
        // exactly one is visible.
        mWaitingPromotionView.setVisibility(flashSaleInfo.isStart() ? View.GONE : View.VISIBLE);
        mPlayingPromotionView.setVisibility(flashSaleInfo.isStart() ? View.VISIBLE : View.GONE);
        mFlashSalePriceView.setText(StringUtils.getPrice(flashSaleInfo.getSalePrice()));
        mOriginPriceView.setText(StringUtils.getPrice(flashSaleInfo.getItemPrice()));
        mRepertoryView.setText(String.format("剩余库存：%s", flashSaleInfo.getStockQuantity()));
        // An empty activity name is replaced by a fixed default label.
        mActivityName.setText(StringUtils.isEmpty(flashSaleInfo.getActivityName()) ? "活动大促" : flashSaleInfo.getActivityName());
        // The countdown is started whether or not the sale has begun, using getDexTime divided by
        // 1000. onStop stops it.
        mTimerView.setTime(flashSaleInfo.getDexTime() / 1000);
        mTimerView.start();
        // Strike-through is added to the paint's existing flags, as in doDefaultPrice.
        mOriginPriceView.getPaint().setFlags(mOriginPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//给MarketPrice加删除线
    }

    /**
     * description：样板间信息加载
     */
    private void buildPrototype(Product product) {
        // With no sample rooms the whole block is hidden and the pager keeps no adapter.
        List<SampleRoom> sampleRooms = product.sampleroom;
        if (CollectionUtils.isEmpty(sampleRooms)) {
            mPrototypeView.setVisibility(View.GONE);
        } else {
            mPrototypeView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // A single room gets 10 dp margins on each side. With more rooms the pager keeps its
            // layout params and shows the next pages through the page margin.
            if (sampleRooms.size() == 1) {
                params.leftMargin = DensityUtils.dp2px(getActivity(), 10);
                params.rightMargin = DensityUtils.dp2px(getActivity(), 10);
                mPrototypePager.setLayoutParams(params);
            }
            PrototypeAdapter prototypeAdapter = new PrototypeAdapter(getActivity(), sampleRooms);
            // Turning off clipping on both the pager and its parent lets pages beside the current
            // one be drawn outside the pager's bounds.
            mPrototypePager.setClipChildren(false);
            mPrototypeView.setClipChildren(false);
            mPrototypePager.setPageTransformer(true, new ZoomOutPageTransformer());
            // The offscreen limit equals the room count, so every page stays built and the zoom
            // transformer can scale its neighbours.
            mPrototypePager.setOffscreenPageLimit(sampleRooms.size());
            mPrototypePager.setPageMargin(DensityUtils.dp2px(getActivity(), 15));
            // Touches on the surrounding layout are passed to the pager, so swipes on the parts of
            // neighbour pages outside the pager still turn it.
            mPrototypeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mPrototypePager.dispatchTouchEvent(event);
                }
            });
            mPrototypePager.setAdapter(prototypeAdapter);
        }

    }

    /**
     * Builds the banner pages. When there is a model URL, a web-view page goes first, followed by
     * the product images.
     */
    public void showBanner(Product product) {
        // A null model leaves mModelUrl empty, so no web-view page is added.
        mModelUrl = product.model == null ? "" : product.model.modelUrl;
        ArrayList<Image> images = (ArrayList<Image>) product.images;
        // 设置banner高度为宽度*系数（1.0）
        int screenWidth = DensityUtils.getScreenWidth(getActivity());
        // Dividing by 1.0 makes the banner square. A 1080 px wide screen gives a banner 1080 px
        // high.
        int minBannerHeight = (int) (screenWidth / 1.0);
        mBannerImages.clear();//刷新数据，原来数组里面可能有数据

        //将3D效果url加入集合第一个位置
        if (!StringUtils.isEmpty(mModelUrl)) {
            // This Image carries the model URL and is marked as a web view.
            // onGoodsBannerClickListener drops it again when building the gallery list.
            Image image = new Image();
            image.imageUrl = mModelUrl;
            image.isWebView = true;
            mBannerImages.add(0, image);
        }

        // The real banner shows when there are images or a model page; otherwise the static
        // default image shows. Both get the same square size, so the layout does not jump between
        // them.
        if (!CollectionUtils.isEmpty(images) || mBannerImages.size() >= 1) {
            if (!CollectionUtils.isEmpty(images)) {
                mBannerImages.addAll(images);
            }
            mDefaultBannerView.setVisibility(View.GONE);
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            mDefaultBannerView.setVisibility(View.VISIBLE);
            mBannerView.setVisibility(View.GONE);
        }
        mDefaultBannerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, minBannerHeight));
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, minBannerHeight));
        // Looping is turned off and turning is stopped at the end, so the banner moves only when
        // the user swipes.
        mBannerView.setCanLoop(false);
        // One holder is created here, and the creator below returns that same instance for every
        // page. The field keeps it for onStop.
        mGoodsBannerHolder = new GoodsBannerHolder(this);
        mBannerView.setPages(new CBViewHolderCreator<GoodsBannerHolder>() {
            @Override
            public GoodsBannerHolder createHolder() {
                return mGoodsBannerHolder;
            }
        }, mBannerImages).setPageIndicator(new int[]{R.drawable.shape_indicator_goods_unselected, R.drawable.shape_indicator_goods_selected});
        mBannerView.stopTurning();
    }

    /**
     * Does nothing, the footer included, until a callback has been set. OPEN shows the dropdown
     * icon and the refresh text and reports true; any other status shows the pull-up icon and the
     * load-more text and reports false.
     */
    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {
        if (mInfoCallback != null) {
            if (status == SlideDetailsLayout.Status.OPEN) {
                mIvFooter.setImageDrawable(UIUtils.getDrawable(R.drawable.ic_goods_dropdown));
                mTvFooter.setText(UIUtils.getString(R.string.goods_info_refresh));
                mInfoCallback.onShowDetailView(true);
            } else {
                mIvFooter.setImageDrawable(UIUtils.getDrawable(R.drawable.ic_goods_pullup));
                mTvFooter.setText(UIUtils.getString(R.string.goods_info_load_more));
                mInfoCallback.onShowDetailView(false);
            }
        }
    }

    /**
     * Copies the long-pressed store's address to the clipboard. position indexes straight into
     * mProduct.stores.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtil.showBottomtoast("已复制");
        if (mProduct.stores != null && mProduct.stores.size() > 0) {
            // The clip is plain text labelled storeAddress and replaces the current primary clip.
            String address = mProduct.stores.get(position).storeAddress;
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("storeAddress", address);
            clipboard.setPrimaryClip(clip);
        }
        // Returning true consumes the long press, so no ordinary item click follows.
        return true;
    }

    /**
     * Opens the image gallery at the tapped page, using every banner URL in page order.
     */
    @Override
    public void onGoodsBannerClickListener(int position) {
        if (mBannerImages.size() > 0) {
            ArrayList<String> stringList = new ArrayList<>();
            // The list mirrors mBannerImages, so its indexes match banner positions before any
            // adjustment.
            for (Image image : mBannerImages) {
                stringList.add(image.imageUrl);
            }
            try {
                // With a model page, its URL at index 0 is removed and the position moves back
                // one, never below 0. For example, with a model plus three images, tapping page 2
                // opens image index 1, and tapping the model page opens index 0.
                if (!StringUtils.isEmpty(mModelUrl)) {
                    stringList.remove(0);
                    position = Math.max(0, position - 1);
                }
                ImageGalleryActivity.start(getActivity(), 1, position, stringList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * description：品牌详情介绍加载
     */
    private void brandDescription(Product product) {
        // With no brand data nothing is changed, and the brand views keep whatever they showed
        // before.
        if (product.brandResponseBean != null) {
            ImageUtils.loadImage(mBrandIconView, product.brandResponseBean.logo);
            mBrandNameView.setText(UIUtils.getNoStringIfEmpty(product.brandResponseBean.brandName));
            // An empty description hides its text view; a non-empty one is set without changing
            // visibility.
            if (StringUtils.isEmpty(product.brandResponseBean.description)) {
                mBrandDescription.setVisibility(View.GONE);
            } else {
                mBrandDescription.setText(product.brandResponseBean.description);
            }
        }
    }

    /**
     * Fills the common header's price. The current price and the starting-price marker come from
     * GoodsInfoUtils; the old price comes from the first priceOriginal entry.
     */
    private void doDefaultPrice() {
        mPriceView.setText(GoodsInfoUtils.getDefaultPrice(mProduct));
        mMoneyStartView.setVisibility(GoodsInfoUtils.isMoneyStart(mProduct) ? View.VISIBLE : View.GONE);
        // The old price is touched only when the first original price exists. It is hidden when
        // that price's value is empty.
        if (!CollectionUtils.isEmpty(mProduct.priceOriginal) && mProduct.priceOriginal.get(0) != null) {
            Price price = mProduct.priceOriginal.get(0);
            mOldPrice.setVisibility(!StringUtils.isEmpty(price.value) ? View.VISIBLE : View.GONE);
            mOldPrice.setText(StringUtils.getPrice(price.value));
            // Strike-through is added to the paint's existing flags, keeping anti-aliasing.
            mOldPrice.getPaint().setFlags(mOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * description：加载商品的门店地址信息，地图上通过Marker来标识门店位置
     */
    private void initStoreMap() {
        // Builds the map only when stores exist; otherwise both map containers are hidden and
        // mMapCreated stays false.
        if (mProduct != null && mProduct.stores != null && mProduct.stores.size() > 0) {
            //创建地图
            mMapView.onCreate(null);
            // Set right after onCreate so the lifecycle methods below forward to a map that has
            // really been created.
            mMapCreated = true;
            //获取地图实例
            AMap aMap = mMapView.getMap();
            //获取UiSettings实例
            UiSettings mUiSettings = aMap.getUiSettings();
            //UiSettings类用于设置、获取地图上的各类控件的状态、地图的各项手势操作等
            mUiSettings.setZoomControlsEnabled(false);
            // Zoom buttons and scrolling are off, leaving a fixed preview. A tap on the mask view
            // above it opens the full store map instead.
            mUiSettings.setScrollGesturesEnabled(false);//禁用手势

            if (mProduct.stores != null && mProduct.stores.size() > 0) {
                Store store = mProduct.stores.get(0);
                // Only the first store is placed. Its coordinates arrive as strings and are parsed
                // to doubles here.
                final double latitude = Double.parseDouble(store.latitude);
                final double longitude = Double.parseDouble(store.longitude);
                final LatLng sourceLatLng = new LatLng(latitude, longitude);//将门店的经纬度封装成LatLng
                //添加在地图上添加marker
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(sourceLatLng);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon_map_1)));
                final Marker marker = aMap.addMarker(markerOption);
                marker.setAnchor(0.5F, 0.5F);

                // Two markers share the same point and anchor at their centres. Only the first one
                // is animated, so it pulses over the still second one.
                MarkerOptions markerOption2 = new MarkerOptions();
                markerOption2.position(sourceLatLng);
                markerOption2.icon(BitmapDescriptorFactory.fromBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon_map_0)));
                Marker marker2 = aMap.addMarker(markerOption2);
                marker2.setAnchor(0.5F, 0.5F);

                // The first animation scales from 0.5 to 1.0 over 350 ms and the second from 1.0
                // back to 0.5 over 500 ms.
                final ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F);
                final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F);

                scaleAnimation1.setDuration(350L);
                scaleAnimation2.setDuration(500L);
                // Each animation's end listener starts the other, so the marker keeps pulsing in
                // an 850 ms cycle for as long as the map runs.
                marker.setAnimation(scaleAnimation1);
                marker.startAnimation();

                scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        marker.setAnimation(scaleAnimation2);
                        marker.startAnimation();
                    }
                });

                scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        marker.setAnimation(scaleAnimation1);
                        marker.startAnimation();
                    }
                });

                //地图设置中心点以及缩放级别
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(sourceLatLng));
                // The camera is centred on the store first and then set to zoom level 13.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
            }
        } else {
            mFrameMapView.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards resume to the map view only when it was created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapCreated) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapCreated) {
            mMapView.onPause();
        }
    }

    /**
     * The map is destroyed before super.onDestroyView, and the flag is reset so a later resume or
     * pause does not touch the destroyed map.
     */
    @Override
    public void onDestroyView() {
        if (mMapCreated) {
            mMapView.onDestroy();
            mMapCreated = false;
        }
        super.onDestroyView();
    }

    /**
     * Stops the banner's web view and both countdowns whenever the fragment stops. A countdown
     * started in a fill method is not restarted here.
     */
    @Override
    public void onStop() {
        super.onStop();
        mGoodsBannerHolder.stopWebView();
        if (mTimerView != null) {
            mTimerView.stop();
        }
        if (m12TimerView != null) {
            m12TimerView.stop();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Every branch below runs between this enter call and the exit call at the end of the
        // method.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The commitment row toggles the panel according to showCommitment.
        if (id == R.id.rl_open_commitment) {
            if (showCommitment) {
                try {
                    mCommitmentArrow.setImageDrawable(UIUtils.getDrawable(R.drawable.ic_goods_unfolded));
                    // The first open inflates the stub and sets up the grid and the detail link.
                    // On later opens inflate throws, because the stub has already been replaced,
                    // and the catch shows the inflated panel through setVisibility.
                    LinearLayout commitmentLayout = (LinearLayout) mViewStub.inflate();
                    GridView gridView = commitmentLayout.findViewById(R.id.grid_commitment);
                    gridView.setAdapter(new CommonAdapter<Commitment>(activity, CommitmentRules.getAllCommitment(), R.layout.item_goods_commitment) {
                        @Override
                        public void convert(CommonViewHolder viewHolder, Commitment item) {
                            ImageView logo = viewHolder.getView(R.id.iv_commitment_logo);
                            logo.setImageDrawable(UIUtils.getDrawable(item.resId));
                            viewHolder.setText(R.id.tv_commitment_intro, item.commitmentStr);
                        }
                    });
                    TextView attachedText = commitmentLayout.findViewById(R.id.tv_commitment_detail);
                    attachedText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            VdsAgent.onClick(this, v);
                            H5WebActivity.start(activity, UIUtils.getString(R.string.toolbar_title_goods_commitment), true,
                                    HtmlUtils.getCommitmentUrl());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } catch (Exception e) {
                    // After inflation this setVisibility reaches the inflated panel, which shows
                    // it again.
                    mViewStub.setVisibility(View.VISIBLE);
                }
            } else {
                // Folding swaps the arrow back and hides the panel. The panel stays inflated for
                // the next open.
                mCommitmentArrow.setImageDrawable(UIUtils.getDrawable(R.drawable.ic_goods_fold));
                mViewStub.setVisibility(View.GONE);
            }
            // Flipped after either branch, so the next tap does the opposite.
            showCommitment = !showCommitment;
        } else if (id == R.id.map_view_mask) {
            // The mask over the map opens the store map with all stores when any exist.
            if (mProduct != null && mProduct.stores != null && mProduct.stores.size() > 0) {
                StoreMapActivity.start(activity, mProduct.stores);
            }
        } else if (id == R.id.rl_goods_address) {
            // The address row opens the store map with mProduct.stores without first checking that
            // stores exist.
            StoreMapActivity.start(activity, mProduct.stores);
        } else if (id == R.id.iv_goods_banner) {
            // The default banner image opens the gallery at position 0 with a one-entry list.
            ArrayList<String> stringList = new ArrayList<>();
            stringList.add("");
            ImageGalleryActivity.start(activity, 1, 0, stringList);
        } else if (id == R.id.tag_goods_info_coupons_list || id == R.id.rl_promotion_coupons) {
            // Coupon taps open the coupon panel only when there is more than one coupon group and
            // a callback is set. This matches the arrow shown in fillDiscountView.
            if (mProduct != null && !CollectionUtils.isEmpty(mProduct.coupons) && mProduct.coupons.size() > 1 && mInfoCallback != null) {
                mInfoCallback.onOPenCoupons();
            }
        } else if (id == R.id.txt_goods_im) {
            // Opens a chat with the product's dealer through the home service.
            Service.getHomeService().showIM(getActivity(), mProduct.dealerId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Must be called for slide-status and coupon events to reach the host, since both are skipped
     * while the callback is null.
     */
    public void setInfoCallback(GoodsInfoCallback infoCallback) {
        mInfoCallback = infoCallback;
    }


    /**
     * Implemented by the host. onShowDetailView receives true when the detail slide opens and
     * false otherwise, and onOPenCoupons fires when a tap asks for the full coupon list.
     */
    public interface GoodsInfoCallback {
        void onShowDetailView(boolean showDetailView);


        void onOPenCoupons();
    }

}
