/*
 * Groups the interfaces of the role management screen: the model sends a role change through
 * IRequestCallback, and the view updates switches and shows a result of type P.
 */
package com.talvario.sso.setting.contract;

import android.view.View;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.setting.ui.activity.RoleManagementActivity;

public interface RoleManagementContract {

    interface RoleManagementView<P> {
        void detach();

        /**
         * Takes the switch view itself, so one view implementation can drive several role
         * switches.
         */
        void setSwitchState(View view, boolean isOn);

        void showResult(P data);
    }

    interface RoleManagementViewHost {
        RoleManagementActivity getActivity();

        default RoleManagementActivity getHostActivity() {
            return getActivity();
        }
    }

    interface RoleManagementModel {
        /**
         * 用户角色管理
         */
        void requestRole(String role, String name, IRequestCallback callback);
    }
}
