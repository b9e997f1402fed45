/*
 * Runs the materials home screen. It checks runtime permissions, takes a single location fix and,
 * when the located city resolves to a region ID, asks the presenter for home data, which it shows
 * as a banner carousel, two fixed category shortcuts and a category list. Six panels (content
 * inside the refresh layout, no network, data error, empty, not positioned, city not opened) are
 * switched by six private and view-callback methods; each sets one panel visible, hides the other
 * five, and null-checks every bound view. The presenter is created and bound in initData, calls
 * back through the MaterialHomeView methods, and is unbound in onDestroy. LocationCode events
 * arrive on the main thread through EventBus, which is registered in initView and unregistered in
 * onDestroy, and they also drive which panel is shown.
 */
package com.evrinex.talvario.consumer.material.materialhome.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.address.utils.DistrictsUtil;
import com.evrinex.talvario.consumer.material.base.BaseToolbarFragment;
import com.evrinex.talvario.consumer.material.materialhome.adapter.MaterialListViewAdapter;
import com.evrinex.talvario.consumer.material.materialhome.entity.Banner;
import com.evrinex.talvario.consumer.material.materialhome.entity.LocationCode;
import com.evrinex.talvario.consumer.material.materialhome.entity.MaterialHome;
import com.evrinex.talvario.consumer.material.materialhome.entity.MaterialsEsports;
import com.evrinex.talvario.consumer.material.materialhome.presenter.MaterialHomePresenter;
import com.evrinex.talvario.consumer.material.materialhome.presenter.MaterialHomePresenterImpl;
import com.evrinex.talvario.consumer.material.productlist.LiWuMarketActivity;
import com.evrinex.talvario.consumer.material.productlist.ProductListActivity;
import com.evrinex.talvario.consumer.material.shopcar.ShopCarActivity;
import com.evrinex.talvario.consumer.utils.H5JumpUtils;
import com.evrinex.talvario.consumer.utils.LocationUtil;
import com.evrinex.talvario.consumer.utils.NetworkUtils;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as one shared View.OnClickListener for the four views wired in
 * initListener, and as the item-click listener of the banner carousel.
 */
