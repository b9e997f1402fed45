/*
 * Confirms that work on a project has started. The base info from the intent fills a summary of
 * the owner's name, mobile, community and address. The action button builds a ProjectStartBean
 * from that same base info and sends it through ProjectPresenter2.startProject2. Success closes
 * the screen; errors show a toast and leave the screen open, so the button can be pressed again.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.project.entity.BaseInfo;
import com.evrinex.talvario.consumer.designer.project.entity.ProjectStartBean;
import com.evrinex.talvario.consumer.designer.project.presenter.ProjectPresenter2;
import com.evrinex.talvario.consumer.designer.project.presenter.ProjectView;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 真正开工: confirms the start (pre-handover) of the project with the owner and address from its
 * base info (ProjectPresenter2.startProject2).
 */
public class ProjectStartActivity extends BaseActivity implements ProjectView {

    /**
     * Required: initData dereferences it at once, so starting without the extra fails.
     */
    private BaseInfo baseInfo;

    public static void start(Context context, BaseInfo baseInfo) {
        Intent intent = new Intent(context, ProjectStartActivity.class);
        intent.putExtra("baseInfo", baseInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_list_host;
    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.designer_project_start));
        baseInfo = (BaseInfo) getIntent().getSerializableExtra("baseInfo");
        // Final so that the click listener can capture it; this activity is the ProjectView that
        // receives the result.
        final ProjectPresenter2 presenter = new ProjectPresenter2(this);
        ((TextView) findViewById(R.id.tv_designer_summary)).setText(baseInfo.getConsumerName() + "  " + baseInfo.getConsumerMobile()
                + "\n" + baseInfo.getCommunityName() + "  " + baseInfo.getAddress());
        TextView commit = findViewById(R.id.tv_designer_action);
        // The shared action button gets this screen's label and is made visible here.
        commit.setText(R.string.designer_project_start);
        commit.setVisibility(View.VISIBLE);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third and fourth arguments are empty strings; the rest are copied field by
                // field from baseInfo. Their order must match the ProjectStartBean constructor's
                // parameter order.
                ProjectStartBean bean = new ProjectStartBean(baseInfo.getErpId(), baseInfo.getProjectId(), "", "",
                        baseInfo.getConsumerMobile(), baseInfo.getConsumerName(), baseInfo.getAddress(), baseInfo.getCommunityName(),
                        baseInfo.getProvinceName(), baseInfo.getCityName(), baseInfo.getDistrictName(), baseInfo.getProvinceCode(),
                        baseInfo.getCityCode(), baseInfo.getDistrictCode(), baseInfo.getRoomType(), baseInfo.getHouseType(),
                        baseInfo.getHouseArea());
                presenter.startProject2(bean);
            }
        });
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void onError() {
        // Shows a fixed load-error text, whereas showLoadError shows the message it is given.
        ToastUtil.showCentertoast(getString(R.string.designer_load_error));
    }

    /**
     * Left empty: this screen does not display the province area.
     */
    @Override
    public void showProvinceArea(String provinceArea) {
    }

    @Override
    public void showLoadError(String message) {
        ToastUtil.showCentertoast(message);
    }
}
