/*
 * Tracks which password fields have reached the required length and enables the submit button once
 * three of them have. Each watched EditText gets its own watcher through bind, and every watcher
 * bound with the same SparseArray shares it, keyed by view id. That shared array therefore
 * reflects the current set of long-enough fields.
 */
package com.talvario.sso.setting.inputcheck;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.sso.R;

/**
 * 输入框的监听器
 */
public final class InputFillWatcher implements TextWatcher {
    /**
     * Minimum length that counts a field as filled, read once from an integer resource when the
     * class loads.
     */
    public final static int passwordLength = UIUtils.getResources().getInteger(R.integer.input_pwd_length);

    private int inputId;

    private EditText input;
    /**
     * 输入框集合
     */
    private SparseArray<EditText> filledInputs;
    /**
     * 提交按钮
     */
    private TextView submitButton;

    private InputFillWatcher() {
    }

    public InputFillWatcher(EditText input) {
        this.input = input;
        // The view id is the key into the shared SparseArray, so fields sharing one array need
        // distinct ids.
        inputId = input.getId();
    }

    public static void bind(EditText input, SparseArray<EditText> filledInputs, TextView submitButton) {
        InputFillWatcher watcher = new InputFillWatcher(input);
        input.addTextChangedListener(watcher);
        watcher.filledInputs = filledInputs;
        watcher.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String txt = s.toString();
        // 如果输入框集合中没有该输入框，并且输入长度达到密码长度，就添加到集合中；长度不足时从集合中移除
        if (filledInputs.indexOfKey(inputId) < 0 && txt.length() >= passwordLength) {
            filledInputs.put(inputId, input);
        } else if (filledInputs.indexOfKey(inputId) >= 0 && txt.length() < passwordLength) {
            filledInputs.remove(inputId);
        }

        //输入框集合里面多于两个元素，按钮可点击
        if (filledInputs.size() >= 3) {
            updateButton(true, R.drawable.sso_button_color);
        } else if (filledInputs.size() < 3 && submitButton.isEnabled()) {
            updateButton(false, R.color.sso_ddd);
        }
    }

    private void updateButton(boolean clickable, int resId) {
        submitButton.setEnabled(clickable);
        submitButton.setBackgroundResource(resId);
    }
}
