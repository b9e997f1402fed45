/*
 * Connects the notification list view to the server and to other screens. createView registers the
 * presenter as the view's action listener. Load-more events reach onTabChange, which requests
 * notices at the given offset. setResult appends each page to notices and pushes the whole list
 * back to the view. Row clicks open documents, profiles or community pages, while follow clicks
 * change the follow flag on every notice from the same sender. The CloseListener given to the
 * constructor receives onClose when the view's back button fires onRetry.
 */
package com.valrinor.talvario.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.AppConfig2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valrinor.talvario.accounts.profile.ProfilePageActivity;
import com.valrinor.talvario.community.CommunityActivity;
import com.valrinor.talvario.document.DocumentDetailPresenter;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.valrinor.talvario.helpers.device.DeviceUtil;
import com.valrinor.talvario.helpers.http.JsonGetTask;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.message.model.NotifyInfoResult;
import com.valrinor.talvario.social.FollowController;

import java.util.ArrayList;
import java.util.List;

/**
 * Notify fragment presenter
 */
public class NotifyPresenter implements ResultCallback, NotifyActionListener {

    /**
     * notices holds every page received so far, pageNumber the offset of the latest request, and
     * lastViewTime only the value from an offset-0 response.
     */
    private NotifyListView listView = new NotifyListView();
    private List<NotifyInfoResult.NoticeListItem> notices = new ArrayList<>();
    private int pageNumber = 0;
    private long lastViewTime = 0L;

    private CloseListener listener;

    NotifyPresenter(CloseListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the notify list view
     */
    public View createView(Activity activity, RelativeLayout container) {
        listView.setListener(this);
        // Tablets get the rounded-corner style.
        return listView.createView(activity, container, DeviceUtil.isTablet(activity));
    }

    // Callbacks from notifyListView
    @Override
    public void onOpenUrl(Context context, String url) {
        // The value received here is the sender's user id, which the view passes from the avatar
        // click.
        ProfilePageActivity.openProfile(context, url);
    }

    @Override
    public void onContentClick(View v, NotifyInfoResult.NoticeListItem item) {
        openNotice(v, item, false);
    }

    @Override
    public void onReplyClick(View v, NotifyInfoResult.NoticeListItem item) {
        openNotice(v, item, true);
    }

    @Override
    public void onFollowClick(View v, final NotifyInfoResult.NoticeListItem item) {
        // Toggle follow status
        new FollowController().toggleFollow(item, v, new Runnable() {
            @Override
            public void run() {
                toggleFollowed(item);
            }
        }, new Runnable() {
            @Override
            public void run() {
                setFollowed(item, false);
            }
        });

        // Set followed temporarily
        setFollowed(item, true);
    }

    @Override
    public void onUserClick(Context context, NotifyInfoResult.NoticeListItem item) {
        Intent intent = new Intent(context, CommunityActivity.class);
        // The community screen gets item type "1" and the notice's document id.
        intent.putExtra("itemsType", "1");
        intent.putExtra("itemID", item.getDocumentId());
        context.startActivity(intent);
    }

    @Override
    public void onItemAction(Context context, int system) {
        // Shows a fixed short toast; the index passed in is not used.
        Toast toast = Toast.makeText(context, "goAction", Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    /**
     * The index is used as the fetch offset. When the fetch brings no answer, a second fetch with
     * the same parameters follows. On error "16", the list shows the not-logged-in row and the
     * session id becomes "-1", which also makes NotifyManager skip its polling requests.
     * pageNumber is set right after the task starts, before any result arrives.
     */
    @Override
    public void onTabChange(Context context, final int index) {
        // The query carries the session, the offset, the default limit and rich=true. The response
        // comes back to setResult under the request type "get_inapp_notifications".
        JsonGetTask task = JsonGetTask.fetch(
                this,
                "get_inapp_notifications",
                new QueryParams()
                        .withSession()
                        .withOffset(index)
                        .withLimit()
                        .put("rich", Boolean.TRUE)
                        .toQueryString());

        task.setOnSuccessListener(new Runnable() {
            @Override
            public void run() {
                QueryParams queryParams = new QueryParams()
                        .withSession()
                        .withOffset(index)
                        .withLimit()
                        .put("rich", Boolean.TRUE);

                // fetching notifications from the server
                JsonGetTask.fetch(NotifyPresenter.this,
                        "get_inapp_notifications",
                        queryParams.toQueryString());
            }
        }).setOnErrorListener(new ErrorListener() {
            @Override
            public void onError(String message) {
                if (message.equals("16")) {
                    listView.hideLoading();
                    listView.showEmptyState();
                    AppConfig2.session = "-1";
                }
            }
        });

        // Update current page
        pageNumber = index;
    }

    @Override
    public void onRetry() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void setResult(Object obj, String requestType) {
        // Example: a first page of 10 notices followed by a page at offset 10 with 10 more leaves
        // 20 in notices. The view then rebuilds all 20 rows, placing separators with the
        // lastViewTime from the first page.
        if ("get_inapp_notifications".equals(requestType) && obj != null) {
            String jsonData = obj.toString();

            NotifyInfoResult notifyInfoResult = ActivityUtils.fromJson(jsonData, NotifyInfoResult.class);
            List<NotifyInfoResult.NoticeListItem> noticeListItems = notifyInfoResult.getNoticeList();
            notices.addAll(noticeListItems);
            // pageNumber is set when a request starts, so it reflects the latest request rather
            // than the one being answered.
            if (pageNumber == 0) {
                lastViewTime = notifyInfoResult.getLastViewTime();
            }
            listView.updateItems(notices, lastViewTime);
        }
    }

    private void openNotice(View v, NotifyInfoResult.NoticeListItem item, boolean focusReply) {
        final String docId = item.getDocumentId();
        // A notice with an empty document id opens nothing; the id must not be null.
        if (!docId.isEmpty()) {
            // Create presenter and display
            DocumentDetailPresenter p = new DocumentDetailPresenter(null);
            p.openDocument(docId, v, focusReply);

            AnalyticsTracker.trackEventWithLabels(
                    "Browse_Design",
                    "Click_Origin",
                    "Notification");
        }
    }

    /**
     * Sets the follow status of this item and of all other items from the same user
     */
    private void setFollowed(NotifyInfoResult.NoticeListItem item, boolean followed) {
        for (NotifyInfoResult.NoticeListItem i : notices) {
            // Matching is by the sender's user id, so every notice from that sender changes. The
            // refresh rebinds the rows, and follow rows read isFollowed.
            if (item.getFromUserMini().getUserid().equals(i.getFromUserMini().getUserid())) {
                i.setFollowed(followed);
            }
        }
        listView.refresh();
    }

    /**
     * Toggles the follow status of this item and of all other items from the same user
     */
    private void toggleFollowed(NotifyInfoResult.NoticeListItem item) {
        // Matching is by sender just as in setFollowed, so each notice from that user flips its
        // own flag.
        for (NotifyInfoResult.NoticeListItem i : notices) {
            if (item.getFromUserMini().getUserid().equals(i.getFromUserMini().getUserid())) {
                i.toggleFollowed();
            }
        }
        listView.refresh();
    }
}
