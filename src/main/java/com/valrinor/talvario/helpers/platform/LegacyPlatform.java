/*
 * Baseline platform support for Jelly Bean and the base class that every newer platform class
 * extends and partly overrides. It reports no immersive state and signals fullscreen only through
 * the low-profile flag, leaving UI flags unchanged. View ids come from a static counter, the
 * screen is measured from display metrics and drawables are loaded through AppCompatResources.
 */
package com.valrinor.talvario.helpers.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class LegacyPlatform implements PlatformSupport {

    /**
     * Shared by all instances and incremented before use, so ids run 200001, 200002 and so on for
     * the life of the process.
     */
    private static int idCounter = 0;

    @Override
    public boolean supportsX86() {
        // Checks only the primary ABI, so a device listing x86 only as a secondary ABI gives
        // false.
        return Build.CPU_ABI.equalsIgnoreCase("x86");
    }

    @Override
    public boolean isHardwareAccelerated() {
        // On by default for apps targeting API 14 and up; the manifest (target 28) leaves it on,
        // and every level served here is above 14.
        return true;
    }


    @Override
    public boolean isNavHidden(View navView) {
        // Keeps ImmersiveModeHelper inactive on this level, since startImmersive then returns
        // false.
        return false;
    }

    @Override
    public void setFullscreen(Activity activity, boolean fs) {
        View decorView = activity.getWindow().getDecorView();
        if(fs) {
            // Replaces all of the decor view's UI flags with LOW_PROFILE, dropping any others that
            // were set.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        } else {
            // Clears only the low-profile bit and keeps the rest, so turning fullscreen off does
            // not undo flags set elsewhere.
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        }
    }

    @Override
    public int getFullscreenUiFlags(Activity activity) {
        // No flags: this level has no hidden-navigation mode to request.
        return 0;
    }

    @Override
    public int adjustUiFlags(int original) {
        // Identity, so enableImmersive would reapply the saved flags unchanged.
        return original;
    }

    @Override
    public void prepareDialog(Dialog dialog) {
        //Do nothing on legacy device
    }

    @Override
    public boolean needsDialogCreate() {
        // With false, AlertDialogBuilder.show skips prepareDialog and the immersive calls.
        return false;
    }

    @Override
    public int nextViewId() {
        return 200000 + (++idCounter);
    }

    @Override
    public Point getScreenSize(Activity activity) {

        WindowManager windowManager = activity == null ? null :
            (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        if(windowManager == null)
            return new Point(1,1);

        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics gives the area available to the app, which can be smaller than the physical
        // display when system bars take space.
        display.getMetrics(outMetrics);

        return new Point(outMetrics.widthPixels,outMetrics.heightPixels);
    }

    @Override
    public Drawable loadDrawable(Context ctx, TypedArray attrs, int index) {
        // -1 marks an unset attribute and yields null; otherwise AppCompatResources resolves the
        // resource id.
        int resId = attrs.getResourceId(index,-1);
        return resId == -1 ? null : AppCompatResources.getDrawable(ctx, resId);
    }
}
