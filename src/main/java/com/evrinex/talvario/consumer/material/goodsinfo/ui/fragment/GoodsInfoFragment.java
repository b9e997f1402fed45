/*
 * Fills the upper part of a product page from a serialized Product passed as an argument: image
 * banner, title, prices, deposit, showrooms, brand, nearby stores, contact phone, and either
 * coupons or a flash sale. initView reads the argument into mProduct, installs the detail child
 * fragment, then fills every view through onFetchGoodsInfo. Several helpers read mProduct rather
 * than their argument, so mProduct must be set before they run. Two boolean flags track whether
 * the commitment and store sections open or close on the next click; each section inflates its
 * ViewStub on first opening. The host hears about coupon taps and slide state only through
 * GoodsInfoCallback, and only once setInfoCallback has been called.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.adapter.CommonAdapter;
import com.evrinex.talvario.consumer.adapter.CommonViewHolder;
import com.evrinex.talvario.consumer.home.decorationlibrarys.activity.ImageGalleryActivity;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Commitment;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Coupons;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.FlashSaleInfo;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Image;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Price;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Product;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.SampleRoom;
import com.evrinex.talvario.consumer.material.goodsinfo.entity.Store;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.adapter.CouponsAdapter;
import com.evrinex.talvario.consumer.material.goodsinfo.ui.adapter.PrototypeAdapter;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.CommitmentRules;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.GoodsBannerHolder;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.GoodsInfoUtils;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.HtmlUtils;
import com.evrinex.talvario.consumer.material.materialhome.ui.ConvenientBanner;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.newhome.activity.H5WebActivity;
import com.evrinex.talvario.consumer.utils.IMUtil;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;
import com.evrinex.talvario.consumer.view.CountDownTimerView;
import com.evrinex.talvario.consumer.view.SlideDetailsLayout;
import com.talvario.malllib.view.ZoomOutPageTransformer;
import com.evrinex.talvario.consumer.view.shoptag.CouponsTagLayout;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.improve.utils.DensityUtils;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own slide layout for the detail panel, to long presses on the nearby-store list,
 * and to taps on banner pages.
 */
