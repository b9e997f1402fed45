package com.valrinor.talvario.accounts.profile;

import android.app.Activity;

/**
 * Interface for views used in Profile
 */
public interface ProfileView {

    /**
     * Show progress bar
     */
    void showProgress();

    /**
     * Set first/last name displayed for user
     *
     * @param firstName first name
     * @param lastName  last name
     */
    void setFullName(String firstName, String lastName);

    /**
     * Set editable mode
     *
     * @param editable true if should enter editable mode, otherwise false
     */
    void setEditable(boolean editable);

    void setLoading(boolean value);

    /**
     * Hide progress bar
     */
    void hideProgress();

    void showError();

    Activity getActivity();
}
