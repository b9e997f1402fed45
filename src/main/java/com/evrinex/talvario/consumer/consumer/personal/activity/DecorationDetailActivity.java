package com.evrinex.talvario.consumer.consumer.personal.activity;

import android.content.Context;

import com.evrinex.talvario.consumer.consumer.decoration.activity.DesignDetailsActivity;

/**
 * Entry of a demand's detail from a designer's project row (DesignerPackageAdapter).
 */
public class DecorationDetailActivity {

    public static void start(Context context, String needsId) {
        DesignDetailsActivity.start(context, needsId);
    }
}
