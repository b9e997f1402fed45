/*
 * Case search with paging. The type extra picks the 3D or the 2D list, and the hint extra replaces
 * the input's hint. The keyboard search action and the go button only put the list into
 * refreshing; onRefresh resets the offset to 0 and onLoadMore moves it forward by one page, and
 * both call search(). Each response either replaces or extends cases, and load-more stays on while
 * the server total is larger than the loaded count.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity;
import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.CaseLibraryBean;
import com.evrinex.talvario.consumer.newhome.adapter.ConsumerCaseAdapter;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;

/**
 * Case search: type 1 searches the 3D cases, 0 the 2D renderings (cases/3d|2d/bySearchTerm with
 * the typed term); a result opens the case detail.
 */
public class SearchActivity extends BaseActivity implements RefreshLoadMoreListener, ConsumerCaseAdapter.CaseItemListener {

    private static final String TYPE = "type";
    private static final String HINT = "hint";
    /**
     * One page is 10 cases, and the offset moves in steps of this size.
     */
    private static final int PAGE_SIZE = 10;

    private EditText searchText;
    private SwipeRecyclerView resultList;
    private ConsumerCaseAdapter adapter;
    private final ArrayList<CaseLibraryBean.CasesBean> cases = new ArrayList<>();
    /**
     * Fixed by the type extra in initView, so every request on this screen searches the same kind.
     */
    private boolean is3D;
    /**
     * Offset of the next or current page; it is moved back when a load-more fails.
     */
    private int offset;

    public static void startActivity(Activity activity, int type) {
        startActivity(activity, type, null);
    }

    public static void startActivity(Activity activity, int type, String hint) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(HINT, hint);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_search;
    }

    @Override
    protected void initView() {
        // Only type 1 means 3D; any other value, or a missing extra, searches 2D.
        is3D = getIntent().getIntExtra(TYPE, 0) == 1;
        searchText = (EditText) findViewById(R.id.et_case_search);
        String hint = getIntent().getStringExtra(HINT);
        // Without a hint extra the layout's own hint stays.
        if (hint != null) {
            searchText.setHint(hint);
        }
        resultList = (SwipeRecyclerView) findViewById(R.id.rv_case_search_result);
        resultList.initDefaultRecyclerView();
    }

    @Override
    protected void initData() {
        adapter = new ConsumerCaseAdapter(this, cases, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        // This screen is passed for all three listeners.
        adapter.setItemListeners(this, this, this);
        resultList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        resultList.setRefreshLoadMoreListener(this);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards send the search action with a null event; hardware Enter arrives
                // as a key event, so event is checked for null first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Only the refresh state is set here; search() is not called directly.
                    resultList.setRefreshing(true);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_case_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultList.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from the first page.
        offset = 0;
        search();
    }

    @Override
    public void onLoadMore() {
        // The offset moves forward before the request goes out, and onFailure moves it back.
        offset += PAGE_SIZE;
        resultList.onLoadingMore();
        search();
    }

    private void search() {
        // The offset is captured, so the response is applied to the page it asked for: only an
        // answer for offset 0 clears the list.
        final int requestOffset = offset;
        ConsumerNetworkManager.Companion.getInstance().getCaseList(is3D, searchText.getText().toString().trim(), "",
                requestOffset, PAGE_SIZE, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        resultList.complete();
                        // The search term is read when the request is made, so later typing does
                        // not change which answer arrives.
                        CaseLibraryBean bean = result == null ? null : GsonUtil.jsonToBean(result.getMessage(), CaseLibraryBean.class);
                        if (requestOffset == 0) {
                            cases.clear();
                        }
                        if (bean != null && bean.getCases() != null) {
                            cases.addAll(bean.getCases());
                        }
                        // With count 25: after 10 or 20 loaded, more is enabled; after 25, it is
                        // turned off. A null bean turns it off too.
                        resultList.setLoadMoreEnable(bean != null && bean.getCount() > cases.size());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        resultList.complete();
                        // Undoes the step: from offset 20 it goes back to 10, so the next
                        // load-more asks for the same page again; at 0 it is left unchanged.
                        if (offset >= PAGE_SIZE) {
                            offset -= PAGE_SIZE;
                        }
                    }

                    @Override
                    public void onNetworkError(String message, int code) {
                        onFailure(message, code);
                    }
                });
    }

    /**
     * Header taps do nothing on this screen.
     */
    @Override
    public void onHeaderClick(int position) {
    }

    @Override
    public void onContentClick(int position) {
        CaseLibraryBean.CasesBean bean = cases.get(position);
        // The position indexes the same list the adapter shows, and the current 2D or 3D mode is
        // passed on to the detail.
        CaseLibraryDetailActivity.start(this, bean.getAssetId(), is3D, "1");
    }
}
