/*
 * Keeps an EditText within a character limit and shows the remaining count in a counter view,
 * changing its colour once the limit is exceeded. onTextChanged stores the new text and
 * afterTextChanged measures it, so the two callbacks must fire in that order.
 */
package com.valrinor.talvario.helpers.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrinex.valrinor.R;

public class TextLimitWatcher implements TextWatcher {

    private EditText editText;
    private TextView counterView;
    private int maxLength;
    private ScrollView scrollView;

    private CharSequence currentText;

    public TextLimitWatcher(EditText editText, TextView counterView, int maxLength) {
        super();
        this.editText = editText;
        this.counterView = counterView;
        this.maxLength = maxLength;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentText = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With maxLength 10 and 12 characters, the counter shows -2 in the warning colour, the
        // text is cut to its first 10 characters and the cursor moves to the end; setText runs
        // this watcher again, which then shows 0 in the normal colour.
        counterView.setText(String.valueOf(maxLength - currentText.length()));

        if (currentText.length() > maxLength) {
            counterView.setTextColor(counterView.getContext().getResources().getColor(R.color.warn_scale_out));

            //cut the text down to the limit
            editText.setText(s.subSequence(0, maxLength));
            editText.setSelection(maxLength);
        } else {
            counterView.setTextColor(counterView.getContext().getResources().getColor(R.color.warm_grey));

            if (scrollView != null) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                editText.requestFocus();
            }
        }


    }

}
