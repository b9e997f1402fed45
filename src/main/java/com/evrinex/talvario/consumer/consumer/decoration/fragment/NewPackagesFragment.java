/*
 * Builds a package showcase screen from a PackageHomeInfo object read from shared preferences: the
 * first model-room list feeds a zooming ViewPager carousel, the brand logos feed a grid, and a
 * ScrollGroup gives the layout its collapsing scroll. Clicks on the two booking views, the
 * calculator icon and the more text all go through one onClick switch, which opens the matching
 * activity or starts login. initListener needs the views that initView looks up to be non-null.
 * Login state is cached in a flag by initData and refreshed in onResume.
 */
package com.evrinex.talvario.consumer.consumer.decoration.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.activity.CalculationCostActivity;
import com.evrinex.talvario.consumer.consumer.decoration.activity.PrototypeActivity;
import com.evrinex.talvario.consumer.consumer.decoration.activity.ReservationActivity;
import com.evrinex.talvario.consumer.consumer.decoration.adapter.BannerViewpagerAdapter;
import com.evrinex.talvario.consumer.consumer.decoration.adapter.BrandGridAdapter;
import com.evrinex.talvario.consumer.consumer.decoration.entity.PackageHomeInfo;
import com.evrinex.talvario.consumer.uielements.ScrollGroup;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.InnerGridView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.List;

public class NewPackagesFragment extends BaseFragment implements View.OnClickListener {
    private TextView bt_packages_yuyue;
    private ViewPager mViewPager;
    private RelativeLayout mViewPagerContainer;
    private TextView mMoreView;

    /**
     * Cached login state for the booking clicks; onResume refreshes it, so a login finished on
     * another screen counts once the user returns here.
     */
    private boolean isLoginUserJust;
    private TextView tv_yuyue;
    private ImageView tv_to_calculate;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_newpackages;
    }

    @Override
    protected void initView() {
        super.initView();
        //解析数据
        PackageHomeInfo packageHomeInfo = (PackageHomeInfo) SPUtils.getObject(BaseApplication.getInstance(), "packageHomeInfo");

        bt_packages_yuyue = (TextView) rootView.findViewById(R.id.bt_packages_yuyue);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_model);
        mViewPagerContainer = (RelativeLayout) rootView.findViewById(R.id.viewPagerContainer);

        tv_to_calculate = (ImageView) rootView.findViewById(R.id.tv_to_calculate);

        if (packageHomeInfo != null) {
            if (packageHomeInfo.getModel_room() != null && packageHomeInfo.getModel_room().size() > 0) {
                // Only the first model-room entry is used: it is cast to a List and becomes the
                // carousel's data, and any further entries are ignored.
                initViewPager((List) packageHomeInfo.getModel_room().get(0));//默认取第一个列表
            }
        }

        InnerGridView gv_brand = (InnerGridView) rootView.findViewById(R.id.gv_brand);
        tv_yuyue = (TextView) rootView.findViewById(R.id.tv_yuyue);

        //折叠效果
        //折叠
        ScrollGroup scrollGroup = (ScrollGroup) rootView.findViewById(R.id.mScrollGroup);
        // The scroll edge is a third of the screen height; for example, on a screen 1920 pixels
        // high the edge is 640.
        scrollGroup.setHorizontalOrVertical(false).setStartEndScroll(false)
                .setScrollEdge(DensityUtils.getScreenHeight(getActivity())/3)
                .setDuration(1000).setInvalidate();
        scrollGroup.setOnPageChangeListener(new ScrollGroup.OnPageChangeListener() {
            @Override
            public void onPageSelected(int chirpViewCurITem) {

            }
        });
        // When the info is missing or the logo list is empty, the grid is left without an adapter.
        if (packageHomeInfo!=null&&!CollectionUtils.isEmpty(packageHomeInfo.getBrand_logo())){
            BrandGridAdapter brandGridAdapter = new BrandGridAdapter(getActivity(), packageHomeInfo.getBrand_logo());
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
        bt_packages_yuyue.setOnClickListener(this);
        tv_yuyue.setOnClickListener(this);
        tv_to_calculate.setOnClickListener(this);
        mMoreView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_packages_yuyue:
            case R.id.tv_yuyue: {
                // The booking event is logged before the login check, so a tap is recorded even
                // when it only leads to the login screen.
                UmengUtils.umengConsumerPackageBookingEvent(activity);
                // The booking views rely on the cached flag, while the calculator case below asks
                // AccountManager at the moment of the click.
                if (isLoginUserJust) {
                    Intent intent_yuyue = new Intent(activity, ReservationActivity.class);
                    intent_yuyue.putExtra("fromConsumerReservation", true);
                    activity.startActivity(intent_yuyue);
                } else {
                    LoginUtils.doLogin(activity);
                }
                break;
            }
            case R.id.tv_to_calculate: {
                if (AccountManager.isLogin()) {
                    Intent intent = new Intent(activity, CalculationCostActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    LoginUtils.doLogin(activity);
                }
                break;
            }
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
     * Hides the carousel container for a null or empty list; otherwise it makes the pager square,
     * with a side equal to the screen width minus 50dp. For example, a 1080-pixel-wide screen at
     * density 3 gives 1080 - 150 = 930 for both width and height.
     */
    private void initViewPager(final List<PackageHomeInfo.Model_room> model_roomList) {

        if (CollectionUtils.isEmpty(model_roomList)) {
            mViewPagerContainer.setVisibility(View.GONE);
            return;
        } else {
            mViewPagerContainer.setVisibility(View.VISIBLE);
        }

        int imageViewWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 50);

        int imageViewHeight = (int) (imageViewWidth / 1.0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageViewWidth, imageViewHeight);

        // With clipping turned off on both pager and container, neighbouring pages can draw
        // outside the pager's narrower bounds, so their edges show beside the centred page.
        mViewPager.setClipChildren(false);
        mViewPagerContainer.setClipChildren(false);

        mViewPager.setLayoutParams(params);

        BannerViewpagerAdapter bannerViewpagerAdapter = new BannerViewpagerAdapter(getActivity(), model_roomList);
        mViewPager.setAdapter(bannerViewpagerAdapter);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Setting the offscreen limit to the list size keeps every page attached, so pages are not
        // recreated while swiping.
        mViewPager.setOffscreenPageLimit(model_roomList.size());
        mViewPager.setPageMargin(10);

        // Touches on the container area outside the pager are forwarded to the pager, so a swipe
        // on a visible side page still moves the carousel.
        mViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mViewPager.dispatchTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Scales each page by its distance from the centre: at position 0 it is full size, and at -1,
     * +1 or beyond it is 0.85. For example, position 0.5 gives 0.85 + 0.15 * 0.5 = 0.925.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        private static final float MAX_SCALE = 1.0f;
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View view, float position) {

            // Pages more than one width off screen are set to the minimum scale but keep whatever
            // translation they had before.
            if (position < -1) {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else if (position <= 1) {
                float scaleFactor =
                    MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);

                // Pages are nudged toward the centre by twice their scale factor. For example, at
                // 0.5 a page on the right shifts -1.85 pixels; at exactly 0 the translation is
                // left unchanged.
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }

                view.setScaleY(scaleFactor);

            } else {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }
}
