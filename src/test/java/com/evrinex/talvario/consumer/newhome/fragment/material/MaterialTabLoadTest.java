/*
 * Drives the material presenter the way the material tab does on load: it sends a two-item case
 * request and a six-item model request back to back. The view callbacks store whatever arrives in
 * the test's fields. The test then pumps the main looper until both lists or an error are in.
 * Neither request waits for the other, so the polling loop lets the replies arrive in either
 * order.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrinex.talvario.consumer.designer.material.model.entity.Material;
import com.evrinex.talvario.consumer.newhome.fragment.material.contract.MaterialContract;
import com.evrinex.talvario.consumer.newhome.fragment.material.model.entity.CasesBean;
import com.evrinex.talvario.consumer.newhome.fragment.material.presenter.MaterialPresenter;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/**
 * Tab 3 (material library, role_select false) on load: the same two requests MaterialLibraryFragment
 * makes, through its presenter and model, answered by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MaterialTabLoadTest.App.class)
public class MaterialTabLoadTest extends StubServerTestBase {
    /** The shared application base. */
    public static class App extends BaseApplication {
    }

    /**
     * Set by showMaterials, so it stays null until the reply has been delivered on the main
     * looper.
     */
    private List<Material> materials;
    private List<CasesBean> cases;
    /**
     * Set by showError; a non-null value ends the wait loop early and then fails the assertNull
     * below.
     */
    private String error;

    @Test
    public void loadsNewestModelsAndExcellentCases() throws Exception {
        // Only the three result callbacks record anything; the loading callbacks do nothing, so
        // the test checks the data and not the progress display.
        MaterialPresenter presenter = new MaterialPresenter(new MaterialContract.MaterialView() {
            @Override public void showError(String message) { error = message; }
            @Override public void showCases(List<CasesBean> list) { cases = list; }
            @Override public void showMaterials(List<Material> list) { materials = list; }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        });
        // the parameters MaterialLibraryFragment.loadData sends
        HashMap<String, String> caseParams = new HashMap<>();
        caseParams.put("offset", "0");
        // A limit of 2 matches the two cases asserted at the end.
        caseParams.put("limit", "2");
        presenter.loadCases(caseParams);
        HashMap<String, String> materialParams = new HashMap<>();
        materialParams.put("offset", "0");
        // A limit of 6 is the size asserted for the model list below.
        materialParams.put("limit", "6");
        materialParams.put("sort", "creationTime");
        materialParams.put("order", "desc");
        materialParams.put("tenant", "ezhome");
        materialParams.put("l", "zh_CN");
        materialParams.put("branch", "");
        materialParams.put("treeId", "front-category-root");
        materialParams.put("status", "1");
        materialParams.put("categoriesIds", "73db312e-1067-4a70-a49a-3a8bf69adbcf");
        presenter.loadMaterials(materialParams);

        // Waits at most 100 rounds, each a 50 ms sleep plus 100 ms of simulated main-looper time,
        // so about 5 s of wall clock. It stops as soon as both lists are set or an error has
        // arrived. The sleep gives background network work time to finish; the idle delivers
        // callbacks it posted to the main thread.
        for (int i = 0; i < 100 && (materials == null || cases == null) && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // Checked first, so a failed request is reported as its error message rather than as a
        // missing list.
        assertNull(error);
        assertNotNull("no models arrived", materials);
        // six tiles, newest first; the withdrawn model (status 0) is not offered
        assertEquals(6, materials.size());
        // With sort creationTime and order desc, the first tile must be the newest model, m-1005.
        assertEquals("m-1005", materials.get(0).id);
        assertNotNull("no cases arrived", cases);
        assertEquals(2, cases.size());
        assertEquals("3d-2001", cases.get(0).getAssetId());
        assertEquals("北欧", cases.get(0).getStyle());
    }
}
