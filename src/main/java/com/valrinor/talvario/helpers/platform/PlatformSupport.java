package com.valrinor.talvario.helpers.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Interface of all the functions of the platform support.
 *
 * @see PlatformProvider
 * @see LegacyPlatform
 * @see Api17Platform
 * @see Api19Platform
 * @see Api21Platform
 * @see LollipopMR1
 */
public interface PlatformSupport {

    /**
     * Get if current ABI supports x86.
     * @return true if x86 is supported
     */
    boolean supportsX86();

    /**
     * Get if the app's windows are hardware accelerated on this platform.
     * @return true if rendering is hardware accelerated
     */
    boolean isHardwareAccelerated();

    /**
     * Set the window to fullscreen mode
     * @param activity The activity of the window
     * @param fs true if turn on full screen, false otherwise
     */
    void setFullscreen(Activity activity, boolean fs);

    /**
     * Get hidden navigation bar UI flags for a window
     * @param activity activity of the window
     * @return the system UI visibility flags
     */
    int getFullscreenUiFlags(Activity activity);

    /**
     * Adjust the given system UI visibility flags for this platform
     * @param flags the original flags
     * @return the adjusted flags
     */
    int adjustUiFlags(int flags);

    /**
     * Get if this view has navigation bar hidden
     * @param navView The view of the window
     * @return true if navigation is hidden
     */
    boolean isNavHidden(View navView);

    /**
     * Prepare the dialog to be shown.
     * @param dialog dialog to be prepared
     */
    void prepareDialog(Dialog dialog);

    /**
     * Get if dialog needs create() to be explicitly called.
     * @return true if the dialog has to be created before it is shown
     */
    boolean needsDialogCreate();

    /**
     * Get the next view id for views.
     * @return the next generated view id
     */
    int nextViewId();

    /**
     * Get screen size of current device
     * @param activity the activity whose window manager is queried
     * @return screen size represented by a point
     */
    Point getScreenSize(Activity activity);

    /**
     * Get a drawable resource from an attribute set.
     * @param ctx Context of the object
     * @param attrs TypedArray that represents the attribute set
     * @param index Index of the attribute in the list
     * @return Drawable object
     */
    Drawable loadDrawable(Context ctx, TypedArray attrs, int index);
}
