package com.evvenia.easyhomeplugin;

import com.cfca.mobile.pdfreader.listener.OnErrorListener;

class PdfActivity$1 implements OnErrorListener {
    final PdfActivity pdfActivity;

    PdfActivity$1(PdfActivity activity) {
        this.pdfActivity = activity;
    }

    /**
     * Reader errors are received here and deliberately produce no action.
     */
    @Override
    public void onError(Throwable throwable) {
    }
}
