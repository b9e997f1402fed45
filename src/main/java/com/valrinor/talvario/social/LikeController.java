/*
 * Toggles a like on a document item, plays a short overlay animation, and keeps the shown count
 * and the stored liked flag consistent with the server. The liked state lives in the profile's tag
 * set. Within a burst of taps, only the first tap sends a request, and each tap pushes its new
 * state onto likeHistory. When the answer arrives, syncLikes sends one more request if the last
 * tap differs from the first. Failed requests restore the flag and count. bindLike must run before
 * toggleLike, because it sets likeText, container, assetId and likeCount. Separately, loadLikes
 * fills items with pages of users who liked an asset.
 */
package com.valrinor.talvario.social;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.common.NumberFormatter;
import com.valrinor.talvario.helpers.http.ApiRequest;
import com.valrinor.talvario.helpers.http.JsonGetTask;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.helpers.ui.AnimationListenerAdapter;
import com.valrinor.talvario.social.model.HSSocialItem;
import com.valrinor.talvario.social.model.HSSocialItemArray;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * this class controls the liking and unliking of items
 * it relies on a model in the view controller
 */
public class LikeController extends LoginAwareAction implements ResultCallback {

    /**
     * When no LikeView is attached, count changes are written straight into likeText instead.
     */
    public interface LikeView {
        // implement model refresh in view controller
        void onLikesLoaded();

        // update model on local display
        void onLikeCountChanged(int likes);
    }

    public interface LikeListener {
        /**
         * The returned boolean is not read anywhere in this class.
         */
        boolean onLikeToggled(String id, int likes);
    }

    /**
     * Both callbacks are held weakly, so get() can return null and every use checks for it.
     */
    private WeakReference<LikeView> viewRef = new WeakReference<LikeView>(null);
    private WeakReference<LikeListener> listenerRef = new WeakReference<LikeListener>(null);

    /**
     * Users who liked the asset: appended by parseLikes, and cleared first when refreshing.
     */
    private ArrayList<HSSocialItem> items = new ArrayList<HSSocialItem>();
    /**
     * One entry per tap since the current request was sent; sendLike is called from a tap only
     * while this is empty.
     */
    private Stack<Boolean> likeHistory = new Stack<Boolean>();
    private CheckedTextView likeText = null;
    /**
     * Parent that the animation images are added to; set in bindLike.
     */
    private ViewGroup container = null;
    private String assetId = "";
    /**
     * Optimistic count, changed by ±1 per tap and replaced by the server's "cnt" when a like
     * response arrives.
     */
    private int likeCount = 0;
    /**
     * Set by loadLikes when size is 0 and read by parseLikes to decide whether to clear items.
     */
    private boolean refreshing = false;
    /**
     * Used to remove animation images on a later message-loop pass rather than inside the
     * animation callback.
     */
    private Handler handler = new Handler();


    public String getAssetId() {
        return assetId;
    }

    // this callback notifies the document that the item has been liked
    public LikeController setListener(LikeListener listener) {
        listenerRef = new WeakReference<LikeListener>(listener);
        return this;
    }

    public void setViewCallback(LikeView callback) {
        viewRef = new WeakReference<LikeView>(callback);
    }

    public ArrayList<HSSocialItem> getItems() {
        return items;
    }

    // called when the like text is pressed in the view controller
    public void bindLike(DocumentCardItem item, View like) {
        likeText = (CheckedTextView) like;
        likeCount = item.getLikeCount();
        assetId = item.getItemId();
        Activity activity = ActivityUtils.getActivityFromView(like);
        // The animation images use FrameLayout margins, so if there is no content view, the loop
        // climbs to the nearest FrameLayout ancestor.
        container = (ViewGroup) ActivityUtils.getContentView(activity); // find us a parent
        if (container == null) { // go up the view hierarchy...
            ViewParent parent = like.getParent();
            container = (ViewGroup) parent;
            while (!(container instanceof FrameLayout)) {
                container = (ViewGroup) container.getParent();
            }
        }
        if (!HSProfileData.isLoggedIn()) {
            // After login, applyLike runs directly, so the toggle is applied without the
            // animation.
            requireLogin(new Runnable() {
                // toggle the like after the user has logged in
                public void run() {
                    applyLike();
                }
            });
            AnalyticsTracker.trackEventWithLabels("Sign_Up_Screen", "Click_Origin", "Like");
        } else {
            toggleLike();
        }
    }

    public void toggleLike() {
        if (!isLiked()) {
            // isLiked is read before applyLike flips it: not liked plays the pop animation, liked
            // sends two images flying left (-1) and right (+1).
            playLikeAnimation(likeText);
        } else {
            playFlyAnimation(likeText, R.drawable.unlike_left, R.anim.comment_unlike_left,
                    -1.0F);
            playFlyAnimation(likeText, R.drawable.unlike_right, R.anim.comment_unlike_right,
                    1.0F);
        }
        applyLike();
    }

