package com.valrinor.talvario.document.views.edit;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Edits a design's title, description and visibility, and redesigns, duplicates or deletes it;
 * the view and its clicks are DocumentEditHelper's, the work the listener's (the detail presenter).
 */
public class DocumentMetaEditFragment extends Fragment {

    private final DocumentEditHelper helper = new DocumentEditHelper();

    public static DocumentMetaEditFragment newInstance() {
        return new DocumentMetaEditFragment();
    }

    public void setListener(DocumentEditListener listener) {
        helper.setListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        View view = helper.createView(inflater.getContext(), container, landscape);
        view.setClickable(true);
        return view;
    }
}
