package com.talvario.sso.user.view.activity;

import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.talvario.sso.R;
import com.talvario.sso.base.SsoBaseActivity;
import com.talvario.sso.page.SsoPageKt;

/**
 * Sign-in entry below API 26 (ActivityJumper.getHomeIntent): the account/password login, or the
 * quick re-login (page 1) when an account is still stored on the device.
 */
public class HomePageActivity extends SsoBaseActivity {

    @Override
    public int getLayoutId() {
        return R.color.sso_white;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sso_user;
    }

    @Override
    protected void initView() {
        // Without a page from the caller, a stored account opens the quick re-login.
        if (offersRelogin() && !getIntent().hasExtra("page") && hasStoredAccount()) {
            getIntent().putExtra("page", 1);
        }
        applyToolbar(false, null);
        replaceFragment(getSupportFragmentManager(), SsoPageKt.getUserFragment(this));
    }

    protected boolean offersRelogin() {
        return true;
    }

    private static boolean hasStoredAccount() {
        MemberEntity member = AccountManager.getUserInfo();
        return member != null && !TextUtils.isEmpty(member.getAccount());
    }
}
