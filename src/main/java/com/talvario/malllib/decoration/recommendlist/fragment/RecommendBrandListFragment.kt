/*
 * Shows a paged list of recommended brands, which the presenter loads ten at a time by offset.
 * Each page is appended to the adapter, and the result switches the list between its empty,
 * no-more and load-more states. Pull-to-refresh and an UpdateRecommendListEntity bus event both
 * reset the offset and adapter, then reload from zero. A tapped item opens
 * RecommendBrandDetailActivity with its brand id. The fragment registers on the EventBus and
 * attaches the presenter in initView, unregisters in onDestroyView and detaches in onDestroy.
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
import com.talvario.malllib.decoration.recommendlist.activity.RecommendBrandDetailActivity
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendBrandListAdapter
import com.talvario.malllib.decoration.recommendlist.adapter.RecommendBrandListItemClickLisnter
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandItemEntity
import com.talvario.malllib.decoration.recommendlist.entity.UpdateRecommendListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandListContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandListPresenter
import com.talvario.malllib.utils.start
import kotlinx.android.synthetic.main.activity_recommend_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendBrandListFragment : BaseFragment(), RefreshLoadMoreListener,
    RecommendBrandListItemClickLisnter, RecommendBrandListContact.View {

    private var mEmptyView: EmptyView? = null
    private var mAdapter: RecommendBrandListAdapter? = null

    private val mPresenter = RecommendBrandListPresenter()
    /**
     * Count of entries already requested from the server. It is sent as the start of the next page
     * and reset to 0 before every full reload.
     */
    private var mOffset = 0
    private val mLimit: Int = 10

    override fun getLayoutResId(): Int {
        return R.layout.activity_recommend_list
    }

    override fun initView() {
        super.initView()
        // Registered here and unregistered in onDestroyView, so the bus subscription lives only as
        // long as the view that updateOrderList touches.
        EventBus.getDefault().register(this)
        mPresenter.attach(this)

        mEmptyView = EmptyView(activity)
        mAdapter = RecommendBrandListAdapter(activity, null)
        recommendListView.initDefaultRecyclerView()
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
        mAdapter?.setItemClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }


    override fun showLoading() {
        CustomProgress.show(activity, "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
        recommendListView.complete()
    }

    override fun loadOK(data: List<RecommendBrandItemEntity?>?, haveMore: Boolean) {
        hideEmptyViews()
        recommendListView.setRefreshing(false)
        recommendListView.complete()
        // Advances by the raw page size, nulls included, so the next request starts after every
        // returned slot even though only non-null items reach the adapter. For example, 10 entries
        // with 2 nulls move the offset by 10 but add 8 rows.
        mOffset += data?.size ?: 0
        mAdapter?.addItems(data?.filterNotNull() ?: emptyList())
        // The empty placeholder appears only when nothing has been counted yet and the server
        // reports no more. A first page of 0 items with haveMore true leaves the list blank with
        // load-more still on.
        if (mOffset == 0 && !haveMore) {
            recommendListView.setEmptyView(
                mEmptyView?.showEmptyRecommendView(
                    getString(R.string.load_data_no_recommend),
                    R.drawable.menu_recommend_add
                )
            )
        }
        if (!haveMore) {
            recommendListView.onNoMore(null)
            recommendListView.setLoadMoreEnable(false)
        } else {
            recommendListView.setLoadMoreEnable(true)
        }
    }

    override fun loadError() {
        // The retry click reloads from the current offset, so a failed later page is asked for
        // again and earlier rows are kept.
        recommendListView.setEmptyView(mEmptyView?.showLoadDataErrorView(View.OnClickListener { loadData() }))
    }

    override fun loadNetworkError() {
        recommendListView.setEmptyView(mEmptyView?.showNetworkErrorView(View.OnClickListener { loadData() }))
    }


    override fun onLoadMore() {
        recommendListView.onLoadingMore()
        loadData()
    }

    override fun onRefresh() {
        recommendListView.onRefreshing()
        // Offset and adapter are cleared before loading so the fresh first page is not appended
        // after the old rows.
        mOffset = 0
        mAdapter?.reset()
        loadData()
    }

    override fun onItemClick(item: RecommendBrandItemEntity, position: Int) {
        val bundle = Bundle()
        bundle.putString("baseId", item.recommendsBrandId)
        start(RecommendBrandDetailActivity::class.java, bundle)
    }

    private fun hideEmptyViews() {
        recommendListView.setEmptyView(null)
        mEmptyView?.hide()
    }

    private fun loadData() {
        mPresenter.loadRecommendList("", mOffset, mLimit)
    }

    /**
     * Runs on the main thread whenever an UpdateRecommendListEntity is posted, and does the same
     * reset and reload as a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateOrderList(event: UpdateRecommendListEntity) {
        recommendListView.onRefreshing()
        mOffset = 0
        mAdapter?.reset()
        loadData()
    }
}
