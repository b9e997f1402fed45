/*
 * Builds and drives the profile edit form: it inflates the layout, fills it from the host's
 * profile data, and turns the buttons, gender popup and location switch into calls on the host
 * callback. bind keeps only a weak reference to the callback and edits a copy of its data, so
 * every listener re-reads the reference and does nothing once it is gone. createView and bind may
 * run in either order, and whichever runs second fills the views. Gender, location and avatar
 * edits land in the copy at once, while names, description and the switch state are read from the
 * widgets only when save is pressed.
 */
package com.valrinor.talvario.accounts.profile.view.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.BitmapUtils;
import com.valrinor.sdk.view.ViewInjector;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.text.TextLimitWatcher;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.device.AddressListener;
import com.valrinor.talvario.helpers.http.ImageLoader2;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.helpers.views.TextViewExtended;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

class ProfileEditDelegate {
    /**
     * Null until createView runs; bind checks for that, but updateAvatar dereferences it directly.
     */
    private ProfileEditViews views = null;
    /**
     * Starts as a reference to null so handlers can call get() before bind; holding the callback
     * weakly means the delegate does not keep the host alive.
     */
    private WeakReference<ProfileEditCallback> callbackRef = new WeakReference<>(null);
    /**
     * Working copy taken in bind; the form writes its edits here and this object is what
     * saveProfile receives, while populateViews reads the callback's own data.
     */
    private HSProfileData profileData = null;

    private LinkedHashMap<String, String> selectedGender = null;

    /**
     * Inflates the form without attaching it (the caller adds it), injects the widgets and
     * restyles the action bar; the left button's drawables are cleared here and bindCancelClick
     * later puts a close icon back. The sheet style swaps in rounded-corner backgrounds for the
     * body and top bar.
     */
    View createView(Context context, ViewGroup parent, boolean isSheetStyle) {
        View view = LayoutInflater.from(context).inflate(R.layout.profile_edit, parent, false);
        views = ViewInjector.createInjected(ProfileEditViews.class, view);

        TextView mTitle = (TextView) view.findViewById(R.id.actionbar_title);
        mTitle.setText(R.string.profile_edit_page_title);
        ((TextView)view.findViewById(R.id.actionbar_operation_left)).setCompoundDrawables(null, null, null, null);
        if (isSheetStyle) {
            view.setBackgroundResource(R.drawable.shape_corner_white);
            view.findViewById(R.id.hs_topbar_container).setBackgroundResource(R.drawable.shape_corner_top_actionbar);
        }
        // Populates only if bind has already run; otherwise bind does it later.
        ProfileEditCallback callback = callbackRef.get();
        if (callback != null) {
            populateViews(callback);
        }

        return view;
    }

    void bind(ProfileEditCallback callback) {
        callbackRef = new WeakReference<>(callback);
        // Takes copy() of the host's data as the working object that the form edits and later
        // hands to saveProfile.
        profileData = callback.getProfileData().copy();

        // Covers the case where the view was created before the callback was bound.
        if (views != null) {
            populateViews(callback);
        }
    }

    /**
     * Requires both createView and bind to have run. The avatar view shows the BitmapUtils.prepare
     * result, while the working profile stores the unprocessed bitmap wrapped as a drawable.
     */
    void updateAvatar(Bitmap pic) {
        Bitmap circular = BitmapUtils.prepare(pic);
        views.avatar.setImageBitmap(circular);

        profileData.setAvatar(new BitmapDrawable(views.avatar.getResources(), pic));
    }