public class GoodsInfoFragment extends BaseGoodsFragment implements SlideDetailsLayout.OnSlideDetailsListener,
        AdapterView.OnItemLongClickListener, GoodsBannerHolder.GoodsBannerClickListener {

    @BindView(R.id.sv_goods_switch)
    SlideDetailsLayout mSlideDetailsLayout;

    @BindView(R.id.rv_goods_banner)
    ConvenientBanner mBannerView;

    @BindView(R.id.iv_goods_banner)
    ImageView mDefaultBannerView;

    @BindView(R.id.tv_goods_title)
    AutoSplitTextView mTitleView;

    @BindView(R.id.tv_goods_contact)
    TextView mContactPhoneView;

    @BindView(R.id.viewstub_commitment)
    ViewStub mViewStub;

    @BindView(R.id.iv_commitment_fold)
    ImageView mCommitmentArrow;

    @BindView(R.id.viewstub_goods_address)
    ViewStub mAddressViewStub;

    @BindView(R.id.iv_address_fold)
    ImageView mAddressArrow;

    @BindView(R.id.iv_goods_brand_logo)
    ImageView mBrandIconView;

    @BindView(R.id.tv_goods_brand_name)
    TextView mBrandNameView;

    @BindView(R.id.tv_goods_brand_description)
    TextView mBrandDescription;

    @BindView(R.id.tv_goods_load)
    TextView mTvFooter;

    @BindView(R.id.iv_goods_load)
    ImageView mIvFooter;

    @BindView(R.id.tv_new_price)
    TextView mPriceView;

    @BindView(R.id.txt_goods_money_start)
    TextView mMoneyStartView;

    @BindView(R.id.txt_goods_old_price)
    TextView mOldPrice;

    @BindView(R.id.ll_goods_prototype)
    LinearLayout mPrototypeView;

    @BindView(R.id.vp_goods_prototype)
    ViewPager mPrototypePager;

    @BindView(R.id.tv_goods_custom_price)
    TextView mCustomPrice;

    @BindView(R.id.ll_goods_nearby)
    LinearLayout mNearbyAddress;

    @BindView(R.id.ll_goods_discount)
    LinearLayout mDisCountContainer;

    @BindView(R.id.rl_promotion_coupons)
    RelativeLayout mCouponsContainerView;

    @BindView(R.id.img_goods_coupons_to)
    ImageView mCouponsArrowView;

    @BindView(R.id.tag_goods_info_coupons_list)
    CouponsTagLayout mCouponsView;

    @BindView(R.id.ll_goods_custom)
    LinearLayout mCustomView;

    @BindView(R.id.ll_goods_promotion)
    LinearLayout mPromotionView;

    @BindView(R.id.txt_promotion_current_price)
    TextView mFlashSalePriceView;

    @BindView(R.id.txt_promotion_origin_price)
    TextView mOriginPriceView;

    @BindView(R.id.txt_promotion_repertory)
    TextView mRepertoryView;

    @BindView(R.id.timer_promotion_count_down)
    CountDownTimerView mTimerView;

    @BindView(R.id.rl_promotion_waiting)
    RelativeLayout mWaitingPromotionView;

    @BindView(R.id.ll_promotion_playing)
    LinearLayout mPlayingPromotionView;

    @BindView(R.id.ll_goods_standard_header)
    LinearLayout mStandardView;

    /**
     * Null until setInfoCallback is called. While it is null, coupon taps and slide changes do not
     * reach the host, and the footer text is not updated.
     */
    private GoodsInfoCallback mInfoCallback;
    /**
     * True means the next click opens the section. Both this flag and showNearbyShop are flipped
     * at the end of every click, so clicks alternate between opening and closing.
     */
    private boolean showCommitment = true;
    private boolean showNearbyShop = true;
    private GoodsBannerHolder mGoodsBannerHolder;
    /**
     * Holds the pages handed to the banner. When mModelUrl is not empty, the model page is at
     * index 0, and onGoodsBannerClickListener shifts positions to account for it.
     */
    private ArrayList<Image> mBannerImages = new ArrayList<>();
    private Product mProduct;
    /**
     * Empty string when the product has no model. onFetchGoodsInfo sets it before showBanner reads
     * it.
     */
    private String mModelUrl;

    /**
     * The product is stored under the key "product", which initView reads back, so it must be
     * Serializable.
     */
    public static GoodsInfoFragment newInstance(Product product) {
        GoodsInfoFragment goodsInfoFragment = new GoodsInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("product", product);
        goodsInfoFragment.setArguments(arguments);
        return goodsInfoFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // This must run before initGoodsDetailView and onFetchGoodsInfo, because both they and
        // their helpers read mProduct.
        this.mProduct = (Product) getArguments().getSerializable("product");
        initGoodsDetailView();
        onFetchGoodsInfo(mProduct);
    }

    /**
     * 加载商品详情布局
     */
    private void initGoodsDetailView() {
        GoodsInfoDetailFragment fragment = GoodsInfoDetailFragment.newInstance(mProduct);
        // commitAllowingStateLoss lets the replace go through even after the host has saved its
        // state, at the cost of losing this transaction if that state is later restored.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_goods_detail, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSlideDetailsLayout.setOnSlideDetailsListener(this);
    }

    public void onFetchGoodsInfo(Product product) {
        // Must be set before showBanner, which reads the field to decide whether to put a model
        // web page first.
        mModelUrl = product.model == null ? "" : product.model.modelUrl;
        // The cast requires product.images to actually be an ArrayList at runtime; any other List
        // type throws ClassCastException here.
        showBanner((ArrayList<Image>) product.images);
        mTitleView.setAutoSplitText(product.name);
        // The price comes from mProduct, not from the product argument.
        doDefaultPrice();
        // 订金购
        boolean isCustomizable = product.isCustomizable;
        mCustomView.setVisibility(isCustomizable ? View.VISIBLE : View.GONE);
        //如果数据缺失则不显示订金
        if (product.brandResponseBean != null
                && product.brandResponseBean.deposit != null
                && product.brandResponseBean.deposit.size() > 0) {
            // Only the first deposit entry is shown, prefixed with the currency symbol string. If
            // deposit data is missing, mCustomPrice keeps whatever text it already had.
            mCustomPrice.setText(String.format(UIUtils.getString(R.string.string_order_currency_symbol) + "%s", CashUtils.formatPay(getContext(), product.brandResponseBean.deposit.get(0))));
        }
        buildPrototype(product);
        brandDescription(product);
        // 显示附近门店
        mNearbyAddress.setVisibility(product.stores == null || product.stores.size() <= 0 ? View.GONE : View.VISIBLE);

        // With no mobile number, the placeholder text is shown in a different colour at 13sp.
        if (StringUtils.isEmpty(product.merchantMobile)) {
            mContactPhoneView.setTextColor(UIUtils.getColor(R.color.goodsCustomNewColor));
            mContactPhoneView.setTextSize(13f);
        }
        mContactPhoneView.setText(StringUtils.isEmpty(product.merchantMobile) ? UIUtils.getString(R.string.goods_no_mobile) : product.merchantMobile);
        // The coupon view and the flash-sale view are exclusive: a promoted product shows only the
        // flash sale.
        if (!product.isPromotion) {
            fillDiscountView();
        } else {
            fillFlashSaleView(product);
        }
    }

    /**
     * 填充优惠券视图
     */
    private void fillDiscountView() {
        // Reads mProduct.coupons, which onFetchGoodsInfo relies on being the same product it was
        // given.
        List<Coupons> coupons = mProduct.coupons;
        mCouponsContainerView.setVisibility(CollectionUtils.isEmpty(coupons) ? View.GONE : View.VISIBLE);
        mDisCountContainer.setVisibility(CollectionUtils.isEmpty(coupons) ? View.GONE : View.VISIBLE);
        // Visibility is set before this return, so an empty coupon list hides both containers
        // before leaving.
        if (CollectionUtils.isEmpty(coupons)) return;
        Coupons coupons1 = coupons.get(0);
        // Only the first coupon group's list becomes tags. If that group is null or empty, the
        // containers stay visible with no adapter set.
        if (coupons1 == null || CollectionUtils.isEmpty(coupons1.list)) {
            return;
        }

        CouponsAdapter adapter = new CouponsAdapter(getActivity(), coupons1.list);
        mCouponsView.setAdapter(adapter);
        // The arrow appears only with more than one coupon group, which is the same test
        // toOpenCoupons uses. For example, two groups show the arrow, and a tap calls
        // onOPenCoupons if a callback is set.
        mCouponsArrowView.setVisibility(coupons.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 填充限时折扣视图
     */
    private void fillFlashSaleView(Product product) {
        // Called only when isPromotion is true, and flashSaleInfo is used without a null check, so
        // a promoted product must carry it.
        FlashSaleInfo flashSaleInfo = product.flashSaleInfo;
        // isStart chooses between the waiting layout and the running layout; the other one is
        // hidden.
        mWaitingPromotionView.setVisibility(flashSaleInfo.isStart ? View.GONE : View.VISIBLE);
        mPlayingPromotionView.setVisibility(flashSaleInfo.isStart ? View.VISIBLE : View.GONE);
        // Because the caller guarantees isPromotion, these three lines always show the promotion
        // block and hide the standard header and discount rows.
        mPromotionView.setVisibility(product.isPromotion ? View.VISIBLE : View.GONE);
        mStandardView.setVisibility(product.isPromotion ? View.GONE : View.VISIBLE);
        mDisCountContainer.setVisibility(product.isPromotion ? View.GONE : View.VISIBLE);
        mFlashSalePriceView.setText(StringUtils.getPrice(flashSaleInfo.salePrice));
        mOriginPriceView.setText(StringUtils.getPrice(flashSaleInfo.itemPrice));
        mRepertoryView.setText("剩余库存：" + flashSaleInfo.stockQuantity);
        // dexTime is divided by 1000 with integer division before being passed to the timer. For
        // example, 90500 becomes 90.
        mTimerView.setTime(flashSaleInfo.dexTime / 1000);
        mTimerView.start();
        mOriginPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
    }

    /**
     * 装配展厅适配器
     */
    private void buildPrototype(Product product) {
        // With no showrooms, the block is hidden and the pager gets no adapter.
        List<SampleRoom> sampleRooms = product.sampleroom;
        if (CollectionUtils.isEmpty(sampleRooms)) {
            mPrototypeView.setVisibility(View.GONE);
        } else {
            mPrototypeView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A single showroom gets full-size layout params with 10dp side margins. With two or
            // more, the pager keeps its layout params from the XML.
            if (sampleRooms.size() == 1) {
                layoutParams.leftMargin = DensityUtils.dp2px(getActivity(), 10);
                layoutParams.rightMargin = DensityUtils.dp2px(getActivity(), 10);
                mPrototypePager.setLayoutParams(layoutParams);
            }
            PrototypeAdapter prototypeAdapter = new PrototypeAdapter(getActivity(), sampleRooms);
            // Turning off clipping on both the pager and its parent lets pages, including ones
            // scaled by the zoom transformer, draw outside the pager's bounds.
            mPrototypePager.setClipChildren(false);
            mPrototypeView.setClipChildren(false);
            mPrototypePager.setPageTransformer(true, new ZoomOutPageTransformer());
            // The limit equals the room count, so every page stays created. For example, four
            // rooms give a limit of four.
            mPrototypePager.setOffscreenPageLimit(sampleRooms.size());
            mPrototypePager.setPageMargin(DensityUtils.dp2px(getActivity(), 15));
            // Touches on the surrounding container are passed to the pager, so swiping in areas
            // outside the pager still scrolls it.
            mPrototypeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mPrototypePager.dispatchTouchEvent(event);
                }
            });
            mPrototypePager.setAdapter(prototypeAdapter);
        }
    }

    public void showBanner(ArrayList<Image> bannerUrlList) {
        // 750 / 750 is integer division and gives 1, so the banner is square. For example, a
        // 1080-pixel-wide screen gives 1080 by 1080.
        final int imageWidth = DensityUtils.getScreenWidth(getActivity());
        double IMG_RATIO = 750 / 750;
        final int imageHeight = (int) (imageWidth / IMG_RATIO);
        // Cleared on every call so that repeated fetches rebuild the page list instead of
        // appending to it.
        mBannerImages.clear();
        if (!StringUtils.isEmpty(mModelUrl)) {
            Image image = new Image();
            image.imageUrl = mModelUrl;
            image.isWebView = true;
            // The model page is inserted first and marked as a web view.
            mBannerImages.add(0, image);
        }
        // The default image is shown only when there are no product images and no model page.
        if (CollectionUtils.isEmpty(bannerUrlList) && mBannerImages.size() < 1) {
            mDefaultBannerView.setVisibility(View.VISIBLE);
            mBannerView.setVisibility(View.GONE);
        } else {
            if (!CollectionUtils.isEmpty(bannerUrlList)) {
                mBannerImages.addAll(bannerUrlList);
            }
            mDefaultBannerView.setVisibility(View.GONE);
            mBannerView.setVisibility(View.VISIBLE);
        }
        mDefaultBannerView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
        mBannerView.setCanLoop(false);
        // A new holder is made on each call, and the creator returns this same instance for every
        // page. onStop calls it, so showBanner must have run before the fragment stops.
        mGoodsBannerHolder = new GoodsBannerHolder(this);
        mBannerView.setPages(new CBViewHolderCreator<GoodsBannerHolder>() {
            @Override
            public GoodsBannerHolder createHolder() {
                return mGoodsBannerHolder;
            }
        }, mBannerImages)
                .setPageIndicator(new int[]{R.drawable.shape_indicator_goods_unselected, R.drawable.shape_indicator_goods_selected});
        // Together with setCanLoop(false), this keeps the banner from scrolling by itself.
        mBannerView.stopTurning();
    }

    @OnClick(R.id.viewstub_commitment)
    public void openCommitment() {
        if (showCommitment) {
            //显示服务保障
            try {
                mCommitmentArrow.setImageDrawable(UIUtils.getDrawable(R.drawable.ic_goods_unfolded));
                LinearLayout inflate = (LinearLayout) mViewStub.inflate();
                GridView gridView = (GridView) inflate.findViewById(R.id.grid_commitment);
                // The grid lists every commitment returned by CommitmentRules, each with its icon
                // and text.
                gridView.setAdapter(new CommonAdapter<Commitment>(activity, CommitmentRules.getAllCommitment(), R.layout.item_goods_commitment) {
                    @Override
                    public void convert(CommonViewHolder holder, Commitment bean) {
                        ImageView imgViewLogo = (ImageView) holder.getView(R.id.iv_commitment_logo);
                        imgViewLogo.setImageDrawable(UIUtils.getDrawable(bean.resId));
                        holder.setText(R.id.tv_commitment_intro, bean.commitmentStr);
                    }
                });
                TextView moreInfo = (TextView) inflate.findViewById(R.id.tv_commitment_detail);
                moreInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the commitment web page, using the commitment toolbar title.
                        H5WebActivity.start(activity, UIUtils.getString(R.string.toolbar_title_goods_commitment), true, HtmlUtils.getCommitmentUrl());
                    }
                });

            } catch (Exception e) {
                mViewStub.setVisibility(View.VISIBLE);
            }

        } else {
            mCommitmentArrow.setImageDrawable(UIUtils.getDrawable(R.drawable.ic_goods_fold));
            //隐藏服务保障
            mViewStub.setVisibility(View.GONE);
        }
        // Flipped after either branch, even if inflation failed, so the next click does the
        // opposite.
        showCommitment = !showCommitment;
    }

    @OnClick(R.id.iv_address_fold)
    public void showNearbyShop() {
        if (showNearbyShop) {
            mAddressArrow.setImageDrawable(UIUtils.getDrawable(R.drawable.ic_goods_unfolded));
            //显示附近门店
            try {
                // Inflates the stub on the first opening. Later openings reach the catch, which
                // makes the already inflated list visible again.
                LinearLayout inflate = (LinearLayout) mAddressViewStub.inflate();
                ListView lvAddress = (ListView) inflate.findViewById(R.id.lv_goods_address);
                // The adapter is set only when there are stores, but the long-press listener is
                // attached in either case.
                if (mProduct.stores != null && mProduct.stores.size() > 0) {
                    CommonAdapter<Store> adapter = new CommonAdapter<Store>(activity, mProduct.stores, R.layout.item_goods_address) {
                        @Override
                        public void convert(CommonViewHolder holder, Store bean) {
                            holder.setText(R.id.tv_goods_address, bean.storeAddress);
                        }
                    };
                    lvAddress.setAdapter(adapter);
                }
                // Long presses on a row are handled by onItemLongClick, which copies that row's
                // address.
                lvAddress.setOnItemLongClickListener(this);
            } catch (Exception e) {
                mAddressViewStub.setVisibility(View.VISIBLE);
            }

        } else {
            mAddressArrow.setImageDrawable(UIUtils.getDrawable(R.drawable.ic_goods_fold));
            //隐藏附近门店
            mAddressViewStub.setVisibility(View.GONE);
        }
        showNearbyShop = !showNearbyShop;
    }

    @OnClick(R.id.tv_goods_contact)
    public void contactUs() {
        // Does nothing without a product or a phone number. ACTION_DIAL only opens the dialer with
        // the number filled in; it does not place the call.
        if (mProduct == null || StringUtils.isEmpty(mProduct.merchantMobile)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        Uri data = Uri.parse("tel:" + mProduct.merchantMobile);
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick(R.id.iv_goods_banner)
    public void onClickDefaultBanner() {
        // The default banner has no product images, so the gallery opens at index 0 with a
        // one-entry list.
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        ImageGalleryActivity.start(activity, 1, 0, list);
    }

    @OnClick(R.id.tv_goods_chat)
    public void toChat() {
        // Starts a chat addressed by the product's dealerId.
        IMUtil.startChat(getActivity(), mProduct.dealerId);
    }

    @OnClick({R.id.rl_promotion_coupons, R.id.img_goods_coupons_to})
    public void toOpenCoupons() {
        // This uses the same test as the coupon arrow (more than one coupon group) and also needs
        // a callback, so a tap with a single group does nothing.
        if (null != mProduct && !CollectionUtils.isEmpty(mProduct.coupons) && mProduct.coupons.size() > 1 && mInfoCallback != null) {
            mInfoCallback.onOPenCoupons();
        }
    }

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

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The toast is shown before the store list is checked.
        ToastUtil.showBottomtoast("已复制");
        if (mProduct.stores != null && mProduct.stores.size() > 0) {
            // position indexes mProduct.stores directly, which matches the adapter built from the
            // same list in showNearbyShop.
            String storeAddress = mProduct.stores.get(position).storeAddress;
            ClipboardManager myClipboard =
                    (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("storeAddress", storeAddress);
            myClipboard.setPrimaryClip(myClip);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    /**
     * 点击商品大图Banner回调
     */
    @Override
    public void onGoodsBannerClickListener(int position) {
        // The gallery gets the image URLs in banner order; with an empty banner list, nothing
        // happens.
        if (mBannerImages.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (Image tempImage : mBannerImages) {
                String imageUrl = tempImage.imageUrl;
                list.add(imageUrl);
            }
            try {
                // When a model page is present, its entry at index 0 is dropped, and position
                // moves down by one, clamped at 0. For example, a model page plus three images
                // clicked at position 2 opens the gallery at index 1 of three URLs, and tapping
                // the model page opens the first image.
                if (!StringUtils.isEmpty(mModelUrl)) {
                    list.remove(0);
                    position = Math.max(0, position - 1);
                }
                ImageGalleryActivity.start(getActivity(), 1, position, list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 品牌描述
     */
    private void brandDescription(Product product) {
        // Without brand data, the brand views keep their layout defaults.
        if (product.brandResponseBean != null) {
            ImageUtils.loadImage(mBrandIconView, product.brandResponseBean.logo);
            mBrandNameView.setText(UIUtils.getNoStringIfEmpty(product.brandResponseBean.brandName));
            // An empty description hides its view. Otherwise the text is set, but visibility is
            // left as it is.
            if (StringUtils.isEmpty(product.brandResponseBean.description)) {
                mBrandDescription.setVisibility(View.GONE);
            } else {
                mBrandDescription.setText(product.brandResponseBean.description);
            }
        }
    }

    private void doDefaultPrice() {
        // GoodsInfoUtils decides both the price shown and whether the starting-price marker
        // appears.
        String defaultPrice = GoodsInfoUtils.getDefaultPrice(mProduct);
        mPriceView.setText(defaultPrice);
        mMoneyStartView.setVisibility(GoodsInfoUtils.isMoneyStart(mProduct) ? View.VISIBLE : View.GONE);
        List<Price> priceOriginalList = mProduct.priceOriginal;
        //原价显示
        if (priceOriginalList != null && priceOriginalList.size() > 0 && priceOriginalList.get(0) != null) {
            Price price = priceOriginalList.get(0);
            mOldPrice.setVisibility(StringUtils.isEmpty(price.value) ? View.GONE : View.VISIBLE);
            mOldPrice.setText(StringUtils.getPrice(price.value));
            // setFlags replaces the paint's whole flag set with strike-through alone.
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        }
    }

    @Override
    public void onStop() {
        // Stops the banner holder's web view and the flash-sale timer. Both fields are set during
        // initView, so this depends on initView having run.
        super.onStop();
        mGoodsBannerHolder.stopWebView();
        mTimerView.stop();
    }

    public void setInfoCallback(GoodsInfoCallback infoCallback) {
        mInfoCallback = infoCallback;
    }

    /**
     * Implemented by the host to open the full coupon list and to react when the detail panel
     * opens or closes.
     */
    public interface GoodsInfoCallback {
        void onOPenCoupons();

        void onShowDetailView(boolean show);
    }
}
