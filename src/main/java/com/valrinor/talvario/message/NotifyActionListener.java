/*
 * Callbacks for user actions on the notification list. They cover clicks on a notice's content,
 * follow button, user or reply, plus opening a URL, retrying a load, switching tabs and acting on
 * an item by position.
 */
package com.valrinor.talvario.message;

import android.content.Context;
import android.view.View;

import com.valrinor.talvario.message.model.NotifyInfoResult;

public interface NotifyActionListener {

    void onContentClick(View v, NotifyInfoResult.NoticeListItem mData);

    void onFollowClick(View v, NotifyInfoResult.NoticeListItem mData);

    void onUserClick(Context context, NotifyInfoResult.NoticeListItem mData);

    void onReplyClick(View v, NotifyInfoResult.NoticeListItem mData);

    void onOpenUrl(Context context, String url);

    void onRetry();

    void onTabChange(Context context, int position);

    void onItemAction(Context context, int position);
}
