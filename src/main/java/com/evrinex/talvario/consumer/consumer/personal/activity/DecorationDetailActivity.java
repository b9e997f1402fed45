package com.evrinex.talvario.consumer.consumer.personal.activity;

import android.content.Context;

import com.evrinex.talvario.consumer.consumer.decoration.activity.DesignDetailsActivity;

/**
 * Entry of a demand's detail from a designer's project row (DesignerPackageAdapter). No screen of this
 * name is in the tree; the list that holds the row (DesignerPackageFragment) opens the same demand's
 * detail with DesignDetailsActivity, so this opens that screen.
 */
public class DecorationDetailActivity {

    public static void start(Context context, String needsId) {
        DesignDetailsActivity.start(context, needsId);
    }
}
