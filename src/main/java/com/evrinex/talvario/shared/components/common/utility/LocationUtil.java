/*
 * Asks for location-related runtime permissions for an activity and, once all are held, runs one
 * high-accuracy location fix through the AMap client. A successful fix stores city, province,
 * district and city code in static fields of BaseApplication, starts a region lookup for that
 * city, and reports through LocationCallBack. checkPermissions(Activity, LocationCallBack) comes
 * first because it sets the static activity and the callback that getLocation and its listener
 * read. A fix is started directly only when no permission still needs asking; otherwise the system
 * permission request is made and no fix starts here.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class LocationUtil {

    /**
     * Static, so it is shared by every instance; it holds whichever non-null activity was passed
     * last.
     */
    public static Activity context;
    private LocationCallBack callBack;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    /**
     * The activity's permission result arrives with this request code.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    private boolean isNeedCheck = true;

    /**
     * 需要进行检测的权限数组
     */
    public String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };


    public void checkPermissions(Activity activity, LocationCallBack locationCallBack) {

        if (activity != null) {
            // A null activity keeps the previously stored one rather than clearing it.
            context = activity;
        }
        this.callBack = locationCallBack;

        checkPermissions(needPermissions);

    }

    private void checkPermissions(String[] permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            // Only the missing permissions are asked for: if just READ_PHONE_STATE is missing, a
            // one-element array is requested and location waits.
            ActivityCompat.requestPermissions(context,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        } else {//定位权限全都已经有了的情况下直接定位
            getLocation();

        }


    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission is added when it is not granted, or when the platform reports that a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(context,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    context, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Each call builds a new listener, client and option and overwrites the three public fields;
     * the result arrives later through the listener, not as a return value.
     */
    public void getLocation() {
        //初始化定位

        mLocationListener = new AMapLocationListener() {

            @Override
            @Instrumented
            public void onLocationChanged(AMapLocation amapLocation) {
                // Hands the event to VdsAgent before the app's own handling.
                VdsAgent.onLocationChanged(this, amapLocation);

                // A null location reaches none of the callback methods.
                if (amapLocation != null) {

                    switch (amapLocation.getErrorCode()) {
                        case AMapLocation.LOCATION_SUCCESS:
                            // These are written before the region lookup because that lookup is
                            // passed getCityName(), which reads BaseApplication.city back.
                            BaseApplication.city = amapLocation.getCity();
                            BaseApplication.province = amapLocation.getProvince();
                            BaseApplication.district = amapLocation.getDistrict();
                            BaseApplication.citycode = amapLocation.getCityCode();
                            //获取对应区域
                            DistrictsUtil.getHelper(context.getApplicationContext())
                                    .getRegion(getCityName());
                            if (callBack != null) {
                                callBack.locationSuccess();
                            }
                            break;
                        // A permission error is reported apart from other failures so the caller
                        // can react to it differently; every other non-success code goes to
                        // locationFailed.
                        case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                            if (callBack != null) {
                                callBack.locationNoPermissions();
                            }
                            break;
                        default:
                            if (callBack != null) {
                                callBack.locationFailed();
                            }
                            break;
                    }
                }

            }
        };
        // The listener is attached before the option is set and before startLocation, so the first
        // result has a receiver.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);


        // The success branch reads city, province, district and city code, which this option asks
        // the client to include.
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置返回最新的定位请求结果
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setWifiActiveScan(true);//设置强制刷新WIFI
        mLocationOption.setMockEnable(false);//设置不允许模拟位置
        // 60 * 1000 milliseconds is one minute.
        mLocationOption.setInterval(60 * 1000);//设置定位间隔
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }


    /**
     * Reads the region stored on BaseApplication; the empty string is returned only if the read
     * throws.
     */
    public static String getRegion() {
        try {
            return BaseApplication.region;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Reads the city that the success branch of getLocation writes into BaseApplication.
     */
    public static String getCityName() {
        return BaseApplication.city;
    }

    /**
     * For each non-null result, getLocation calls exactly one of these three methods.
     */
    public interface LocationCallBack {
        void locationSuccess();

        void locationFailed();

        void locationNoPermissions();
    }
}
