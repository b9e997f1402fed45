// Stand-in for com.flyco.dialog (FlycoDialog, not served on Maven Central): a plain dialog with a title, a message and a
// row of buttons; each button runs the listener at its position, or closes the dialog when it has none.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Builds a white dialog in onCreate from the fields the chained setters fill: an optional title,
 * the content text and an end-aligned row of btnNum buttons, each taking the text and colour at
 * its index, with a fixed label when texts run short.
 */
public class MaterialDialog extends Dialog {

    protected CharSequence title;
    protected float titleTextSize = 18f;
    protected String content;
    protected int btnNum = 1;
    protected String[] btnTexts = new String[0];
    protected int[] btnTextColors = new int[0];
    protected OnBtnClickL[] btnClickLs = new OnBtnClickL[0];

    public MaterialDialog(Context context) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public MaterialDialog content(String content) {
        this.content = content;
        return this;
    }

    public MaterialDialog titleTextSize(float size) {
        this.titleTextSize = size;
        return this;
    }

    public MaterialDialog btnTextColor(int... colors) {
        this.btnTextColors = colors;
        return this;
    }

    public MaterialDialog btnNum(int num) {
        this.btnNum = num;
        return this;
    }

    /**
     * An int setting under the library's scrambled name b, which its callers set to 0; what it sets is not known
     * from them, and it does nothing here.
     */
    public MaterialDialog b(int value) {
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        this.btnTexts = texts;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.btnClickLs = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            root.addView(titleView);
        }
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(i < btnTexts.length ? btnTexts[i] : "确定");
            if (i < btnTextColors.length) {
                button.setTextColor(btnTextColors[i]);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < btnClickLs.length && btnClickLs[index] != null) {
                        btnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        setContentView(root);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
