/*
 * Runs a user profile screen: it hands the profile's items and the header controller to the
 * document-list base class, attaches click handlers to the header, and loads and saves the profile
 * over HTTP. Every HTTP result arrives in setResult, which uses the action string to choose which
 * part of the shared profile model to parse and which view to refresh. Edits come back from the
 * edit fragment through saveProfile. That method uploads a changed avatar and posts changed
 * fields, and pendingUpdates counts those requests until finishPendingUpdate reports the outcome.
 * Follower and following lists open as tagged social fragments, whose callbacks look up the list
 * that is currently open. The constructor registers a back-stack listener and createClickListener
 * removes it and clears host, after which almost every callback returns early.
 */
package com.valrinor.talvario.accounts.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.dialog.SettingsDialog;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.BitmapUtils;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.valrinor.talvario.accounts.auth.AccountView;
import com.valrinor.talvario.accounts.profile.tasks.JsonPostTask;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.accounts.profile.view.AvatarPresentFragment;
import com.valrinor.talvario.accounts.profile.view.ProfileHeaderController;
import com.valrinor.talvario.accounts.profile.view.edit.ProfileEditCallback;
import com.valrinor.talvario.accounts.profile.view.edit.ProfileEditFragment;
import com.valrinor.talvario.document.DocumentListBase;
import com.valrinor.talvario.document.views.DocumentListPage;
import com.valrinor.talvario.helpers.LocationHelper;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.device.AddressListener;
import com.valrinor.talvario.helpers.device.DeviceUtil;
import com.valrinor.talvario.helpers.http.ImageLoader2;
import com.valrinor.talvario.helpers.http.JsonGetTask;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.social.FollowController;
import com.valrinor.talvario.social.SocialCallbacks;
import com.valrinor.talvario.social.model.HSSocialItem;
import com.valrinor.talvario.social.model.HSSocialItemArray;
import com.valrinor.talvario.social.view.SocialViewFragment;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.talvario.sso.login.SsoRouter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One object plays several roles: the list base's data source, the ResultCallback for every
 * request it starts, and the callback target for the edit fragment, the social list fragments and
 * the settings dialog. Most callbacks copy host into a local and stop when it is null.
 */
public class ProfilePresenter extends DocumentListBase implements FragmentManager.OnBackStackChangedListener, ResultCallback, AccountView, ProfileEditCallback, SocialCallbacks {

    /**
     * The same controller renders the header and is returned by createListAdapter, so span-count
     * changes and header bindings act on one object.
     */
    private ProfileHeaderController profileView = new ProfileHeaderController();

    /**
     * Two implementations are chosen once in the constructor: first-person wording for the user's
     * own profile and name-based wording for anyone else.
     */
    private interface LikesTipListener {
        public void showLikesTip(View view);
    }

    /**
     * The single model for this screen; the parse methods called from setResult update it in
     * place, and every bind call reads from it.
     */
    private HSProfileData profile;

    /**
     * Set to null by createClickListener; most callbacks treat a null host as detached and do
     * nothing.
     */
    private ProfileView host = null;

    private LikesTipListener likesTip;

    /**
     * Counts save requests still in flight: one for an avatar upload and one for the field post.
     * It is reset to zero at the start of each saveProfile.
     */
    private int pendingUpdates = 0;

