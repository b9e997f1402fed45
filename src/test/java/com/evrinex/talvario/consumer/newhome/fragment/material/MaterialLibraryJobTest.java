/*
 * Signs in as account 20000002, opens the fourth bottom-bar button and walks the material tab. It
 * waits through reflection until the fragment's "materials" field is non-null, then clicks the
 * first tile and checks the detail screen. It opens the model library to check the count, a name
 * search and a style filter; the filter screen is started from the library, so its intent is read
 * from the library and not from home. Last, it clicks the two house tiles back on the tab and
 * checks that each case list shows one house type and not the other.
 */
package com.evrinex.talvario.consumer.newhome.fragment.material;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialDetailActivity;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialFilterDetailActivity;
import com.evrinex.talvario.consumer.designer.material.ui.activity.MaterialListActivity;
import com.evrinex.talvario.consumer.newhome.fragment.material.ui.MaterialCaseListActivity;
import com.evrinex.talvario.consumer.newhome.fragment.material.ui.MaterialLibraryFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in designer's material tab (tab 3): a newest-model tile opens the model's
 * detail (size, brand count, followed or not); the model library lists the server's models, searches
 * them by name and filters them by style; the big-house and warm-house tiles list the cases of their house type.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryJobTest extends StubServerTestBase {
    @Test
    public void tabOpensDetailAndLibraryWithSearchAndFilter() throws Exception {
        ConsumerHomeActivity home = HomeJobSupport.signIn(false, "20000002");
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(3).performClick();
        assertTrue("material tab not shown", waitFor(() -> visibleFragment(home) instanceof MaterialLibraryFragment));
        View tab = visibleFragment(home).getView();

        // the first tile is the newest model, 书柜 (m-1005, brand Eikwood, followed in the seed)
        java.lang.reflect.Field loaded = MaterialLibraryFragment.class.getDeclaredField("materials");
        // setAccessible lets get read the field whatever its declared access.
        loaded.setAccessible(true);
        Object fragment = visibleFragment(home);
        // Polls until the field holds a value, meaning the newest models arrived; before that the
        // first tile may start nothing.
        assertTrue("newest models not loaded", waitFor(() -> {
            try {
                return loaded.get(fragment) != null;
            } catch (IllegalAccessException e) {
                // IllegalAccessException is checked and cannot leave the lambda, so it is wrapped
                // as an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        }));
        // A one-element array is the holder because the lambda can only capture effectively final
        // locals but must hand the intent out.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> {
            // The click is repeated on each poll, so a click that started nothing is retried until
            // an intent is recorded.
            tab.findViewById(R.id.model_home_first).performClick();
            return (next[0] = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()) != null;
        }));
        assertEquals(MaterialDetailActivity.class.getName(), next[0].getComponent().getClassName());
        Activity detail = start(next[0]);
        View page = detail.getWindow().getDecorView();
        // Each detail text is waited on separately, so the first timeout names the field that
        // failed to load.
        assertTrue(waitFor(() -> findText(page, "该品牌共2个模型") != null));
        assertTrue(waitFor(() -> findText(page, "尺寸：100cm * 35cm * 200cm") != null));
        assertTrue(waitFor(() -> findText(page, "已收藏") != null));

        // the model library: seven models on offer, newest first
        tab.findViewById(R.id.material_home_model).performClick();
        Intent list = nextStarted(home);
        assertEquals(MaterialListActivity.class.getName(), list.getComponent().getClassName());
        Activity library = start(list);
        View libraryView = library.getWindow().getDecorView();
        // "共7个模型" is the library's total count label for the unfiltered list.
        assertTrue(waitFor(() -> findText(libraryView, "共7个模型") != null));

        ((EditText) library.findViewById(R.id.et_material_search)).setText("沙发");
        // Setting the text does not search by itself; the click on tv_material_search runs the
        // search, and the count should drop from 7 to 1.
        library.findViewById(R.id.tv_material_search).performClick();
        assertTrue("search not applied", waitFor(() -> findText(libraryView, "共1个模型") != null));
        assertTrue(waitFor(() -> findText(libraryView, "北欧布艺沙发") != null));
        // No wait is needed here: the matching row is already shown, so the replaced list must
        // already lack 实木餐桌.
        assertNull(findText(libraryView, "实木餐桌"));

        // filter by style: 北欧 opens the three Nordic models
        library.findViewById(R.id.tv_material_filter_style).performClick();
        assertTrue(waitFor(() -> findText(libraryView, "北欧") != null));
        // The label's parent is clicked, so the click lands on the view that contains the label
        // and not on the label itself.
        View style = findText(libraryView, "北欧");
        ((View) style.getParent()).performClick();
        // The library started this intent, so it is read from library; reading it from home would
        // find nothing.
        Intent filtered = nextStarted(library);
        assertEquals(MaterialFilterDetailActivity.class.getName(), filtered.getComponent().getClassName());
        Activity filterPage = start(filtered);
        View filterView = filterPage.getWindow().getDecorView();
        assertTrue("filter not applied", waitFor(() -> findText(filterView, "共3个模型") != null));
        assertTrue(waitFor(() -> findText(filterView, "北欧布艺沙发") != null));
        // 吊灯 must be absent from the 北欧 filter result.
        assertNull(findText(filterView, "吊灯"));

        // the house tiles: 大宅 lists the big house only, 温馨小家 the smaller homes
        tab.findViewById(R.id.big_house).performClick();
        Intent bigHouse = nextStarted(home);
        assertEquals(MaterialCaseListActivity.class.getName(), bigHouse.getComponent().getClassName());
        View bigView = start(bigHouse).getWindow().getDecorView();
        // Only the 210㎡ new-Chinese house should be listed under 大宅.
        assertTrue("big-house cases not shown", waitFor(() -> findText(bigView, "新中式·4室2厅3卫·210㎡") != null));
        assertNull(findText(bigView, "北欧·3室2厅1卫·98㎡"));
        // The tab view is still attached, because the started activities are only recorded and
        // never take home off screen.
        tab.findViewById(R.id.warm_house).performClick();
        Intent warmHouse = nextStarted(home);
        View warmView = start(warmHouse).getWindow().getDecorView();
        assertTrue("warm-house cases not shown", waitFor(() -> findText(warmView, "北欧·3室2厅1卫·98㎡") != null));
        // The 温馨小家 list must not contain the 大宅 case, so the two tiles really split the cases by
        // house type.
        assertNull(findText(warmView, "新中式·4室2厅3卫·210㎡"));
    }
}
