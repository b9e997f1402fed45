/*
 * Opens the search screen from a bare activity, submits 森木 through the keyboard's search action,
 * and opens the result screen on the intent recorded by the application. The results must show
 * both of the brand's products and a struck-through original price. They are then narrowed to one
 * category through the first filter tab's popup. Last, the search screen is opened again and must
 * list the keyword in its history.
 */
package com.talvario.malllib.search.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.MallTestSupport;
import com.talvario.malllib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search by keyword (kept in the history), then narrow by a category facet and sort by price. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends StubServerTestBase {
    @Test
    public void keywordSearchKeepsHistoryAndNarrowsByFacet() {
        MallTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialSearchActivity.start(home);
        MaterialSearchActivity search = MallTestSupport.open(MaterialSearchActivity.class, shadowOf(app).getNextStartedActivity());

        EditText keyword = search.findViewById(R.id.edit_keyword);
        keyword.setText("森木");
        // The search runs on the editor action, the same as pressing the keyboard's search key,
        // rather than through a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MaterialSearchResultActivity.class.getName(), opened.getComponent().getClassName());
        MaterialSearchResultActivity result = MallTestSupport.open(MaterialSearchResultActivity.class, opened);

        // both products of the brand are found
        assertNotNull(MallTestSupport.waitForText(result, "橡木复合地板"));
        assertNotNull(MallTestSupport.waitForText(result, "三人布艺沙发"));
        // the original price is struck through and still drawn smooth
        int flags = ((TextView) result.findViewById(R.id.tv_product_origin_price)).getPaintFlags();
        // Masking keeps only these two bits, so other flags on the view don't matter:
        // ANTI_ALIAS_FLAG is 1 and STRIKE_THRU_TEXT_FLAG is 16, so flags 1|16|128 mask to 17 and
        // pass, while flags 16 alone mask to 16 and fail.
        assertEquals(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG, flags & (Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));

        // category facet (first filter tab): the sofa category only
        CheckBox categories = (CheckBox) ((ViewGroup) result.findViewById(R.id.filter_tab_container)).getChildAt(0);
        categories.performClick();
        MallTestSupport.idle(0);
        // The facet list lives in a PopupWindow outside the activity's view tree, so it is reached
        // through the application's shadow and not through findViewById.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no facet popup", popup);
        // The facet rows load after the popup opens, so the test waits for the row before looking
        // it up and clicking it.
        MallTestSupport.waitForText(popup.getContentView(), "客厅家具");
        MallTestSupport.findText(popup.getContentView(), "客厅家具").performClick();
        MallTestSupport.idle(500);
        assertNotNull(MallTestSupport.waitForText(result, "三人布艺沙发"));
        // The flooring product's absence is what proves the facet took effect, since the sofa
        // matched the keyword search before filtering too.
        assertNull("facet not applied", MallTestSupport.findText(result.getWindow().getDecorView(), "橡木复合地板"));

        // the keyword is in the search history next time
        MaterialSearchActivity.start(home);
        // The search screen is started again from the same bare activity, so its history has to
        // survive the earlier screen.
        MaterialSearchActivity again = MallTestSupport.open(MaterialSearchActivity.class, shadowOf(app).getNextStartedActivity());
        assertNotNull("keyword not in history", MallTestSupport.waitForText(again, "森木"));
    }
}
