/*
 * Wraps Glide loads into an ImageView with fixed option sets: centre-cropped, circle-cropped with
 * no caching, and rounded corners at a fixed or caller-given size. Every method starts its request
 * from the view's application context, so the load is not tied to the lifecycle of the view's
 * activity or fragment.
 */
package com.evrinex.talvario.consumer.router.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载的二次封装
 */
public class PicLoader {
    
    
    public static void load(String url, ImageView imageView){
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        Glide.with(imageView.getContext().getApplicationContext()).load(url).apply(requestOptions).into(imageView);
    }
    
    public static void loadCircle(String url, ImageView imageView){
        // Skipping both the disk and memory caches makes each call fetch and decode the image
        // again, so a changed image at the same URL shows at once.
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        
        Glide.with(imageView.getContext().getApplicationContext()).load(url).apply(requestOptions).into(imageView);
    } 
    
    public static void loadRoundCorner(String url, ImageView imageView){
        // RoundedCorners takes its radius in pixels, so 6 does not scale with screen density, and
        // override fixes the decoded size at 300 by 300 whatever the view's bounds.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(6)).override(300, 300);
        Glide.with(imageView.getContext().getApplicationContext()).load(url).apply(requestOptions).into(imageView);
    }
    
    public static void loadRoundCorner(String url, ImageView imageView, int width, int height){
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(6)).override(width, height);
        Glide.with(imageView.getContext().getApplicationContext()).load(url).apply(requestOptions).into(imageView);
    }
}
