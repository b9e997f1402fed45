package com.valrinor.talvario.community;

import android.content.Context;

import com.evrinex.valrinor.util.UiUtils;

/**
 * Shows the no-connection message in the owning activity when an item-list request returns
 * nothing.
 */
class CommunityActivity$1 implements CommunityCallback {
    final /* synthetic */ CommunityActivity this$0;

    CommunityActivity$1(CommunityActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onError() {
        UiUtils.showNoConnection((Context) this.this$0);
    }
}
