/*
 * Lollipop MR1 platform support, which inherits every platform method from Api21Platform and adds
 * a receiver for share-chooser results. The receiver takes the component the user picked from the
 * broadcast. It then hands that component's package name, the stored pending activity and the
 * intent to ShareHelper.shareToTarget.
 */
package com.valrinor.talvario.helpers.platform;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evrinex.valrinor.dialog.ShareHelper;

@TargetApi(22)
class LollipopMR1 extends Api21Platform {

    public static class SharedTargetChooserBroadcastReceiver extends BroadcastReceiver {

        @SuppressLint("StaticFieldLeak")
        static Activity pendingActivity   = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getExtras() != null) {
                Object comp = intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
                // isInstance guards the cast, so an extra of any other type is ignored.
                if(comp != null && ComponentName.class.isInstance(comp)) {
                    ShareHelper.shareToTarget(((ComponentName) comp).getPackageName(),
                            pendingActivity, intent, false);

                    //release the reference to the activity instance
                    pendingActivity = null;
                }
            }
        }
    }
}
