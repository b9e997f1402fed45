package com.evrinex.talvario.consumer.designer.personal.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.personal.entity.Basic;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 12: the designer's profile screen, opened the way Mine opens it (the loaded member info in
 * the "MEMBER_INFO" extra), shows the designer's name and mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerProfileJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheDesignersProfile() {
        Basic basic = new Basic();
        basic.setNickName("设计师小周");
        basic.setMobileNumber("13900000009");
        UserInfo userInfo = new UserInfo();
        userInfo.setBasic(basic);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerEssentialInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DESIGNER_ID", "d-9");
        bundle.putSerializable("MEMBER_INFO", userInfo);
        intent.putExtras(bundle);

        Activity activity = Robolectric.buildActivity(DesignerEssentialInfoActivity.class, intent).setup().get();

        assertEquals("设计师小周", ((TextView) activity.findViewById(R.id.tv_essential_nick_name)).getText().toString());
        assertEquals("13900000009", ((TextView) activity.findViewById(R.id.tv_essential_mobile)).getText().toString());
    }
}