public class MaterialHomeFragment extends BaseToolbarFragment implements MaterialHomePresenter.MaterialHomeView, View.OnClickListener
        , OnItemClickListener {
    /**
     * Request code passed to ActivityCompat.requestPermissions in checkPermissions.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Label text for tv_location_city. It keeps its placeholder until a successful fix copies
     * BaseApplication.city into it, and a later failed fix leaves the last value shown.
     */
    private String city = "未获取";
    private MaterialHomePresenter materialHomePresenter;
    /**
     * Starts as the empty list handed to the adapter. showMaterialHomeData replaces it, and
     * entries 0 and 1 feed the building and furniture shortcuts.
     */
    private List<MaterialsEsports> materialsEsports = new ArrayList<>();
    /**
     * Indexed by banner position in onItemClick, so it must be the same list that was passed to
     * setPages.
     */
    private List<Banner> bannerList = new ArrayList<>();
    /**
     * Created in updateListView during initView. showMaterialHomeData calls setList on it, so
     * initView must run before any data is delivered.
     */
    private MaterialListViewAdapter materialListViewAdapter;
    /**
     * 利用ble annotation注解实例化控件
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.no_network)
    LinearLayout no_network;
    @BindView(R.id.data_error_page)
    LinearLayout data_error_page;
    @BindView(R.id.rv_material_list)
    RecyclerView rv_material_list;
    @BindView(R.id.rv_banner_material)
    ConvenientBanner convenientBanner;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_data_error)
    TextView tv_data_error;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    @BindView(R.id.txt_home_building)
    TextView mBuildingView;
    @BindView(R.id.txt_home_furniture)
    TextView mFurnitureView;
    @BindView(R.id.tv_shopping_num)
    TextView tv_shopping_num;
    @BindView(R.id.fl_shopping)
    FrameLayout fl_shopping;
    @BindView(R.id.tv_location_city)
    TextView tv_location_city;
    @BindView(R.id.tv_to_setting)
    TextView tv_to_setting;
    @BindView(R.id.not_positioned)
    LinearLayout not_positioned;
    @BindView(R.id.tv_error_btn)
    TextView tv_error_btn;
    @BindView(R.id.not_opened)
    LinearLayout not_opened;

    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * AMapLocationClient为定位的客户端负责与framework交互
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * AMapLocationListener为定位监听接口
     */
    public AMapLocationListener mLocationListener = null;
    /**
     * 获取MaterialHomeFragment的实例
     *
     * @return MaterialHomeFragment实例
     */
    public static MaterialHomeFragment newInstance() {
        // The arguments bundle stays empty; nothing in this class reads arguments.
        Bundle args = new Bundle();
        MaterialHomeFragment fragment = new MaterialHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    // 需要动态申请的权限
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Read only in initData. Location error code 12 and LocationCode 1 set it false, which skips
     * the permission check there; onResume and onHiddenChanged ignore it.
     */
    private boolean isNeedCheck = true;
    /**
     * Set just before the system permission dialog is shown. The dialog pauses the screen, and the
     * next onResume clears this flag instead of checking again, so that resume does not
     * immediately launch another request.
     */
    private boolean isRequestingPermissions = false;

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_home_new;
    }

    /**
     * 初始化本界面的控件
     */
    @Override
    protected void initView() {
        super.initView();
        // Lets onEventMainThread receive LocationCode events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        tv_title.setText(R.string.toolbar_title_material);

        mRefreshLayout.setFocusable(true);//设置焦点为它
        mRefreshLayout.setFocusableInTouchMode(true);
        mRefreshLayout.requestFocus();

        // Sets only the refresh spinner color. updateListView below sets the same color again and
        // also attaches the layout manager and adapter.
        initDefaultRecyclerView();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                 // With no network only a toast is shown. Otherwise the data request is issued
                 // again, without re-locating.
                 boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
                 if (!isNetworkAvailable){
                     ToastUtil.showCentertoast("请求失败");
                 }else {
                     materialHomePresenter.getMaterialHomeData();
                 }
                // The spinner is stopped right away in both branches, so it does not wait for the
                // request to finish.
                mRefreshLayout.setRefreshing(false);
            }
        });
        // Stays hidden until showHasPermissionPage makes it visible, which happens after data with
        // content arrives or on LocationCode 2.
        mRefreshLayout.setVisibility(View.GONE);//加载数据成功之后再设置为可见
        // Must come before any showMaterialHomeData call, because that method uses the adapter
        // created here.
        updateListView();
        rv_material_list.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The check can start location before the presenter below exists. The listener uses the
        // presenter only when a fix is delivered to it.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
        materialHomePresenter = new MaterialHomePresenterImpl();
        // Binding routes the presenter's show* and loading callbacks to this fragment until
        // onDestroy unbinds it.
        materialHomePresenter.bindView(this);
    }

    /**
     * 为实例化控件设置监听器
     */
    @Override
    protected void initListener() {
        // All four views share onClick, which dispatches on the view ID.
        tv_error_btn.setOnClickListener(this);
        tv_to_setting.setOnClickListener(this);
        tv_data_error.setOnClickListener(this);
        fl_shopping.setOnClickListener(this);
    }

    /**
     * 控件的点击事件
     *
     * @param v 产生事件的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_data_error:
                // Retry from the data-error panel: it re-requests data for the already known
                // location and does not locate again.
                materialHomePresenter.getMaterialHomeData();
                break;

            case R.id.tv_error_btn:
                // Starts a fresh location run. getLocation destroys the current client and builds
                // a new one.
                getLocation();
                break;
            case R.id.tv_to_setting:
                // Sends the user to this app's system details page, where permissions can be
                // granted by hand.
                startAppSettings();
                break;
            case R.id.fl_shopping:
                // The cart needs a logged-in account. Otherwise the login flow starts and the
                // "reLogin" preference is written false.
                if (AccountManager.isLogin()){
                    Intent intent = new Intent(getActivity(),ShopCarActivity.class);
                   startActivity(intent);
                }else{
                    LoginUtils.doLogin(getActivity());
                    SPUtils.writeBoolean("reLogin", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 第一个分类（建材）点击跳转
     */
    @OnClick(R.id.view_home_building)
    public void toBuildingAct() {
        // Taps before data arrives do nothing, because the list is still empty. The local variable
        // shadows the field, so this.materialsEsports is the list.
        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 0) {
            MaterialsEsports materialsEsports = this.materialsEsports.get(0);
            ProductListActivity.start(getActivity(), "1", materialsEsports.getCategoryId(), materialsEsports.getMainTitle());
        }
    }

    /**
     * 第二个分类（家具）点击跳转
     */
    @OnClick(R.id.view_home_furniture)
    public void toFurnitureAct() {
        // Needs at least two entries. For example, with a single category the building shortcut
        // works but a furniture tap is ignored.
        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 1) {
            MaterialsEsports materialsEsports = this.materialsEsports.get(1);
            ProductListActivity.start(getActivity(), "1", materialsEsports.getCategoryId(), materialsEsports.getMainTitle());
        }
    }

    /**
     * 全部五金点击跳转
     */
    @OnClick(R.id.view_home_hardware)
    public void toMetalsAct() {
        // Unlike the two shortcuts above, this does not depend on loaded data.
        LiWuMarketActivity.start(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a permission request, the first resume only clears the flag. Every other resume
        // re-checks, which restarts location whenever all permissions are held.
        if (isRequestingPermissions) {
            isRequestingPermissions = false;
        } else {
            checkPermissions(needPermissions);
        }
    }


    /**
     * 界面重新显示时检查权限
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called only when the fragment is shown or hidden by a transaction. Becoming visible
        // again re-runs the permission check and, if everything is granted, location.
        if (!hidden) {
            checkPermissions(needPermissions);
        }
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Uses the application resources, so the result is the display width in pixels, not the
        // width of this fragment's view.
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 展示获取到数据
     *
     * @param materialHome 封装的数据对象
     */
    @Override
    public void showMaterialHomeData(MaterialHome materialHome) {
        // Both fields are replaced by the response lists, and either may be null here.
        bannerList = materialHome.getBanner();
        materialsEsports = materialHome.getMaterialsEsports();
        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 0) {
            MaterialsEsports materialsEsports = this.materialsEsports.get(0);
            // An empty title is shown as an empty string rather than being skipped.
            mBuildingView.setText(StringUtils.isEmpty(materialsEsports.getMainTitle()) ? "" : materialsEsports.getMainTitle());
        }
        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 1) {
            MaterialsEsports materialsEsports = this.materialsEsports.get(1);
            mFurnitureView.setText(StringUtils.isEmpty(materialsEsports.getMainTitle()) ? "" : materialsEsports.getMainTitle());
        }

        // Content is shown when either list has entries. For example, no banners plus two
        // categories still shows the content panel, with an empty carousel.
        if ((bannerList != null && bannerList.size() > 0) || (materialsEsports !=null && materialsEsports.size() >0)) {
            // The null checks here and below guard against a callback arriving after the views are
            // gone.
            if (mRefreshLayout != null) {
                showHasPermissionPage();
            }
            //广告栏的数据可能为空
            if (bannerList == null) bannerList = new ArrayList<Banner>();
            //广告栏选择控件
            if (convenientBanner != null) {
                updateNewBanner(bannerList);
            }
            if (materialsEsports == null) materialsEsports = new ArrayList<MaterialsEsports>();
            // The adapter gets the same list the shortcuts read, so both show the same categories.
            materialListViewAdapter.setList(materialsEsports);

        } else {
            // Both lists null or empty: only the empty panel remains visible.
            showEmpty();
        }
    }

    /**
     * 显示数据请求网络加载错误界面
     */
    @Override
    public void showNetworkError() {
        // Also used by the location listener for any failure code other than 12.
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
     * 显示数据加载错误界面
     */
    @Override
    public void showLoadDataError() {
        // Presenter callback for a failed load; the retry view on this panel re-requests data.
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
     * 显示数据为空界面
     */
    @Override
    public void showEmpty() {
        // Reached from the presenter or from showMaterialHomeData when both lists are empty.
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
     * 显示当前城市未开通界面
     */
    private void showNotOpenedPage() {
        // Shown when the located city yields no region ID from DistrictsUtil, so no data request
        // is made.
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

    /**
     * 显示正在加载界面
     */
    @Override
    public void showLoading() {
        // Skipped while the fragment is detached, since the dialog is tied to the activity.
        if (getActivity() != null) {
            LoadingDialog.show(getActivity());
        }
    }

    /**
     * 隐藏正在加载界面
     */
    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            LoadingDialog.hide(getActivity());
        }
    }


    /**
     * Fragment销毁的时候，解绑 EventBus、销毁定位客户端并解绑Presenter
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        EventBus.getDefault().unregister(this);
        // Only the client held in this field is destroyed. Each getLocation call destroys the
        // previous client before replacing the field with a new one.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        materialHomePresenter.unbindView();
    }

    /**
     * 更新广告选择栏
     */
    private void updateNewBanner(List<Banner> bannerList) {
        // The height is half the width because of the 2.0 ratio; for example, a 1080 px wide
        // screen gives a 540 px tall banner.
        int imageWidth = getScreenWidth(getActivity());
        double IMG_RATIO = 2.0; //宽高比例参数
        int imageHeight = (int) (imageWidth / IMG_RATIO);
        //计算轮播控件的高度
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        //自定义你的Holder，实现图片和点的样式更换
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, bannerList)
                .setOnItemClickListener(this);
    }

    /**
     * 初始化RecyclerView的适配器
     */
    private void updateListView() {
        // Builds a vertical list over the current materialsEsports instance, which is still the
        // initial empty list when this runs from initView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_material_list.setLayoutManager(layoutManager);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        materialListViewAdapter = new MaterialListViewAdapter(getActivity(), materialsEsports);
        rv_material_list.setAdapter(materialListViewAdapter);
    }

    /**
     * Called from initView before the refresh listener is set; the only visible effect is the
     * spinner color.
     */
    public void initDefaultRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    /**
     * 检查是否需要动态申请权限，需要则申请，否则开始定位
     *
     * @param permissions 动态申请的权限名称
     */
    private void checkPermissions(String[] permissions) {
        // This check runs from initData, every onResume except the one right after a request, and
        // each time the fragment is shown again.
        // When every permission is held, location starts (and restarts) at each of these points.
        // When any permission is missing, only the system request is made and location is not
        // started here; the next page then comes from a LocationCode event.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            isRequestingPermissions = true;
            ActivityCompat.requestPermissions(activity,
                    needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
        } else {
            getLocation();
        }
    }

    /**
     * 得到被拒绝的权限
     *
     * @param permissions 动态申请的权限名称
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is listed when it is not granted, or when the system says a rationale
        // should be shown. The result is never null and is empty when there is nothing to request;
        // for example, location granted and storage denied lists only the two storage permissions.
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 显示没有定位权限界面
     */
    private void showMissingPermissionPage() {
        // Reached when location returns error code 12 or a LocationCode of 1.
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

    /**
     * The only panel method that shows the refresh layout. It is called from showMaterialHomeData
     * and for LocationCode 2; in the second case it runs before any data has arrived.
     */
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
        // The "package:" URI selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        startActivity(intent);
    }

    /**
     * 定位
     */
    public void getLocation() {
        //定义高德地图定位监听器
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null result skips all branches, but the label below is still refreshed with
                // the current city.
                if (amapLocation != null) {
                    // Error code 0 is the success path. Province, district, city and city code are
                    // stored in static BaseApplication fields that other code can read.
                    if (amapLocation.getErrorCode() == 0) {
                        BaseApplication.province = amapLocation.getProvince();
                        BaseApplication.district = amapLocation.getDistrict();
                        BaseApplication.city = amapLocation.getCity();
                        city = BaseApplication.city;
                        BaseApplication.citycode = amapLocation.getCityCode();
                        // The region lookup uses LocationUtil.getCityName() rather than this
                        // callback's city. A null region ID shows the not-opened panel; any other
                        // value triggers the data request.
                        DistrictsUtil helper = DistrictsUtil.getHelper(activity.getApplicationContext());
                        String districtID = helper.getRegion(LocationUtil.getCityName());
                        if (districtID == null) {
                            showNotOpenedPage();
                        } else {
                            materialHomePresenter.getMaterialHomeData();
                        }

                    } else {
                        //定位失败,显示失败界面
                        LogUtil.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        // Code 12 leads to the missing-permission panel and disables the check in
                        // initData. Any other non-zero code shows the network-error panel.
                        if (amapLocation.getErrorCode() == 12) {
                            showMissingPermissionPage();
                            isNeedCheck = false;
                        } else {
                            showNetworkError();
                        }
                    }
                }
                // Runs for every callback, success or not, so a failed fix keeps the previous city
                // or the placeholder.
                tv_location_city.setText(city);
            }
        };
        //初始化定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // The client is built on the application context and receives the listener created just
        // above.
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(60000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 订阅LocationCode消息事件
     *
     * @param locationCode 系统定位授权码，用来选择相应的界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationCode locationCode) {
        // Null events and codes other than 1 and 2 are ignored.
        if (locationCode != null) {
            switch (locationCode.getLocationCode()) {
                case 1:
                    // Same outcome as location error code 12: the missing-permission panel is
                    // shown and the check in initData is disabled.
                    showMissingPermissionPage();
                    isNeedCheck = false;
                    break;
                case 2:
                    // Shows the content panel first and then restarts location, which leads to a
                    // data request once a region ID is found.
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
        // The position comes from the carousel, which was built from this same list, so it stays
        // in range while bannerList is not replaced.
        Banner banner = bannerList.get(position);
        H5JumpUtils.start(activity,banner,position);
    }
}
