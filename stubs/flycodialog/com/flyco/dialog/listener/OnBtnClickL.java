// Stand-in for com.flyco.dialog (FlycoDialog, not served on Maven Central): the listener for one button of a dialog.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
