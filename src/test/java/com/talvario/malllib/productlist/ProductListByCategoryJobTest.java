/*
 * Builds the mall home fragment straight from the factory at index 3, hosts it after sign-in, and
 * waits for the 客厅家具 floor to render. moreOf then walks the view tree for that floor's "more"
 * link, and clicking it must start the product list activity. The intent recorded on the
 * application is opened as that list, which must show the sofa and leave out the flooring product.
 */
package com.talvario.malllib.productlist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.utils.HomeFragmentFactory;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A category floor's "more" (mall home) opens its product list from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProductListByCategoryJobTest extends StubServerTestBase {
    @Test
    public void floorMoreOpensTheCategoryProductList() {
        // Started intents are read from the application's shadow, because the host used here hands
        // back no activity to read them from.
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.allowPermissions();
        MallTestSupport.signIn();
        // Index 3 is the same tab that MallHomeJobTest reaches through the consumer home's tabs.
        BaseToolbarFragment tab = HomeFragmentFactory.getInstance().getFragment(3);
        MallTestSupport.host(tab);
        // The wait must come first: moreOf only searches views that already exist and returns null
        // before the floor renders, so the click on the next line would throw.
        assertNotNull("no category floor shown", MallTestSupport.waitForText(tab.getView(), "客厅家具"));
        moreOf(tab.getView(), "客厅家具").performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), opened.getComponent().getClassName());
        ProductListActivity list = MallTestSupport.open(ProductListActivity.class, opened);

        // the sofa category holds one product; the floor category's products stay out
        assertNotNull("category products not shown", MallTestSupport.waitForText(list, "三人布艺沙发"));
        assertNull(MallTestSupport.findText(list.getWindow().getDecorView(), "橡木复合地板"));
    }

    /** The "more" link in the row of the floor titled title. */
    private static View moreOf(View root, String title) {
        // A match needs the first tv_title_cn under the visited view to carry the title. With
        // floors A then B, the first heading found at the root is A's, so searching for B falls
        // through to the children until a subtree whose first heading is B's.
        TextView heading = root.findViewById(com.talvario.malllib.R.id.tv_title_cn);
        if (heading != null && title.equals(String.valueOf(heading.getText()))) {
            // The link is looked up under the heading's parent, so the title and its "more" link
            // must share that parent layout.
            return ((View) heading.getParent()).findViewById(com.talvario.malllib.R.id.tv_material_more);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Leaf children are skipped, so a heading is only matched when it is the first
                // tv_title_cn under some ViewGroup being visited.
                View more = group.getChildAt(i) instanceof android.view.ViewGroup ? moreOf(group.getChildAt(i), title) : null;
                if (more != null) {
                    return more;
                }
            }
        }
        // Null when no rendered floor carries the title.
        return null;
    }
}
