/*
 * Shows the materials mall home page. It asks for location, storage and phone permissions, locates
 * the device once with the AMap client, asks the presenter for home data, and renders the returned
 * banners and category list. Six panels share the screen: the refresh content, no network, not
 * positioned, load error, empty and not opened, and each show method makes one visible and hides
 * the other five. checkPermissions runs from initData, onResume and onHiddenChanged, and leads to
 * getLocation, whose callback triggers the load. The presenter answers through the
 * MaterialHomeView callbacks, and EventBus LocationCode events can also switch panels or start a
 * new location. showMaterialHomeData replaces materialsEsports and bannerList, and the click
 * handlers and onItemClick read both lists.
 */
package com.talvario.malllib.materialhome.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talvario.router.base.MallRouterConst;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.uielements.CircleImageView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;
import com.evrinex.talvario.shared.components.common.utility.DistrictsUtil;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.LocationUtil;
import com.evrinex.talvario.shared.components.common.utility.NetworkUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.talvario.malllib.R;
import com.talvario.malllib.materialhome.adapter.MaterialListViewAdapter;
import com.talvario.malllib.materialhome.entity.CityEntity;
import com.talvario.malllib.materialhome.entity.LocationCode;
import com.talvario.malllib.materialhome.entity.MaterialHome;
import com.talvario.malllib.materialhome.entity.MaterialsEsports;
import com.talvario.malllib.materialhome.presenter.MaterialHomePresenter;
import com.talvario.malllib.materialhome.presenter.MaterialHomePresenterImpl;
import com.talvario.malllib.productlist.LiWuMarketActivity;
import com.talvario.malllib.productlist.ProductListActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.malllib.shopcar.ShopCarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 材料商城首页
 */

@Route(path = MallRouterConst.MALL_HOME)
public class MaterialHomeFragment extends BaseToolbarFragment implements View.OnClickListener, OnItemClickListener, MaterialHomePresenter.MaterialHomeView {

    /**
     * Request code passed to ActivityCompat.requestPermissions in checkPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Cities offered by the city picker outside production, filled once by the static block below.
     * CITY_NAME holds the same cities in the same order, so the dialog's which index selects both
     * the label and the entity.
     */
    private static List<CityEntity> CITY_ARRAY = new ArrayList<>(5);
    private static String[] CITY_NAME = null;

    static {
        //非生产环境下可切换的城市列表
        CityEntity beiJingCity = new CityEntity();
        // The picker reads only the region and the city name from these entities, and the city
        // code is not read anywhere in this class.
        beiJingCity.setCityCode("");
        beiJingCity.setRegion("110100");
        beiJingCity.setCityName("北京");
        CityEntity shangHaiCity = new CityEntity();
        shangHaiCity.setCityCode("");
        shangHaiCity.setRegion("");
        shangHaiCity.setCityName("上海");
        CITY_ARRAY.add(beiJingCity);
        CITY_ARRAY.add(shangHaiCity);
        // The array is sized after both adds, so its length equals the list size, two here, and
        // the loop copies each name to the same index.
        CITY_NAME = new String[CITY_ARRAY.size()];
        for (int i = 0; i < CITY_ARRAY.size(); i++) {
            CITY_NAME[i] = CITY_ARRAY.get(i).getCityName();
        }
    }

    /**
     * These view references are filled by findViewById in initView and are null before it runs,
     * which is why the panel methods check each one for null.
     */
    LinearLayout no_data;
    LinearLayout no_network;
    LinearLayout not_positioned;
    LinearLayout data_error_page;
    LinearLayout not_opened;
    TextView tv_error_btn;
    TextView tv_title;
    ImageView icon_image;
    TextView tv_shopping_num;
    TextView tv_location_city;
    TextView tv_to_setting;
    ConvenientBanner convenientBanner;
    TextView tv_data_error;
    RecyclerView rv_material_list;
    FrameLayout fl_shopping;
    TextView mBuildingView;
    TextView mFurnitureView;
    private CircleImageView mImgHomeBuilding;
    private CircleImageView mImgHomeFurniture;
    private CircleImageView mImgHomeMetals;
    SwipeRefreshLayout mRefreshLayout;

