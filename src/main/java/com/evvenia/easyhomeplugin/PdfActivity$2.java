package com.evvenia.easyhomeplugin;

import com.cfca.mobile.pdfreader.listener.OnLoadCompleteListener;

class PdfActivity$2 implements OnLoadCompleteListener {
    final PdfActivity pdfActivity;

    PdfActivity$2(PdfActivity activity) {
        this.pdfActivity = activity;
    }

    /**
     * Load completion triggers no action; the argument is not used.
     */
    @Override
    public void onLoadCompleted(int i) {

    }
}
