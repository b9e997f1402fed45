// Stand-in for the image-picker library bundled into the plug-in (com.evvenia.easyhomeplugin.imagepicker,
// only its FileProvider is in the tree): the one picker instance and the image loader it displays with.
package com.evvenia.easyhomeplugin.imagepicker;

import com.evvenia.easyhomeplugin.imagepicker.loader.ImageLoader;

public class ImagePicker {
    private static ImagePicker instance;
    private ImageLoader imageLoader;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