    /**
     * The host and its activity must be non-null, because the fragment manager is reached through
     * them without a check.
     */
    public ProfilePresenter(ProfileView host, final HSProfileData data) {

        // Notifications are enabled only when the profile belongs to the signed-in user.
        profileView.setNotifyEnabled(data.isMe());

        this.host = host;
        profile = data;


        if (data.isMe()) {
            likesTip = new LikesTipListener() {

                @Override
                public void showLikesTip(View view) {

                    ProfileView currentHost = ProfilePresenter.this.host;
                    // A detached presenter or a null item list shows no tip.
                    if (currentHost == null || getItems() == null)
                        return;

                    long count = profile.getTotalLikes();
                    String label = "";
                    int layout = R.layout.hud_content_likes;
                    // For example, 0 likes gives the regret layout with the zero string, 1 gives
                    // the single-like string, and 7 formats the plural string with 7.
                    if (count == 0) {
                        layout = R.layout.hud_content_likes_regret;
                        label = view.getResources().getString(R.string.you_liked_0_times);
                    } else if (count == 1) {
                        label = view.getResources().getString(R.string.you_liked_1_time);
                    } else {
                        label = view.getResources().getString(R.string.you_liked_times, profile.getTotalLikes());
                    }

                    // A missing content view (for example, when the activity has no root) silently
                    // skips the HUD.
                    View hudView = ActivityUtils.getContentView(currentHost.getActivity());
                    if (hudView != null) {

                        ActivityUtils.showHud(hudView, label, layout);

                    }
                }
            };
        } else {
            likesTip = new LikesTipListener() {

                // Suppresses lint's format-argument check for these formatted string resources.
                @SuppressLint("StringFormatMatches")
                @Override
                public void showLikesTip(View view) {

                    ProfileView currentHost = ProfilePresenter.this.host;
                    if (currentHost == null || getItems() == null)
                        return;

                    long count = profile.getTotalLikes();
                    String label = "";
                    int layout = R.layout.hud_content_likes;
                    // Unlike the own-profile variant, exactly two likes has its own string here,
                    // and every string is formatted with the person's full name.
                    if (count == 0) {
                        layout = R.layout.hud_content_likes_regret;
                        label = view.getResources().getString(R.string.profile_likes_tip_none, profile.getFullName());
                    } else if (count == 1) {
                        label = view.getResources().getString(R.string.profile_likes_tip_once, profile.getFullName());
                    } else if (count == 2) {
                        label = view.getResources().getString(R.string.profile_likes_tip_twice, profile.getFullName());
                    } else {
                        label = view.getResources().getString(R.string.profile_likes_tip_more, profile.getFullName(), profile.getTotalLikes());
                    }

                    View hudView = ActivityUtils.getContentView(currentHost.getActivity());
                    if (hudView != null) {

                        ActivityUtils.showHud(hudView, label, layout);

                    }
                }
            };
        }

        //register for fragment back stack changes
        Activity activity = host.getActivity();
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        // This registration is undone only in createClickListener; until then the fragment manager
        // holds a reference to this presenter.
        fragmentManager.addOnBackStackChangedListener(this);

    }

    @Override
    public ArrayList<Item> getItems() {

        // Delegates to the profile model. Click handlers across the class treat a null list as
        // nothing to act on.
        return profile.getItems();
    }

    @Override
    public DocumentListPage createListAdapter() {

        return profileView;
    }

    /**
     * Returns null when the base class builds no view, and binds nothing in that case. Otherwise
     * it wires all header listeners first and then sets the tabs, span count and profile data.
     */
    public View createView(Context context) {
        View view = super.createView(context, profile);
        if (view == null)
            return null;

        bindEditView();
        bindFollowingView();
        bindFollowerView();
        bindLikesView();
        bindFollowButton();
        // Only the owner's header gets a notification button listener.
        if (profile.isMe())
            bindNotifications();
        bindAvatarDialog();
        bindBackButton();
        bindAvatarView();


        // Tabs are shown on phones and hidden on tablets.
        profileView.setShowTabs(!DeviceUtil.isTablet(view.getContext()));

        // Sets the span count, spinner and tab selection from the item list and the saved display
        // preference before the profile data is bound.
        updateDisplayModeButtons(view.getContext());
        profileView.bindProfile(profile);


        return view;

    }

    /**
     * Detaches the presenter: it unregisters the back-stack listener, nulls host so later
     * callbacks return early, and refreshes the header.
     */
    public void createClickListener() {
        if (host != null && host.getActivity() != null)
            host.getActivity().getFragmentManager().removeOnBackStackChangedListener(this);
        host = null;
        profileView.refresh();

    }

    /**
     * The owner's profile uses "get_my_profile" with only the session key; any other profile uses
     * "get_public_profile" and also adds the user id.
     */
    public void fetchProfile(final Context context) {
        String action = null;
        if (profile.isMe())
            action = "get_my_profile";
        else
            action = "get_public_profile";
        QueryParams request = new QueryParams().withSessionKey();
        if (!profile.isMe())
            request.withId(profile.getUserId());

        // A final copy of the action for capture by the success listener.
        final String requestType = action;
        // The response is delivered to setResult under the same action. On success, the listener
        // starts a second fetch with the same action and freshly built parameters, and that
        // response also goes to setResult.
        JsonGetTask.fetch(this, context, action, request.toQueryString()).setOnSuccessListener(new Runnable() {

            @Override
            public void run() {
                QueryParams params = new QueryParams().withSessionKey();
                if (!ProfilePresenter.this.profile.isMe())
                    params.withId(ProfilePresenter.this.profile.getUserId());
                JsonGetTask.fetch(ProfilePresenter.this, context, requestType, params.toQueryString());

            }

        }).setOnErrorListener(new ErrorListener() {

            @Override
            public void onError(String code) {

                // On error, the error code and the user id are passed to the host's setFullName.
                ProfileView currentHost = ProfilePresenter.this.host;
                if (currentHost != null) {
                    currentHost.setFullName(code, profile.getUserId());
                }

            }

        });
    }

