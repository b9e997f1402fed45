/*
 * Lollipop platform support: it detects x86 from the full supported-ABI list, requires dialogs to
 * be created before they are shown, and reads drawables straight from the TypedArray.
 */
package com.valrinor.talvario.helpers.platform;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Api21Platform extends Api19Platform {


    @Override
    public boolean supportsX86() {
        boolean exist = false;
        // Matches whole entries case-insensitively, so a list holding only x86_64 gives false.
        for(String isa : Build.SUPPORTED_ABIS) {
            if (isa.equalsIgnoreCase("x86")) {
                exist = true;
                break;
            }
        }

        return exist;
    }

    @Override
    public void prepareDialog(Dialog dialog) {
        // Paired with needsDialogCreate returning true; AlertDialogBuilder.show calls this before
        // touching the dialog's window.
        dialog.create();
    }

    @Override
    public boolean needsDialogCreate() {
        return true;
    }

    @Override
    public Drawable loadDrawable(Context ctx, TypedArray attrs, int index) {
        // Returns null when the attribute is not set, as the legacy path does.
        return attrs.getDrawable(index);
    }
}
