/*
 * Handles incoming push competition messages by first checking whether the app is in the
 * background. If it is, it shows a notification that opens a home-then-web-page activity stack.
 * Otherwise it posts the message as a sticky EventBus event for the foreground UI.
 */
package com.evrinex.talvario.consumer.common.jpush;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.shared.components.jpush.Competition;
import com.evrinex.talvario.shared.components.jpush.JPushMessageReceiver;
import com.evrinex.talvario.shared.components.jpush.utils.NotificationHelper;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public class ConsumerJPushReceiver extends JPushMessageReceiver {

    @Override
    protected void notificationOpened(Context context) {

    }

    @Override
    protected void handleMessage(Context context, Competition competition) {
        if (BaseApplication.getInstance().isAppBackground()) {
            Intent[] intents = buildIntents(context,competition);
            NotificationHelper.notifyCompetition(context,mNotificationManager,intents,competition);
        } else {
            // Sticky, so a subscriber that registers after this post still receives the latest
            // competition.
            EventBus.getDefault().postSticky(competition);
        }
    }

    @NonNull
    private Intent[] buildIntents(Context context,Competition competition) {
        // Home comes first and the web page second, and only the home intent gets
        // FLAG_ACTIVITY_NEW_TASK. This lets it root a new task under the web page when the array
        // is started as a stack from outside an activity.
        final Intent homeIntent = new Intent(context,ConsumerHomeActivity.class);
        final Intent webIntent = new Intent(context, H5WebActivity.class);
        webIntent.putExtra("url",competition.link);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new Intent[]{homeIntent, webIntent};
    }

}
