/*
 * Builds the package home screen: a model-room pager, a brand grid, reservation and
 * cost-calculation entries, and a link to the full case list. initView reads a cached
 * PackageHomeInfo from SPUtils and fills the pager and grid from it. initData and onResume record
 * the login state, and initListener routes the four clickable views to onClick. onClick sends
 * logged-in users to the reservation or cost screen and everyone else to login. The pager scales
 * its side pages through ZoomOutPageTransformer.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.activity.CalculationCostActivity;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.activity.PrototypeActivity;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.activity.ReservationActivity;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter.BannerViewpagerAdapter;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter.BrandGridAdapter;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.PackageHomeInfo;
import com.evrinex.talvario.consumer.view.InnerGridView;
import com.evrinex.talvario.consumer.view.ScrollGroup;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.improve.utils.DensityUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**  首页的 预约、报价 、案例列表的 Fragment
 */

public class NewPackagesFragment extends BaseFragment implements View.OnClickListener{
    /**
     * 预约 按钮 和 立即预约
     */
    private TextView bt_packages_yuyue;
    private TextView tv_yuyue;
    /**
     * Login state cached in initData and refreshed in onResume. Only the reservation buttons read
     * it; the cost button asks AccountManager directly on each tap.
     */
    private boolean isLoginUserJust;
    private ViewPager mViewPager;

    private RelativeLayout mViewPagerContainer;
    private ImageView tv_to_calculate;
    private TextView mMoreView;
    private List<PackageHomeInfo.Model_room> model_rooms = new ArrayList<>();
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_newpackages;
    }

    @Override
    protected void initView() {
        super.initView();
        // With no cached object under this key, both the pager and the brand grid stay unset.
        PackageHomeInfo packageHomeInfo = (PackageHomeInfo) SPUtils.getObject(BaseApplication.getInstance(), "packageHomeInfo");
        bt_packages_yuyue = (TextView) rootView.findViewById(R.id.bt_packages_yuyue);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_model);
        mViewPagerContainer = (RelativeLayout) rootView.findViewById(R.id.viewPagerContainer);
        tv_to_calculate = (ImageView) rootView.findViewById(R.id.tv_to_calculate);

        // A null model-room list skips initViewPager and leaves the container at its layout
        // visibility. An empty list reaches initViewPager, which hides the container.
        if (packageHomeInfo != null && packageHomeInfo.getModel_room()!= null) {
            initViewPager(packageHomeInfo.getModel_room());
        }

        //品牌商
        InnerGridView gv_brand = (InnerGridView) rootView.findViewById(R.id.gv_brand);
        //立即预约
        tv_yuyue = (TextView) rootView.findViewById(R.id.tv_yuyue);

        final ScrollGroup scrollGroup = (ScrollGroup) rootView.findViewById(R.id.mScrollGroup);
        // The scroll edge is a third of the screen height; for a 1920 px tall screen that is 640
        // px.
        scrollGroup.setHorizontalOrVertical(false)
                .setStartEndScroll(false) // 是否循环滚动
                .setScrollEdge(DensityUtils.getScreenHeight(getActivity()) / 3)
                .setDuration(1000)
                .setInvalidate();

        scrollGroup.setOnPageChangeListener(new ScrollGroup.onPageChangeListener() {
            @Override
            public void onPageChange(int currentPage) {
            }
        });

        // The grid gets an adapter only when the cached logo list is non-empty.
        if (null != packageHomeInfo && !CollectionUtils.isEmpty(packageHomeInfo.getBrandLogo())) {
            BrandGridAdapter brandGridAdapter = new BrandGridAdapter(getActivity(), packageHomeInfo.getBrandLogo());
            gv_brand.setAdapter(brandGridAdapter);
        }

        mMoreView = (TextView) rootView.findViewById(R.id.txt_package_more);

    }

    @Override
    protected void initData() {
        isLoginUserJust = AccountManager.isLogin();
    }

    @Override
    protected void initListener() {
        // These views are looked up in initView, so this must run after it or they are null.
        bt_packages_yuyue.setOnClickListener(this);
        tv_yuyue.setOnClickListener(this);
        tv_to_calculate.setOnClickListener(this);
        mMoreView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_packages_yuyue:
            case R.id.tv_yuyue:
                // Uses the flag cached at initData or at the last onResume.
                if (isLoginUserJust) {
                    Intent intent_yuyue = new Intent(activity, ReservationActivity.class);
                    intent_yuyue.putExtra("fromConsumerReservation", true);
                    activity.startActivity(intent_yuyue);
                } else {
                    LoginUtils.doLogin(activity);
                }
                break;
            case R.id.tv_to_calculate:
                if (AccountManager.isLogin()) {
                    Intent intent2 = new Intent(activity, CalculationCostActivity.class);
                    getActivity().startActivity(intent2);
                } else {
                    LoginUtils.doLogin(activity);
                }

                break;

            case R.id.txt_package_more:
                PrototypeActivity.start(getActivity());
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isLoginUserJust = AccountManager.isLogin();
    }


    /**
     * Only the first model room is shown: modelRooms receives element 0 alone, so the adapter and
     * the offscreen limit always see one page.
     */
    private void initViewPager(List<PackageHomeInfo.Model_room> model_rooms) {
        List<PackageHomeInfo.Model_room> modelRooms = new ArrayList<>();

        if (CollectionUtils.isEmpty(model_rooms)) {
            mViewPagerContainer.setVisibility(View.GONE);
        } else {
            mViewPagerContainer.setVisibility(View.VISIBLE);
            modelRooms.add(model_rooms.get(0));
            // Width is the screen width minus 50 dp, and height equals it. On a 1080 px screen at
            // density 3, 50 dp is 150 px, giving a 930 by 930 pager.
            int imageWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 50);
            int imageHeight = (int) (imageWidth / 1.0);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            // Turning off clipping on both the pager and its container lets neighbouring pages
            // draw outside the pager's bounds.
            mViewPager.setClipChildren(false);
            mViewPagerContainer.setClipChildren(false);
            mViewPager.setLayoutParams(params);
            BannerViewpagerAdapter bannerViewpagerAdapter = new BannerViewpagerAdapter(getActivity(), modelRooms);
            mViewPager.setAdapter(bannerViewpagerAdapter);
            mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            mViewPager.setOffscreenPageLimit(modelRooms.size());
            mViewPager.setPageMargin(10);
            // Touches on the container around the pager are forwarded to it, so swipes on the
            // visible edges still move the pages.
            mViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mViewPager.dispatchTouchEvent(event);
                }
            });
        }
    }

    /**
     * Scales pages by their offset from the centre: position 0 is full size, and ±1 or beyond is
     * 0.85.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        private static final float MAX_SCALE = 1.0f;
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else if (position <= 1) {
                // Scale falls linearly with |position|: at 0.5 it is 0.85 + 0.5 × 0.15 = 0.925.
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                if (position > 0) {
                    // Pages right of centre shift left and pages left of centre shift right, by
                    // twice the scale in pixels (1.85 px at 0.925). The centred page at 0 is not
                    // moved.
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);
            } else {
                // Pages more than one width away are held at the minimum scale.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }

}