    private void populateViews(ProfileEditCallback callback) {
        // Reads the host's current data rather than the working copy; this local shadows the field
        // of the same name.
        final HSProfileData profileData = callback.getProfileData();

        // Photo
        if (profileData.getAvatar() != null) {
            views.avatar.setImageDrawable(profileData.getAvatar());
        } else {
            String photoUrl = profileData.getPhotoUrl();
            if (photoUrl.isEmpty()) {
                views.avatar.setImageResource(R.drawable.ic_face);
            } else {
                ImageLoader2.loadWithDefault(views.avatar, photoUrl, R.drawable.ic_face);
            }
        }

        // First name
        views.firstName.setText(profileData.getFirstName());

        // Last name
        views.lastName.setText(profileData.getLastName());

        // Names from a Google or Facebook account are shown but locked; bindSaveClick likewise
        // skips the empty-first-name check for these users.
        if(profileData.isGoogleUser() || profileData.isFacebookUser()) {
            views.firstName.setEnabled(false);
            views.lastName.setEnabled(false);
        }

        //Description
        views.description.setText(profileData.getDescription());
        // On focus the counter shows 140 minus the current text length, e.g. 100
        // characters gives "40". Afterwards TextLimitWatcher updates it.
        views.description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    views.remainCharacters.setText(String.valueOf(140 - views.description.getText().length()));
                }
            }
        });
        //Description
        TextLimitWatcher textLimitWatcher = new TextLimitWatcher(views.description, views.remainCharacters, 140);
        // The counter then follows edits through this watcher with the same 140 limit, and
        // bindSaveClick enforces the limit again on save.
        views.description.addTextChangedListener(textLimitWatcher);

        // Change avatar button
        bindAvatarChange(views.avatarChange);
        // The avatar image and the change label both send the same avatar change request.
        bindAvatarChange(views.avatar);

        // Actionbar save button
        bindSaveClick(views.actionbarRight);

        // Actionbar cancel button
        bindCancelClick(views.actionbarLeft);

        // Gender picker
        bindGenderPicker(profileData, views.gender);

        bindLocation(profileData, views.locationSwitch, views.location);
    }

    /**
     * Joins the map's values in insertion order with ", ": {m=Male, f=Female} gives "Male,
     * Female". An empty map yields the gender_empty string; keys are only used to look up values.
     */
    private String joinGenderNames(LinkedHashMap<String, String> genders, Context context) {
        StringBuilder temp = new StringBuilder();
        boolean added = false;
        for (String founderKey : genders.keySet()) {
            temp.append(genders.get(founderKey));
            temp.append(", ");
            added = true;
        }

        // Removes the final two-character separator only if something was appended, so an empty
        // map leaves an empty builder.
        if (added) {
            temp = new StringBuilder(temp.substring(0, temp.length() - 2));
        }

        String genderRepresentation = temp.toString();
        if (genderRepresentation.isEmpty()) {
            genderRepresentation = context.getString(R.string.gender_empty);
        }

        return genderRepresentation;
    }

    private void bindAvatarChange(View btnAvatarChange) {
        btnAvatarChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileEditCallback callback = callbackRef.get();
                if (callback == null) {
                    return;
                }

                callback.onChangeAvatar();
            }
        });
    }

    /**
     * Validates, then copies the form into the working profile and hands it to the host; a failed
     * check shows a toast and returns before anything is written.
     */
    private void bindSaveClick(View btnSave) {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileEditCallback callback = callbackRef.get();
                if (callback == null) {
                    return;
                }

                String firstName = views.firstName.getText().toString();
                // Collapses each run of whitespace to one space and trims, so "  Ann \t Marie "
                // becomes "Ann Marie"; the empty check below runs on this result, so an all-space
                // name counts as empty.
                firstName = firstName.replaceAll("\\s+", " ").trim();

                if(!profileData.isFacebookUser() && !profileData.isGoogleUser()) {
                    if (firstName.isEmpty()) {
                        ActivityUtils.showToast(view.getContext(), R.string.profile_page_first_name_too_short_toast);
                        return;
                    }
                }
                // Checks the raw, untrimmed description; 141 or more characters are rejected.
                if(views.description.getText().toString().length() > 140) {
                    ActivityUtils.showToast(view.getContext(), R.string.exceed_character_limit);
                    return;
                }
                String lastName = views.lastName.getText().toString();
                lastName = lastName.replaceAll("\\s+", " ").trim();
                profileData.setFirstName(firstName);
                profileData.setLastName(lastName);
                profileData.setDescription(views.description.getText().toString());
                if (selectedGender != null) {
                    profileData.setGenders(selectedGender);
                }
                // The switch state and the location text are saved independently, so the text is
                // stored even when the switch is off.
                profileData.setShowLocation(views.locationSwitch.isChecked());
                String location = views.location.getText().toString();
                profileData.setLocation(location);
                profileData.setDescription(views.description.getText().toString());
                callback.saveProfile(profileData);
            }
        });
    }

    /**
     * Replaces the left action bar label with a close icon and makes a click forward to onCancel
     * while the callback is still alive.
     */
    private void bindCancelClick(View btnCancel) {
        ((TextViewExtended)views.actionbarLeft).setText("");
        Drawable drawable = AppCompatResources.getDrawable(btnCancel.getContext(), com.talvario.malllib.R.drawable.ic_close);
        ((TextViewExtended) views.actionbarLeft).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileEditCallback callback = callbackRef.get();
                if (callback == null) {
                    return;
                }

                callback.onCancel();
            }
        });
    }

    /**
     * Shows the current genders as text and, on click, opens a single-choice popup list anchored
     * to the field.
     */
    private void bindGenderPicker(final HSProfileData profileData, final TextView gender) {
        gender.setText(joinGenderNames(profileData.getGenders(), gender.getContext()));
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Resources resources = view.getResources();
                String listItems[] = new String[]{
                        resources.getString(R.string.gender_male),
                        resources.getString(R.string.gender_female),
                        resources.getString(R.string.gender_empty) };
                // When config combos exist, their gender values overwrite the default slots from
                // index 0 in the map's iteration order, so a config with two entries leaves the
                // third default in place.
                if (AppConfig2.getInstance().profileCombos != null) {
                    int i = 0;
                    for (String founderKey : AppConfig2.getInstance().profileCombos.getGender().keySet()) {
                        listItems[i++]=AppConfig2.getInstance().profileCombos.getGender().get(founderKey);
                    }
                }
                final ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), R.layout.spinner_simple_item, listItems);
                adapter.setDropDownViewResource(R.layout.spinner_simple_item);
                LayoutInflater inflater = LayoutInflater.from(view.getContext());
                LinearLayout viewGroup = (LinearLayout) inflater.inflate(R.layout.spinner_layout, null, false);
                // The final true makes the popup focusable.
                final PopupWindow popup = new PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popup.setBackgroundDrawable(new BitmapDrawable(resources));
                popup.setTouchable(true);
                popup.setOutsideTouchable(true);
                // Popup width matches the gender field's current width.
                popup.setWidth(view.getWidth());
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // With outside touches enabled, this interceptor dismisses the popup on
                // ACTION_OUTSIDE and lets every other touch through by returning false.
                popup.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popup.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                popup.setContentView(viewGroup);
                int offsetY = -(viewGroup.getHeight());
                popup.showAsDropDown(view, 0, offsetY);
                ListView listViewSort = (ListView) viewGroup.findViewById(R.id.PopUpViewList);
                listViewSort.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Compares against the working copy: picking a value already present
                        // returns early and leaves the popup open.
                        LinkedHashMap<String, String> defaultGender = ProfileEditDelegate.this.profileData.getGenders();
                        String genderValue = adapter.getItem(i);
                        if(defaultGender.containsValue(genderValue)){
                            return;
                        }
                        // A pick replaces all genders with a single entry keyed by findGenderKey;
                        // choosing the second row with config present but no matching value gives
                        // {"1"=value}.
                        LinkedHashMap<String, String> genderMap = new LinkedHashMap<>();
                        genderMap.put(findGenderKey(adapter.getItem(i),i), genderValue);
                        // Written to the working copy right away, so save does not need to re-read
                        // the field.
                        ProfileEditDelegate.this.profileData.setGenders(genderMap);
                        String genderString = joinGenderNames(genderMap, view.getContext());
                        gender.setText(genderString);
                        popup.dismiss();
                    }
                });
                listViewSort.setAdapter(adapter);
            }
        });
    }

    /**
     * Maps a displayed gender label back to a key: with config combos, the first key in the
     * "gender" map whose value equals the label; without config, a debug log and the empty string.
     * If config exists but nothing matches, the row position is used, so position 2 gives "2".
     */
    private String findGenderKey(String value, int position){
        if(AppConfig2.getInstance().profileCombos != null){
            LinkedHashMap<String, String> tempMap = AppConfig2.getInstance().profileCombos.getHashByType("gender");
            for(String key : tempMap.keySet()){
                if(tempMap.get(key).equals(value)){
                    return key;
                }
            }
        }else{
            DebugLog.logDebugTag();
            return "";
        }
        return String.valueOf(position);
    }

    /**
     * Sets the initial switch state from the host's display location: empty means unchecked with
     * the field hidden, otherwise checked with the text filled in.
     */
    private void bindLocation(HSProfileData profileData, SwitchCompat locationSwitch, final TextView location) {
        String locationText = profileData.getDisplayLocation();
        if (locationText.isEmpty()) {
            locationSwitch.setChecked(false);
            location.setVisibility(View.GONE);
        } else {
            locationSwitch.setChecked(true);
            location.setText(locationText);
        }

        locationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the state after the click has toggled it. Turning it on reveals the field
                // with the location icon; turning it off only hides it, so the text remains and is
                // still saved.
                boolean isChecked = ((SwitchCompat) view).isChecked();

                if (isChecked) {
                    location.setVisibility(View.VISIBLE);
                    showLocationIcon(location);
                } else {
                    location.setVisibility(View.GONE);
                }
            }
        });

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileEditCallback callback = callbackRef.get();
                // Without a live callback the picker cannot open, so the click does nothing.
                if (callback == null) {
                    return;
                }

                callback.pickLocation(new AddressListener() {
                    @Override
                    public void onAddressResolved(Address address) {
                        // A null address is ignored, leaving the previous location. Otherwise
                        // city, state and country come from locality, admin area and country name,
                        // and the shown text is rebuilt from the working copy's
                        // getDisplayLocation.
                        if (address != null) {
                            ProfileEditDelegate.this.profileData.setCity(address.getLocality());
                            ProfileEditDelegate.this.profileData.setState(address.getAdminArea());
                            ProfileEditDelegate.this.profileData.setCountry(address.getCountryName());
                            String displayLocation = ProfileEditDelegate.this.profileData.getDisplayLocation();
                            views.location.setText(displayLocation);
                            showLocationIcon(views.location);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the find-location drawable as the left compound drawable at its intrinsic size,
     * clearing the top, right and bottom drawables.
     */
    private void showLocationIcon(TextView textView) {
        Drawable drawable = AppCompatResources.getDrawable(textView.getContext(), R.drawable.ic_location_find);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
