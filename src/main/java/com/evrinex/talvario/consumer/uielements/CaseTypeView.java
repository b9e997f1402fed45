/*
 * A one-line tag label. Each constructor chains to the three-argument one, which applies a fixed
 * look after the superclass has read any layout attributes, so this styling replaces matching
 * values from XML.
 */
package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

public class CaseTypeView extends AppCompatTextView {
    public CaseTypeView(Context context) {
        this(context, null);
    }

    public CaseTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CaseTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so that the fixed styling below is applied last and wins over the
        // layout.
        setupAppearance();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setupAppearance() {
        // Long text stays on one line and ends in an ellipsis instead of wrapping.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setBackground(UIUtils.getDrawable(R.drawable.bg_txt_prototype_tag));
        setTextColor(Color.WHITE);
        // setTextSize(float) reads the value as sp, so this is 11sp.
        setTextSize(11);
        // dp2px turns the dp values into pixels for this screen's density: 5dp at the sides and
        // 2dp at the top and bottom.
        setPadding(
                DensityUtils.dp2px(getContext(), 5),
                DensityUtils.dp2px(getContext(), 2),
                DensityUtils.dp2px(getContext(), 5),
                DensityUtils.dp2px(getContext(), 2));
    }
}
