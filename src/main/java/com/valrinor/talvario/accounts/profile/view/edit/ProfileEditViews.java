/*
 * Holds the profile edit form's widgets, each field tagged with the layout id it maps to;
 * ProfileEditDelegate obtains an instance through ViewInjector.createInjected on the inflated
 * layout and reads these fields directly.
 */
package com.valrinor.talvario.accounts.profile.view.edit;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.sdk.view.ViewId;
import com.valrinor.sdk.view.ViewInjector;

public class ProfileEditViews extends ViewInjector {
    @ViewId(viewId = R.id.profile_avatar) public ImageView avatar;
    @ViewId(viewId = R.id.profile_avatar_change) public TextView avatarChange;
    @ViewId(viewId = R.id.profile_edit_first_name_value) public TextView firstName;
    @ViewId(viewId = R.id.profile_edit_last_name_value) public TextView lastName;
    @ViewId(viewId = R.id.profile_edit_gender_value) public TextView gender;
    @ViewId(viewId = R.id.profile_location_switch) public SwitchCompat locationSwitch;
    @ViewId(viewId = R.id.profile_edit_location_value) public TextView location;
    @ViewId(viewId = R.id.profile_edit_user_description) public EditText description;
    @ViewId(viewId = R.id.actionbar_operation_right) public View actionbarRight;
    /**
     * The delegate casts this to TextViewExtended, clears its text and sets a close icon.
     */
    @ViewId(viewId = R.id.actionbar_operation_left) public View actionbarLeft;

    /**
     * Shows how many description characters are left out of 140.
     */
    @ViewId(viewId = R.id.tv_remain_character) public TextView remainCharacters;
}
