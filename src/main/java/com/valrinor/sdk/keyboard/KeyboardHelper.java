/*
 * Hides the soft keyboard for the target view's window through the input method service, doing
 * nothing when the service is missing or inactive.
 */
package com.valrinor.sdk.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class KeyboardHelper {
	
	public static void hideKeyboard(TextView target) {
		InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive())
			imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
	}

}
