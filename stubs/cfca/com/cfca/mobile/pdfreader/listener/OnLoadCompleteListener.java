// Stand-in for com.cfca.mobile.pdfreader (CFCA PDF reader SDK, never served): the listener its reader calls once a document has loaded, with the page count.
package com.cfca.mobile.pdfreader.listener;

public interface OnLoadCompleteListener {
    void onLoadCompleted(int pages);
}
