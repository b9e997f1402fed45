// Stand-in for the image-picker library bundled into the plug-in: what the app supplies to show
// picked images (PicassoLoader, PropertyCertificateLoader).
package com.evvenia.easyhomeplugin.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
