/*
 * Drives the sample-room search under Robolectric against the test server. One test starts the
 * search screen from a bare host activity, checks its prefilled keyword, cancel text and back
 * icon, fires the keyboard's search action and follows the recorded intent to the result screen
 * until its list holds two rooms. Another calls PrototypeListPresenterImpl directly with a view
 * that only records the result count. The last starts the result screen with catalog and category
 * ids and checks that tapping its keyword carries all three back to the search screen.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch;

import static com.evrinex.talvario.consumer.HomeJobSupport.start;
import static com.evrinex.talvario.consumer.HomeJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeListContract;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.presenter.PrototypeListPresenterImpl;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.activity.PrototypeSearchActivity;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.view.activity.PrototypeSearchResultActivity;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.stubserver.StubServerTestBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sample-room search fragments (prototypesearch): a keyword searched on PrototypeSearchFragment
 * opens the result screen, whose PrototypeSearchResultFragment lists the server's rooms that match.
 */
@RunWith(RobolectricTestRunner.class)
public class PrototypeSearchJobTest extends StubServerTestBase {
    @Test
    public void searchesSampleRoomsByKeyword() {
        // A plain Activity serves only as the context to start from; its shadow records the intent
        // that start produces, which is then launched.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // The keyword is the last argument; the two nulls leave the other two unset.
        PrototypeSearchActivity.start(app, null, null, "北欧");
        Activity search = start(shadowOf(app).getNextStartedActivity());
        EditText keyword = (EditText) search.findViewById(R.id.edit_keyword);
        assertEquals("北欧", keyword.getText().toString());
        assertEquals("取消", ((TextView) search.findViewById(R.id.textview_cancel)).getText().toString());
        assertNotNull(((ImageView) search.findViewById(R.id.image_back)).getDrawable());
        // The keyboard's search key is simulated through the editor action, so the result screen
        // opens without any button press.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The shadow returns the intent the search screen recorded; if none was started it is null
        // and the next line fails on getComponent.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PrototypeSearchResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = start(next);
        assertNotNull("no way back", ((ImageView) result.findViewById(R.id.image_back)).getDrawable());
        // SwipeRecyclerView wraps the list, so row counts are read from the inner RecyclerView's
        // adapter.
        RecyclerView list = ((SwipeRecyclerView) result.findViewById(R.id.material_productlist_view)).getRecyclerView();
        // the seed holds two rooms whose name has 北欧
        assertTrue("no rooms found", waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }

    @Test
    public void countsAllRoomsFoundNotThePage() {
        // pages of one room: the first page holds one of the two rooms named 北欧, the count says two
        final int[] count = {-1};
        PrototypeListPresenterImpl presenter = new PrototypeListPresenterImpl(null, null);
        // Only showResultCount records anything; the other callbacks are left empty because the
        // test checks the total alone.
        presenter.attachView(new PrototypeListContract.PrototypeListView() {
            @Override public void showResultCount(int total) { count[0] = total; }
            @Override public void showPrototypes(List<Prototype.DataBean> rooms, boolean hasMore) { }
            @Override public void showNoResults() { }
            @Override public void showLoadError() { }
            @Override public void hideLoading() { }
        });
        presenter.loadPrototypes("北欧", "", 1, 0);
        assertTrue("no count shown", waitFor(() -> count[0] != -1));
        // With one room per page, a count taken from the rows received would be 1; the presenter
        // must pass on the total of 2.
        assertEquals(2, count[0]);
    }

    @Test
    public void searchingAgainKeepsTheCatalog() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // No list is checked here: the test only reads which extras the search screen gets back.
        PrototypeSearchResultActivity.start(app, "cat-1", "sub-2", "北欧");
        Activity result = start(shadowOf(app).getNextStartedActivity());
        // a tap on the keyword opens the search screen again, for the same catalog and category
        result.findViewById(R.id.edit_keyword).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(PrototypeSearchActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("北欧", again.getStringExtra("search_keyword"));
        assertEquals("cat-1", again.getStringExtra("catalogId"));
        assertEquals("sub-2", again.getStringExtra("categoryId"));
    }
}
