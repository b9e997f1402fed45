// Stand-in for the image-picker library bundled into the plug-in: one picked image, by its local path.
package com.evvenia.easyhomeplugin.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
