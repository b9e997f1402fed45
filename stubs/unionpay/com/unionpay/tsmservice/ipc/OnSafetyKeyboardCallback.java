// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): the safety-keyboard callback binder the
// TSM service is handed; nothing here calls into it.
package com.unionpay.tsmservice.ipc;

import android.os.IInterface;

public interface OnSafetyKeyboardCallback extends IInterface {
}
