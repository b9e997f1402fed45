/*
 * Shows a two-column grid of co-brand items in a SwipeRecyclerView, paged by a presenter that
 * calls back into the view methods here. A pull-to-refresh resets the offset to 0 and turns
 * load-more back on, while a load-more asks for LIMIT items from the current offset. Each page
 * that arrives is appended and advances the offset, and the first page clears the adapter. The
 * empty, error and network callbacks stop both spinners and install an empty view, whose retry
 * buttons ask again from the current offset. The presenter comes in through setPresenter and is
 * detached in onDestroyView.
 */
package com.talvario.malllib.decoration.cobrands.fragment

import android.support.v7.widget.RecyclerView
import android.view.View
import com.evrinex.talvario.shared.components.common.uielements.EmptyView
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.cobrands.adapter.CoBrandListAdapter
import com.talvario.malllib.decoration.cobrands.entity.CoBrandItemEntity
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsContract
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsPresenter

class CoBrandsFragment : BaseFragment(), RefreshLoadMoreListener, CoBrandsContract.View {

    /**
     * Set through setPresenter, and every request is skipped while it is null.
     */
    internal var mPresenter: CoBrandsPresenter? = null
    private val LIMIT = 20
    private val DEFAULT_GRID_COLUMN_COUNT = 2
    /**
     * Count of items already shown, sent as the start of the next request; after two full pages of
     * 20 it is 40.
     */
    private var offset = 0
    /**
     * Created only when a context exists, so the error views are skipped or set to null without
     * one.
     */
    private var mEmptyView: EmptyView? = null


    /**
     * Assigned in initData, so showCoBrandList throws if it is called before that.
     */
    internal lateinit var mAdapter: CoBrandListAdapter

    override fun getLayoutResId(): Int {
        return R.layout.fragment_material_productlist
    }

    override fun initView() {
        if(context!=null){
            mEmptyView = EmptyView(context!!)
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).initGridRecyclerView(
            DEFAULT_GRID_COLUMN_COUNT
        )
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setLoadMoreEnable(true)
    }

    override fun initData() {
        mAdapter = CoBrandListAdapter(context!!)
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).adapter =
            mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // This only turns on the refresh spinner and sends no request itself.
        showLoading()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).setRefreshLoadMoreListener(
            this
        )
    }

    override fun setPresenter(presenter: CoBrandsPresenter?) {
        mPresenter = presenter
    }

    override fun showCoBrandList(products: List<CoBrandItemEntity>, haveMore: Boolean) {

        // Removes any empty or error view left by an earlier failure before the items are shown.
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).setEmptyView(null)
        mEmptyView?.hide()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).isRefreshing = false
        // offset is 0 only before the first page or right after onRefresh, so a refresh replaces
        // the list rather than appending to it; with offset 40, a refresh sets 0, and the next 20
        // items reset the adapter and leave offset at 20.
        if (offset == 0) {
            mAdapter.reset()
        }
        mAdapter.addItems(products)
        offset += products.size
        // Once the server reports no more rows, load-more stays off until onRefresh turns it back
        // on.
        if (!haveMore) {
            requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).onNoMore(null)
            requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
                .setLoadMoreEnable(false)

        }

    }

    override fun showEmtpyView() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).isRefreshing = false
        // With no EmptyView, the spinners stop but nothing marks the list as empty.
        if (mEmptyView != null) {
            requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).emptyView =
                mEmptyView?.showEmptyView()
        }
    }

    override fun showLoadProductError() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).isRefreshing = false
        if (mEmptyView != null) {

            requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).emptyView =
                mEmptyView?.showLoadDataErrorView(View.OnClickListener {
                    showLoading()
                    if( mPresenter != null){
                        mPresenter?.getCoBrandList(LIMIT, offset)
                    }
                })
        }
    }

    override fun showNetworkError() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).isRefreshing = false
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).emptyView =
            mEmptyView?.showNetworkErrorView(View.OnClickListener {
                showLoading()
                if( mPresenter != null){
                    mPresenter?.getCoBrandList(LIMIT, offset)
                }
            })
    }

    override fun onRefresh() {
        // Reset before the request so that showCoBrandList clears the adapter when the first page
        // comes back.
        offset = 0
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view)
            .setLoadMoreEnable(true)
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).onRefreshing()
        if( mPresenter != null){
            mPresenter?.getCoBrandList(LIMIT, offset)
        }
    }

    override fun onLoadMore() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).onLoadingMore()
        if( mPresenter != null){
            // offset only grows in showCoBrandList, so a failed load-more leaves it unchanged and
            // a repeat asks for the same page.
            mPresenter?.getCoBrandList(LIMIT, offset)
        }
    }

    override fun showLoading() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).isRefreshing = false
        requireView().findViewById<SwipeRecyclerView>(R.id.material_productlist_view).complete()
    }

    override fun onDestroyView() {
        // Detaches the presenter, since every view callback here goes through requireView(), which
        // throws once the view is gone.
        super.onDestroyView()
        if( mPresenter != null){
            mPresenter?.detachView()
        }

    }

}
