package com.evrinex.talvario.consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * 启动页. Shown for a moment, then leads to the role selection on the first run (until a role is
 * chosen, RoleSelectionActivity.ISFIRST stays true) and to the home screen afterwards.
 */
public class MPSplashActivity extends BaseActivity {
    private static final long SPLASH_DELAY = 1500;

    private final Handler mHandler = new Handler();

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (SPUtils.readBoolean(RoleSelectionActivity.ISFIRST, true)) {
                RoleSelectionActivity.start(MPSplashActivity.this);
            } else {
                ConsumerHomeActivity.start(MPSplashActivity.this);
            }
        }
    };

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MPSplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        mHandler.postDelayed(mNext, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mNext);
        super.onDestroy();
    }
}
