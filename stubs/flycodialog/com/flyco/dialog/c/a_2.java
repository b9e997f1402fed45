// Stand-in for com.flyco.dialog (FlycoDialog, not served on Maven Central): MaterialDialog under the short name (c.a_2) and
// the one-letter setters some callers use: a(String) the message, c(float) the title size, a(int[])
// the button text colours, a(String[]) the button texts, a(a.a_2[]) the button listeners. b(int)
// does nothing here.
package com.flyco.dialog.c;

import android.content.Context;

import com.flyco.dialog.widget.MaterialDialog;

public class a_2 extends MaterialDialog {

    public a_2(Context context) {
        super(context);
    }

    public a_2 a(String content) {
        content(content);
        return this;
    }

    public a_2 c(float titleTextSize) {
        titleTextSize(titleTextSize);
        return this;
    }

    public a_2 a(int[] colors) {
        btnTextColor(colors);
        return this;
    }

    public a_2 b(int value) {
        return this;
    }

    public a_2 a(String[] texts) {
        btnText(texts);
        return this;
    }

    public void a(com.flyco.dialog.a.a_2[] listeners) {
        setOnBtnClickL(listeners);
    }
}
