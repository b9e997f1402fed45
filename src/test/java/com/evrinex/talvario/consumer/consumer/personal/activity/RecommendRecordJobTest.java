/*
 * Signs in an owner, opens the recommend record from the Mine tab and waits until two of the
 * owner's records are listed, checks that another member's record is not, then taps a record and
 * checks that its intent targets the case detail screen. An after-method signs out so the next
 * test does not start signed in.
 */
package com.evrinex.talvario.consumer.consumer.personal.activity;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.nextStarted;
import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.visibleFragment;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.HomeJobSupport;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.newhome.fragment.MineFragment;
import com.evrinex.talvario.consumer.uielements.bottombar.BottomNavigationBar;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Recommend record: the Mine tab's recommend record lists what designers recommended to
 * this owner on the server (not other members' records); a case record opens the case.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendRecordJobTest extends StubServerTestBase {
    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void signOut() {
        HomeJobSupport.signOut();
    }

    @Test
    public void recordsOfTheOwnerAreListed() {
        ConsumerHomeActivity home = HomeJobSupport.signIn(true, "20000001");
        BottomNavigationBar bar = home.findViewById(R.id.bnb_home_navigate);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(4).performClick();
        assertTrue(waitFor(() -> visibleFragment(home) instanceof MineFragment));
        // The record entry sits in MineFragment's own view, looked up after the wait confirms that
        // tab.
        visibleFragment(home).getView().findViewById(R.id.ll_recommend_record).performClick();
        Intent open = nextStarted(home);
        assertEquals(RecommendRecordActivity.class.getName(), open.getComponent().getClassName());

        // This start overload returns the activity typed as RecommendRecordActivity.
        RecommendRecordActivity records = start(RecommendRecordActivity.class, open);
        View view = records.getWindow().getDecorView();
        // The dump of texts goes into the failure message to show what was listed instead.
        assertTrue("records not listed: " + HomeJobSupport.dumpTexts(view),
                waitFor(() -> findText(view, "北欧原木三居方案") != null && findText(view, "客厅家具清单") != null));
        // Checked only after the wait, so the list has loaded before the absence means anything.
        assertNull("another member's record shown", findText(view, "卫浴品牌清单"));

        // findViewById gives the first container in the tree; the assertion below requires it to
        // open the case detail.
        view.findViewById(R.id.cl_recommend_container).performClick();
        Intent detail = nextStarted(records);
        assertEquals(CaseLibraryDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
