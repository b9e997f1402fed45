/*
 * Searches the designer's product recommendation lists by keyword and pages the matches into a
 * swipe list. The keyword is read in initView, the first request is sent from initData, and
 * results come back through the RecommendSearchContact.View callbacks. mOffset alone tracks
 * paging: successful pages add their size, and onRefresh resets it together with the adapter and
 * load-more. Tapping a list opens RecommendDetailActivity with the list's baseId.
 */
package com.talvario.malllib.decoration.recommendlist.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListAdapter
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListItemClickLisnter
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendSearchContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendSearchPresenter
import com.talvario.malllib.utils.start

/**
 * The designer's recommendation lists whose name matches the keyword typed in the
 * mall search; a list opens its detail.
 */
class RecommendSearchActivity : BaseActivity(), RecommendSearchContact.View, RefreshLoadMoreListener,
    RecommendListItemClickLisnter {

    /**
     * Attached to this view in initView and detached in onDestroy.
     */
    private val mPresenter = RecommendSearchPresenter()
    private lateinit var mAdapter: RecommendListAdapter
    private lateinit var mListView: SwipeRecyclerView
    private var mEmptyView: EmptyView? = null
    /**
     * Holds the keyword from the intent, also shown as the toolbar title.
     */
    private var mKeyword = ""
    /**
     * Items received so far and the offset of the next request. Example: one page of 10 followed
     * by one of 4 leaves it at 14.
     */
    private var mOffset = 0
    /**
     * Page size sent with every request.
     */
    private val mLimit = 10

    companion object {
        private const val KEYWORD = "keyword"

        @JvmStatic
        fun start(context: Context, keyword: String?) {
            val intent = Intent(context, RecommendSearchActivity::class.java)
            intent.putExtra(KEYWORD, keyword)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_decoration_search
    }

    override fun initView() {
        super.initView()
        // A missing extra gives an empty keyword instead of null.
        mKeyword = intent.getStringExtra(KEYWORD) ?: ""
        setToolbarTitle(mKeyword)
        mPresenter.attach(this)
        mEmptyView = EmptyView(this)
        mAdapter = RecommendListAdapter(this, null)
        mAdapter.setItemClickListener(this)
        mListView = findViewById(R.id.decoration_search_list)
        mListView.initDefaultRecyclerView()
        // The cast matches the ViewHolder adapter type setAdapter expects.
        mListView.setAdapter(mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        mListView.setRefreshLoadMoreListener(this)
        mListView.setLoadMoreEnable(true)
    }

    override fun initData() {
        super.initData()
        // The refresh spinner covers the first request; searchOk or an error callback ends it
        // through hideLoading.
        showLoading()
        mPresenter.search(mKeyword, mOffset, mLimit)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    override fun showLoading() {
        mListView.showRefreshing()
    }

    override fun hideLoading() {
        mListView.isRefreshing = false
        mListView.complete()
    }

    override fun searchOk(data: List<RecommendListEntity>?, haveMore: Boolean) {
        hideLoading()
        // Removes any earlier no-result or error view before new items are added.
        mListView.setEmptyView(null)
        val items = data ?: emptyList()
        // The offset grows by the items this page really brought, so a short or empty page moves
        // it little or not at all.
        mOffset += items.size
        mAdapter.addItems(items)
        // Only a search whose pages have brought nothing at all reaches this, since any earlier
        // item leaves mOffset above 0.
        if (mOffset == 0) {
            mListView.setEmptyView(mEmptyView?.showNoSearchResultView())
        }
        // When no more pages exist, the no-more footer shows and load-more is disabled until the
        // next refresh.
        if (!haveMore) {
            mListView.onNoMore(null)
            mListView.setLoadMoreEnable(false)
        }
    }

    override fun searchError() {
        hideLoading()
        // Tapping the error view runs a full refresh from offset 0.
        mListView.setEmptyView(mEmptyView?.showLoadDataErrorView(View.OnClickListener { onRefresh() }))
    }

    override fun searchNetworkError() {
        hideLoading()
        mListView.setEmptyView(mEmptyView?.showNetworkErrorView(View.OnClickListener { onRefresh() }))
    }

    override fun onRefresh() {
        // Reset order: the offset and adapter are cleared first, so the request below starts at 0
        // into an empty list.
        mOffset = 0
        mAdapter.reset()
        mListView.setLoadMoreEnable(true)
        mListView.onRefreshing()
        mPresenter.search(mKeyword, mOffset, mLimit)
    }

    override fun onLoadMore() {
        // Requests the page that starts after the items already held; a failure leaves mOffset
        // unchanged, so the same page is retried.
        mListView.onLoadingMore()
        mPresenter.search(mKeyword, mOffset, mLimit)
    }

    override fun onItemClick(item: RecommendListEntity, position: Int) {
        val bundle = Bundle()
        // The detail screen receives the list id as "baseId" in the bundle.
        bundle.putString("baseId", item.baseId)
        start(RecommendDetailActivity::class.java, bundle)
    }
}
