/*
 * Shows a paged list of recommendation entries in a list that supports pull-to-refresh and
 * load-more, and fetches each page through a presenter that answers through the View contract
 * methods. initView attaches the presenter and wires the adapter and listeners to
 * recommendListView, and initData then shows a progress dialog and requests the first page.
 * mOffset counts the items received so far and is sent with a fixed limit of 10 on each request. A
 * refresh resets mOffset and clears the adapter. Error callbacks replace the list with views that
 * retry the load, and a tapped item opens a detail screen keyed by its baseId.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress
import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.activity.RecommendDetailActivity
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListAdapter
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendListItemClickLisnter
import com.talvario.malllib.decoration.recommendlist.entity.RecommendListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendListContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendListPresenter
import com.talvario.malllib.utils.start
import kotlinx.android.synthetic.main.activity_recommend_list.*

class RecommendListFragment : BaseFragment(),RefreshLoadMoreListener,RecommendListItemClickLisnter,RecommendListContact.View {

    override fun initView() {
        super.initView()
        // Attach before any loadData call so the presenter's results reach this view; onDestroy
        // detaches it again.
        mPresenter.attach(this)
        mEmptyView = EmptyView(activity)
        mAdapter = RecommendListAdapter(activity,null)
        recommendListView.initDefaultRecyclerView()
        // The cast lets the adapter be passed where a RecyclerView.Adapter of plain ViewHolder is
        // expected.
        recommendListView.setAdapter(mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        recommendListView.setRefreshLoadMoreListener(this)
        recommendListView.setLoadMoreEnable(true)
    }

    override fun initData() {
        super.initData()
        showLoading()
        loadData()
    }

    override fun initListener() {
        super.initListener()
        // mAdapter is created in initView, so if it is still null here the safe call skips
        // registering the click listener.
        mAdapter?.setItemClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    // Page size, sent as the limit with every request.
    private val mLimit = 10

    // Number of items received so far, sent as the offset for the next page.
    private var mOffset = 0

    private var mEmptyView: EmptyView? = null

    private var mAdapter: RecommendListAdapter? = null

    private val mPresenter: RecommendListPresenter = RecommendListPresenter()

    override fun getLayoutResId(): Int {
        return R.layout.activity_recommend_list
    }

    override fun showLoading() {
        CustomProgress.show(activity, "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
        recommendListView.complete()
    }

    override fun loadOK(data: List<RecommendListEntity>?, haveMore: Boolean) {
        hideEmptyViews()
        recommendListView.setRefreshing(false)
        recommendListView.complete()
        // The offset grows by the size of each page received; for example, pages of 10 and 4 items
        // make the next request use offset 14, and a null page adds nothing.
        mOffset += data?.size ?: 0
        mAdapter?.addItems(data ?: emptyList())
        // The empty placeholder appears only when nothing has been loaded at all and no further
        // pages exist.
        if (mOffset == 0 && !haveMore) {
            recommendListView.setEmptyView(
                mEmptyView?.showEmptyRecommendView())
        }
        // Load-more is switched off after the last page and stays on while more pages remain.
        if (!haveMore) {
            recommendListView.onNoMore(null)
            recommendListView.setLoadMoreEnable(false)
        } else {
            recommendListView.setLoadMoreEnable(true)
        }
    }

    override fun loadError() {
        // Retry reuses the current mOffset, so it requests again the page that failed.
        recommendListView.setEmptyView(mEmptyView?.showLoadDataErrorView(View.OnClickListener {
            loadData()
        }))
    }

    override fun loadNetworkError() {
        recommendListView.setEmptyView(mEmptyView?.showNetworkErrorView(View.OnClickListener {
            loadData()
        }))
    }

    override fun onLoadMore() {
        recommendListView.onLoadingMore()
        loadData()
    }

    override fun onRefresh() {
        recommendListView.onRefreshing()
        // The offset and adapter are reset before loading so that the refreshed list starts at the
        // first page instead of appending to the old one.
        mOffset = 0
        mAdapter?.reset()
        loadData()
    }

    override fun onItemClick(item: RecommendListEntity, position: Int) {
        var bundle = Bundle()
        bundle.putString("baseId",item.baseId)
        start(RecommendDetailActivity::class.java,bundle)
    }

    private fun hideEmptyViews() {
        recommendListView.setEmptyView(null)
        mEmptyView?.hide()
    }

    private fun loadData() {
        // An empty string is passed as the first argument, and the offset and limit select the
        // page.
        mPresenter.loadRecommendList("",mOffset,mLimit)
    }
}
