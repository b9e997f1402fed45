/*
 * Adds a fragment to an activity container in one transaction.
 */
package com.evrinex.talvario.shared.components.common.uielements.commentview.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment helpers for activities.
 */
public class ActivityUtils {

    /**
     * Adds fragment into the container frameId.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit runs asynchronously, so the fragment is attached later; it throws if called after
        // the activity saved its state.
        transaction.commit();
    }
}
