package com.valrinor.talvario.accounts.profile.view;

import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.document.views.DocumentCardAdapter;
import com.valrinor.talvario.document.views.DocumentCardItem;

import java.util.List;

/**
 * Document card adapter for the profile page.
 */
class ProfileDocumentsAdapter extends DocumentCardAdapter {

    /**
     * Instantiates a new profile documents adapter.
     *
     * @param items the items
     * @param profileData the profile data
     */
    ProfileDocumentsAdapter(List<DocumentCardItem> items, HSProfileData profileData) {
        // Both setup calls run after super, so they act on a base adapter that is already built.
        super(items, profileData);
        enableFeatureFlag();
        hideDetailsSection();
    }
}
