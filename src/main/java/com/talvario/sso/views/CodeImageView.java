/*
 * An image view that keeps a code string and shows it as a bitmap drawn by the CodeBitmapFactory
 * singleton; every constructor starts it with an empty code, and each setCode call redraws the
 * image.
 */
package com.talvario.sso.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.talvario.sso.page.CodeBitmapFactory;

public class CodeImageView extends AppCompatImageView {

    private String code;

    public CodeImageView(Context context) {
        super(context);
        resetCode();
    }

    public CodeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetCode();
    }

    public CodeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetCode();
    }

    private void resetCode() {
        setCode("");
    }

    /**
     * getCode returns the last value passed here, including the empty string set at construction.
     */
    public void setCode(String code) {
        this.code = code;
        setImageBitmap(CodeBitmapFactory.getInstance().createBitmap(this.code));
    }

    public String getCode() {
        return code;
    }
}
