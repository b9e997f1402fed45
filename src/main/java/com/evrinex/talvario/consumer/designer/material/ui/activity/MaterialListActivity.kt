package com.evrinex.talvario.consumer.designer.material.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.sortalpha.PinyinComparator
import com.evrinex.talvario.consumer.common.sortalpha.PinyinUtils
import com.evrinex.talvario.consumer.common.sortalpha.SortModel
import com.evrinex.talvario.consumer.constants.AppConstants
import com.evrinex.talvario.consumer.constants.MaterialFilterState
import com.evrinex.talvario.consumer.designer.material.contract.FollowContract
import com.evrinex.talvario.consumer.designer.material.model.entity.EventBusBean
import com.evrinex.talvario.consumer.designer.material.model.entity.FacetResult
import com.evrinex.talvario.consumer.designer.material.model.entity.FollowListBean
import com.evrinex.talvario.consumer.designer.material.model.entity.Material
import com.evrinex.talvario.consumer.designer.material.presenter.MaterialSearchPresenter2
import com.evrinex.talvario.consumer.designer.material.ui.adapter.BrandFilterAdapter
import com.evrinex.talvario.consumer.designer.material.ui.adapter.FilterAdapter
import com.evrinex.talvario.consumer.designer.material.ui.adapter.MaterialAdapter
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.sso.login.ActivityJumper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

/**
 * 模型库: the model library opened from the material tab. Newest models first (MaterialSearchPresenter2,
 * ten a page, more on reaching the end); a search by name; filters by style, brand or category from
 * the search facets, each opening MaterialFilterDetailActivity; the follow icon follows / unfollows.
 */
class MaterialListActivity : BaseActivity(), FollowContract.FollowView {

    private lateinit var presenter: MaterialSearchPresenter2
    private lateinit var adapter: MaterialAdapter
    private lateinit var listView: RecyclerView
    private lateinit var filterView: RecyclerView
    private var followIds: Array<String>? = null
    private var facetResult: FacetResult? = null
    /** "search" while a search text is shown, else null (newest first) */
    private var type: String? = null
    private var page = 0
    private var total = 0
    private var loading = false

    override fun getLayoutResId(): Int = R.layout.activity_material_list

    override fun initView() {
        setToolbarTitle(getString(R.string.material_home_model))
        listView = findViewById(R.id.rv_material_list)
        filterView = findViewById(R.id.rv_material_filter)
        listView.layoutManager = LinearLayoutManager(this)
        filterView.layoutManager = LinearLayoutManager(this)
        adapter = MaterialAdapter(this, SOURCE)
        listView.adapter = adapter
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                if (!loading && manager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                        && adapter.itemCount < total) {
                    load(page + 1)
                }
            }
        })
        findViewById<View>(R.id.tv_material_search).setOnClickListener { search() }
        findViewById<View>(R.id.tv_material_filter_style).setOnClickListener {
            showFilter("风格", FilterAdapter(this, facetResult, AppConstants.materialFilterAdapterTypeStyleKey))
        }
        findViewById<View>(R.id.tv_material_filter_category).setOnClickListener {
            showFilter("套餐", FilterAdapter(this, facetResult, AppConstants.materialFilterAdapterTypePackageKey))
        }
        findViewById<View>(R.id.tv_material_filter_brand).setOnClickListener {
            showFilter("品牌", BrandFilterAdapter(this, facetResult, brands()))
        }
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        presenter = MaterialSearchPresenter2(this, this)
        if (AccountManager.isLogin()) {
            presenter.loadData()
        }
        load(0)
    }

    private fun load(page: Int) {
        loading = true
        this.page = page
        presenter.search(page, AppConstants.creationTimeKey, null, type)
    }

    private fun search() {
        val text = findViewById<EditText>(R.id.et_material_search).text.toString().trim()
        MaterialFilterState.setSearchText(text)
        type = if (text.isEmpty()) null else "search"
        filterView.visibility = View.GONE
        load(0)
    }

    /** Shows one filter list; a pick there fills MaterialFilterState and opens the filtered list. */
    private fun showFilter(filterType: String, filterAdapter: RecyclerView.Adapter<*>) {
        if (facetResult == null) {
            return
        }
        if (filterView.visibility == View.VISIBLE && filterType == MaterialFilterState.getFilterType()) {
            filterView.visibility = View.GONE
            return
        }
        MaterialFilterState.setFilterType(filterType)
        MaterialFilterState.setBrandName(null)
        MaterialFilterState.getCategoryIds().clear()
        filterView.adapter = filterAdapter
        filterView.visibility = View.VISIBLE
    }

    /** The brands of the facets, sorted by the first letter of their pinyin. */
    private fun brands(): List<SortModel> {
        val models = ArrayList<SortModel>()
        facetResult?.brandsIdsSearchString?.forEach { brand ->
            val model = SortModel()
            model.name = brand
            model.pinyin = brand
            val letter = PinyinUtils.toPinyin(brand).substring(0, 1).toUpperCase()
            model.sortLetter = if (letter.matches(Regex("[A-Z]"))) letter else "#"
            models.add(model)
        }
        @Suppress("UNCHECKED_CAST")
        Collections.sort(models, PinyinComparator() as Comparator<SortModel>)
        return models
    }

    override fun showMaterialList(materialsItemsBeans: List<Material>?, filterId: String?, totalCount: Int) {
        loading = false
        total = totalCount
        if (filterId != null) {
            facetResult = GsonUtil.jsonToBean(filterId, FacetResult::class.java)
        }
        findViewById<TextView>(R.id.tv_material_total).text = getString(R.string.designer_material_total, totalCount)
        val items = ArrayList(materialsItemsBeans ?: emptyList())
        if (page == 0) adapter.setMaterials(items, followIds) else adapter.addMaterials(items)
    }

    override fun showMaterialListError(msg: String?) {
        loading = false
    }

    override fun showFollowIds(result: FollowListBean) {
        followIds = result.items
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
        if (SOURCE != bean.source) {
            return
        }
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

    companion object {
        private const val SOURCE = "MaterialListActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, MaterialListActivity::class.java))
        }
    }
}
