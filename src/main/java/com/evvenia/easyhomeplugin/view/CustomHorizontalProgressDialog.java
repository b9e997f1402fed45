/*
 * Builds a title-less dialog that can't be cancelled, entirely in code: a padded vertical layout
 * with an optional title line above a full-width indeterminate horizontal progress bar. All setup
 * happens in the constructor, so callers only create, show and dismiss it.
 */
package com.evvenia.easyhomeplugin.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 轻应用下载时的水平进度框：标题（可为空）和一条不确定进度条；不可取消，由 CacheChecker 关闭。
 */
public class CustomHorizontalProgressDialog extends Dialog {

    public CustomHorizontalProgressDialog(Context context, String title) {
        super(context);
        // This has to come before setContentView at the end, which the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Converts 16 dp to pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        // A null or empty title uses GONE, so the hidden view takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        content.addView(titleView);

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        content.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }
}
