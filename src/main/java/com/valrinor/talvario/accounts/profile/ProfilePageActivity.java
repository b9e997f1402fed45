package com.valrinor.talvario.accounts.profile;

import android.graphics.Bitmap;

import com.valrinor.talvario.helpers.activity.PermissionActivity;

/**
 * A user's profile page. Not built yet beyond what the designer's start uses: the flag the new
 * design dialog clears and the photo picked for the profile (ProfilePresenter holds the page).
 */
public class ProfilePageActivity extends PermissionActivity {

	/** Reload the profile when the page comes back to the front. */
	public boolean shouldRefresh = true;

	/** The photo picked from the gallery for the profile, until the page applies it. */
	protected Bitmap pendingProfilePicture;

	public void setProfilePicture(Bitmap bitmap) {
		pendingProfilePicture = bitmap;
	}
}
