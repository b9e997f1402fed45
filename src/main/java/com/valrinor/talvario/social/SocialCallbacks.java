package com.valrinor.talvario.social;

import android.view.View;

/*
 * callbacks for social actions
 */
public interface SocialCallbacks {
    /*
     * when the back button is clicked
     */
    public void onBackClicked();

    /*
     * when an item in the gridview is clicked
     */
    public void onItemSelected(int index);


    public void onViewLongClicked(View v);

    public void openNotifyList(View v);

    /**
     * Receives a link together with the id of its document.
     */
    public void onResult(final String link, final String documentID);

}
