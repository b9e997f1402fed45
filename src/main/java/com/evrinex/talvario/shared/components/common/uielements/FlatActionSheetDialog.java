/*
 * Builds and shows an action sheet anchored to the bottom of the screen: a list of text rows as
 * wide as the screen, separated by dividers, with an optional title and a cancel row.
 * Configuration methods return this, so calls can be chained. addSheetItem only records items;
 * each time show runs, the row views are created from the stored items and the current style
 * settings, so style setters must be called before show to affect the rows. Tapping a row passes
 * its 1-based position to that item's listener and dismisses the dialog, while tapping cancel only
 * dismisses it.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class FlatActionSheetDialog {
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    private boolean showTitle = false;
    private List<SheetItem> sheetItemList;
    /**
     * Default display from the window service, used for the sheet's full width and for the
     * half-height cap on long lists.
     */
    private Display display;
    /**
     * 0 means the row text keeps the TextView default, because setSheetItems skips setTextColor
     * for 0; a fully transparent color therefore cannot be applied.
     */
    @ColorInt
    private int textColor = 0;
    /**
     * Applied to each divider as given; the default 0 draws a transparent divider that still takes
     * up its height.
     */
    @ColorInt
    private int lineDividerColor = 0;
    /**
     * Multiplied by screen density when rows are built, so it acts as dp: 0.5 becomes 1 px at
     * density 1 and 2 px at density 3 after rounding.
     */
    private float dividerSize = 0.5f;
    /**
     * Divider margins in raw pixels; unlike the size, they are not scaled by density.
     */
    private int dividerLeft;
    private int dividerRight;
    private View root;
    private Context context;
    /**
     * Row text size in sp.
     */
    private float textSize = 13.0f;

    public FlatActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        initView();
    }

    /**
     * Inflated without a parent, then given the display width as its minimum width so the sheet
     * spans the screen. The window is anchored bottom-left with zero offsets, so the sheet sits
     * flush against the bottom edge.
     */
    private void initView() {
        root = LayoutInflater.from(context).inflate(
                R.layout.view_flat_actionsheet, null);
        int width = display.getWidth();
        root.setMinimumWidth(width);
        sLayout_content = (ScrollView) root.findViewById(R.id.sLayout_content);
        lLayout_content = (LinearLayout) root.findViewById(R.id.lLayout_content);
        txt_title = (TextView) root.findViewById(R.id.txt_title);
        txt_cancel = (TextView) root.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        txt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    public FlatActionSheetDialog setTitle(String title) {
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public FlatActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public FlatActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items keep their call order and duplicates are allowed; the list is created on first use.
     * The listener must not be null, because a row click calls it without a check.
     */
    public FlatActionSheetDialog addSheetItem(String strItem,
                                              OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, listener));
        return this;
    }

    /**
     * set items
     */
    private void setSheetItems() {
        // With no items, show still opens the dialog, containing only the title and cancel views.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }

        int size = sheetItemList.size();

        // 添加条目过多的时候控制高度
        if (size >= 7) {
            // Example: on a display 1920 px tall the scroll area is capped at 960 px, and the
            // remaining rows scroll.
            ViewGroup.LayoutParams params = sLayout_content.getLayoutParams();
            params.height = display.getHeight() / 2;
            sLayout_content.setLayoutParams(params);
        }

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            // i starts at 1, so index, the value passed to the listener, is the item's 1-based
            // position: the first item added reports 1.
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            String strItem = sheetItem.name;
            final int index = i;
            final OnSheetItemClickListener listener = sheetItem.itemClickListener;
            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setGravity(Gravity.CENTER);
            if (textColor != 0) {
                textView.setTextColor(textColor);
            }

            float scale = context.getResources().getDisplayMetrics().density;
            // Row height is 45 dp rounded to pixels: at density 2.0 that is 45 * 2 + 0.5 = 90.5,
            // truncated to 90 px.
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * scale + 0.5f)));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    listener.onClick(index);
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            View divider = new View(context);
            divider.setBackgroundColor(lineDividerColor);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (dividerSize * scale + 0.5));
            params.leftMargin = dividerLeft;
            params.rightMargin = dividerRight;
            divider.setLayoutParams(params);

            lLayout_content.addView(textView);
            // Every row is followed by a divider, except the last row when cancel has been hidden.
            if (txt_cancel.getVisibility() == View.GONE && i == size) {
                //no divider
            } else {
                lLayout_content.addView(divider);
            }
        }
    }

    public FlatActionSheetDialog setCancelTextColor(@ColorInt int color) {
        txt_cancel.setTextColor(color);
        return this;
    }


    public FlatActionSheetDialog setTextColor(@ColorInt int color) {
        this.textColor = color;
        return this;
    }

    public FlatActionSheetDialog setDividerColor(@ColorInt int color) {
        this.lineDividerColor = color;
        return this;
    }

    /**
     * The value is scaled by density when rows are built, so it is a dp amount despite the
     * parameter name.
     */
    public FlatActionSheetDialog setDividerSize(float px) {
        this.dividerSize = px;
        return this;
    }

    public FlatActionSheetDialog setDividerPadding(int left, int right) {
        this.dividerLeft = left;
        this.dividerRight = right;
        return this;
    }

    /**
     * set root container padding
     */
    public FlatActionSheetDialog setPadding(int left, int top, int right, int bottom) {
        // Inputs are dp, converted with rounding: 8 at density 3 gives 8 * 3 + 0.5 = 24.5, so 24
        // px.
        if (root != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            root.setPadding(
                    (int) (left * scale + 0.5),
                    (int) (top * scale + 0.5),
                    (int) (right * scale + 0.5),
                    (int) (bottom * scale + 0.5)
            );
        }
        return this;
    }

    public FlatActionSheetDialog setCancelTextSize(float sp) {
        txt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public FlatActionSheetDialog setTextSize(float sp) {
        this.textSize = sp;
        return this;
    }

    /**
     * Also converts its argument by density, so it is dp despite the name; the cast requires the
     * cancel view's layout params to support margins.
     */
    public FlatActionSheetDialog setCancelTop(int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) txt_cancel.getLayoutParams();
        params.topMargin = (int) (px * scale + 0.5);
        txt_cancel.setLayoutParams(params);
        return this;
    }

    public FlatActionSheetDialog setCancelText(String cancelText) {
        txt_cancel.setText(cancelText);
        return this;
    }

    /**
     * Must be called before show so that setSheetItems drops the divider after the last row.
     */
    public FlatActionSheetDialog hideCancel() {
        txt_cancel.setVisibility(View.GONE);
        return this;
    }

    public void show() {
        // Rows are rebuilt in lLayout_content on every call, and earlier rows are removed first.
        lLayout_content.removeAllViews();
        setSheetItems();
        dialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * which is the 1-based position of the clicked item, counted in the order items were added.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * A non-static inner class, so each instance is tied to its dialog object; it only pairs a row
     * label with its listener.
     */
    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;

        public SheetItem(String name, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.itemClickListener = itemClickListener;
        }
    }

}
