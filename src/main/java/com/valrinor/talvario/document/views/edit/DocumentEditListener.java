package com.valrinor.talvario.document.views.edit;

import android.view.View;

import com.valrinor.talvario.document.views.DocumentCardItem;

/**
 * Receives the edit screen's actions. The helper holds it only weakly, so the owner must keep its
 * own reference or clicks do nothing.
 */
public interface DocumentEditListener {
    DocumentCardItem getData();

    /**
     * Called on save
     *
     * @param v         which clicked view
     * @param title     document title
     * @param desc      document description
     * @param isPrivate whether the document is not public
     * @param callback  be invoked when action finish
     */
    void onSave(View v, String title, String desc, boolean isPrivate, Runnable callback);

    /**
     * Called on close
     *
     * @param v which clicked view
     */
    void onClose(View v, boolean isRequest);

    /**
     * Called on redesign
     *
     * @param v which clicked view
     */
    void onRedesign(View v);


    /**
     * The callback hides the waiting spinner. Invoke it once the action ends, or the spinner stays
     * visible.
     */
    void onDuplicate(View v, Runnable callback);

    void onDelete(View v, Runnable callback);
}
