/*
 * Lists one space type's fitting-room cases page by page. initView asks the presenter for offset
 * 0, and the scroll listener asks for the next offset, equal to the number of rows already held,
 * once the last row shows and fewer rows are held than the reported total. Each request sets
 * mLoading and mOffset, and every presenter callback clears mLoading. loadListSuccess replaces the
 * rows for offset 0 or appends them otherwise, then stores the total. The presenter is detached in
 * onDestroy.
 */
package com.talvario.malllib.fittingroom.list;

import android.content.Context;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.fittingroom.home.FittingRoomPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sample cases of one fitting-room space type, LIMIT per page; the next page loads when the
 * list is scrolled to its end.
 */
public class FittingRoomListActivity extends BaseActivity implements FittingRoomListView {

    public static final int LIMIT = 10;
    private static final String SPACE_TYPE = "spaceType";
    private static final String POSITION = "position";

    /**
     * This same list object is handed to the adapter, so it is filled in place and never
     * reassigned.
     */
    private final List<Prototype.DataBean> mList = new ArrayList<>();
    private FittingRoomListAdapter mAdapter;
    private FittingRoomPresenter mPresenter;
    private String mSpaceType;
    /**
     * Total from the last successful answer. It stays 0 before the first one, so scrolling cannot
     * start a request before then.
     */
    private int mTotal;
    /**
     * True while a request is out; it keeps onScroll, which fires often, from sending the same
     * offset twice.
     */
    private boolean mLoading;
    /**
     * Offset of the latest request, read when its answer arrives to choose between replacing and
     * appending.
     */
    private int mOffset;

    /**
     * @param spaceType the space type whose cases are listed
     * @param position  the index of that space type's group on the fitting-room home
     */
    public static void start(Context context, String spaceType, int position) {
        Intent intent = new Intent(context, FittingRoomListActivity.class);
        intent.putExtra(SPACE_TYPE, spaceType);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fitting_room_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.home_fitting_room));
        mSpaceType = getIntent().getStringExtra(SPACE_TYPE);
        ListView listView = (ListView) findViewById(R.id.lv_fitting_room_list);
        mAdapter = new FittingRoomListAdapter(this, mList);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 10 rows held, total 25, rows 5 to 9 visible. Then 5 + 5 >= 10, so
                // load(10) runs. totalItemCount > 0 skips the still-empty list.
                if (!mLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mList.size() < mTotal) {
                    load(mList.size());
                }
            }
        });
        mPresenter = new FittingRoomPresenter(this);
        // Runs only after mPresenter is set, because load calls it.
        load(0);
    }

    private void load(int offset) {
        mLoading = true;
        mOffset = offset;
        mPresenter.loadFittingRoomListData(mSpaceType, offset);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView(this);
    }

    @Override
    public void loadListSuccess(Prototype prototype) {
        mLoading = false;
        // Offset 0 is a first or fresh load, so the old rows go. Any other offset appends the next
        // page.
        if (mOffset == 0) {
            mList.clear();
        }
        mList.addAll(prototype.data);
        mTotal = prototype.count;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        mLoading = false;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNewWorkError() {
        mLoading = false;
        ToastUtil.showCentertoast(getString(R.string.string_network_error));
    }

    @Override
    public void showError(String msg) {
        mLoading = false;
        ToastUtil.showCentertoast(msg);
    }
}
