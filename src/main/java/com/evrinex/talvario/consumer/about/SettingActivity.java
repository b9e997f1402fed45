package com.evrinex.talvario.consumer.about;

import com.talvario.sso.setting.ui.activity.AccountSettingActivity;

/**
 * 我的设置. MineFragment opens it for result (request 2): the sign-in part's account settings
 * (account, password change, role switch, logout).
 */
public class SettingActivity extends AccountSettingActivity {
}
