package com.evrinex.talvario.consumer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 身份选择 on the first run: owner (the consumer screens, "role_select" true) or designer (the
 * designer screens, "role_select" false). The choice is stored, the first run is over
 * (ISFIRST false), and the home screen opens.
 */
public class RoleSelectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * SP key: true (or unset) until a role has been chosen.
     */
    public static final String ISFIRST = "ISFIRST";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RoleSelectionActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_role_selection;
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.btn_role_consumer).setOnClickListener(this);
        findViewById(R.id.btn_role_designer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SPUtils.writeBoolean("role_select", v.getId() == R.id.btn_role_consumer);
        SPUtils.writeBoolean(ISFIRST, false);
        ConsumerHomeActivity.start(this);
    }
}