    private MaterialListViewAdapter materialListViewAdapter;
    /**
     * Placeholder label for tv_location_city. It changes only when a location succeeds, and the
     * listener writes it to the label even when a location fails.
     */
    private String city = "未获取";
    /**
     * Starts as an empty list that the adapter receives in updateListView, and
     * showMaterialHomeData replaces it. Entries 0 and 1 feed the building and furniture shortcut
     * titles and clicks.
     */
    private List<MaterialsEsports> materialsEsports = new ArrayList<>();
    /**
     * Pages shown in the banner. onItemClick indexes this list by the clicked position, and
     * onDestroy sets it to null.
     */
    private List<Banner> bannerList = new ArrayList<>();
    private MaterialHomePresenter materialHomePresenter;
    /**
     * Read once in initView. Whether it contains the checked id decides both the toolbar icon and
     * where the fl_shopping click goes, the cart or the search screen.
     */
    private String mPackageName;

    /**
     * 高德地图
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Built anew by each getLocation call, which stops and destroys the previous client first.
     * onDestroy releases the current client and sets the field to null.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    private DistrictsDBHelper mDBHelper = null;

    /**
     * Returns a fragment with an empty arguments bundle.
     */
    public static MaterialHomeFragment newInstance() {
        Bundle arg = new Bundle();
        MaterialHomeFragment fragment = new MaterialHomeFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_home_new;
    }

