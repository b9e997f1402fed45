package com.evrinex.talvario.consumer.consumer.project.ui.adapter;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.layout;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.project.data.ConsumerProjectRepository;
import com.evrinex.talvario.consumer.consumer.project.entity.DecorationProject;
import com.evrinex.talvario.consumer.consumer.project.entity.DemandRetrieveRspList;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's decoration projects (consumer.project data layer) shown by ConsumerProjectListAdapter
 * in a plain activity: ConsumerProjectRepository loads the page from the server, the adapter shows
 * each project with the design stage.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationProjectListTest {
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
    public void showsTheMembersDecorationProjects() {
        com.talvario.sso.SsoScreens.signInOnLoginScreen("13800000001", "secret1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        final ConsumerProjectListAdapter adapter = new ConsumerProjectListAdapter(activity, R.layout.item_consumer_project,
                new ArrayList<DemandRetrieveRspList>(0), new ConsumerProjectListAdapter.ProjectListItemListener() {
            @Override
            public void onDesignDetailClick(List<DemandRetrieveRspList> projects, int position) {
            }
        });
        list.setAdapter(adapter);

        final DecorationProject[] page = new DecorationProject[1];
        ConsumerProjectRepository.getInstance().getDecorationProjectList(0, 10, new ResponseCallback<DecorationProject, ResponseError>() {
            @Override
            public void onSuccess(DecorationProject data) {
                page[0] = data;
                adapter.setProjectLists(data.getDemandRetrieveRspList());
            }

            @Override
            public void onError(ResponseError error) {
            }
        });
        assertTrue("no projects", waitFor(() -> adapter.getItemCount() == 2));
        assertEquals(2, page[0].getCount());

        layout(list);
        assertNotNull(findText(list.getChildAt(0), "阳光小区"));
        assertNotNull(findText(list.getChildAt(0), "设计阶段"));
    }
}
