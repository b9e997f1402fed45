/*
 * Opens the project patrol screen as a React Native view and hands it the active project's
 * milestone tasks and the signed-in user's identity. initData collects milestone tasks from the
 * active project's plan into mMilestones. getRNBundle then packs those milestones, the project id
 * from the intent and a map of user and environment values into the launch bundle. If initData has
 * not run before getRNBundle, the bundle carries null under milestones.
 */
package com.evrinex.talvario.shared.components.patrol;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.ApiManager;
import com.evrinex.talvario.shared.components.common.entity.microbean.PlanInfo;
import com.evrinex.talvario.shared.components.common.entity.microbean.Task;
import com.evrinex.talvario.shared.components.common.reactnative.ReactnativeActivity;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.nodeprocess.data.ProjectRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * DecorationProcess 项目巡查。
 */

public class PatrolActivity extends ReactnativeActivity {

    /**
     * Each entry maps taskID and taskName for one milestone. A LinkedList of HashMaps is
     * Serializable as a whole, which lets it go into the bundle with putSerializable.
     */
    private LinkedList<HashMap> mMilestones;

    @Override
    protected void initData() {

        mMilestones = new LinkedList<>();
        // If there is no active project, this chained call throws NullPointerException.
        PlanInfo planInfo = ProjectRepository.getInstance().getActiveProject().getPlan();
        filterMilestone(planInfo.getTasks());
    }

    @Override
    protected Bundle getRNBundle() {
        String projectId = getIntent().getStringExtra("project_id");
        UserInfoUtils.getToken(this);
        /**
         * {
         * 1:x_token,
         * 2:acs_member_id,
         * 3:member_type,
         * 4:hs_uid,
         * 5:app_platform（枚举值：enterprise，consumer；由app传过来）
         * 6:project_id,
         * 7:environment,
         * 8:clientManagerUid
         * }
         */
        Bundle bundle = new Bundle();
        bundle.putString("projectID", projectId);
        bundle.putSerializable("milestones", mMilestones);
        bundle.putString("react_native_type", "react_native_type_patrol");
        // isManager is true only when the stored member type is exactly clientmanager.
        bundle.putBoolean("isManager", "clientmanager".equals(UserInfoUtils.getMemberType(this)));
        Map<String, Object> params = new HashMap<>();
        params.put("member_type", UserInfoUtils.getMemberType());
        params.put("x_token", UserInfoUtils.getToken());
        params.put("hs_uid", UserInfoUtils.getUid());
        params.put("acs_member_id", UserInfoUtils.getAcsMemberId());
        // The platform is taken from the package name: any package containing enterprise reports
        // enterprise, and all others report consumer.
        String appPlatform = getPackageName().contains("enterprise") ? "enterprise" : "consumer";
        params.put("app_platform", appPlatform);
        // The project id is read from the intent again, so it matches the projectID extra above.
        // Both are null if the intent lacks the extra.
        params.put("project_id", getIntent().getStringExtra("project_id"));
        params.put("environment", ApiManager.getApiEvnVersionName());
        params.put("clientManagerUid", getIntent().getStringExtra("clientManagerUid"));
        // The map is cast to Serializable to fit putSerializable, so every value placed in it must
        // also be serializable for the bundle to be written.
        bundle.putSerializable("react_native_patrol_param", (Serializable) params);
        return bundle;
    }

    /**
     * 筛选阶段任务
     */
    private void filterMilestone(ArrayList<Task> tasks) {

        for (int i = 0; i < tasks.size(); i++) {

            Task task = tasks.get(i);
            // Only milestone tasks are kept, in plan order. Their names are normalized, and a task
            // whose name is not in the known set is still added, with an empty taskName.
            if (task.isMilestone()) {
                HashMap<String, String> multiMap = new HashMap<>();
                multiMap.put("taskID", task.getTaskId());
                String taskName = phaseMilestoneName(task.getName());
                multiMap.put("taskName", taskName);
                mMilestones.add(multiMap);
            }
        }

    }

    /**
     * 规范阶段名称
     */
    private String phaseMilestoneName(String taskName) {
        // Known milestone names map to phase names; the first is kept unchanged and the other five
        // are renamed. Any other name returns an empty string, and a null name throws because
        // equals is called on it.
        String result = "";
        if (taskName.equals("开工交底")) {
            result = "开工交底";
        } else if (taskName.equals("隐蔽工程验收")) {
            result = "隐蔽工程阶段";
        } else if (taskName.equals("闭水试验")) {
            result = "防水验收阶段";
        } else if (taskName.equals("中期验收")) {
            result = "基础中期阶段";
        } else if (taskName.equals("基础完工验收")) {
            result = "基础完工阶段";
        } else if (taskName.equals("竣工验收")) {
            result = "竣工阶段";
        }
        return result;
    }

}
