/*
 * Follows or unfollows a user from a button tap. Unfollowing first asks for confirmation in a
 * dialog, while following proceeds at once. follow chooses the action from the user's current
 * state, flips the local followed flag before any request, and sends the request immediately or
 * after login. If the request fails, the flag is flipped back and the callback runs so the display
 * can refresh.
 */
package com.valrinor.talvario.social;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.ErrorListener;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.http.ApiRequest;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.helpers.views.DialogUtils2;
import com.valrinor.talvario.social.model.FollowableUser;

public class FollowController extends LoginAwareAction {

    public void toggleFollow(final FollowableUser user, View sender, final Runnable callback,
                             final Runnable networkCallback) {
        // When no Activity can be found for the sender, only a debug log is written and the follow
        // state is left unchanged.
        if (user.isFollowed()) {
            Activity activity = ActivityUtils.getActivityFromView(sender);
            if (activity == null) {
                DebugLog.logDebugTag();
            } else {
                DialogUtils2.showDialog(activity, -1,
                        activity.getString(R.string.unfollow_someone, user.getFullName()),
                        android.R.string.cancel, null, R.string.unfollow_capital,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                follow(user, callback);
                                // networkCallback runs only on the confirmed-unfollow path; the
                                // plain follow path does not call it.
                                networkCallback.run();
                            }
                        }, 0);
            }
        } else {
            follow(user, callback);
            AnalyticsTracker.trackEvent("follow_click");
        }
    }

    @Override
    public int getType() {
        // Matched by handleLogin so that only a login started from here runs the deferred follow
        // request.
        return 10;
    }

    private void follow(final FollowableUser user, final Runnable callback) {
        final QueryParams params = new QueryParams().withSession();
        // The action is chosen from the state before the flip below, so this must come first:
        // followed=false sends "follow".
        if (user.isFollowed()) {
            params.put("actionType", "unfollow");
        } else {
            params.put("actionType", "follow");
        }
        params.put("followId", user.getUserId());
        // Optimistic flip: the user appears followed or unfollowed before the server answers, and
        // the error listener undoes it.
        user.toggleFollowed();
        // For a guest, the flag is already flipped, but the request waits until handleLogin runs
        // the stored action.
        if (!HSProfileData.isLoggedIn()) {
            requireLogin(
                    new Runnable() {
                        @Override
                        public void run() {
                            sendFollowRequest(user, params, callback);
                        }
                    });
            AnalyticsTracker.trackEventWithLabels("Sign_Up_Screen", "Click_Origin", "Follow");
        } else {
            sendFollowRequest(user, params, callback);
        }
    }

    private void sendFollowRequest(final FollowableUser user, QueryParams params, final Runnable callback) {
        // No result target is passed, so only the error path reacts to this request.
        ApiRequest.create(null, "follow_user_url", params.toJsonString())
                .setOnErrorListener(
                        new ErrorListener() {
                            @Override
                            public void onError(String errCode) {
                                // Restores the pre-tap follow state; callback lets the caller
                                // redraw from the restored flag.
                                user.toggleFollowed();
                                if (callback != null) {
                                    callback.run();
                                }
                            }
                        });
    }
}