    @Override
    public int getType() {
        // Login type that handleLogin matches before running the deferred applyLike.
        return 3;
    }

    @Override
    public void setResult(Object obj, String tag) {
        switch (tag) {
            case "get_asset_likes":
                parseLikes((String) obj);
                break;
            case "addLike":
                // -1 marks a failed parse; in that case likeCount keeps its optimistic value and
                // the listener is not called.
                int result = -1;
                try {
                    JSONObject json = new JSONObject((String) obj);
                    result = json.getInt("cnt");
                    LikeListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.onLikeToggled(assetId, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result != -1) {
                    likeCount = result;
                }
                // Runs after every like response; after its own follow-up request the history is
                // already empty, so that second call returns at once.
                syncLikes();

                break;
            default:
                break;
        }
    }

    /**
     * size is the number of items already loaded and is passed directly as the offset; type must
     * be a numeric string, or Integer.valueOf throws.
     */
    public void loadLikes(String assetId, String type, int size) {
        // only clear the model if new items are pushing out existing ones
        refreshing = (size == 0);
        JsonGetTask.fetch(this, "get_asset_likes",
                new QueryParams()
                        .withVersion()
                        .withSession()
                        .put("assetId", assetId)
                        .withOffset(size)
                        .withLimit()
                        .put("type", Integer.valueOf(type)).toQueryString())
                .setOnErrorListener(new ErrorListener() {
                    @Override
                    public void onError(String errCode) {
                        // Errors are only logged; items and the view are left as they were.
                        DebugLog.logDebugTag();
                    }
                });
    }

    private void playLikeAnimation(CheckedTextView like) {
        Context context = like.getContext();
        final ImageView icon = new ImageView(context);
        icon.setBackgroundResource(R.drawable.like_active);
        icon.setVisibility(View.INVISIBLE);
        // A measure spec of 0 is UNSPECIFIED, so getMeasuredWidth returns the icon's natural width
        // before any layout pass.
        icon.measure(0, 0);
        int[] temp = new int[2];
        like.getLocationInWindow(temp);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the icon over the button and places it half a button height higher: x=100, width
        // 60, icon 40 gives left 110; y=500, height 40 gives top 480.
        p.leftMargin = (temp[0] + (like.getWidth() >> 1) - (icon.getMeasuredWidth() >> 1));
        p.topMargin = temp[1] - (like.getHeight() >> 1);
        container.addView(icon, p);
        // false means each child animation keeps its own interpolator.
        AnimationSet set = new AnimationSet(false);
        set.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The icon stays invisible until the animation starts, so it never shows at its
                // resting position.
                icon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(icon);
                    }
                });
            }
        });
        Animation a = AnimationUtils.loadAnimation(context, R.anim.fav);
        set.addAnimation(a);
        // The animation is attached, not started directly; it runs once the newly added icon is
        // drawn.
        icon.setAnimation(set);
    }

    private void playFlyAnimation(CheckedTextView source, int resId, int anim, float direction) {
        Context context = source.getContext();
        int[] temp = new int[2];
        source.getLocationInWindow(temp);

        final ImageView splash = new ImageView(context);
        splash.setBackgroundResource(resId);
        splash.setVisibility(View.INVISIBLE);
        splash.measure(0, 0);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // direction shifts the image by a full image width from the button center: x=100, width
        // 60, image 40 gives 90 for -1 and 170 for +1.
        p.leftMargin = (temp[0] + (source.getWidth() >> 1) + ((int)(splash.getMeasuredWidth() * direction)));
        // The image is placed two button heights above the button: y=500 and height 40 give top
        // 420.
        p.topMargin = temp[1] - (source.getHeight() << 1);
        container.addView(splash, p);
        AnimationSet set = new AnimationSet(false);
        set.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                splash.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(splash);
                    }
                });
            }
        });
        Animation a = AnimationUtils.loadAnimation(context, anim);
        set.addAnimation(a);
        splash.setAnimation(set);
    }

    /*
     * this method parses a response from get_asset_likes
     */
    private void parseLikes(String json) {
        // Without a LikeView the response is discarded and items is left unchanged.
        LikeView callback = viewRef.get();
        if (callback == null) {
            // can't use a model that hasn't been set
        } else {
            Gson gson = new Gson();
            try {
                // Malformed JSON is caught below, logged, and dropped without touching items.
                HSSocialItemArray likes =
                        (!(gson instanceof Gson) ? gson.fromJson(json, HSSocialItemArray.class) : NBSGsonInstrumentation.fromJson(
                                gson, json, HSSocialItemArray.class));
                if (likes != null) {
                    // A refresh replaces the list; a load-more page that comes back empty returns
                    // without notifying the view.
                    if (refreshing) {
                        items.clear();
                    } else if (likes.getItems().isEmpty()) {
                        // if the request was for more items but there were none, abort
                        return;
                    }
                    items.addAll(likes.getItems());
                    callback.onLikesLoaded();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                DebugLog.logDebugTag();
            }
        }
    }

    private void applyLike() {
        // toggleLikeState flips the state and returns the new count, which is then sent to the
        // listener and to the view or text.
        likeCount = this.toggleLikeState(likeCount, likeText, assetId);
        LikeListener listener = listenerRef.get();
        if (listener != null) {
            listener.onLikeToggled(assetId, likeCount);
        }
        LikeView callback = viewRef.get();
        if (callback == null) {
            likeText.setText(NumberFormatter.formatCount(likeCount));
        } else {
            callback.onLikeCountChanged(likeCount);
        }

    }

    // send an add like request to the server
    private int toggleLikeState(final int count, final CheckedTextView text, final String assetId) {
        // The new state is the opposite of the stored tag, and it is shown and persisted before
        // the server answers.
        boolean liked = !isLiked();
        text.setChecked(liked);
        persistLike(liked, assetId);
        int result = -1;
        final boolean data = liked;
        // Example: not liked, count 10. Tap 1 sends a like, so history is [true] and count is 11.
        // Tap 2 sends nothing, so history is [true,false] and count is 10. The reply sets count to
        // the server value 11, then syncLikes sends an unlike and lowers the count to 10.
        if (likeHistory.isEmpty()) {
            sendLike(assetId, liked, new ErrorListener() {
                @Override
                public void onError(String errCode) {
                    // For this one error code the taps are reconciled through syncLikes; any other
                    // error restores the state from before the first tap (!data) and its count,
                    // and drops queued taps.
                    if (!String.valueOf(1018010103).equals(errCode)) {
                        likeCount = count;
                        likeHistory.clear();
                        revertLike(!data, count, assetId, text);
                    } else {
                        syncLikes();
                    }
                }
            });
        }
        AnalyticsTracker.trackEvent("design_like_click");
        // The push comes after the empty check, so the first tap of a burst becomes the first
        // element.
        likeHistory.push(liked);
        if (liked) {
            // A like adds 1 and an unlike subtracts 1: 10 becomes 11 or 9.
            result = 1;
        }
        return count + result;
    }

    private void persistLike(boolean hasTag, String likeId) {
        // isLiked reads this same per-asset tag, so this write decides the next toggle direction.
        AccountManager2.getInstance().getProfileData().setTagged(likeId, hasTag);
    }

    private void sendLike(String assetId, boolean hasTag, ErrorListener listener) {
        // like is sent as the string "true" or "false"; a successful response reaches setResult
        // under "addLike".
        ApiRequest.create(this, "addLike",
                new QueryParams()
                        .withSecret()
                        .withVersion()
                        .withSession()
                        .put("itm", assetId)
                        .put("like", String.valueOf(hasTag))
                        .toJsonString())
                .setOnErrorListener(listener);
    }

    /**
     * Restores the stored flag, the shown count and the checked state together, so all three agree
     * again.
     */
    private void revertLike(boolean hasTag, int count, String assetId, CheckedTextView text) {
        persistLike(hasTag, assetId);
        LikeView callback = viewRef.get();
        if (callback == null) {
            likeText.setText(NumberFormatter.formatCount(count));
        } else {
            callback.onLikeCountChanged(count);
        }
        text.setChecked(hasTag);
    }

    private boolean isLiked() {
        return AccountManager2.getInstance().getProfileData().hasTag(assetId);
    }

    /**
     * Synchronize the like history after a rapid series of taps
     */
    private void syncLikes() {
        try {
            // Zero or one entry means no tap happened after the request that just finished, so
            // nothing needs to be sent.
            if (likeHistory.size() <= 1) {
                return;
            }
            final boolean likeState = likeHistory.pop();
            // Only the last tap and the first tap (the state already sent) are compared; taps in
            // between cancel out, so three taps with [true,false,true] send nothing more.
            final boolean historyState = likeHistory.firstElement();
            if (likeState != historyState) {
                int result = 0;
                if (likeState) {
                    result = 1;
                } else {
                    result = -1;
                }
                likeCount += result;
                sendLike(assetId, likeState, new ErrorListener() {
                    @SuppressWarnings("hiding")
                    @Override
                    public void onError(String errString) {
                        // Undoes the ±1 from above and shows the state from before the last tap.
                        likeCount -= likeState ? 1 : -1;
                        revertLike(!likeState, likeCount, assetId, likeText);
                    }
                });

            }
        } finally {
            // even if there was an error, the state is the same in both cases
            likeHistory.clear();
        }
    }


}
