/*
 * Contract through which the profile edit form reads the host's profile data and reports save,
 * cancel, avatar and location requests back to it.
 */
package com.valrinor.talvario.accounts.profile.view.edit;

import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.device.AddressListener;

public interface ProfileEditCallback {
    HSProfileData getProfileData();

    void saveProfile(HSProfileData data);

    void onCancel();

    void onChangeAvatar();

    void pickLocation(AddressListener callback);
}
