/*
 * Shows the stored account name and bound mobile, and sends each settings row to its screen or
 * action. The account data is read from AccountManager.getUserInfo in onResume rather than in
 * initView, so the rows show fresh values each time the screen comes back, such as after binding a
 * phone. A MemberIdPresenter is created in initView and handed this screen. onResume passes it the
 * member id, and onDestroy calls it once more. Logging out calls the host's group action, posts a
 * RegSuccess event and closes the screen.
 */
package com.talvario.sso.setting.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.talvario.sso.R;
import com.talvario.sso.base.SsoBaseActivity;
import com.talvario.sso.login.ActivityJumper;
import com.talvario.sso.login.SsoRouter;
import com.talvario.sso.page.AssetUtils;
import com.talvario.sso.setting.contract.AccountSettingContract;
import com.talvario.sso.setting.presenter.MemberIdPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in account: its name and bound mobile, the way to change the password, bind a
 * phone or switch the role, and logging out.
 */
public class AccountSettingActivity extends SsoBaseActivity implements AccountSettingContract.AccountSettingViewHost, View.OnClickListener {

    /**
     * Typed to this activity and set in initView. onResume and onDestroy both dereference it, so
     * both rely on initView having run first.
     */
    private AccountSettingContract.AccountSettingView<AccountSettingActivity> presenter;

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
        return R.layout.activity_sso_account_setting;
    }

    @Override
    protected void initView() {
        showTitle(getString(R.string.sso_title_account_setting));
        presenter = new MemberIdPresenter<>();
        presenter.showResult(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every row shares this one listener, and onClick tells the rows apart by view id.
        findViewById(R.id.tvSettingUpdatePwd).setOnClickListener(this);
        findViewById(R.id.tvSettingBindPhone).setOnClickListener(this);
        findViewById(R.id.tvSettingRole).setOnClickListener(this);
        findViewById(R.id.tvLogout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MemberEntity member = AccountManager.getUserInfo();
        // With no stored member, the account shows as empty and the mobile as not bound. A null or
        // empty mobile also shows not bound; any other mobile is passed through
        // AssetUtils.maskPhone.
        String account = member == null ? "" : member.getAccount();
        String mobile = member == null ? null : member.getMobile();
        ((TextView) findViewById(R.id.tvSettingAccount)).setText(getString(R.string.sso_account) + "  " + account);
        ((TextView) findViewById(R.id.tvSettingMobile)).setText(getString(R.string.sso_mobile) + "  "
                + (TextUtils.isEmpty(mobile) ? getString(R.string.sso_not_bound) : AssetUtils.maskPhone(mobile)));
        // the member is asked for again each time the screen shows
        presenter.showError(member == null ? null : UserInfoUtils.getJMemberId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSettingUpdatePwd) {
            startActivity(new Intent(this, UpdatePwdActivity.class));
        } else if (id == R.id.tvSettingBindPhone) {
            // Binding goes through ActivityJumper, while the password and role rows start their
            // activities with a direct intent.
            ActivityJumper.startBindingPhone(this);
        } else if (id == R.id.tvSettingRole) {
            startActivity(new Intent(this, RoleManagementActivity.class));
        } else if (id == R.id.tvLogout) {
            // the host forgets the member; its home screen hears of it as code 1
            SsoRouter.getInstance().getTalvarioGroupAction().logout();
            // The event is posted only after the host's logout call returns, and the screen then
            // closes itself.
            EventBus.getDefault().post(new RegSuccess(1));
            finish();
        }
    }

    public void showMessage(int resId) {
        ToastUtil.showCentertoast(resId);
    }

    @Override
    public AccountSettingActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.showLoading();
    }
}
