/*
 * Receives the PDF reader's load-complete callback with an integer for the PdfActivity it holds,
 * and takes no action on it.
 */
package com.evvenia.easyhomeplugin;

import com.cfca.mobile.pdfreader.listener.OnLoadCompleteListener;

class PdfLoadCompleteListener implements OnLoadCompleteListener {
    final PdfActivity pdfActivity;

    PdfLoadCompleteListener(PdfActivity activity) {
        this.pdfActivity = activity;
    }

    @Override
    public void onLoadCompleted(int i) {

    }
}
