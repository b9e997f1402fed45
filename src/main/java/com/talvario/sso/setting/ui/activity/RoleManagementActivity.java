/*
 * Lets the user pick between two role choices held in one SparseArray keyed by view id, so setup,
 * listeners and the server's answer all loop over the same two entries. At start, the choice whose
 * tag matches the current member type is checked. A tap sends the view and a member flag to a
 * RoleChangePresenter created in initView. showMessage(int) later checks only the choice with the
 * given id.
 */
package com.talvario.sso.setting.ui.activity;

import android.util.SparseArray;
import android.view.View;
import android.widget.CheckedTextView;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.talvario.sso.R;
import com.talvario.sso.base.SsoBaseActivity;
import com.talvario.sso.setting.contract.RoleManagementContract;
import com.talvario.sso.setting.presenter.RoleChangePresenter;

/**
 * Switches the account's role between owner ("member") and designer; each choice carries its
 * role in its tag, and the presenter confirms and sends the change.
 */
public class RoleManagementActivity extends SsoBaseActivity implements RoleManagementContract.RoleManagementViewHost, View.OnClickListener {

    /**
     * Keys are the views' ids, which showMessage(int) compares against. Adding a choice needs only
     * a put in initView, because both loops read this array.
     */
    private final SparseArray<View> roleSwitches = new SparseArray<>();
    private RoleManagementContract.RoleManagementView<RoleManagementActivity> presenter;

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
        return R.layout.activity_sso_role_management;
    }

    @Override
    protected void initView() {
        showTitle(getString(R.string.sso_title_role_management));
        roleSwitches.put(R.id.ctvRoleOwner, findViewById(R.id.ctvRoleOwner));
        roleSwitches.put(R.id.ctvRoleDesigner, findViewById(R.id.ctvRoleDesigner));
        presenter = new RoleChangePresenter<>();
        presenter.showResult(this);
        for (int i = 0; i < roleSwitches.size(); i++) {
            // Each choice must carry a tag, since getTag().toString() throws on null. The match
            // ignores case. A null member type becomes "null" and checks neither choice unless a
            // tag reads so.
            View view = roleSwitches.valueAt(i);
            ((CheckedTextView) view).setChecked(view.getTag().toString().equalsIgnoreCase(String.valueOf(getCurrentRole())));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        for (int i = 0; i < roleSwitches.size(); i++) {
            roleSwitches.valueAt(i).setOnClickListener(this);
        }
    }

    /**
     * The owner choice selects "role_select" (member), the designer choice clears it.
     */
    @Override
    public void onClick(View v) {
        // The flag uses a case-sensitive equals on the tag object, so only a String tag of exactly
        // "member" passes true.
        presenter.setSwitchState(v, "member".equals(v.getTag()));
    }

    public String getCurrentRole() {
        return UserInfoUtils.getMemberType();
    }

    public SparseArray<View> getRoleSwitches() {
        return roleSwitches;
    }

    /**
     * Marks the role the server took (the id of its choice).
     */
    public void showMessage(int checkedId) {
        // An id that is not in the array unchecks both choices.
        for (int i = 0; i < roleSwitches.size(); i++) {
            ((CheckedTextView) roleSwitches.valueAt(i)).setChecked(roleSwitches.keyAt(i) == checkedId);
        }
    }

    public void showMessage(String message) {
        ToastUtil.showCentertoast(message);
    }

    public void showToast(int resId) {
        ToastUtil.showCentertoast(resId);
    }

    @Override
    public RoleManagementActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
