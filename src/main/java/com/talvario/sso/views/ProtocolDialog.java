/*
 * A lazily created singleton that shows a full-screen dialog with the register agreement read from
 * the sso_register_agreement.json asset. show stores the Activity, showDialog builds and sizes the
 * Dialog, and bindViews parses the JSON. bindViews puts the title in a list header and the items
 * in an AgreementAdapter. The close icon calls dismiss, which closes the dialog and clears the
 * view fields, while the stored Activity is kept until the next show.
 */
package com.talvario.sso.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.talvario.sso.Resources2;
import com.talvario.sso.ui.StatusBarUtil;
import com.talvario.sso.page.AssetUtils;
import com.talvario.sso.page.JsonUtils;

public class ProtocolDialog {
    private Dialog dialog;
    private Activity activity;
    private TextView titleView;
    private ListView listView;
    private ImageView deleteView;

    private static ProtocolDialog instance;

    public static ProtocolDialog getInstance() {
        if (instance == null) {
            instance = new ProtocolDialog();
        }
        return instance;
    }

    /**
     * The Activity is stored first because the Dialog, the inflated views and the adapter's
     * LayoutInflater are all created from it.
     */
    public void show(Activity activity) {
        this.activity = activity;
        showDialog();
    }

    private void showDialog() {
        dialog = new Dialog(activity, Resources2.Style.sso_dialog_style);
        Window window = dialog.getWindow();
        StatusBarUtil.setStatusBarColor(window, Resources2.SsoColorR.sso_white);
        StatusBarUtil.setStatusBarLightMode(activity, true);
        View contentView = View.inflate(activity, Resources2.Layout.dialog_sso_protocol, null);
        // If the Dialog has no window, no content is bound and the dialog is not shown.
        if (window != null) {
            window.setContentView(contentView);
            bindViews(contentView);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // MATCH_PARENT on both sides makes the window fill the screen.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(false);
            Dialog shownDialog = dialog;
            shownDialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) shownDialog);
            }
        }
    }

    private void bindViews(View contentView) {
        if (contentView == null) {
            return;
        }
        // The asset is read and parsed again on each show; JsonUtils supplies the header title and
        // the row strings from it.
        final JsonObject parseObject = JsonUtils.parseObject(AssetUtils.readAssetFile(activity, "sso_register_agreement.json"));
        deleteView = contentView.findViewById(Resources2.SsoIdR.ivDelete);
        listView = contentView.findViewById(Resources2.SsoIdR.lvList);
        View headerView = View.inflate(activity, Resources2.Layout.head_sso_protocol, null);
        titleView = headerView.findViewById(Resources2.SsoIdR.tvTitle);
        titleView.setText(JsonUtils.getTitle(parseObject));
        // The header is added before setAdapter, so it scrolls as the first row above the
        // agreement items.
        listView.addHeaderView(headerView);
        listView.setAdapter(new AgreementAdapter(JsonUtils.getItems(parseObject)));
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The trace calls bracket the click, enter first and exit after dismiss, so
                // dismiss runs inside the traced event.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        titleView = null;
        listView = null;
        deleteView = null;
        dialog = null;
    }

    class AgreementAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private String[] items;

        AgreementAdapter(String[] items) {
            this.inflater = LayoutInflater.from(activity);
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null item array gives zero rows; getItem and getItemId return fixed placeholders
            // because rows are read only by position in getView.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a row is inflated and its TextView cached in a ViewHolder tag
            // only when convertView is null, and otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(Resources2.Layout.item_sso_protocol, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.text = convertView.findViewById(Resources2.SsoIdR.tvText);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.text.setText(items[position]);
            return convertView;
        }

        class ViewHolder {
            TextView text;
        }
    }
}
