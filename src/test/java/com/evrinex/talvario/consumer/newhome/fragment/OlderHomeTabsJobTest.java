/*
 * Two tests, each hosting one fragment alone in a bare FragmentActivity added with commitNow. The
 * decoration tab test waits for both tab labels. Then, through the page helper, it waits until
 * both child page fragments have views. The bid hall test checks the recycler field and its empty
 * view with no waiting, so both must exist as soon as commitNow returns.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.evrinex.talvario.consumer.consumer.decoration.fragment.DIYFragment;
import com.evrinex.talvario.consumer.consumer.decoration.fragment.NewPackagesFragment;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tab screens of an older home, each hosted on its own: the decoration tab (SixProductsFragment)
 * with its 个性定制 and 套餐 pages, and the bid hall (BidHallFragment), whose list starts empty.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeTabsJobTest extends StubServerTestBase {
    @Test
    public void decorationTabShowsItsTwoPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SixProductsFragment tab = SixProductsFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // Both labels must show in the same poll for the wait to end.
        assertTrue("tabs not shown", waitFor(() -> findText(tab.getView(), "个性定制") != null
                && findText(tab.getView(), "套餐") != null));
        assertTrue("pages not made", waitFor(() -> page(tab, DIYFragment.class) && page(tab, NewPackagesFragment.class)));
    }

    @Test
    public void bidHallShowsAnEmptyList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BidHallFragment hall = BidHallFragment.newInstance(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();

        // The field is read directly; the test shares the fragment's package.
        assertNotNull(hall.mRecyclerView);
        assertNotNull(hall.mRecyclerView.getEmptyView());
    }

    /**
     * True as soon as any child fragment of that class has a view. False lets waitFor poll again
     * while the pager is still building pages.
     */
    private static boolean page(Fragment tab, Class<?> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return true;
            }
        }
        return false;
    }
}
