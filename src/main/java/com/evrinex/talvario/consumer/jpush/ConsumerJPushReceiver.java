/*
 * Decides how each incoming push message is shown, based on whether the app is in the background.
 * Competition pushes become a system notification while the app is in the background, or a sticky
 * EventBus event while it is in the foreground. Other pushes are shown only while the app is in
 * the background. Their screen chain is chosen from the push type that JPushUtils derives from the
 * bean's key. Each chain is an ordered Intent array with the home screen first and the destination
 * screen last, handed to NotificationHelper together with the inherited notification manager.
 */
package com.evrinex.talvario.consumer.jpush;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evrinex.talvario.consumer.improve.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.newhome.activity.H5WebActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewMyProjectActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewSessionActivity;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.ui.activity.ConsumerConstructionActivity;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.issue.ui.activity.IssueActivity;
import com.evrinex.talvario.shared.components.jpush.JPushMessageReceiver;
import com.evrinex.talvario.shared.components.jpush.SHPushTargetType;
import com.evrinex.talvario.shared.components.jpush.bean.Competition;
import com.evrinex.talvario.shared.components.jpush.bean.JPushBean;
import com.evrinex.talvario.shared.components.jpush.utils.JPushUtils;
import com.evrinex.talvario.shared.components.jpush.utils.NotificationHelper;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public class ConsumerJPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "ConsumerJPushReceiver";

    @Override
    protected void notificationOpened(Context context) {
        // Nothing to do here
    }

    @Override
    protected void handleConsumerCompetition(Context context, Competition bean) {
        // The base class handles the competition first, and only then does this method choose
        // between notifying and posting.
        super.handleConsumerCompetition(context, bean);
        if (BaseApplication.getInstance().isAppBackground()) {
            Intent[] targetIntents = getTargetCompetitionIntents(context, bean);
            NotificationHelper.notifyCompetition(context, mNotificationManager, targetIntents, bean);
        } else {
            // A sticky post is kept by EventBus, so a subscriber that registers after this push
            // still receives the competition.
            EventBus.getDefault().postSticky(bean);
        }
    }

    @Override
    protected void handleConsumerNotification(Context context, JPushBean bean) {
        // There is no foreground branch, so a notification push that arrives while the app is open
        // produces nothing here.
        if (BaseApplication.getInstance().isAppBackground()) {
            Intent[] targetIntents = getTargetIntents(context, bean);
            String notificationContent = getPushContent(context, bean);
            NotificationHelper.sendNotification(context, mNotificationManager, targetIntents, notificationContent);
        }
    }

    /**
     * Builds two intents: the home screen, then the H5 page with the competition link under "url".
     * Only the home intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    @NonNull
    private Intent[] getTargetCompetitionIntents(Context context, Competition bean) {
        // start consumer home activity
        Intent targetIntent = new Intent(context, ConsumerHomeActivity.class);
        // start competition h5 page
        Intent competitionIntent = new Intent(context, H5WebActivity.class);
        competitionIntent.putExtra("url", bean.link);
        // add flags
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new Intent[]{targetIntent, competitionIntent};
    }

    /**
     * Maps the push type to an ordered screen chain, always starting with the home intent. For
     * example, ProjectIssue yields home, project list, project detail and issue list, in that
     * order.
     */
    private Intent[] getTargetIntents(Context context, JPushBean pushBean) {
        // 1. Intent saved to a list
        // 2. Move target intent to the last in the array
        // 3. Return the intent list
        String projectId = "";
        // This one-slot array is filled only by the default branch; every known type returns its
        // own array.
        Intent[] intentsList = new Intent[1];

        // If the bean, its customData or its projectId is missing or empty, projectId stays "" and
        // the project screens receive an empty id.
        if (pushBean != null && pushBean.customData != null && !StringUtils.isEmpty(pushBean.customData.projectId)) {
            projectId = pushBean.customData.projectId;
        }
        Intent parentToHomeActivity = new Intent(context, ConsumerHomeActivity.class);
        // Only this first intent in each chain carries FLAG_ACTIVITY_NEW_TASK.
        parentToHomeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent targetIntent = null;
        //project list intent
        Intent projectListIntent = new Intent(context, NewMyProjectActivity.class);

        // A null bean keeps the type Unknown, which falls through to the default branch and yields
        // the home screen alone.
        SHPushTargetType pushType = SHPushTargetType.Unknown;
        if (pushBean != null) {
            pushType = JPushUtils.getPushNotificationType(pushBean.key);
        }
        switch (pushType) {
            case Dashboard:
                return new Intent[]{parentToHomeActivity, projectListIntent};
            case ChatList:
                targetIntent = new Intent(context, NewSessionActivity.class);
                return new Intent[]{parentToHomeActivity, targetIntent};
            // Patrol and ProjectProgress share this case and return three intents. The detail
            // intent is flagged as opened from a push and from the consumer side.
            case Patrol:
            case ProjectProgress:
                // parent intent
                // project list intent
                // consumer project detail intent
                Intent projectDetailIntent = new Intent(context, ConsumerConstructionActivity.class);
                projectDetailIntent.putExtra("project_id", projectId);
                projectDetailIntent.putExtra("from_jpush", true);
                projectDetailIntent.putExtra("from_consumer", true);
                return new Intent[]{parentToHomeActivity, projectListIntent, projectDetailIntent};
            // The project id goes on both the construction detail intent and the issue intent, and
            // the issue list is forced into single-issue mode.
            case ProjectIssue:
                // construction project detail intent
                Intent constructionProgressIntent = new Intent(context, ConsumerConstructionActivity.class);
                // issue list intent
                targetIntent = new Intent(context, IssueActivity.class);
                constructionProgressIntent.putExtra("project_id", projectId);
                targetIntent.putExtra("project_id", projectId);
                // force to single issue tracking mode when start from push message!
                targetIntent.putExtra("issue_tracking_type", "issue_list_single");
                return new Intent[]{parentToHomeActivity, projectListIntent, constructionProgressIntent, targetIntent};
            // Unknown and any other unmatched type end here, so the notification opens only the
            // home screen.
            default:
                intentsList[0] = parentToHomeActivity;
                Log.d(TAG, "unknown message type");
                break;
        }

        return intentsList;
    }
}
