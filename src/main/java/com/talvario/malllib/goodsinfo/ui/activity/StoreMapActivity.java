/*
 * Shows a set of stores both as markers on an AMap map and as rows in a slide-up list panel, and
 * keeps the two in step. start hands the store list over in an Intent, initView sets up the
 * toolbar, panel and map, and initData reads the list, gives each store its original index and
 * adds one marker per store. That index later links a list row to its marker, because tapping a
 * row or a marker moves that store to the top of the list. Tapping an info window offers to open
 * the store in the Amap app when it is installed, and the map view follows the activity lifecycle.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.scrolllayout.ScrollLayout;
import com.evrinex.talvario.shared.components.common.uielements.scrolllayout.content.ContentListView;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.StatusBarUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.goodsinfo.entity.Store;
import com.talvario.malllib.goodsinfo.ui.adapter.StoreListMapAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: <<查看所有门店>>
 */

public class StoreMapActivity extends BaseActivity implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.tv_project_amount)
    ContentListView mContentListView;
    @BindView(R.id.ll_built_up_area)
    MapView storeMapView;
    @BindView(R.id.tv_area)
    ScrollLayout mScrollLayout;
    @BindView(com.talvario.malllib.R.id.app_bar)
    Toolbar toolbar;
    /**
     * Reordered in place by clicks, so a row's current position can differ from the store's marker
     * index; Store.position keeps the original index.
     */
    private List<Store> mStoreList;
    private AMap mMap;
    private UiSettings mMapUiSettings;
    private Drawable navigationIcon;
    private Drawable mNavigationDrawable;
    private StoreListMapAdapter mAdapter;
    /**
     * Options are built in store order, one per store; the markers added from them are looked up
     * by Store.position.
     */
    private ArrayList<MarkerOptions> mMarkers;
    private ArrayList<Marker> mMarker;

    /**
     * The list travels as a Serializable extra under the key "storeList", the same key initData
     * reads back.
     */
    public static void start(Context context, ArrayList<Store> storeList) {
        Intent intent = new Intent(context, StoreMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeList", storeList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_storemap;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
        super.initView();
        toolbar.setNavigationIcon(com.talvario.malllib.R.drawable.back_grey);
        // mutate gives this toolbar its own copy of the icon, so the black tint applied below does
        // not alter other users of the same drawable resource.
        navigationIcon = toolbar.getNavigationIcon().mutate();
        toolbar.setBackgroundColor(ContextCompat.getColor(this, com.talvario.malllib.R.color.transparent));
        mNavigationDrawable = DrawableCompat.wrap(navigationIcon);
        DrawableCompat.setTintList(mNavigationDrawable,
                ColorStateList.valueOf(0xff000000));
        toolbar.setNavigationIcon(mNavigationDrawable);

        // The panel ranges from offset 0 up to 55% of screen height, e.g. 1056 px on a 1920 px
        // tall screen, with an exit offset of 170 dp; it is placed at exit first, then scrolled
        // open.
        mScrollLayout.setMinOffset(0);//设置伸缩的最小值
        mScrollLayout.setMaxOffset((int) (ScreenUtil.screenHeight * 0.55));//设置伸缩的最大值
        mScrollLayout.setExitOffset(UIUtils.dip2px(StoreMapActivity.this, 170.0F));//向下滚动的退出间隔
        mScrollLayout.setIsSupportExit(true);//是否支持向下滚动退出
        mScrollLayout.setAllowHorizontalScroll(true);//设置是否允许水平滚动
        mScrollLayout.setToExit();//退出
        mScrollLayout.scrollToOpen();//向上回滚
        mContentListView.setOnItemClickListener(this);

        // No saved state is passed, so the map starts fresh each time the activity is created.
        storeMapView.onCreate(null);
        mMap =  storeMapView.getMap();
        mMap.setOnMarkerClickListener(this);
        mMapUiSettings = mMap.getUiSettings();
        mMapUiSettings.setZoomControlsEnabled(true);//显示缩放控件
        mMapUiSettings.setScrollGesturesEnabled(true);
        //添加监听
        mMap.setInfoWindowAdapter(this);
        mMap.setOnInfoWindowClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Unchecked cast of the extra written by start.
        mStoreList = (List<Store>) getIntent().getSerializableExtra("storeList");
        mAdapter = new StoreListMapAdapter(this,mStoreList);
        mContentListView.setAdapter(mAdapter);

        mMarkers = new ArrayList<>();
        for (int i = 0; i < mStoreList.size(); i++) {
            // Records the index before any reordering; onItemClick relies on it to pick the
            // matching marker.
            mStoreList.get(i).position = i;
            // Coordinates are stored as text and parsed here; a non-numeric value throws
            // NumberFormatException.
            LatLng latLng = new LatLng(Double.parseDouble(mStoreList.get(i).latitude), Double.parseDouble(mStoreList.get(i).longitude));
            MarkerOptions bgOptions = new MarkerOptions();
            bgOptions.position(latLng);
            bgOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), com.talvario.malllib.R.drawable.icon_map_dian)));
            bgOptions.draggable(true);
            bgOptions.title(mStoreList.get(i).storeName);
            bgOptions.snippet(mStoreList.get(i).storeAddress);
            mMarkers.add(bgOptions);
        }

        mMarker = mMap.addMarkers(mMarkers, true);
        // The first store's marker becomes the map centre, keeping the current zoom, and its info
        // window is opened.
        Marker marker = mMarker.get(0);
        mMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    @Override
    public View getInfoWindow(Marker marker) {
//构建视图
        View infoWindow = getLayoutInflater().inflate(com.talvario.malllib.R.layout.store_map_infowindow, null);
        //获取view中的组件
        ImageView infoImage = (ImageView) infoWindow.findViewById(com.talvario.malllib.R.id.info_image);
        //生成缩放动画
        Animation animation = new ScaleAnimation(0.5f, 1, 0.5f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1);
        //播放时长
        animation.setDuration(300);
        //开始播放
        infoImage.startAnimation(animation);
//返回自定义窗口视图
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
//构建视图
        View infoWindow = getLayoutInflater().inflate(com.talvario.malllib.R.layout.store_map_infowindow, null);
        return infoWindow;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        // The confirm dialog is shown only when the package "com.autonavi.minimap" is found on the
        // device.
        boolean avilible = DeviceUtils.isAvilible(this, "com.autonavi.minimap");
        if (avilible) {
            //存在
            DialogHelper.getConfirmDialog(StoreMapActivity.this,
                    UIUtils.getString(com.talvario.malllib.R.string.open_gaode_map),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LatLng position = marker.getPosition();
                            // The marker title is percent-encoded with Uri.encode, so a title like
                            // "A B" becomes "A%20B" and cannot break the query string.
                            String data = "androidamap://viewMap?sourceApplication=talvario&poiname=" + Uri.encode(marker.getTitle())
                                    + "&lat=" + position.latitude
                                    + "&lon=" + position.longitude
                                    + "&dev=0";

                            DeviceUtils.startApp(StoreMapActivity.this, data);
                        }
                    }).show();
        } else {
            // Without the app installed, only a bottom toast is shown.
            ToastUtil.showBottomtoast("未安装高德地图");
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            // Coordinates become strings by concatenation and are compared with the stored text,
            // so a store matches only when its stored value equals Java's double-to-string form,
            // e.g. "30.5" matches but "30.50" does not.
            String latitude = marker.getPosition().latitude + "";
            String longitude = marker.getPosition().longitude + "";
            // The panel is moved to its exit position so the map and the opened info window are
            // visible.
            mScrollLayout.scrollToExit();
            marker.showInfoWindow();

            for (int i = 0; i < mStoreList.size(); i++) {
                if (latitude.equals(mStoreList.get(i).latitude) && longitude.equals(mStoreList.get(i).longitude)) {
                    Store store = mStoreList.get(i);
                    mStoreList.remove(store);
                    mStoreList.add(0, store);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // Returning false lets the map also run its own default marker-click handling.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are indexed by current list position, which changes after every reorder, so the
        // marker is found through store.position rather than the row index.
        mScrollLayout.scrollToExit();
        if (null != mMarker && mMarker.size() > position) {
            Store store = mStoreList.get(position);
            Marker marker = mMarker.get(store.position);
            mMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
            marker.showInfoWindow();

            mStoreList.remove(store);
            mStoreList.add(0, store);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must be given the lifecycle events itself: resume after the activity, and
        // pause and destroy before it.
        storeMapView.onResume();
    }

    @Override
    protected void onPause() {
        storeMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        storeMapView.onDestroy();
        super.onDestroy();
    }

}
