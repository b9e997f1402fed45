/*
 * Hosts the profile edit form inside a popup-style fragment and delegates layout, population and
 * event handling to a ProfileEditDelegate created with the fragment. The sheet style flag travels
 * through the arguments bundle and is read when the base class asks for content. The host supplies
 * its callback and new avatar bitmaps through the public setters.
 */
package com.valrinor.talvario.accounts.profile.view.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.valrinor.talvario.helpers.views.HSFragmentPopupStyle;

public class ProfileEditFragment extends HSFragmentPopupStyle {
    private ProfileEditDelegate delegate = new ProfileEditDelegate();

    public static ProfileEditFragment newInstance(boolean isSheetStyle) {
        ProfileEditFragment fragment = new ProfileEditFragment();

        Bundle args = new Bundle();
        // Read back under the same key in addContent.
        args.putBoolean("round_border", isSheetStyle);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard using the root view's window token before the view is torn down.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getView();
        if (imm != null && currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        super.onDestroyView();

    }

    public void setCallback(ProfileEditCallback callback) {
        delegate.bind(callback);
    }

    /**
     * Works only after the view exists and a callback is bound, because the delegate uses both.
     */
    public void setAvatar(Bitmap bitmap) {
        delegate.updateAvatar(bitmap);
    }

    @Override
    protected void addContent(RelativeLayout parent) {
        boolean isSheetStyle = getArguments().getBoolean("round_border");
        parent.addView(delegate.createView(getActivity(), parent, isSheetStyle));
    }
}
