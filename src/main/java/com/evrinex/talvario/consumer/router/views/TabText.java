/*
 * One tab cell: a title above a count label. The count stays hidden until setCount shows it, and
 * setSelect switches both labels between a selected colour and unselected colours.
 */
package com.evrinex.talvario.consumer.router.views;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;

public class TabText extends LinearLayout {

    private TextView tvTitle;
    private TextView tvCount;

    public TabText(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();
        View contentView = inflate(context.getApplicationContext(), R.layout.view_tab_text, null);
        addView(contentView);
        initView(contentView);
    }

    private void initView(View contentView) {
        tvTitle = contentView.findViewById(R.id.tvTabTitle);
        tvCount = contentView.findViewById(R.id.tvTabCount);
        // INVISIBLE rather than GONE keeps the count's space, so the title does not shift when a
        // count appears.
        tvCount.setVisibility(INVISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCount(String count) {
        // A count of "5" is shown as "(5)"; a null count shows "(null)".
        tvCount.setText("(" + count + ")");
        tvCount.setVisibility(VISIBLE);
    }

    public void setSelect(boolean select) {
        if (select) {
            tvTitle.setTextColor(getColor(R.color.bg_0084ff));
            tvCount.setTextColor(getColor(R.color.bg_0084ff));
        } else {
            // Unselected title and count use two different colours.
            tvTitle.setTextColor(getColor(R.color.sso_black4));
            tvCount.setTextColor(getColor(R.color.sso_black7));
        }
    }

    private int getColor(int colorId) {
        return ActivityCompat.getColor(getContext(), colorId);
    }

}
