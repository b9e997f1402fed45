/*
 * Lets the fragment's owner react when an item list request returns null.
 */
package com.valrinor.talvario.community;

public interface CommunityCallback {
    void onError();
}
