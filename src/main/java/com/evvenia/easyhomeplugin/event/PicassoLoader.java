/*
 * Gives the image picker an ImageLoader backed by Picasso, which loads a local file path into an
 * ImageView. Only displayImage does anything; preview display and cache clearing are empty.
 */
package com.evvenia.easyhomeplugin.event;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.imagepicker.loader.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoLoader implements ImageLoader {

    @Override
    public void displayImage(final Activity activity, String path, final ImageView imageView, int width, int height) {
        // Scales the file to fit within width by height while keeping its aspect ratio. It shows
        // default_image while loading or on failure, and neither reads nor writes Picasso's memory
        // cache.
        Picasso.with(activity)              //上下文
                .load(Uri.fromFile(new File(path)))     //图片路径
                .placeholder(R.mipmap.default_image)            //占位图
                .error(R.mipmap.default_image)      //错误时的占位图
                .resize(width, height)                       //指定图片的尺寸
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)                   //关闭缓存机制
                .into(imageView);                           //显示图片的View
    }

    @Override
    public void displayImagePreview(Activity activity, String path, final ImageView imageView, int width, int height) {
    }

    @Override
    public void clearMemoryCache() {
    }
}