    @Override
    protected void initView() {
        super.initView();
        not_opened = (LinearLayout) rootView.findViewById(R.id.not_opened);
        data_error_page = (LinearLayout) rootView.findViewById(R.id.data_error_page);
        no_data = (LinearLayout) rootView.findViewById(R.id.no_data);
        no_network = (LinearLayout) rootView.findViewById(R.id.no_network);
        not_positioned = (LinearLayout) rootView.findViewById(R.id.not_positioned);
        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.rv_banner_material);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        tv_error_btn = (TextView) rootView.findViewById(R.id.tv_error_btn);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_location_city = (TextView) rootView.findViewById(R.id.tv_location_city);
        icon_image = (ImageView) rootView.findViewById(R.id.icon_image);
        tv_shopping_num = (TextView) rootView.findViewById(R.id.tv_shopping_num);
        tv_to_setting = (TextView) rootView.findViewById(R.id.tv_to_setting);
        tv_data_error = (TextView) rootView.findViewById(R.id.tv_data_error);
        rv_material_list = (RecyclerView) rootView.findViewById(R.id.rv_material_list);
        fl_shopping = (FrameLayout) rootView.findViewById(R.id.fl_shopping);
        mBuildingView = (TextView) rootView.findViewById(R.id.txt_home_building);
        mFurnitureView = (TextView) rootView.findViewById(R.id.txt_home_furniture);
        mImgHomeBuilding = (CircleImageView) rootView.findViewById(R.id.img_home_building);
        mImgHomeFurniture = (CircleImageView) rootView.findViewById(R.id.img_home_furniture);
        mImgHomeMetals = (CircleImageView) rootView.findViewById(R.id.img_home_metals);
        // The three category icons and the city label share onClick, which dispatches on the view
        // id.
        mImgHomeMetals.setOnClickListener(this);
        mImgHomeFurniture.setOnClickListener(this);
        mImgHomeBuilding.setOnClickListener(this);
        tv_location_city.setOnClickListener(this);
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so this must run once for each instance.
        EventBus.getDefault().register(this);
        tv_title.setText(R.string.toolbar_title_material);
        mPackageName = DeviceUtils.getPacageName();
        // The cart image is shown only when the package name contains the checked id, and the
        // search image in every other case, including an empty name.
        if (!StringUtils.isEmpty(mPackageName) && mPackageName.contains("com.evrinex.talvario.consumer")) {
            icon_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_topbar_car));
        } else {
            icon_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_search));
        }
        mRefreshLayout.setFocusable(true);
        mRefreshLayout.setFocusableInTouchMode(true);
        mRefreshLayout.requestFocus();
        initDefaultR2ecyclerView();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // With no network only a toast is shown. In both branches the spinner is cleared
                // at once, so it never waits for the data to arrive.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showCentertoast("请求失败");
                } else {
                    // materialHomePresenter is created in initData, so a pull before initData has
                    // run would dereference null.
                    materialHomePresenter.getMaterialHomeData();
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
        // The content stays hidden until showHasPermissionPage makes it visible once data with
        // banners or categories arrives.
        mRefreshLayout.setVisibility(View.GONE);
        // Builds the adapter on the still empty materialsEsports list. showMaterialHomeData later
        // hands it the loaded list through setList.
        updateListView();
        //禁用列表的嵌套滑动
        rv_material_list.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // isNeedCheck starts true and becomes false once the missing-permission page is shown.
        // Only this check reads it; onResume and onHiddenChanged call checkPermissions regardless.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
        // Created after checkPermissions may already have started a location. The location
        // callback dereferences this presenter, so it must be bound before any location result
        // arrives.
        materialHomePresenter = new MaterialHomePresenterImpl();
        materialHomePresenter.bindView(this);
        mDBHelper = new DistrictsDBHelper(activity);
    }

    @Override
    protected void initListener() {
        tv_error_btn.setOnClickListener(this);
        tv_to_setting.setOnClickListener(this);
        tv_data_error.setOnClickListener(this);
        fl_shopping.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Each branch matches one of the ids this fragment registered itself for in initView or
        // initListener.
        if (i == R.id.tv_error_btn) {
            getLocation();
        } else if (i == R.id.tv_to_setting) {
            startAppSettings();
        } else if (i == R.id.tv_data_error) {
            materialHomePresenter.getMaterialHomeData();
        } else if (i == R.id.fl_shopping) {
            if (!StringUtils.isEmpty(mPackageName) && mPackageName.contains("com.evrinex.talvario.consumer")) {
                Intent intent = new Intent(getActivity(), ShopCarActivity.class);
                startActivity(intent);
            } else {
                MaterialSearchActivity.start(getContext());
            }
        } else if (i == R.id.img_home_building) {
            // Before any data arrives the list is empty and the click does nothing. The building
            // shortcut needs at least one entry, and the furniture shortcut below needs at least
            // two.
            if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 0) {
                MaterialsEsports materialsEsport = materialsEsports.get(0);
                ProductListActivity.start(getActivity(), "1", materialsEsport.getCategoryId(), materialsEsport.getMainTitle());
            }
        } else if (i == R.id.img_home_furniture) {
            if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 1) {
                MaterialsEsports materialsEsport = materialsEsports.get(1);
                ProductListActivity.start(getActivity(), "1", materialsEsport.getCategoryId(), materialsEsport.getMainTitle());
            }
        } else if (i == R.id.img_home_metals) {
            LiWuMarketActivity.start(getActivity());
        } else if (R.id.tv_location_city == v.getId()) {

            // The picker opens only outside production and only when names exist; in production a
            // tap on the city label does nothing.
            if (!EnvironmentConfig.IS_PRODUCTION && (CITY_NAME !=null && CITY_NAME.length != 0)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.select_city_refresh_mall)
                        .setIcon(android.R.drawable.sym_def_app_icon)
                        .setItems(CITY_NAME, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The bounds check keeps a which index that lies outside
                                // CITY_ARRAY from throwing.
                                if (CITY_ARRAY.size() > which && CITY_ARRAY.get(which) != null) {
                                    CityEntity cityEntity = CITY_ARRAY.get(which);
                                    // Stores the chosen region in the shared BaseApplication field
                                    // before the reload is requested, then shows the chosen name
                                    // in place of the located city.
                                    BaseApplication.region = cityEntity.getRegion();
                                    materialHomePresenter.getMaterialHomeData();
                                    tv_location_city.setText(cityEntity.getCityName());
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // requestPermissions shows a system dialog, and closing it resumes the fragment. The flag
        // makes that one resume skip the check, so the request is not raised again at once. Every
        // other resume checks again.
        if (isRequestingPermissions) {
            isRequestingPermissions = false;
        } else {
            checkPermissions(needPermissions);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The check runs again whenever the fragment becomes visible, so returning to this page
        // starts a new location when permissions are in place.
        if (!hidden) {
            checkPermissions(needPermissions);
        }
    }

    /**
     * Returns the display width in pixels, taken from the application context's resources.
     */
    public static int getScreenWidth(Context cx) {
        DisplayMetrics dm = new DisplayMetrics();
        return cx.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Both fields are replaced first, so the click handlers and onItemClick see the new data even
     * when the empty page is shown.
     */
    @Override
    public void showMaterialHomeData(MaterialHome materialHome) {
        bannerList = materialHome.getBanner();
        materialsEsports = materialHome.getMaterialsEsports();

        //判断首页模块是否存在，避免空指针异常
        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 0) {
            MaterialsEsports materialsEsport = materialsEsports.get(0);
            // An empty main title is shown as an empty string instead of passing the value
            // through.
            mBuildingView.setText(StringUtils.isEmpty(materialsEsport.getMainTitle())==true?"":materialsEsport.getMainTitle());
        }
        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 1) {
            MaterialsEsports materialsEsport = materialsEsports.get(1);
            mFurnitureView.setText(StringUtils.isEmpty(materialsEsport.getMainTitle())==true?"":materialsEsport.getMainTitle());
        }
        // The content is shown when either list has entries. For example, no banners and three
        // categories still shows the content, with an empty banner; both lists null or empty shows
        // the empty page.
        if ((bannerList != null && bannerList.size() > 0) || (materialsEsports != null && materialsEsports.size() > 0)) {

            if (mRefreshLayout != null) {
                showHasPermissionPage();
            }
            // A null banner list becomes an empty one before it reaches setPages, and a null
            // category list below becomes an empty one before it reaches the adapter.
            if (bannerList == null) {
                bannerList = new ArrayList<>();
            }
            if(convenientBanner != null){
                updateNewBanner(bannerList);
            }

            if (materialsEsports == null) {
                materialsEsports = new ArrayList<>();
            }
            materialListViewAdapter.setList(materialsEsports);
        } else {
            showEmpty();
        }
    }

    /**
     * Shows only the no-network panel. The panel methods differ only in which of the six views
     * they make visible.
     */
    @Override
    public void showNetworkError() {
        if (no_network != null) {
            no_network.setVisibility(View.VISIBLE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (not_positioned != null) {
            not_positioned.setVisibility(View.GONE);
        }
        if (data_error_page != null) {
            data_error_page.setVisibility(View.GONE);
        }
        if (no_data != null) {
            no_data.setVisibility(View.GONE);
        }

        if (not_opened != null) {
            not_opened.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the load-error panel, whose tv_data_error click asks the presenter for the data
     * again.
     */
    @Override
    public void showLoadDataError() {
        if (no_network != null) {
            no_network.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (not_positioned != null) {
            not_positioned.setVisibility(View.GONE);
        }
        if (data_error_page != null) {
            data_error_page.setVisibility(View.VISIBLE);
        }
        if (no_data != null) {
            no_data.setVisibility(View.GONE);
        }

        if (not_opened != null) {
            not_opened.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the no-data panel. showMaterialHomeData also calls it when both lists are empty.
     */
    @Override
    public void showEmpty() {
        if (no_network != null) {
            no_network.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (not_positioned != null) {
            not_positioned.setVisibility(View.GONE);
        }
        if (data_error_page != null) {
            data_error_page.setVisibility(View.GONE);
        }
        if (no_data != null) {
            no_data.setVisibility(View.VISIBLE);
        }
        if (not_opened != null) {
            not_opened.setVisibility(View.GONE);
        }
    }


    /**
     * Shows only the not-opened panel. It is reached only from the location callback, when the
     * districts lookup returns a region.
     */
    private void showNotOpenedPage() {
        if (no_network != null) {
            no_network.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (not_positioned != null) {
            not_positioned.setVisibility(View.GONE);
        }
        if (data_error_page != null) {
            data_error_page.setVisibility(View.GONE);
        }
        if (no_data != null) {
            no_data.setVisibility(View.GONE);
        }
        if (not_opened != null) {
            not_opened.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // The presenter may call back after the fragment is detached, so a null activity skips the
        // dialog.
        if(getActivity()!=null){
            LoadingDialog.show(getActivity());
        }
    }

    @Override
    public void hideLoading() {
        if(getActivity()!=null){
            LoadingDialog.hide(getActivity());
        }
    }

    /**
     * The teardown releases the resources this fragment set up: the loading dialog, the EventBus
     * registration, the location client, the presenter binding and the banner pages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any loading dialog still open, so it is not left over the host activity.
        hideLoading();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            // The client is stopped and its listener removed before onDestroy, and the field is
            // set to null so a later null check skips it.
            mLocationClient.stopLocation();//停止定位
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();//销毁定位客户端。
            mLocationClient = null;
        }
        mLocationListener = null;
        // Unbinds the presenter so later results no longer reach this view.
        materialHomePresenter.unbindView();
        if(convenientBanner != null){
            convenientBanner.setPages(null, null);//解绑Pages
        }
        bannerList = null;

    }

    /**
     * The banner fills the screen width at half that height; for example a width of 1080 px gives
     * a height of (int)(1080 / 2.0) = 540 px.
     */
    private void updateNewBanner(List<Banner> bannerList) {
        int screenWidth = getScreenWidth(getActivity());
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 2.0)));
        // Each page gets a LocalImageHolderView, and taps go to this fragment's onItemClick with
        // the page position.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LocalImageHolderView();
            }
        }, bannerList)
                .setOnItemClickListener(this);
    }

    /**
     * The layout manager stacks items vertically. The adapter starts on the current
     * materialsEsports list, which is empty when initView calls this.
     */
    private void updateListView() {
        LinearLayoutManager mLayoutManager_rv_material = new LinearLayoutManager(getActivity());
        mLayoutManager_rv_material.setOrientation(LinearLayoutManager.VERTICAL);
        rv_material_list.setLayoutManager(mLayoutManager_rv_material);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        materialListViewAdapter = new MaterialListViewAdapter(getActivity(), materialsEsports, 0);
        rv_material_list.setAdapter(materialListViewAdapter);


    }

    /**
     * Called from initView before the refresh listener is attached. It sets the pull-to-refresh
     * spinner colour to colorPrimary.
     */
    public void initDefaultR2ecyclerView() {
        LinearLayoutManager mLayoutManager_rv_hot_products = new LinearLayoutManager(getActivity());
        mLayoutManager_rv_hot_products.setOrientation(LinearLayoutManager.VERTICAL);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    //================================AMAP 获取定位，行政区划======================================

    //=========================6.0动态获取权限==========================
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Read only by initData. The missing-permission paths set it to false.
     */
    private boolean isNeedCheck = true;
    /**
     * Set just before requestPermissions and cleared by the next onResume, so exactly one resume
     * skips the check.
     */
    private boolean isRequestingPermissions = false;

    /***
     * 检查权限
     *
     * @param needPermissions
     */
    private void checkPermissions(String[] needPermissions) {
        // An empty list means every permission is already in place, so location starts at once.
        // onResume (except the one right after a request) and onHiddenChanged both come through
        // here, so each return to the page starts a new location request.
        List<String> needRequestPermissionList = findDeniedPermissions(needPermissions);
        if (null != needRequestPermissionList
                && needRequestPermissionList.size() > 0) {
            // Only permissions listed by findDeniedPermissions are requested, and location starts
            // only after a later check finds the list empty.
            isRequestingPermissions = true;
            ActivityCompat.requestPermissions(activity,
                    needRequestPermissionList.toArray(
                            new String[needRequestPermissionList.size()]),
                    PERMISSION_REQUEST_CODE);
        } else {
            getLocation();
        }
    }

    /**
     * 获取权限集合
     *
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is listed when it is not granted, or when
        // shouldShowRequestPermissionRationale returns true for it; for example, with all five
        // granted and no rationale pending, the list is empty.
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(activity,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * Shows only the not-positioned panel, whose tv_to_setting click opens this app's system
     * settings.
     */
    private void showMissingPermissionPage() {
        if (no_network != null) {
            no_network.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (not_positioned != null) {
            not_positioned.setVisibility(View.VISIBLE);
        }
        if (data_error_page != null) {
            data_error_page.setVisibility(View.GONE);
        }
        if (no_data != null) {
            no_data.setVisibility(View.GONE);
        }
        if (not_opened != null) {
            not_opened.setVisibility(View.GONE);
        }
    }

    private void showHasPermissionPage() {
        if (no_network != null) {
            no_network.setVisibility(View.GONE);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (not_positioned != null) {
            not_positioned.setVisibility(View.GONE);
        }
        if (data_error_page != null) {
            data_error_page.setVisibility(View.GONE);
        }
        if (no_data != null) {
            no_data.setVisibility(View.GONE);
        }

        if (not_opened != null) {
            not_opened.setVisibility(View.GONE);
        }
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The package: URI built from the activity's package name opens the details screen of this
        // app rather than of another one.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        startActivity(intent);
    }



    /**
     * 获取当前位置
     */
    public void getLocation() {
        // Each call builds a new listener. On success the province, district, city and city code
        // go into BaseApplication's static fields before the districts lookup decides between the
        // not-opened page and a data load.
        mLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        BaseApplication.province = aMapLocation.getProvince();
                        BaseApplication.district = aMapLocation.getDistrict();

                        city = aMapLocation.getCity();
                        BaseApplication.city = city;
                        BaseApplication.citycode = aMapLocation.getCityCode();

                        // A non-null region from the districts lookup for
                        // LocationUtil.getCityName() shows the not-opened page and skips the load,
                        // and a null region loads the home data.
                        if (DistrictsUtil.getHelper(activity.getApplicationContext()).getRegion(LocationUtil.getCityName()) != null) {
                            showNotOpenedPage();
                        } else {
                            materialHomePresenter.getMaterialHomeData();
                        }
                    } else {
                        // Error code 12 is the only code that shows the missing-permission page
                        // and turns off the initData check; every failed location still asks for
                        // the home data.
                        if (12 == aMapLocation.getErrorCode()) {
                            showMissingPermissionPage();
                            isNeedCheck = false;
                        }
                        materialHomePresenter.getMaterialHomeData();
                    }
                }
                // Runs for a null location too, so the label shows either the last located city or
                // the placeholder.
                tv_location_city.setText(city);
            }
        };
        //初始化客户端
        if (mLocationClient != null) {
            // The previous client is stopped and destroyed before a new one is built, so repeated
            // calls from onResume leave only one active client.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否获取最新的一次定位结果
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        //设置是否强制刷新WIFI，默认为true，强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(60000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 监听权限注册是否成功
     *
     * @param regSuccess
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationCode regSuccess) {
        // Runs on the main thread, so it may touch views. Code 1 shows the missing-permission page
        // and turns off the initData check, code 2 shows the content and starts a new location,
        // and any other code is ignored.
        if (regSuccess != null) {
            switch (regSuccess.getLocationCode()) {
                case 1:
                    showMissingPermissionPage();
                    isNeedCheck = false;
                    break;
                case 2:
                    showHasPermissionPage();
                    getLocation();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onItemClick(int position) {
        // The position indexes bannerList, the same list handed to setPages, and the page, its
        // position and a fixed tag string go to H5JumpUtils.start.
        Banner banner = bannerList.get(position);
        H5JumpUtils.start(activity, banner,position,"mall_home_banner");

    }
}
