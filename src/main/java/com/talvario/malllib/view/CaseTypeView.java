package com.talvario.malllib.view;

import android.content.Context;

/**
 * The small label showing one case tag, the same view the consumer app's case lists use.
 */
public class CaseTypeView extends com.evrinex.talvario.consumer.uielements.CaseTypeView {

    public CaseTypeView(Context context) {
        super(context);
    }
}
