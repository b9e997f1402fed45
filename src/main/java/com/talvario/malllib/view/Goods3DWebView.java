package com.talvario.malllib.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web page of a goods banner that shows the product's 3D view. GoodsBannerHolder creates it in
 * code, sizes it and sets its settings and client itself.
 */
public class Goods3DWebView extends WebView {

    public Goods3DWebView(Context context) {
        super(context);
    }
}
