/*
 * Subclasses FileProvider unchanged, giving the image picker its own provider class.
 */
package com.evvenia.easyhomeplugin.imagepicker;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
