/*
 * Sends a share to the app chosen by package name, with three paths matched by substring. Facebook
 * packages get a link share dialog built from the configured share URL. Packages containing
 * com.twitter get the intent's text re-tagged and launched. Any other package is launched as given
 * when shouldLaunch is true. Each path records a Share/Channel analytics event when it goes ahead;
 * the last path labels the event with the target app's visible name.
 */
package com.evrinex.valrinor.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.UiUtils;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;

public class ShareHelper {

    /**
     * packageName must be non-null; because it is matched with contains, any package whose name
     * includes com.facebook takes the first branch.
     */
    public static void shareToTarget(String packageName, Activity activity, Intent intent, boolean shouldLaunch) {
        if (packageName.contains("com.facebook")) {
            // This path ignores intent and shouldLaunch and shares the configured shareLinkUrl
            // with a fixed hashtag; only a missing-resource error is caught and logged.
            String repUrl = AppConfig2.getInstance().shareLinkUrl;
            AnalyticsTracker.trackEventWithLabels("Share", "Channel", "Facebook");

            try {
                ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(repUrl)).setShareHashtag(new ShareHashtag.Builder().setHashtag("#Valrinor").build())
                    .build();

                new ShareDialog(activity).show(content, ShareDialog.Mode.AUTOMATIC);
            } catch (Resources.NotFoundException e1) {
                UiUtils.logException(activity, e1);
            }
        } else if (packageName.contains("com.twitter")) {
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);

            // Missing or empty text means nothing is launched or tracked. The postfix is removed
            // and then re-added, so the hashtag sits just before it, e.g. "Look<postfix>" becomes
            // "Look\r\n#Valrinor<postfix>". This branch launches regardless of shouldLaunch.
            if (null != text && !"".equals(text)) {
                // Every occurrence of the postfix is removed, so a postfix already inside the text
                // is not doubled when it is appended again below.
                text = text.replace(AppConfig2.appContext.getString(R.string.share_text_postfix), "");
                text += "\r\n#Homestyler";
                intent
                    .putExtra(Intent.EXTRA_TEXT, text + AppConfig2.appContext.getString(R.string.share_text_postfix));
                activity.startActivity(intent);

                AnalyticsTracker.trackEventWithLabels("Share", "Channel", "Twitter");
            }
        } else {
            // Other packages are tracked under their visible label when the package is installed;
            // an unknown package skips tracking but is still launched when shouldLaunch is true.
            final PackageManager pm = activity.getPackageManager();
            ApplicationInfo ai;
            try {
                ai = pm.getApplicationInfo(packageName, 0);
            } catch (final PackageManager.NameNotFoundException e) {
                ai = null;
            }
            if (null != ai) {
                final String applicationName = pm.getApplicationLabel(ai).toString();
                AnalyticsTracker.trackEventWithLabels("Share", "Channel", applicationName);
            }
            if (shouldLaunch)
                activity.startActivity(intent);
        }
    }

}
