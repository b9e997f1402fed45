/*
 * Static helpers for material screens: setting up a WebView, checking a server response code and
 * handling an expired login, and reading a Material from the launching Intent. They also pull
 * style text and sizes from material attributes, mark followed materials and size views to the
 * screen. isSuccess gates responses: only er == -1 counts as success, and er == 8 also clears the
 * account and returns to home.
 */
package com.evrinex.talvario.consumer.router.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.talvario.consumer.designer.material.model.entity.Attribute;
import com.evrinex.talvario.consumer.designer.material.model.entity.BaseBean;
import com.evrinex.talvario.consumer.designer.material.model.entity.Bound;
import com.evrinex.talvario.consumer.designer.material.model.entity.Material;
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialWare;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.sso.login.ActivityJumper;
import com.talvario.sso.login.SsoRouter;
import com.talvario.sso.session.LoginPrefs;
import com.sina.weibo.sdk.utils.UIUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public class MaterialTools {

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.f(true);
        webSettings.e(true);
        webSettings.a(false);
        webSettings.b(false);
        webSettings.c(false);
        webSettings.setCacheMode(1);
        webSettings.d(true);
        webSettings.i(true);
        webSettings.g(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * A null bean or any other code returns false with no side effects; code 8 also returns false,
     * after the toast and logout.
     */
    public static boolean isSuccess(BaseBean bean) {
        boolean result = false;
        if (bean != null) {
            if (bean.er == 8) {
                ToastUtil.showCentertoast("登录过期, 请重新登录");
                AccountManager.clearLoginUserInfo();
                // The shared-login group's logout runs only when hasMergeBefore is set.
                if (LoginPrefs.getInstance().hasMergeBefore()) {
                    SsoRouter.getInstance().getHomestyleGroupAction().logout();
                }
                // Starts home from the application instance, since no Activity is at hand here.
                ActivityJumper.startHome(BaseApplication.getInstance());
            }
             else if (bean.er == -1) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Null when the extra is missing or is not a Material, since the failed cast is caught too.
     */
    public static Material getMaterial(Activity activity) {
        Material material=null;
        try {
            material = (Material) activity.getIntent().getSerializableExtra("materialBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return material;
    }

    /**
     * Type 0 looks for the Styles attribute and type 1 for customized; other types fall back to
     * Styles. The first attribute with that name supplies its first value, and no match gives the
     * empty string.
     */
    public static String getText(List<Attribute> list, int type) {
        if (list != null) {
            String key = "Styles";
            switch (type) {
                case 0:
                    key = "Styles";
                    break;
                case 1:
                    key = "customized";
                    break;
            }
            for (Attribute attribute : list) {
                // Each attribute's name must be non-null, as equals is called on it.
                if (attribute.name.equals(key)) return getText(attribute, type);
            }
        }
        return "";

    }

    public static String getSize(Bound bound) {
        // Each side is rounded and floored at 1, so 120.4, 0.3 and 75.6 read "120cm * 1cm * 76cm".
        return getValue(bound.xLen) + "cm * " + getValue(bound.yLen) + "cm * " + getValue(bound.zLen) + "cm";
    }

    private static long getValue(double value) {
        return value > 1 ? Math.round(value) : 1;
    }

    /**
     * Both types read the first value; a null or empty values list is caught and gives the empty
     * string.
     */
    private static String getText(Attribute attribute, int type) {
        String value = "";
        try {
            switch (type) {
                case 0:
                    value = attribute.values.get(0).value;
                    break;
                case 1:
                    value = attribute.values.get(0).value;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static int getDimen(Context context) {
        int dimen = 0;
        // Half the display width minus UIUtils.dip2px(18), so a 1080 px wide display gives 540
        // less that value; the context must be an Activity or the cast throws.
        dimen = ((Activity) context).getWindowManager().
                getDefaultDisplay().getWidth() / 2 - UIUtils.dip2px(18, context);
        return dimen;
    }
    /**
     * A linear scan for an exact equals match; a null or empty array gives false, and entries must
     * be non-null.
     */
    public static boolean useArraysBinarySearch(String []array,String value){
        boolean result = true;
        //  执行筛选方法
        if(array == null || array.length < 1){
            return false;
        }else {
            for (String temp:array){
                if (temp.equals(value)){
                    return result;
                }
            }
        }
        return false;
    }
    /**
     * Sets isFollow on each material in place and returns the same list, so the caller's list
     * changes too.
     */
    public static List<Material> getMaterialList(List<Material>temp,String[]follows){
        for(Material material : temp){
            material.isFollow=useArraysBinarySearch(follows,material.id);
        }
        return temp;
    }

    /**
     * The first photo, or the empty string for a null or empty list.
     */
    public static String getImage(List<String> photos) {
        String result = "";
        if (photos != null && photos.size() > 0) {
            result = photos.get(0);
        }
        return result;
    }

    /**
     * Counts as an image unless customized is not Y and the model has a model or texture URL;
     * customized N with a modelUrl gives false, while customized Y always gives true.
     */
    public static boolean isImage(MaterialWare materialWare) {
        boolean result = true;
        if (!getText(materialWare.attributes, 1).equals("Y")) {
            MaterialWare.Model model = materialWare.model;
            if (model != null) {
                if (!TextUtils.isEmpty(model.modelUrl) || !TextUtils.isEmpty(model.textureUrl))
                    result = false;
            }
        }
        return result;
    }

    /**
     * Makes the view a square as wide as the display; the view must already have layout params.
     */
    public static void initSize(Activity context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Display display = context.getWindowManager().getDefaultDisplay();
        params.width = display.getWidth();
        params.height = display.getWidth();
        view.setLayoutParams(params);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void hardwareAccelerate(Activity context) {
        // The window is hardware accelerated only above Honeycomb.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            context.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

}