    /**
     * With no drawable and a usable URL, the avatar is loaded from the URL with ic_face as the
     * fallback. Any other case shows the given drawable or ic_face and stores the result back into
     * the profile.
     */
    public void applyAvatar(Drawable drawable, HSProfileData profileData) {
        String url = profileData.getPhotoUrl();
        // The URL counts as usable only when it is non-null, non-empty and not the literal text
        // "null". For example, a null drawable with url "null" takes the else branch and shows the
        // ic_face placeholder.
        if (drawable == null && url != null && !url.equals("null") && !url.equals("")) {

            ImageLoader2.loadWithDefault(profileView.getAvatarView(), url, R.drawable.ic_face);

        } else {
            if (drawable == null)
                profileView.getAvatarView().setImageResource(R.drawable.ic_face);
            else if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // Bitmap drawables pass through BitmapUtils.processBitmap before display; other
                // drawable types are shown unchanged.
                bitmap = BitmapUtils.processBitmap(bitmap);
                profileView.getAvatarView().setImageBitmap(bitmap);
            } else {
                profileView.getAvatarView().setImageDrawable(drawable);
            }

            // The URL branch never runs this line. saveProfile compares this stored drawable by
            // reference with the edited one to decide whether to upload.
            profile.setAvatar(profileView.getAvatarView().getDrawable());
        }
    }

    /**
     *
     * Updates the new avatar in the preview window in the edit fragment
     *
     * @param croppedBitmap the new bitmap
     *
     **/

    public void applyEditedAvatar(Bitmap croppedBitmap) {
        // Does nothing unless the fragment tagged "ProfileEdit" exists and is a
        // ProfileEditFragment; any exception is printed and swallowed.
        try {
            ProfileView currentHost = host;
            if (currentHost != null) {
                Activity activity = currentHost.getActivity();

                Fragment fragment = ActivityUtils.findFragment(activity, "ProfileEdit");

                if (fragment != null && fragment instanceof ProfileEditFragment) {
                    ProfileEditFragment edit = (ProfileEditFragment) fragment;

                    edit.setAvatar(croppedBitmap);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onLikeToggled(String key, int likes) {
        // Totals are recalculated and the likes count is rebound only when the base class reports
        // that it handled the toggle.
        if (!super.onLikeToggled(key, likes)) return false;

        profile.recalculateLikes();
        profileView.bindLikes(profile);
        return true;
    }

    /**
     *
     * Url callback method
     *
     * @param result result of the http call
     * @param action action that called the method
     *
     */
    @Override
    public void setResult(Object result, String action) {
        ProfileView currentHost = host;
        if (currentHost == null)
            return;

        // Dispatches on the action string; unknown actions fall through without effect.
        switch (action) {
            case "get_my_profile":
            case "get_public_profile":
            case "profile":
            case "profile_update":
                // A null result or a failed parse calls showProgress on the host. After a failed
                // parse, the dismiss and rebind steps below still run.
                if (result == null) {
                    //we have got an error
                    currentHost.showProgress();
                } else {
                    if (!profile.parseProfile((String) result)) {
                        //error parsing the result
                        currentHost.showProgress();

                    }

                    dismissDetail();
                    profileView.bindProfile(profile);

                    // A null drawable makes applyAvatar reload the avatar from the freshly parsed
                    // photo URL, or show the placeholder.
                    applyAvatar(null, profile);
                    // Span count and spinner are recomputed because the parsed item list may have
                    // gone from empty to non-empty, or the reverse.
                    updateDisplayModeButtons(currentHost.getActivity());

                }
                break;

            case "WebDesignsCountTask":
                try {
                    JSONObject mainObj = NBSJSONObjectInstrumentation.init((String) result);
                    // Field "c" is stored as the signature. A numeric zero, such as "0", becomes
                    // an empty string, while "12" is kept. A non-numeric value makes
                    // Integer.valueOf throw, which is caught, so the raw text stays.
                    profile.setSignature(mainObj.getString("c"));
                    if (Integer.valueOf(profile.getSignature()) == 0) {
                        profile.setSignature(""); // we don't show zero values
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case "edit user":
                // The user edit counts as successful for any non-null, non-empty response.
                boolean success = (result != null && !((String) result).isEmpty());
                finishPendingUpdate(success, currentHost);
                break;

            case "upload profile photo":
                // The avatar upload's success is whatever parseAvatarJson reports for the
                // response.
                finishPendingUpdate(profile.parseAvatarJson((String) result), currentHost);
                break;

            // This pairing matches bindFollowingView, which opens the "FollowViewing" fragment
            // seeded with getFollowers(). A successful parse replaces that fragment's items, if it
            // is still open.
            case "get_following": {

                if (profile.parseFollowers((String) result)) {
                    Activity activity = currentHost.getActivity();

                    Fragment fragment = ActivityUtils.findFragment(activity, "FollowViewing");
                    if (fragment != null) {
                        ((SocialViewFragment) fragment).setItems(profile.getFollowers().getItems());
                    }
                }
            }
            break;

            // Mirrors the case above: bindFollowerView opens "FollowViewer" with getFollowing(),
            // and parseFollowing refreshes the same list.
            case "get_followers": {

                if (profile.parseFollowing((String) result)) {
                    Activity activity = currentHost.getActivity();

                    Fragment fragment = ActivityUtils.findFragment(activity, "FollowViewer");
                    if (fragment != null) {
                        ((SocialViewFragment) fragment).setItems(profile.getFollowing().getItems());
                    }
                }
            }
            break;
        }
    }

    /**
     * A success subtracts 1 and a failure subtracts 100, so the first failure drives the counter
     * negative and later results for the same save are ignored. For example, with two pending
     * requests, success then success gives 1 and then 0, which calls setLoading(true). Success
     * then failure gives 1 and then -99, which calls setLoading(false). With nothing pending,
     * results are ignored.
     */
    private void finishPendingUpdate(boolean success, ProfileView currentHost) {
        if (pendingUpdates > 0) {
            pendingUpdates -= success ? 1 : 100;
            if (pendingUpdates <= 0) {
                currentHost.setLoading(pendingUpdates == 0);
            }
        }
    }


    private void bindAvatarDialog() {
        // On someone else's profile the avatar tap target is hidden and gets no listener.
        if (!profile.isMe()) {
            profileView.setHiddenOrClick(null, true);
            return;
        }

        View.OnClickListener avatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the owner's profile a tap opens a SettingsDialog that calls back into this
                // presenter.
                SettingsDialog dialog = new SettingsDialog(v.getContext(), 100, ProfilePresenter.this);
                dialog.show();
            }
        };
        profileView.setHiddenOrClick(avatarClickListener, false);
    }


    private void bindNotifications() {

        View.OnClickListener notifyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses the popup before handling the notification click, then records the
                // click's origin as the user profile.
                profileView.onPopupDismissed(v);

                onNotifyClicked(v);

                AnalyticsTracker.trackEventWithLabels("Notifications", "Click_Origin",
                        "User_Profile");
            }

        };

        profileView.initializeNotifyView(notifyClickListener);


    }


    private void bindBackButton() {
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileView currentHost = host;
                if (currentHost == null)
                    return;
                // The back button calls the host's showError; it does not pop anything itself.
                currentHost.showError();
            }
        };
        profileView.setClickListenerBackView(backClickListener);
    }


    private void bindAvatarView() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity is taken from the tapped view rather than from host, so this
                // handler does not depend on host being set.
                Activity activity = ActivityUtils.getActivityFromView(v);
                if (activity == null)
                    return;

                View contentView = ActivityUtils.getContentView(activity);
                if (contentView == null)
                    return;

                // Shows the full avatar from the profile's photo URL in the activity's content
                // container, under tag "AvatarPresent".
                AvatarPresentFragment fragment = AvatarPresentFragment.newInstance(profile.getPhotoUrl());
                ActivityUtils.addFragment(activity, contentView.getId(), fragment, "AvatarPresent", fragment.getClass().getName());
            }
        };
        profileView.setClickListenerAvatar(onClickListener);
    }

    private void bindEditView() {
        // Only the owner can edit, so other profiles get no edit listener.
        if (!profile.isMe()) {
            return;
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileView currentHost = host;
                if (currentHost == null || getItems() == null)
                    return;

                Activity activity = currentHost.getActivity();


                ProfileEditFragment edit;
                Fragment fragment = ActivityUtils.findFragment(activity, "ProfileEdit");
                // Reuses an edit fragment that is already open, so repeated taps do not stack
                // copies.
                if (fragment != null && fragment instanceof ProfileEditFragment)
                    edit = (ProfileEditFragment) fragment;
                else {
                    View contentView = ActivityUtils.getContentView(activity);
                    if (contentView == null)
                        return;
                    boolean isTablet = DeviceUtil.isTablet(v.getContext());
                    edit = ProfileEditFragment.newInstance(isTablet);

                    // The back-stack name is the fragment's class name, which onCancel later pops.
                    ActivityUtils.addFragment(activity, contentView.getId(), edit, "ProfileEdit", edit.getClass().getName());
                }
                // The callback is set on both paths so that save, cancel, avatar and location
                // requests from the fragment reach this presenter.
                edit.setCallback(ProfilePresenter.this);
            }
        };

        profileView.setClickListenerEditView(onClickListener);

    }

    private void bindFollowingView() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AppCache.R is cleared at click time here, but at bind time in bindFollowerView;
                // onBackStackChanged sets it true again.
                AppCache.R = false;
                // The count shown is getFollowingCount, and the seed list is getFollowers, the
                // same list that the "get_following" result refreshes.
                showSocialList("FollowViewing", "get_following", "createId", R.string.find_friends_following, R.string.no_followings_yet, profile.getFollowers(), profile.getFollowingCount());

            }
        };
        profileView.setClickListenerFollowingView(onClickListener);
    }

    private void bindFollowerView() {

        AppCache.R = false;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showSocialList("FollowViewer", "get_followers", "followId", R.string.general_follower, R.string.no_followers_yet, profile.getFollowing(), profile.getFollowerCount());

            }
        };

        profileView.setClickListenerFollowerView(onClickListener);
    }

    private void bindLikesView() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the variant chosen in the constructor.
                if (likesTip != null)
                    likesTip.showLikesTip(v);
            }
        };
        profileView.setClickListenerLikesView(onClickListener);
    }

    private void bindFollowButton() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the profile has items.
                if (getItems() == null)
                    return;

                FollowController followController = new FollowController();
                // Both runnables rebind the follow state, and the header is also rebound right
                // after the call returns.
                followController.toggleFollow(profile, view, new Runnable() {
                    @Override
                    public void run() {
                        profileView.bindFollowState(profile);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        profileView.bindFollowState(profile);
                    }
                });
                profileView.bindFollowState(profile);
            }
        };

        profileView.setClickListenerFollowView(onClickListener);
    }

    @Override
    protected View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The display-mode buttons are ignored while the list is empty.
                if (getItems() == null || getItems().isEmpty()) // nothing to do
                    return;

                int viewId = v.getId();
                switch (viewId) {
                    case R.id.profile_thumbnail_normal:
                        // The steps below run only when setSpanCount returns true. The normal
                        // button selects one column, turns the spinner off and stores mode 1.
                        if (profileView.setSpanCount(1)) {
                            profileView.setLoading(false);

                            profileView.setDesignTabSelected(true);
                            AppUtils.getPrefsFromAppContext(v.getContext())
                                    .edit()
                                    .putInt("DocumentDisplayMode", 1)
                                    .apply();
                        }
                        break;

                    case R.id.profile_thumbnail_small:
                        if (profileView.setSpanCount(2)) {
                            // The small button selects two columns, shows the spinner only on
                            // phones and stores mode 0. getDisplayMode later reads this 0 as mode
                            // 2.
                            boolean spinnerVisible = !DeviceUtil.isTablet(v.getContext());
                            profileView.setLoading(spinnerVisible);

                            profileView.setDesignTabSelected(false);
                            AppUtils.getPrefsFromAppContext(v.getContext())
                                    .edit()
                                    .putInt("DocumentDisplayMode", 0)
                                    .apply();

                        }
                        break;
                }
            }
        };
    }

    @Override
    protected String getSourceName() {
        return "User_Profile";
    }


    /**
     * Returns 1 or 2. A detached presenter or a tablet always gets 2; otherwise a stored 1 gives
     * 1, and any other stored value, including the default 0, gives 2.
     */
    public int getDisplayMode() {
        ProfileView currentHost = host;
        if (currentHost == null)
            return 2;

        //tablets always display in small format
        if (DeviceUtil.isTablet(currentHost.getActivity()))
            return 2;

        int mode = AppUtils.getPrefsFromAppContext((Context) currentHost.getActivity()).getInt("DocumentDisplayMode", 0);
        switch (mode) {
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public Context getContext() {
        ProfileView currentHost = host;
        // Returns null once detached, so callers must handle a missing context.
        return currentHost == null ? null : currentHost.getActivity();
    }

    @Override
    public void clearSession() {
        // Logs out through the SSO router, then calls showError on the host if it is still
        // attached.
        SsoRouter.getInstance().getAccountAction().logout() ;
        ProfileView currentHost = host;
        if (currentHost != null)
            currentHost.showError();
    }

    @Override
    public void showError() {

    }

    @Override
    public void setBusy(boolean busy) {
        ProfileView currentHost = host;
        if (currentHost != null) {
            // The busy flag is passed unchanged to setEditable.
            currentHost.setEditable(busy);
        }
    }

    @Override
    public void onBackStackChanged() {
        if (host != null)
            if (host.getActivity().getFragmentManager().getBackStackEntryCount() == 0) {
                AppCache.R = true;
                profileView.bindProfile(profile);
            }

    }

    @Override
    public HSProfileData getProfileData() {

        return profile;
    }

    @TargetApi(23)
    @Override
    public void onChangeAvatar() {
        // If storage read permission is missing, it is requested with request code 1, the same
        // code pickLocation uses, and the picker is not opened on this call.
        if (ActivityCompat.checkSelfPermission(host.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(host.getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        } else {
            AnalyticsTracker.logEvent("user profile edit image click");

            ProfileView currentHost = host;
            if (currentHost != null)
                AppUtils.openImagePicker(currentHost.getActivity());
        }
    }

    /**
     * Copies only the changed fields from the edited data into the profile and starts at most two
     * requests, then closes the edit screen. For example, a new bitmap avatar plus a changed first
     * name gives pendingUpdates 2, and two successful results end with setLoading(true).
     */
    @Override
    public void saveProfile(HSProfileData data) {
        ProfileView currentHost = host;
        if (currentHost == null)
            return;

        Activity activity = currentHost.getActivity();

        pendingUpdates = 0;

        boolean saveToProfile = false;
        // The avatars are compared by reference, which is why applyAvatar stores what the view
        // shows.
        if (profile.getAvatar() != data.getAvatar()) {
            currentHost.hideProgress();
            Drawable avatarDrawable = data.getAvatar();
            // Only a bitmap drawable is uploaded and counted. Any other changed drawable still
            // marks the profile as changed and is shown locally.
            if (avatarDrawable != null
                    && BitmapDrawable.class
                    .isInstance(avatarDrawable)) {
                Bitmap bitmap = ((BitmapDrawable) avatarDrawable)
                        .getBitmap();
                ServerApi.getInstance().sendBitmap(bitmap, activity, this);
                pendingUpdates++;
            }
            saveToProfile = true;

            applyAvatar(avatarDrawable, profile);
        }

        // First and last names are copied only for accounts that are neither Facebook nor Google
        // users.
        if (!profile.isFacebookUser() && !profile.isGoogleUser()) {
            if (!profile.getFirstName().equals(data.getFirstName())) {
                profile.setFirstName(data.getFirstName());
                saveToProfile = true;
            }

            if (!profile.getLastName().equals(data.getLastName())) {
                profile.setLastName(data.getLastName());
                saveToProfile = true;
            }
        }

        if (!profile.getDescription().equals(data.getDescription())) {
            profile.setDescription(data.getDescription());
            saveToProfile = true;
        }

        // Genders are compared with !=, not equals.
        if (profile.getGenders() != data.getGenders()) {
            profile.setGenders(data.getGenders());
            saveToProfile = true;
        }

        // When location is hidden, the edited fields are blanked so the comparison below sees a
        // difference and clears the stored location.
        if (!data.isShowLocation()) { //in order to wipe out the location
            data.setLocation("");
            data.setCity("");
            data.setState("");
            data.setCountry("");
        }

        // Only a change in display location or city copies the location fields. showLocation is
        // copied only inside this branch, so it is stored only when one of those two values
        // differs.
        if (!profile.getDisplayLocation().equals(data.getDisplayLocation()) || !profile.getCity().equals(data.getCity())) {
            profile.setLocation(data.getDisplayLocation());
            profile.setCountry(data.getCountry());
            profile.setState(data.getState());
            profile.setCity(data.getCity());

            profile.setShowLocation(data.isShowLocation());
            saveToProfile = true;
        }

        if (!profile.getDescription().equals(data.getDescription())) {
            profile.setDescription(data.getDescription());
            saveToProfile = true;
        }

        if (saveToProfile) {
            // The field post sends the whole profile, not just the changed fields, so it counts as
            // a single pending update.
            submitProfileEdit(profile, profile.getPassword(), activity);
            AnalyticsTracker.logError("user profile done editing click", "add clicked", profile.getUserId());
            pendingUpdates++;

        }

        // The edit screen closes even when nothing changed or an upload is still pending.
        onCancel();
    }

    @Override
    public void onCancel() {
        ProfileView currentHost = host;
        if (currentHost != null)
            ActivityUtils.popBackStack(currentHost.getActivity(), ProfileEditFragment.class.getName());
    }


    @Override
    public void pickLocation(AddressListener callback) {
        // This local shadows the field with the same name.
        ProfileView host = this.host;
        if (host != null) {
            Activity activity = host.getActivity();

            // Missing fine-location permission is requested with request code 1; otherwise the
            // address lookup reports to the supplied callback.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);


            } else {

                LocationHelper.requestAddress(activity, callback);
            }

        }
    }

    private void submitProfileEdit(HSProfileData profile, String pass,
                                   Activity activity) {
        // The endpoint comes from the app config at urls.edit_user_url; an absent key makes this
        // chain throw.
        String editUrl = AppConfig2.getInstance().getConfig(activity)
                .get("urls").getAsJsonObject().get("edit_user_url")
                .getAsString();
        // The body comes from buildSaveJson(false, pass) and is sent as text on the shared request
        // executor, with this presenter as the result callback.
        JSONObject params = profile.buildSaveJson(false, pass);
        String encContent = NBSJSONObjectInstrumentation.toString(params);
        JsonPostTask task = new JsonPostTask(this, activity);
        task.start(AppConfig2.requestExecutor, editUrl, encContent);

    }


    @Override
    public void onBackClicked() {
        ProfileView currentHost = host;
        if (currentHost == null)
            return;

        // Both social lists are added under SocialViewFragment's class name, so either lookup pops
        // that name. "FollowViewer" is checked first.
        Fragment fragment = ActivityUtils.findFragment(currentHost.getActivity(), "FollowViewer");
        if (fragment != null)
            ActivityUtils.popBackStack(currentHost.getActivity(), SocialViewFragment.class.getName());
        else {
            fragment = ActivityUtils.findFragment(currentHost.getActivity(), "FollowViewing");
            if (fragment != null)
                ActivityUtils.popBackStack(currentHost.getActivity(), SocialViewFragment.class.getName());
        }
        // After the owner closes a social list, the profile is fetched again.
        if (fragment != null && profile.isMe()) {
            //Request profile info again
            fetchProfile(currentHost.getActivity());
        }

    }

    @Override
    public void openNotifyList(View view) {
        // The row position is stored as a tag on the clicked view; without it the click is only
        // logged.
        Integer index = (Integer) view.getTag(R.id.view_tag_index);
        if (index == null) {
            DebugLog.logDebugTag();
            return;
        }

        ProfileView currentHost = host;
        if (currentHost == null)
            return;

        SocialViewFragment socialFragment = null;
        ArrayList<HSSocialItem> list = null;
        // Whichever social fragment is open decides which model list the index refers to, using
        // the same pairing as setResult.
        Fragment fragment = ActivityUtils.findFragment(currentHost.getActivity(), "FollowViewing");
        if (fragment != null) {
            socialFragment = (SocialViewFragment) fragment;
            list = profile.getFollowers().getItems();

        } else {
            fragment = ActivityUtils.findFragment(currentHost.getActivity(), "FollowViewer");
            if (fragment != null) {
                socialFragment = (SocialViewFragment) fragment;
                list = profile.getFollowing().getItems();
            }
        }
        if (list == null) {
            DebugLog.logDebugTag();
            return;
        }

        // An index outside the list is ignored; for example, index 3 with a 3-item list returns.
        if (index < 0 || index >= list.size()) {
            return;
        }

        final SocialViewFragment finalSocialFragment = socialFragment;

        FollowController followController = new FollowController();
        // Each outcome refreshes the tapped row, and the row is also refreshed right after the
        // toggle call.
        followController.toggleFollow(list.get(index), view, new Runnable() {
            @Override
            public void run() {
                finalSocialFragment.refreshItem(index);
            }
        }, new Runnable() {
            @Override
            public void run() {
                finalSocialFragment.refreshItem(index);
            }
        });

        socialFragment.refreshItem(index);

    }


    /**
     * The fetch for the list starts before the fragment exists, and its result replaces the seeded
     * items through setResult. If the content view is missing, the request has already gone out
     * but no fragment is added.
     */
    private void showSocialList(final String tag, String action, String key, int title, int emptyTextId, HSSocialItemArray items, long size) {
        ProfileView currentHost = host;
        if (currentHost == null || getItems() == null)
            return;

        final QueryParams params = new QueryParams().withSession().put(key, profile.getUserId());

        JsonGetTask.fetch(this, currentHost.getActivity(), action, params.toQueryString());

        Activity activity = currentHost.getActivity();

        View contentView = ActivityUtils.getContentView(activity);
        if (contentView == null)
            return;

        // Tablets get mode 2 and phones mode 1.
        int mode = DeviceUtil.isTablet(activity) ? 2 : 1;

        SocialViewFragment fragment = SocialViewFragment.newInstance(title, emptyTextId, size, mode, action, key);
        ActivityUtils.addFragmentWithAnimation(activity, contentView.getId(), fragment, tag, fragment.getClass().getName());
        fragment.setCallback(this);
        // The fragment first shows whatever list the model already holds.
        fragment.setItems(items.getItems());
    }

    @Override
    public void onItemSelected(int which) {

    }

    @Override
    public void onViewLongClicked(View v) {
        // Uses the same tag and list lookup as openNotifyList, but opens the selected user's own
        // profile page.
        Integer index = (Integer) v.getTag(R.id.view_tag_index);
        if (index == null) {
            DebugLog.logDebugTag();
            return;
        }

        ProfileView currentHost = host;
        if (currentHost == null)
            return;

        Activity activity = currentHost.getActivity();

        ArrayList<HSSocialItem> list = null;

        Fragment fragment = ActivityUtils.findFragment(activity, "FollowViewing");
        if (fragment != null) {
            list = profile.getFollowers().getItems();
        } else {
            fragment = ActivityUtils.findFragment(activity, "FollowViewer");
            if (fragment != null)
                list = profile.getFollowing().getItems();
        }
        if (list == null) {
            DebugLog.logDebugTag();
            return;
        }

        if (index < 0 || index >= list.size()) {
            return;
        }

        ProfilePageActivity.start(activity, list.get(index).getUserId());
    }

    /**
     *
     * Requests the given action with the profile user id under the given key
     *
     * @param action action type
     * @param key    key param
     */
    @Override
    public void onResult(String action, String key) {
        ProfileView currentHost = host;
        if (currentHost == null)
            return;

        // Builds the request the same way as showSocialList, so the result takes the same
        // setResult branch and refreshes the open fragment.
        final QueryParams params = new QueryParams().withSession().put(key, profile.getUserId());

        JsonGetTask.fetch(this, currentHost.getActivity(), action, params.toQueryString());
    }

    private void updateDisplayModeButtons(Context context) {

        ArrayList<Item> items = getItems();
        // With no items, only the span count is reset to one; the spinner and tab state are left
        // unchanged.
        if (items == null || items.isEmpty()) {
            profileView.setSpanCount(1);
            return;
        }

        int displayMode = getDisplayMode();
        profileView.setSpanCount(displayMode);

        // For example, a phone with stored mode 0 gets span 2, spinner shown and tab not selected.
        // A tablet gets span 2 with the spinner hidden.
        boolean spinnerVisible = (displayMode > 1 && !DeviceUtil.isTablet(context));
        profileView.setLoading(spinnerVisible);
        profileView.setDesignTabSelected(displayMode == 1);
    }
}
