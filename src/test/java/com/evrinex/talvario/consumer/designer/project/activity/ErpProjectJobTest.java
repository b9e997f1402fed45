/*
 * Drives the ERP linking flow for one designer project against the stub server, following each
 * started intent into the next activity. It first binds an existing ERP project found by number,
 * then creates a new one from a form. After each step it reads the binding back from the stub's
 * record for P9004. The create step runs after the bind, so it must replace the id the bind left,
 * which lets the test tell a new project from the old one.
 */
package com.evrinex.talvario.consumer.designer.project.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.call;
import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Linking a signed-in designer's project to an ERP project from its detail (Mine → 我的项目
 * → the project → link ERP): the owner's ERP projects are listed; searching by ERP number and
 * binding one, and creating a new one (store picked on the wheel), both reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ErpProjectJobTest extends StubServerTestBase {
    /**
     * One test keeps the steps in order, because each later check relies on the server state an
     * earlier step left.
     */
    @Test
    public void listsSearchesBindsAndCreates() throws Exception {
        // A9004: a package project of 王小明 (13800000001) not yet linked to an ERP project
        Activity detail = HomeJobSupport.openDesignerProject("A9004");
        // findText finds a view by its shown text; clicking it should start the ERP list, which
        // nextStarted then takes.
        findText(detail.getWindow().getDecorView(), "关联ERP项目").performClick();
        // The cast fails at once if the detail opened some other screen.
        ERPProjectListActivity list = (ERPProjectListActivity) start(nextStarted(detail));
        assertTrue("the owner's ERP project is not listed",
                waitFor(() -> findText(list.getWindow().getDecorView(), "望京店") != null));

        // search by number and bind it
        list.findViewById(R.id.layout_search_erp_project).performClick();
        // The search screen is started for a result, so it is taken from the for-result queue
        // rather than through nextStarted.
        ShadowActivity.IntentForResult search = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SearchERPProjectActivity.class.getName(), search.intent.getComponent().getClassName());
        // The started intent is only recorded, so the search screen has to be built here to run
        // it.
        Activity searching = start(search.intent);
        ((EditText) searching.findViewById(R.id.edit_search_keyword)).setText("ERP7001");
        searching.findViewById(R.id.search_text).performClick();
        // The owner's name appearing in the result row shows that the search reply has arrived
        // before "next" is tapped.
        assertTrue(waitFor(() -> "王小明".contentEquals(((TextView) searching.findViewById(R.id.search_erp_owner_name)).getText())));
        searching.findViewById(R.id.tv_search_erp_project_next).performClick();
        // Finishing is the only sign in the UI that the bind went through.
        assertTrue(waitFor(searching::isFinishing));
        // The stub returns the bound id as a JSON string, so the expected value keeps its quotes.
        assertEquals("\"ERP7001\"", call(server.baseUrl(), "GET", "/stub/designer/erp/P9004", null));

        // create one: the form starts with the project's owner; the store comes from the server
        list.findViewById(R.id.layout_create_erp_project).performClick();
        // The create form is also started for a result.
        ShadowActivity.IntentForResult create = shadowOf(list).getNextStartedActivityForResult();
        // It is cast to FragmentActivity because the form lives in a support fragment, which is
        // needed to reach the store wheel.
        FragmentActivity creating = (FragmentActivity) start(create.intent);
        assertEquals("王小明", ((EditText) creating.findViewById(R.id.edit_owner_name)).getText().toString());
        ((EditText) creating.findViewById(R.id.edit_detail_address)).setText("3-2-301");
        creating.findViewById(R.id.select_service_store).performClick();
        Fragment form = creating.getSupportFragmentManager().findFragmentById(R.id.fl_designer_container);
        // A one-element array lets the lambda keep the dialog it finds, since a lambda can only
        // capture effectively final locals.
        DialogFragment[] wheel = new DialogFragment[1];
        assertTrue("no store wheel", waitFor(() ->
                (wheel[0] = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("createERPProject")) != null
                        && wheel[0].getView() != null));
        // Confirming without turning the wheel takes its current store, which the next line
        // expects to be the one the server offered.
        wheel[0].getView().findViewById(R.id.text_ok).performClick();
        assertEquals("望京店", ((TextView) creating.findViewById(R.id.tv_store_name)).getText().toString());
        creating.findViewById(R.id.tv_erp_project_next).performClick();
        // The latest toast is the failure message, so a refusal from the server shows up in the
        // report.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(creating::isFinishing));
        // RESULT_OK tells the list that a project was created.
        assertEquals(Activity.RESULT_OK, shadowOf(creating).getResultCode());
        String created = call(server.baseUrl(), "GET", "/stub/designer/erp/P9004", null);
        // A value different from the bound id proves the create replaced the binding.
        assertNotEquals("\"ERP7001\"", created);
        // The quotes are stripped so the id can go into the query; the typed address in the reply
        // shows the form's data reached the server.
        assertTrue(call(server.baseUrl(), "GET", "/gateway-sign/api/v1/demand/list/erpProject?erpId="
                + created.replace("\"", ""), null).contains("3-2-301"));
    }
}
