package com.evrinex.talvario.consumer.router.utils;

import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.load.resource.bitmap.r;
import com.bumptech.glide.request.g;

/**
 * Glide 图片加载的二次封装
 */
public class PicLoader {
    
    
    public static void load(String url, ImageView imageView){
        g requestOptions = new g()
                .f();
        // Every loader passes the application context rather than the view's own context. They
        // differ only in the options object.
        c_2.b(imageView.getContext().getApplicationContext()).a(url).a(requestOptions).a(imageView);
    }
    
    public static void loadCircle(String url, ImageView imageView){
        g requestOptions = g.a()
                .b(h.b)
                .b(true);
        
        c_2.b(imageView.getContext().getApplicationContext()).a(url).a(requestOptions).a(imageView);
    } 
    
    public static void loadRoundCorner(String url, ImageView imageView){
        // The corner value 6 and the 300 by 300 size are fixed here. The overload below takes the
        // size from the caller.
        g requestOptions = g.a(new r(6)).a(300, 300);
        c_2.b(imageView.getContext().getApplicationContext()).a(url).a(requestOptions).a(imageView);
    }
    
    public static void loadRoundCorner(String url, ImageView imageView, int width, int height){
        g requestOptions = g.a(new r(6)).a(width, height);
        c_2.b(imageView.getContext().getApplicationContext()).a(url).a(requestOptions).a(imageView);
    }
}
