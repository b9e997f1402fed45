/*
 * Shows a popup grid of the apps that can handle a share intent and sends an image or a video to
 * the chosen one. The constructor clears the intent's component, lists matching activities into
 * shareTargets and wires item clicks. For an image the first click uploads the bitmap; setResult
 * then puts the returned text into the intent and shares to the target saved in selectedIndex, and
 * later clicks share directly while uploaded is true. For a video only a Facebook entry is listed
 * and shared through the Facebook SDK dialog. Closing after a share is reported through
 * DismissListener with the shared flag.
 */
package com.evrinex.valrinor.ar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.tasks.ImageUploadTask;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 选择分享对话框
 */
@NBSInstrumented
public class SharePopup extends PopupWindow implements ResultCallback {

    /**
     * Map keys for each grid entry: icon drawable, label string and the ActivityInfo to launch,
     * which is null for the placeholder video entry.
     */
    private static String KEY_IMAGE = "image";
    private static String KEY_TITLE = "title";
    private static String KEY_ACTIVITY_INFO = "activityInfo";
    private static String PACKAGE_WECHAT = "com.tencent.mm";
    /**
     * Set once an upload has returned, so later image clicks skip the upload; selectedIndex
     * carries the clicked position from the click into setResult.
     */
    private boolean uploaded = false;
    private int selectedIndex = -1;

    /**
     * Adapter over the target maps; a null list shows zero items. Rows are recycled through a
     * ViewHolder kept as the view's tag, so findViewById runs only when a row is first inflated.
     */
    private static class ShareTargetAdapter extends BaseAdapter {

        private static class ViewHolder {
            public ImageView icon;
            public TextView label;
        }

        private List<Map<String, Object>> items;
        private LayoutInflater inflater;

