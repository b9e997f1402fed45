package com.talvario.sso.user.view.activity;

import com.talvario.sso.R;
import com.talvario.sso.base.SsoBaseActivity;
import com.talvario.sso.page.SsoPageKt;

/**
 * Next sign-in step; started with the extras phone, page and code (ActivityJumper.startNextStep):
 * pages 0 and 1 take the SMS code, pages 2 and 3 the password (register / find password).
 */
public class NextActivity extends SsoBaseActivity {

    @Override
    public int getLayoutId() {
        return R.color.sso_white;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sso_user;
    }

    @Override
    protected void initView() {
        showTitle(SsoPageKt.getPageTitle(this));
        replaceFragment(getSupportFragmentManager(), SsoPageKt.getPageFragment(this));
    }
}
