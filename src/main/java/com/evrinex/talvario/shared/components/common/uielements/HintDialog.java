/*
 * Shows a title and message in an AlertDialog whose single OK button closes it. The title and
 * message live in fields and are saved with the instance state, so a recreated fragment, for
 * example after rotation, shows the same text.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A dialog that shows a title and a message with one button that closes it. setTitle and
 * setMessage return the dialog so they can be chained before show.
 */
public class HintDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";

    private String title;
    private String message;

    public static HintDialog getInstance() {
        return new HintDialog();
    }

    public HintDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public HintDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A recreated fragment starts with empty fields, so the saved values are read back here.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            message = savedInstanceState.getString(KEY_MESSAGE);
        }
        // A null button listener is enough, because the dialog closes when its button is pressed.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_MESSAGE, message);
    }
}