        public ShareTargetAdapter(List<Map<String, Object>> items, LayoutInflater inflater) {
            super();
            this.items = items;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.popwindow_share_gridview_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.image);
                holder.label = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Values are cast by key, so each entry must hold a Drawable under KEY_IMAGE and a
            // String under KEY_TITLE.
            holder.icon.setImageDrawable((Drawable) items.get(position).get(KEY_IMAGE));
            holder.label.setText((String) items.get(position).get(KEY_TITLE));
            return convertView;
        }
    }

    /**
     * Told whether a share was started when the popup closes after a target is chosen.
     */
    public interface DismissListener {
        void onDismissed(boolean shared);
    }

    private Activity activity;
    private Intent intent;
    private Bitmap bitmap;
    private Uri videoUri;
    private boolean shared = false;
    private DismissListener listener;
    private List<Map<String, Object>> shareTargets;

    public SharePopup(final Activity activity, Intent intent, Bitmap bitmap, final Uri videoUri) {
        super(activity);
        this.activity = activity;
        this.bitmap = bitmap;
        this.videoUri = videoUri;
        uploaded = false;
        this.intent = intent;
        if (videoUri != null) {
            this.intent.setType("video/*");
        }

        this.intent.setComponent(null);
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.popwindow_share_more, null);

        GridView gridView = (GridView) root.findViewById(R.id.gridview);
        // queryShareTargets also fills the shareTargets field the click handler reads, so adapter
        // positions and handler positions refer to the same list.
        gridView.setAdapter(new ShareTargetAdapter(queryShareTargets(this.intent), inflater));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A non-null bitmap means an image share, which needs an uploaded copy first; the
                // video branch runs only when there is no bitmap.
                if (SharePopup.this.bitmap != null) {
                    SharePopup.this.selectedIndex = position;
                    if (!uploaded) {
                        uploadBitmap();
                    } else {
                        shareTo(
                                (ActivityInfo) shareTargets.get(position).get(
                                        KEY_ACTIVITY_INFO), SharePopup.this.intent);
                    }
                } else {
                    if (videoUri != null) {
                        Map<String, Object> item = shareTargets.get(position);
                        // A null ActivityInfo marks the placeholder entry added when no app
                        // matched, so a not-installed message naming the entry is shown and the
                        // popup closes.
                        if (item.get(KEY_ACTIVITY_INFO) == null) {
                            Toast toast = Toast.makeText(
                                    SharePopup.this.activity,
                                    SharePopup.this.activity.getString(
                                            R.string.un_install_tip, item.get(KEY_TITLE)),
                                    Toast.LENGTH_SHORT);
                            toast.show();
                            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V",
                                    "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) toast);
                            }
                            dismiss();
                        } else {
                            shareVideoTo(
                                    (ActivityInfo) item.get(KEY_ACTIVITY_INFO),
                                    SharePopup.this.intent);
                        }
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }

        });
        setContentView(root);

        // Fixed 324 by 284 dp size; focusable with a background set and outside touch enabled, so
        // a tap outside closes it.
        setWidth(AppUtils.dpToPx(activity, 324.0F));
        setHeight(AppUtils.dpToPx(activity, 284.0F));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);

    }

    /**
     * Passes the shared flag to the listener, if one is set, then resets it to false.
     */
    private void notifyDismiss() {
        Log.d("tt", "onDismiss-1");
        if (listener != null) {
            listener.onDismissed(shared);
            Log.d("tt", "onDismiss-2");
        }
        shared = false;
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * Skips any activity whose package name contains PACKAGE_WECHAT. For a video, only packages
     * containing com.facebook are kept. If the query returns nothing, shareTargets is not assigned
     * and its previous value, null at first, is returned; the adapter treats null as empty.
     */
    private List<Map<String, Object>> queryShareTargets(Intent intent) {
        List<ResolveInfo> targets = activity.getPackageManager().queryIntentActivities(intent,
                0);

        if (!targets.isEmpty()) {
            int size = targets.size();
            shareTargets = new ArrayList<Map<String, Object>>(size);
            for (int i = 0; i < size; i++) {
                ResolveInfo target = targets.get(i);
                if (target.activityInfo.packageName.contains(PACKAGE_WECHAT)) {
                    continue;
                }
                // For a video only a single Facebook target is offered
                if (videoUri != null) {
                    if (!target.activityInfo.packageName.contains("com.facebook")) {
                        continue;
                    }
                    // This break is reached only on a second Facebook match, so the video list
                    // holds at most one entry.
                    if (!shareTargets.isEmpty()) {
                        break;
                    }
                }

                CharSequence label = target.loadLabel(activity.getPackageManager());
                Drawable icon = target.loadIcon(activity.getPackageManager());

                Map<String, Object> item = new HashMap<String, Object>();
                item.put(KEY_IMAGE, icon);
                item.put(KEY_TITLE, label.toString());
                item.put(KEY_ACTIVITY_INFO, target.activityInfo);
                shareTargets.add(item);
            }
            // When no Facebook app matched a video share, a placeholder with a built-in icon and a
            // null ActivityInfo is added so the user still sees an option.
            if (videoUri != null && shareTargets.isEmpty()) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put(
                        KEY_IMAGE,
                        activity.getResources().getDrawable(R.drawable.facebook));
                item.put(KEY_TITLE, "Facebook");
                item.put(KEY_ACTIVITY_INFO, null);
                shareTargets.add(item);
            }
        }
        return shareTargets;
    }

    /**
     * Marks the share, closes the popup and notifies the listener before launching, so the
     * listener receives true here. Facebook packages get a photo share of the bitmap through
     * ShareDialog with a hashtag; the com.twitter branch rewrites EXTRA_TEXT and starts the passed
     * intent only when it has text; other targets start a copy of the intent aimed at the chosen
     * component.
     */
    private void shareTo(ActivityInfo target, Intent intent) {
        shared = true;
        dismiss();
        notifyDismiss();
        ComponentName comp = new ComponentName(target.packageName, target.name);

        Intent i = new Intent(intent);

        i.setComponent(comp);

        if (target.packageName.contains("com.facebook")) {
            AnalyticsTracker.logEvent("design share facebook send");
            try {
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                SharePhotoContent shareContent = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .setShareHashtag(
                                new ShareHashtag.Builder()
                                        .setHashtag("#roomdesign")
                                        .build())
                        .build();
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
            } catch (Resources.NotFoundException e) {
                UiUtils.logException(activity, e);
            }
        } else if(target.packageName.contains("com.twitter")){
            // All copies of the configured postfix are removed, then a hashtag line and the
            // postfix are appended, so the postfix ends up last exactly once. Example: "link" +
            // postfix becomes "link\r\n#roomDesign" + postfix.
            String str=intent.getStringExtra(Intent.EXTRA_TEXT);
            if(str != null && !"".equals(str)){
                String postfix=AppConfig2.getContext().getString(R.string.share_text_postfix);
                str=str.replace(postfix,"");
                str=str+"\r\n#roomDesign";
                str=str+AppConfig2.getContext().getString(R.string.share_text_postfix);
                intent.putExtra(Intent.EXTRA_TEXT,str);
                activity.startActivity(intent);
            }
        }else {
            activity.startActivity(i);
        }
    }

    /**
     * Same order as shareTo, but the read-URI grant flag is added before copying the intent so the
     * launched app can open videoUri. On the Facebook path the dialog is shown only when the SDK
     * reports it can show video content; otherwise nothing is launched.
     */
    private void shareVideoTo(ActivityInfo target, Intent intent) {
        Log.d("tt", "videoUri= " + videoUri);
        shared = true;
        dismiss();
        notifyDismiss();
        ComponentName comp = new ComponentName(target.packageName, target.name);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent i = new Intent(intent);
        i.setComponent(comp);

        if (target.packageName.contains("com.facebook")) {
            AnalyticsTracker.logEvent("design share facebook send");
            try {
                ShareVideo video = new ShareVideo.Builder().setLocalUrl(videoUri).build();
                ShareVideoContent shareVideoContent = new ShareVideoContent.Builder()
                        .setVideo(video).build();
                ShareDialog shareDialog = new ShareDialog(activity);
                if (ShareDialog.canShow(ShareVideoContent.class)) {
                    shareDialog.show(shareVideoContent);
                }
            } catch (Resources.NotFoundException e) {
                UiUtils.logException(activity, e);
            }
        } else {
            activity.startActivity(i);
        }
    }

    /**
     * Upload callback; only the image_uploaded tag is handled. One host substring in the returned
     * string is replaced, the result goes into EXTRA_TEXT and the share continues with the target
     * saved in selectedIndex. Any exception, such as a non-string result, hides the progress
     * dialog and is logged.
     */
    @Override
    public void setResult(Object result, String objectTag) {
        if ("image_uploaded".equals(objectTag)) {
            try {
                String res = ((String) result).replace(
                        "uploads.storage.example", "media.example");
                Log.d("ht", "AR->json= " + result + "   res= " + res);
                ServerApi.getInstance().dismissProgressDialog();
                // Setting uploaded before sharing means later clicks reuse this intent text
                // without uploading again.
                uploaded = true;
                intent.putExtra(Intent.EXTRA_TEXT, res);
                shareTo(
                        (ActivityInfo) shareTargets.get(selectedIndex).get(
                                KEY_ACTIVITY_INFO), intent);
            } catch (Exception e) {
                ServerApi.getInstance().dismissProgressDialog();
                UiUtils.logException(activity, e);
            }
        }
    }

    /**
     * Reads the upload URL from the g_uploadURL entry under urls in the app config, runs an
     * ImageUploadTask with the bitmap on the shared executor, and shows the progress dialog that
     * setResult hides. The task reports back through this popup's setResult.
     */
    private void uploadBitmap() {
        String url = AppConfig2
                .getInstance()
                .getConfig(activity)
                .get("urls").getAsJsonObject()
                .get("g_uploadURL").getAsString();
        ImageUploadTask t = new ImageUploadTask(this, activity, url);
        t.showProgress = false;
        Executor executor = AppConfig2.executor;
        Bitmap[] bitmaps = {bitmap};
        if (!(t instanceof AsyncTask)) {
            t.executeOnExecutor(executor, bitmaps);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) t, executor, bitmaps);
        }
        ServerApi.getInstance().showProgressDialog(activity);
    }
}
