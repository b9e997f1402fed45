/*
 * Builds the launch properties for a React Native screen that shows issues. It adds a type tag, a
 * map holding the issue list type and item taken from the launching intent, and a second map of
 * session and environment values read from UserInfoUtils, ApiManager and the intent. The other
 * overridden methods only call the parent.
 */
package com.evrinex.talvario.shared.components.issue.ui.activity;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.ApiManager;
import com.evrinex.talvario.shared.components.common.reactnative.ReactnativeActivity;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IssueActivity extends ReactnativeActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected Bundle getRNBundle() {
        Bundle initialProps = new Bundle();
        initialProps.putString("react_native_type", "react_native_type_issue");
        Map<String, Object> paramsForReact = new HashMap<>();
        // getStringExtra returns null when the launching intent lacks the extra, so the map then
        // holds a null value instead of leaving the key out.
        paramsForReact.put("react_native_issue_list_type", getIntent().getStringExtra("issue_tracking_type"));
        paramsForReact.put("react_native_issue_list_item", getIntent().getStringExtra("issue_tracking_list_item"));
        // HashMap implements Serializable, so this cast succeeds, and the bundle stores the map
        // under its own key next to the type tag.
        initialProps.putSerializable("react_native_issue_list_param", (Serializable) paramsForReact);

        Map<String, Object> paramsForReact2 = new HashMap<>();
        paramsForReact2.put("member_type", UserInfoUtils.getMemberType());
        paramsForReact2.put("x_token", UserInfoUtils.getToken());
        paramsForReact2.put("hs_uid", UserInfoUtils.getUid());
        paramsForReact2.put("acs_member_id", UserInfoUtils.getAcsMemberId());
        // Any package name containing the substring "enterprise" gives "enterprise"; every other
        // package gives "consumer".
        paramsForReact2.put("app_platform", getPackageName().contains("enterprise") ? "enterprise" : "consumer");
        paramsForReact2.put("project_id", getIntent().getStringExtra("project_id"));
        paramsForReact2.put("environment", ApiManager.getApiEvnVersionName());
        paramsForReact2.put("clientManagerUid", getIntent().getStringExtra("clientManagerUid"));
        initialProps.putSerializable("react_native_issue_param", (Serializable) paramsForReact2);
        return initialProps;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
