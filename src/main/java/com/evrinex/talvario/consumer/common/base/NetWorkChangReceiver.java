/*
 * Turns system network broadcasts into a NoticeMsg.PlayerMsg(0) posted on the default EventBus.
 * Wi-Fi on/off broadcasts are only logged. A connectivity broadcast posts the message when a
 * mobile network becomes connected and available, or when the reported network is not connected or
 * not available. A connected, available Wi-Fi network posts nothing, and a broadcast that carries
 * no network info is ignored.
 */
package com.evrinex.talvario.consumer.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // 这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
            }
        }
        // 这个监听网络连接的设置，包括wifi和移动数据的打开和关闭。
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // getParcelableExtra returns null when the extra is absent, which is why the null
            // check below guards every branch.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        EventBus.getDefault().post(new NoticeMsg.PlayerMsg(0));

                    }
                } else {
                    EventBus.getDefault().post(new NoticeMsg.PlayerMsg(0));

                }
            }
        }

    }
}
