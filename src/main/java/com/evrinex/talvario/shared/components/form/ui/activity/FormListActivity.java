/*
 * Opens a React Native form list screen for one task and passes its inputs as serializable maps
 * inside a Bundle. The static starters put the task into the intent with either the project info
 * or, for the pre-check disqualification mode, a list of check items. initData derives
 * per-milestone sign-off entries and the observer uid from the project info. getRNBundle reads
 * those two fields, so it depends on initData having run first. The bundle carries one map of task
 * and form data and one of user session values.
 */
package com.evrinex.talvario.shared.components.form.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.ApiManager;
import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.entity.microbean.Confirm;
import com.evrinex.talvario.shared.components.common.entity.microbean.Form;
import com.evrinex.talvario.shared.components.common.entity.microbean.Member;
import com.evrinex.talvario.shared.components.common.entity.microbean.SubTask;
import com.evrinex.talvario.shared.components.common.entity.microbean.Task;
import com.evrinex.talvario.shared.components.common.reactnative.ReactnativeActivity;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.components.form.common.entity.microBean.CurrentCheckItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FormListActivity extends ReactnativeActivity {


    /**
     * One entry per milestone, with keys milestone and signoff; stays null in the disqualification
     * mode.
     */
    private ArrayList<Map<String, Object>> mConfirms;
    /**
     * Uid of the project's observer member, or null when none was found or in the disqualification
     * mode.
     */
    private String mObserverUid;

    public static void start(Context context, Task task, ProjectInfo projectInfo) {
        Intent intent = new Intent(context, FormListActivity.class);
        intent.putExtra("task", task);
        intent.putExtra("projectInfo", projectInfo);
        context.startActivity(intent);
    }

    /**
     * Starts the disqualification mode; no projectInfo extra is set, which is why initData skips
     * its project parsing for this form_type.
     */
    public static void start(Context context, Task task, ArrayList<CurrentCheckItem> checkItems) {
        Intent intent = new Intent(context, FormListActivity.class);
        intent.putExtra("task", task);
        intent.putExtra("form_type", "preCheckDisqualification");
        intent.putExtra("form_feedback", checkItems);
        context.startActivity(intent);
    }


    /**
     * The request code comes back to the caller's onActivityResult when this screen finishes.
     */
    public static void startForResult(Activity activity, Task task, ProjectInfo projectInfo, int nREQUESTCODE) {
        Intent intent = new Intent(activity, FormListActivity.class);
        intent.putExtra("task", task);
        intent.putExtra("projectInfo", projectInfo);
        activity.startActivityForResult(intent, nREQUESTCODE);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        ProjectInfo projectInfo = (ProjectInfo) intent.getSerializableExtra("projectInfo");
        String form_type = intent.getStringExtra("form_type");
        // Project info is read only outside the disqualification mode because that mode's starter
        // leaves projectInfo absent, so getPlan would be called on null.
        if (!"preCheckDisqualification".equals(form_type)) {
            mConfirms = new ArrayList<>();
            for (Task itemTask : projectInfo.getPlan().getTasks()) {

                // Milestone tasks are scanned except the one with the excluded name; a milestone
                // with no matching inspect subtask, or with no confirms, gets no entry.
                if (itemTask.isMilestone() && !"竣工验收".equals(itemTask.getName())) {
                    for (SubTask subTask : itemTask.getSubTasks()) {
                        if (subTask.getAssignee().equals(itemTask.getAssignee()) && "inspect".equalsIgnoreCase
                                (subTask.getType
                                        ())){
                            // Only the first confirm seen for a milestone is recorded; later
                            // confirms from the same or another matching subtask are dropped by
                            // the hasMilestone search. For example, confirms signed true then
                            // false yield one entry with signoff true.
                            for (Confirm confirm : subTask.getConfirms()) {
                                boolean hasMilestone = false;
                                for (Map<String, Object> itemConfirm : mConfirms) {
                                    if (itemConfirm.get("milestone").equals(itemTask.getName())) {
                                        hasMilestone = true;
                                        break;
                                    }
                                }
                                if (!hasMilestone) {
                                    Map<String, Object> stringObjectMap = new HashMap<>();
                                    stringObjectMap.put("milestone", itemTask.getName());
                                    stringObjectMap.put("signoff", confirm.isSignOff());
                                    mConfirms.add(stringObjectMap);
                                }

                            }
                        }
                    }
                }
            }

            // When several members have the observer role, the last one in the list wins.
            for (Member member : projectInfo.getMembers()) {
                if ("observer".equals(member.getRole())) {
                    mObserverUid = member.getUid();
                }
            }
        }

    }

    @Override
    protected Bundle getRNBundle() {

        Bundle bundle = new Bundle();
        bundle.putString("react_native_type", "react_native_type_form");

        Map<String, Object> schedule = new HashMap<>();

        Task currentTask = (Task) getIntent().getSerializableExtra("task");

        if(currentTask != null){
            schedule.put("project_id", currentTask.getProjectId());
            schedule.put("task_id", currentTask.getTaskId());
            schedule.put("task_assignee", currentTask.getAssignee());
            schedule.put("task_status", currentTask.getStatus());
            schedule.put("task_name", currentTask.getName());

            // Inspectors only get form ids whose category is inspection or precheck; other member
            // types get every form with a non-empty id.
            ArrayList<String> ids = new ArrayList<>();
            for (Form form : currentTask.getForms()) {
                String formId = form.getFormId();
                if (!StringUtils.isEmpty(formId)) {
                    if ("inspector".equals(UserInfoUtils.getMemberType(this))) {
                        if ("inspection".equals(form.getCategory()) || "precheck".equals(form.getCategory())) {
                            ids.add(form.getFormId());
                        }
                    } else {
                        ids.add(form.getFormId());
                    }
                }
            }
            schedule.put("form_ids", ids);

            ArrayList<Map<String, Object>> confirms = new ArrayList<>();
            // Unlike initData, the type is matched case-sensitively here, and the subtask must
            // also be resolved.
            for (SubTask subTask : currentTask.getSubTasks()) {
                if (currentTask.getAssignee().equals(subTask.getAssignee()) && "resolved".equals(subTask.getStatus())
                        && "inspect".equals(subTask.getType())) {

                    // Clearing on each match keeps only the confirms of the last matching subtask.
                    // With subtasks A (two confirms) and B (one) both matching, the list ends with
                    // B's single entry.
                    confirms.clear();
                    for (Confirm confirm : subTask.getConfirms()) {
                        Map<String, Object> cf = new HashMap<>();
                        cf.put("role", confirm.getRole());
                        cf.put("uid", confirm.getUid());
                        cf.put("signoff", confirm.isSignOff());
                        confirms.add(cf);
                    }
                }
            }
            schedule.put("confirms", confirms);
        }

        // Without a task extra, the schedule still gets the mode-specific keys below but no task
        // fields.
        String form_type = getIntent().getStringExtra("form_type");


        if ("preCheckDisqualification".equals(form_type)) {

            ArrayList<Map<String, Object>> confirms = new ArrayList<>();
            // Each check item is reduced to a map of its itemId and currentCheckIndex.
            ArrayList<CurrentCheckItem> checkItems = (ArrayList<CurrentCheckItem>) getIntent().getSerializableExtra("form_feedback");
            for (CurrentCheckItem currentCheckItem : checkItems) {
                Map<String, Object> map = new HashMap<>();
                map.put("itemId", currentCheckItem.itemId);
                map.put("currentCheckIndex", currentCheckItem.currentCheckIndex);
                confirms.add(map);
            }
            schedule.put("form_feedback", confirms);
            schedule.put("form_type", form_type);
        } else {
            // mConfirms is an empty list when no milestone qualified, and observerUid is null when
            // no observer member exists.
            schedule.put("projectConfirms", mConfirms);
            schedule.put("observerUid", mObserverUid);
        }

        // The cast holds because schedule is a HashMap, which implements Serializable.
        bundle.putSerializable("react_native_form_list_param", (Serializable) schedule);

        Map<String, Object> baseParam = new HashMap<>();
        baseParam.put("member_type", UserInfoUtils.getMemberType());
        baseParam.put("x_token", UserInfoUtils.getToken());
        baseParam.put("hs_uid", UserInfoUtils.getUid());
        baseParam.put("acs_member_id",UserInfoUtils.getAcsMemberId());
        // The platform is enterprise when the package name contains that word, otherwise consumer.
        baseParam.put("app_platform", getPackageName().contains("enterprise") ? "enterprise" : "consumer");
        baseParam.put("environment", ApiManager.getApiEvnVersionName());
        bundle.putSerializable("react_native_form_base_param", (Serializable) baseParam);

        return bundle;
    }
}
