package com.valrinor.talvario.accounts.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.activity.PermissionActivity;

/**
 * A user's profile page (extra "userId"): their picture, name, counts and designs; the signed-in
 * user's own page can also be edited and has their notifications. ProfilePresenter builds and
 * drives the page; this screen hosts it (ProfileView). A photo picked from the gallery (request
 * 66, ActivityResultHelper) becomes the new profile picture.
 */
public class ProfilePageActivity extends PermissionActivity implements ProfileView {

    /** Reload the profile when the page comes back to the front. */
    public boolean shouldRefresh = true;

    private ProfilePresenter presenter;

    /**
     * Opens the profile of userId (the signed-in user's own page when it is theirs).
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ProfilePageActivity.class);
        intent.putExtra("userId", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Activity activity, String userId) {
        start((Context) activity, userId);
    }

    /**
     * Opens the profile a link names: its "id" parameter, else its last path segment.
     */
    public static void openProfile(Context context, String url) {
        Uri uri = Uri.parse(url);
        String userId = uri.getQueryParameter("id");
        if (userId == null || userId.isEmpty()) {
            userId = uri.getLastPathSegment();
        }
        if (userId != null && !userId.isEmpty()) {
            start(context, userId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig2.currentActivity = this;
        String userId = getIntent().getStringExtra("userId");
        HSProfileData own = AccountManager2.getInstance().getProfileData();
        HSProfileData data;
        if (userId == null || userId.isEmpty() || userId.equals(own.getUserId())) {
            data = own;
        } else {
            data = new HSProfileData(userId, false);
        }
        presenter = new ProfilePresenter(this, data);
        presenter.onCreate(savedInstanceState);
        setContentView(presenter.createView(this));
        if (savedInstanceState != null) {
            presenter.onActivityCreated(this, savedInstanceState);
        }
        shouldRefresh = false;
        presenter.fetchProfile(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig2.currentActivity = this;
        if (shouldRefresh) {
            presenter.fetchProfile(this);
        }
        shouldRefresh = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.createClickListener();
        super.onDestroy();
    }

    /** The photo picked from the gallery for the profile. */
    public void setProfilePicture(Bitmap bitmap) {
        presenter.applyEditedAvatar(bitmap);
    }

    @Override
    public void showProgress() {
        ServerApi.getInstance().showProgressDialog(this);
    }

    @Override
    public void hideProgress() {
        ServerApi.getInstance().dismissProgressDialog();
    }

    @Override
    public void setFullName(String firstName, String lastName) {
        setTitle(firstName + " " + lastName);
    }

    @Override
    public void setEditable(boolean editable) {
        // the page itself has nothing to lock; its edit form is a fragment of its own
    }

    @Override
    public void setLoading(boolean value) {
        if (value) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void showError() {
        UiUtils.showNoConnection(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
