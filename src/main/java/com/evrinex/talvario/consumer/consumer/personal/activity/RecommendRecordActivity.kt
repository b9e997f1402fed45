/*
 * Shows the member's recommendation records in a refresh-only list driven by
 * RecommendPresenterImpl through RecommendContract.RecommendView. Each pull to refresh calls
 * presenter.start(). The presenter answers with onFetchSuccess, showEmptyView or onFetchFailed,
 * and each of these first stops the refresh indicator with complete(). Load-more is switched off
 * and onLoadMore does nothing, so each fetch hands the adapter a fresh list.
 */
package com.evrinex.talvario.consumer.consumer.personal.activity

import android.content.Context
import android.content.Intent
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.consumer.personal.adapter.RecommendAdapter2
import com.evrinex.talvario.consumer.consumer.personal.entity.RecommendRecord
import com.evrinex.talvario.consumer.consumer.personal.recommend.RecommendContract
import com.evrinex.talvario.consumer.consumer.personal.recommend.RecommendPresenterImpl
import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.evrinex.talvario.shared.framework.base.BaseActivity

/**
 * 推荐记录: what the member has been recommended, loaded by RecommendPresenterImpl.
 */
class RecommendRecordActivity : BaseActivity(), RecommendContract.RecommendView, RefreshLoadMoreListener {

    private lateinit var recyclerView: SwipeRecyclerView
    private lateinit var emptyView: EmptyView
    private lateinit var adapter: RecommendAdapter2
    /**
     * The presenter is built with this view during construction, before any view exists. It is
     * only started from onRefresh, after initView has assigned the lateinit fields.
     */
    private val presenter = RecommendPresenterImpl(this)

    override fun getLayoutResId(): Int = R.layout.activity_recommend_record

    override fun initView() {
        super.initView()
        setToolbarTitle(getString(R.string.mine_recommend_record))
        recyclerView = findViewById(R.id.rcy_recommend_record) as SwipeRecyclerView
        recyclerView.initDefaultRecyclerView()
        // The records arrive in a single fetch, so there is no next page; this matches the empty
        // onLoadMore.
        recyclerView.setLoadMoreEnable(false)
        emptyView = EmptyView(this)
        recyclerView.setEmptyView(emptyView)
    }

    override fun initData() {
        emptyView.setMessage(getString(R.string.owner6_no_recommend))
        adapter = RecommendAdapter2(this, R.layout.item_recommend_record, ArrayList())
        recyclerView.setAdapter(adapter)
    }

    override fun initListener() {
        super.initListener()
        recyclerView.setRefreshLoadMoreListener(this)
        recyclerView.setRefreshing(true)
    }

    override fun onRefresh() {
        emptyView.hide()
        recyclerView.onRefreshing()
        presenter.start()
    }

    override fun onLoadMore() {
    }

    override fun onFetchSuccess(list: List<RecommendRecord>) {
        recyclerView.complete()
        // The list is copied into a new ArrayList, so the adapter holds its own mutable list,
        // separate from the one the presenter passed.
        adapter.setRecommendList(ArrayList(list))
    }

    override fun onFetchFailed(message: String?) {
        recyclerView.complete()
        // Retry calls the presenter directly, without onRefreshing or hiding the empty view first.
        emptyView.showNetworkErrorView { presenter.start() }
    }

    override fun showEmptyView() {
        recyclerView.complete()
        // Old rows are replaced with an empty list before the empty view is shown, so no stale
        // records remain visible.
        adapter.setRecommendList(ArrayList())
        emptyView.showEmptyView()
    }

    override fun onDestroy() {
        // The presenter made in the field initializer is detached before the activity is torn
        // down.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecommendRecordActivity::class.java))
        }
    }
}
