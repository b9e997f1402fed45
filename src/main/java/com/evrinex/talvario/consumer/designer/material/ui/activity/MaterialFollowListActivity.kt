/*
 * Lists the models the signed-in designer follows, and reloads them on each resume.
 * MaterialListPresenter first returns the followed ids through resultFollowIds, which then asks
 * for page 0. resultSuccess either replaces the rows (first page) or appends them (later pages).
 * Scrolling to the last row asks for the next page while fewer rows are loaded than the total. A
 * Material posted on EventBus toggles its follow state through the presenter, and deleteMaterial
 * then updates that row and the counts. The scroll listener and the result callbacks share the
 * page, loaded and total counters and the loading flag.
 */
package com.evrinex.talvario.consumer.designer.material.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.material.model.MaterialListContract
import com.evrinex.talvario.consumer.designer.material.model.entity.Material
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialListBean
import com.evrinex.talvario.consumer.designer.material.presenter.MaterialListPresenter
import com.evrinex.talvario.consumer.designer.material.ui.adapter.MaterialListAdapter
import com.evrinex.talvario.shared.framework.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 模型关注: the models a designer follows (MaterialListPresenter: the followed ids, then the followed
 * models ten a page); the follow icon unfollows after a confirmation and drops the model from the list.
 */
class MaterialFollowListActivity : BaseActivity(), MaterialListContract.ListView2 {

    private lateinit var presenter: MaterialListPresenter
    private lateinit var adapter: MaterialListAdapter
    /**
     * The followed ids from the last resultFollowIds, handed to the adapter with each first page.
     */
    private var followIds: Array<String>? = null
    private var page = 0
    /**
     * Rows received so far, compared with total to stop asking for pages. For example, with total
     * 23, pages of 10, 10 and 3 bring loaded to 23 and scrolling then stops.
     */
    private var loaded = 0
    private var total = 0
    /**
     * Set before each request and cleared by resultSuccess or hide, so one burst of scroll events
     * sends one page request.
     */
    private var loading = false

    override fun getLayoutResId(): Int = R.layout.activity_material_follow_list

    override fun initView() {
        setToolbarTitle(getString(R.string.mine_model))
        val listView = findViewById<RecyclerView>(R.id.rv_material_list)
        listView.layoutManager = LinearLayoutManager(this)
        adapter = MaterialListAdapter(this)
        listView.adapter = adapter
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Before the first result both loaded and total are 0, so loaded < total is false
                // and no extra page is asked for until a page has arrived.
                if (!loading && manager.findLastVisibleItemPosition() >= adapter.itemCount - 1 && loaded < total) {
                    loading = true
                    presenter.loadPage(true, page + 1)
                }
            }
        })
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        presenter = MaterialListPresenter(this, this)
    }

    override fun onResume() {
        super.onResume()
        // the followed ids first, then the first page (a model followed or unfollowed elsewhere shows here)
        presenter.refreshList()
    }

    override fun resultFollowIds(ids: Array<String>?) {
        followIds = ids
        loading = true
        presenter.loadPage(false, 0)
    }

    override fun resultSuccess(results: Boolean, bean: MaterialListBean) {
        loading = false
        total = bean.total
        val items = ArrayList(bean.items ?: emptyList())
        if (results) {
            // page advances only when a later page arrives. A request that ends in hide instead
            // leaves page unchanged, so the next scroll asks for the same page again.
            page++
            loaded += items.size
            adapter.appendMaterials(items)
        } else {
            page = 0
            loaded = items.size
            adapter.setMaterials(items, followIds)
        }
        findViewById<View>(R.id.tv_material_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun deleteMaterial(materialId: String) {
        adapter.updateFollowState(true, materialId, false)
        // An unfollow lowers total and loaded together, so the loaded < total check still compares
        // the same remaining gap.
        total--
        loaded--
        findViewById<View>(R.id.tv_material_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun hide() {
        loading = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowClicked(material: Material) {
        presenter.toggleFollow(material.isFollow, material.id)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        presenter.loadFollowIds()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MaterialFollowListActivity::class.java))
        }
    }
}
