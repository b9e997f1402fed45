/*
 * One click handler serves both buttons and sends the chosen type with the member's id through
 * UserTypeModel.requestRole. Only a successful answer updates the stored member and leaves for
 * home; a failure or network error shows a toast and keeps this screen open for another try.
 */
package com.evrinex.talvario.shared.components.common.tools.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.router.base.HomeRouterConst;
import com.talvario.router.common.Router;
import com.talvario.sso.page.JsonUtils;
import com.talvario.sso.setting.data.UserTypeModel;

/**
 * Shown when the signed-in member has no member type yet: the member picks owner or designer, the
 * choice is saved on the member service and in the stored member, then the home screen opens.
 */
public class SHSelectedMemberTypeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_selected_member_type;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both buttons share this listener; onClick tells them apart by view id.
        findViewById(R.id.btn_member_type_member).setOnClickListener(this);
        findViewById(R.id.btn_member_type_designer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the designer button maps to "member", which is what the owner button
        // sends.
        final String memberType = v.getId() == R.id.btn_member_type_designer ? "designer" : "member";
        new UserTypeModel().requestRole(memberType, UserInfoUtils.getJMemberId(), new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                MemberEntity member = AccountManager.getUserInfo();
                // A missing stored member is skipped, but navigation still happens because the
                // server has accepted the type.
                if (member != null) {
                    member.setMember_type(memberType);
                    AccountManager.saveUserInfo(member);
                }
                Router.navigation(HomeRouterConst.HOME_DESIGNER);
                // finish removes this screen, so Back from home does not return to the type
                // choice.
                finish();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // The server's error body carries its text in "msg".
                Toast.makeText(SHSelectedMemberTypeActivity.this, TextUtils.isEmpty(errorMessage) ? getString(R.string.network_error) : JsonUtils.getErrorMessage(errorMessage), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Passing null makes onFailure use the generic network_error text, as there is no
                // server body to parse.
                onFailure(null, errorCode);
            }
        });
    }
}
