package com.valrinor.talvario.community;

import android.content.Intent;
import android.os.Bundle;

import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.UiUtils;
import com.valrinor.talvario.helpers.activity.PermissionActivity;

/**
 * The community's designs (extra itemsType "1"; itemID scrolls to a design): featured, newest or
 * followed, filtered by room. The list, its toolbar and the detail that a card opens are
 * CommunityFragment's; a failed load shows the no-connection message (NoConnectionCallback).
 * Results 99 and 991 go back home or to the splash (ActivityResultHelper, via PermissionActivity).
 */
public class CommunityActivity extends PermissionActivity {

    private CommunityFragment community;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig2.currentActivity = this;
        community = new CommunityFragment(new NoConnectionCallback(this));
        community.onCreate(savedInstanceState);
        community.initFromActivity(this);
        setContentView(community.createView(this));
        if (savedInstanceState != null) {
            // puts back a detail that was open
            community.onActivityCreated(this, savedInstanceState);
        }
        community.reload(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig2.currentActivity = this;
        community.refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        community.onNewIntent(this, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        community.onSaveInstanceState(outState);
    }

    /**
     * Shows the no-connection message in the owning activity when an item-list request returns
     * nothing.
     */
    private static class NoConnectionCallback implements CommunityCallback {
        final CommunityActivity activity;

        NoConnectionCallback(CommunityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError() {
            UiUtils.showNoConnection(this.activity);
        }
    }
}
