/*
 * Watches a quantity EditText and, after each change, rewrites out-of-range text to a bounded
 * value. It then passes the resulting number, with brandID and object, to an optional
 * OnInputCallBack. All work happens in afterTextChanged, and the other two hooks are empty. If
 * this watcher is attached to editText, each setText call re-enters afterTextChanged. That inner
 * call stops because the replacement text passes every check, but the callback then runs for both
 * the inner and the outer call.
 */
package com.talvario.malllib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.R;

public class EditNumTextWatchListener implements TextWatcher{

    private EditText editText;
    private int maxNum=0;
    private String brandID;
    private Object object;
    private OnInputCallBack onInputCallBack;

    public EditNumTextWatchListener(EditText editText, int maxNum,String brandID,Object object,OnInputCallBack onInputCallBack){
        this.editText = editText;
        this.maxNum = maxNum;
        this.brandID=brandID;
        this.object=object;
        this.onInputCallBack=onInputCallBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText != null) {
            String tempStr = s.toString();
            // Only a leading zero matters here: "05" parses to 5 and is kept as typed, while "0"
            // or "00" parse to 0 and become "1".
            int zeroIndex = tempStr.indexOf("0");
            try {
                if (!StringUtils.isEmpty(tempStr)) {
                    int num = Integer.parseInt(tempStr);
                    //第一个字符为0
                    if (zeroIndex == 0) {
                        if (num <= 0) {
                            editText.setText("1");
                            editText.setSelection(editText.getText().toString().length());
                        }
                    } else {
                        //有可能传进来的最大值为0
                        if (maxNum > 0) {
                            // With maxNum 20, typing "35" becomes "20", and the second pass sees
                            // 20, which is not above 20, so it stops.
                            if (num > maxNum) {
                                editText.setText(maxNum + "");
                                editText.setSelection(editText.getText().toString().length());
                            }
                        } else {
                            // With no positive maxNum, 1000 itself is kept, while 1001 or more
                            // becomes "999" and a toast is shown.
                            if (num > 1000) {
                                editText.setText("999");
                                editText.setSelection(editText.getText().toString().length());
                                ToastUtil.showBottomtoast(UIUtils.getString(R.string.string_shopcar_num_max));
                            }
                        }
                    }
                } else {
                    editText.setText("1");
                    editText.setSelection(editText.getText().toString().length());
                }
            } catch (Exception e) {
                editText.setText("1");
                editText.setSelection(editText.getText().toString().length());
            }

            if (onInputCallBack!=null){
                // Parses the text as it now stands, so a kept "05" reports 5.
                onInputCallBack.onCallBack(Integer.parseInt(editText.getText().toString()),brandID,object);
            }
        }
    }

    public interface OnInputCallBack{
        void onCallBack(int num,String brandId,Object object);
    }
}
