/*
 * Shows a grid popup of the apps that can handle a share intent and starts the one tapped. The
 * constructor clears the intent's component and queries matching activities into the targets list,
 * skipping the wechatPackage app. It hands that same list to ShareGridAdapter, so a clicked grid
 * position indexes straight into targets. launchTarget then either opens the Facebook link share
 * dialog for shareUrl or starts a copy of the intent aimed at the chosen activity, and the popup
 * closes itself.
 */
package com.evrinex.valrinor.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.UiUtils;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePopup extends PopupWindow {

    /**
     * Keys for each app's map in targets: the icon drawable, the label string and the ActivityInfo
     * used to launch it.
     */
    private static final String imageKey     = "image";
    private static final String titleKey        = "title";
    private static final String activityInfoKey = "activityInfo";
    /**
     * Packages containing wechatPackage are left out of the grid; package names are matched by
     * substring.
     */
    private static final String wechatPackage = "com.tencent.mm";
    private static final String facebookPackage = "com.facebook";
    private static final String twitterPackage = "com.twitter";

    private Context             context;
    /**
     * Filled by queryShareTargets and shared with the grid adapter; it stays null when no activity
     * matches the intent.
     */
    private List<Map<String, Object>> targets;

    private String shareUrl = null;

    public SharePopup(Context context, final Intent intent, String url) {
        super(context);

        this.context = context;
        this.shareUrl = url;
        // Clears any explicit component so the query below lists every matching activity, not just
        // the one the intent names; this changes the caller's intent object.
        intent.setComponent(null);
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.popwindow_share_more, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setAdapter(new ShareGridAdapter(queryShareTargets(intent), inflater));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with targets because the adapter holds the same list.
                launchTarget((ActivityInfo) targets.get(position).get(activityInfoKey),intent);
                dismiss();
            }
        });
        this.setContentView(view);

        // A fixed size of 324 by 284 dp is converted to pixels for the screen density; at 2x that
        // is 648 by 568 px.
        this.setWidth(AppUtils.dpToPx(context, 324));
        this.setHeight(AppUtils.dpToPx(context, 284));
        // Focus, a transparent background and outside touches together let a tap outside the popup
        // or a back press close it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimBottom);
    }

    /**
     * @return application list of intent
     */
    private List<Map<String, Object>> queryShareTargets(Intent intent) {
        PackageManager pManager = context.getPackageManager();
        // Flags of 0 return every matching activity, not only those that accept the default
        // category.
        List<ResolveInfo> appList = pManager.queryIntentActivities(intent, 0);

        if (!appList.isEmpty()) {
            int size = appList.size();
            // The capacity is the full result count, even though some entries may be skipped.
            targets = new ArrayList<Map<String, Object>>(size);

            for (int i = 0; i < size; i++) {
                ResolveInfo resolveInfo = appList.get(i);
                // Skipped entries never reach targets, so list positions match grid positions.
                if (resolveInfo.activityInfo.packageName.contains(wechatPackage)) {
                    continue;
                }
                String appLabel = resolveInfo.loadLabel(context.getPackageManager()).toString();
                Drawable appIcon = resolveInfo.loadIcon(context.getPackageManager());
                Map<String, Object> info_item = new HashMap<String, Object>();
                info_item.put(imageKey, appIcon);
                info_item.put(titleKey, appLabel);
                info_item.put(activityInfoKey, resolveInfo.activityInfo);
                targets.add(info_item);
            }
        }
        return targets;
    }

    /**
     * Launches the chosen target application; Facebook targets use the share dialog instead.
     */

    private void launchTarget(final ActivityInfo targetInfo, Intent shareIntent) {
        ComponentName component = new ComponentName(targetInfo.packageName, targetInfo.name);
        // Facebook targets ignore the share intent and open the link share dialog for shareUrl
        // instead.
        if ((component != null) && component.getPackageName().contains(facebookPackage)) {
            shareToFacebook();
        } else {
            // The component is set on a copy, so the shared intent, which later clicks reuse,
            // stays without one.
            shareIntent = new Intent(shareIntent);
            shareIntent.setComponent(component);
            context.startActivity(shareIntent);
        }
    }
    

    private static class ShareGridAdapter extends BaseAdapter {

        private List<Map<String, Object>> items;
        private LayoutInflater              inflater;

        public ShareGridAdapter(List<Map<String, Object>> items, LayoutInflater inflater) {

            this.items = items;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // A null list, which an empty query produces, shows an empty grid instead of throwing.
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
            // Each row is inflated once and then reused; the ViewHolder stored in its tag lets a
            // recycled view be rebound without more findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.popwindow_share_gridview_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.image);
                holder.label = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.icon.setImageDrawable((Drawable) items.get(position).get(imageKey));
            holder.label.setText((String) items.get(position).get(titleKey));

            return convertView;
        }

        private static class ViewHolder {

            public ImageView icon;
            public TextView  label;
        }
    }
    
    private void shareToFacebook() {
        try {
            ShareLinkContent.Builder cb = new ShareLinkContent.Builder();
            ShareLinkContent content = cb.setContentUrl(Uri.parse(shareUrl))
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag("#Valrinor").build())
                    .build();
            // The cast requires the popup to be built with an Activity context, or it throws; only
            // a missing-resource error is caught and logged.
            new ShareDialog((Activity) context).show(content, ShareDialog.Mode.AUTOMATIC);
        } catch (Resources.NotFoundException e1) {
            UiUtils.logException(context, e1);
        }
    }
}
