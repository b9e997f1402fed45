// Stand-in for com.cfca.mobile.pdfreader (CFCA PDF reader SDK, never served): the listener its reader calls when a document fails to open.
package com.cfca.mobile.pdfreader.listener;

public interface OnErrorListener {
    void onError(Throwable throwable);
}
