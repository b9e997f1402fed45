/*
 * Opens a share window for a document card, using a bitmap captured from the tapped image view.
 * The share link comes from the item's id and document type, with a fixed text used when the id is
 * empty. The window is shown centered over the activity's decor view, so sharing happens only when
 * the sender is an ImageView inside an Activity context and a bitmap was captured.
 */
package com.valrinor.talvario.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.wechat.ShareWindow;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.http.ImageLoader2;

public class ShareController extends LoginAwareAction {

    public void share(DocumentCardItem item, final View sender) {
        // Any sender that is not an ImageView is only logged, because the thumbnail is captured
        // from the image itself.
        if (sender == null || !(sender instanceof ImageView)) {
            DebugLog.logDebugTag();
        } else {
            Context context = sender.getContext();
            // An Activity is required because its window's decor view anchors the share window.
            if (context instanceof Activity) {
                Bitmap thumbnailBitmap = ImageLoader2.captureView((ImageView) sender);
                // If capture fails, nothing is shown.
                if (thumbnailBitmap != null) {
                    String designUrl = "";
                    // An item without an id has no share link, so the generic share text is used
                    // in its place.
                    if (item.getItemId().isEmpty()) {
                        designUrl = sender.getResources().getString(R.string.share_text_check_out);
                    } else {
                        designUrl = AppUtils.buildShareDesignUrl(item.getItemId(), item.getDocumentType());
                    }
                    Intent shareIntent = AppUtils.createWeChatShareIntent(designUrl);
                    AppUtils.attachBitmapToIntent(thumbnailBitmap, item.getItemId(), shareIntent);
                    String designName = item.getTitle() != null ? item.getTitle() : context.getResources().getString(R.string.share_title);
                    // The subject comes from whatever subject extra the created share intent
                    // carries.
                    ShareWindow shareWindow = new ShareWindow(context, designUrl, designName, shareIntent.getStringExtra(Intent.EXTRA_SUBJECT), thumbnailBitmap);
                    View parent = ((Activity)context).getWindow().getDecorView();
                    shareWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                }
            }
        }
    }

    @Override
    public int getType() {
        // Type used by handleLogin to match login events to this controller.
        return 9;
    }
}
