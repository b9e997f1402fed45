/*
 * Receives PDF reader errors for the PdfActivity it holds and takes no action on them.
 */
package com.evvenia.easyhomeplugin;

import com.cfca.mobile.pdfreader.listener.OnErrorListener;

class PdfErrorListener implements OnErrorListener {
    final PdfActivity pdfActivity;

    PdfErrorListener(PdfActivity activity) {
        this.pdfActivity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
