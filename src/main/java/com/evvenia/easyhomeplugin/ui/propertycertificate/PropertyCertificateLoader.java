/*
 * Loads a local image file into an ImageView with Picasso, scaled to fit a square 210 dp box and
 * kept out of the memory cache.
 */
package com.evvenia.easyhomeplugin.ui.propertycertificate;

import android.app.Activity;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.imagepicker.loader.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PropertyCertificateLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Converts 210 dp to pixels for the screen density, so a density of 2.0 gives 420 px.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210,
                activity.getResources().getDisplayMetrics());
        // centerInside keeps the aspect ratio inside that box; NO_CACHE and NO_STORE skip both
        // reading from and writing to Picasso's memory cache, so every call decodes the file
        // again.
        Picasso.with(activity).load(Uri.fromFile(new File(path)))
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .resize((int) size,(int) size)//调整图片大小
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

    }

    @Override
    public void clearMemoryCache() {
    }
}
