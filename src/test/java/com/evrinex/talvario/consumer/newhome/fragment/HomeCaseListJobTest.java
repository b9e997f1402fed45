/*
 * Hosts HomeCaseFragment alone in a bare FragmentActivity and looks at its child fragments to find
 * the 2D and 3D pages. The page helper finds a child of a given class that already has a view. The
 * rows helper counts that page's adapter items. Both return a "not ready" value instead of
 * throwing, so waitFor keeps polling until the tabs and lists are built.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import static com.evrinex.talvario.consumer.HomeJobSupport.findText;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older case-list screen (HomeCaseFragment) hosted on its own: its 2D (效果图) and 3D tabs load
 * the stand-in server's 2D and 3D cases.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCaseListJobTest extends StubServerTestBase {
    @Test
    public void bothTabsLoadTheirCases() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeCaseFragment cases = HomeCaseFragment.newInstance(true);
        // commitNow adds the fragment synchronously, so cases.getView() is already set when the
        // first wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cases).commitNow();

        assertTrue("tabs not shown", waitFor(() -> findText(cases.getView(), "3D方案") != null));
        // cases.json: two 2D cases (美式客厅, ...) and five 3D cases
        assertTrue("2D cases not listed", waitFor(() -> rows(cases, HomeCase2DFragment.class) == 2));
        // The 3D count is only required to be above 0.
        assertTrue("3D cases not listed", waitFor(() -> rows(cases, HomeCase3DFragment.class) > 0));
        assertTrue(findText(page(cases, HomeCase2DFragment.class), "美式") != null);
    }

    /**
     * Returns -1 while the page or its adapter is missing, which is kept apart from a loaded but
     * empty list (0); that is why the "> 0" check cannot pass early.
     */
    private static int rows(HomeCaseFragment cases, Class<?> type) {
        View page = page(cases, type);
        if (page == null) {
            return -1;
        }
        SwipeRecyclerView list = page.findViewById(R.id.swipeRecyclerView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Returns the view of the first child fragment of the given class whose view exists. Children
     * not yet laid out are skipped, and null means none is ready.
     */
    private static View page(HomeCaseFragment cases, Class<?> type) {
        for (Fragment f : cases.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
