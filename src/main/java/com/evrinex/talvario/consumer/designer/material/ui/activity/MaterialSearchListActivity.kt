/*
 * Base screen for paged model lists: subclasses supply the layout and searchPage, and this class
 * owns the list, its counters and the follow state. initData registers for EventBus, creates
 * MaterialSearchPresenter2, loads the followed ids when the user is signed in, and asks for page 0
 * through load. showMaterialList then replaces the rows for page 0 or appends them for later
 * pages. Follow taps arrive as EventBusBean events and are acted on only when their source matches
 * this screen's. A successful follow change reloads the followed ids, which rebind the shown rows.
 */
package com.evrinex.talvario.consumer.designer.material.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.material.contract.FollowContract
import com.evrinex.talvario.consumer.designer.material.model.entity.EventBusBean
import com.evrinex.talvario.consumer.designer.material.model.entity.FollowListBean
import com.evrinex.talvario.consumer.designer.material.model.entity.Material
import com.evrinex.talvario.consumer.designer.material.presenter.MaterialSearchPresenter2
import com.evrinex.talvario.consumer.designer.material.ui.adapter.MaterialAdapter
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.sso.login.ActivityJumper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A list of models from MaterialSearchPresenter2 (rv_material_list, ten a page, more on reaching the
 * end, the total in tv_material_total); the follow icon of a row (posted with this screen's source)
 * follows / unfollows. Subclasses say what a page searches.
 */
abstract class MaterialSearchListActivity(private val source: String) : BaseActivity(), FollowContract.FollowView {

    protected lateinit var presenter: MaterialSearchPresenter2
    private lateinit var adapter: MaterialAdapter
    private var followIds: Array<String>? = null
    private var page = 0
    private var total = 0
    /**
     * True from load until the list callback or its error callback returns, which keeps the scroll
     * listener from asking for a page twice.
     */
    private var loading = false

    /** Asks the presenter for one page of the list. */
    protected abstract fun searchPage(page: Int)

    override fun initView() {
        val listView = findViewById<RecyclerView>(R.id.rv_material_list)
        listView.layoutManager = LinearLayoutManager(this)
        adapter = MaterialAdapter(this, source)
        listView.adapter = adapter
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Asks for more only while fewer rows are shown than the last total. For example,
                // with total 25 and 20 rows shown, reaching the last row calls load(page + 1).
                if (!loading && manager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                        && adapter.itemCount < total) {
                    load(page + 1)
                }
            }
        })
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        presenter = MaterialSearchPresenter2(this, this)
        if (AccountManager.isLogin()) {
            presenter.loadData()
        }
        load(0)
    }

    protected fun load(page: Int) {
        loading = true
        // page is set before the result arrives because showMaterialList reads it to choose
        // between replacing and appending.
        this.page = page
        searchPage(page)
    }

    override fun showMaterialList(materialsItemsBeans: List<Material>?, filterId: String?, totalCount: Int) {
        loading = false
        total = totalCount
        findViewById<TextView>(R.id.tv_material_total).text = getString(R.string.designer_material_total, totalCount)
        val items = ArrayList(materialsItemsBeans ?: emptyList())
        if (page == 0) adapter.setMaterials(items, followIds) else adapter.addMaterials(items)
    }

    override fun showMaterialListError(msg: String?) {
        loading = false
        // Steps page back after a failed later page, so the next scroll asks for the same page
        // again. For example, if page 3 fails, page becomes 2 and the next scroll loads 3.
        if (page > 0) page--
    }

    override fun showFollowIds(result: FollowListBean) {
        followIds = result.items
        // The rows already held by the adapter are rebound with the new ids. When the adapter
        // holds no materials yet, nothing is rebound.
        adapter.materials?.let { adapter.setMaterials(it, followIds) }
    }

    override fun getFollowIdsError(msg: String?) {
    }

    override fun doFollow() {
        presenter.loadData()
    }

    override fun doFollowError(errMsg: String?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowClicked(bean: EventBusBean) {
        // Several list screens can be registered at once, and the source check keeps each one from
        // acting on another screen's taps.
        if (source != bean.source) {
            return
        }
        // A signed-out user is sent to ActivityJumper.startHome instead of toggling the follow
        // state.
        if (!AccountManager.isLogin()) {
            ActivityJumper.startHome(this)
            return
        }
        presenter.toggleFollow(bean.material.isFollow, bean.material.id)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        presenter.release()
        super.onDestroy()
    }
}
