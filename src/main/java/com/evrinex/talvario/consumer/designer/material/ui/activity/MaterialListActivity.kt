/*
 * Shows the model library newest first, reusing the paging and follow handling of
 * MaterialSearchListActivity. searchPage asks for pages sorted by creation time, with type set to
 * search while a search text is active. The search button stores the trimmed text in
 * MaterialFilterState and reloads from page 0. The style, category and brand buttons open a filter
 * list built from the facets; the facets arrive as JSON in the filterId of a page result and are
 * kept in facetResult.
 */
package com.evrinex.talvario.consumer.designer.material.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.sortalpha.PinyinComparator
import com.evrinex.talvario.consumer.common.sortalpha.PinyinUtils
import com.evrinex.talvario.consumer.common.sortalpha.SortModel
import com.evrinex.talvario.consumer.constants.AppConstants
import com.evrinex.talvario.consumer.constants.MaterialFilterState
import com.evrinex.talvario.consumer.designer.material.model.entity.FacetResult
import com.evrinex.talvario.consumer.designer.material.model.entity.Material
import com.evrinex.talvario.consumer.designer.material.ui.adapter.BrandFilterAdapter
import com.evrinex.talvario.consumer.designer.material.ui.adapter.FilterAdapter
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import java.util.Collections

/**
 * 模型库: the model library opened from the material tab. Newest models first (MaterialSearchPresenter2,
 * ten a page, more on reaching the end); a search by name; filters by style, brand or category from
 * the search facets, each opening MaterialFilterDetailActivity; the follow icon follows / unfollows.
 */
class MaterialListActivity : MaterialSearchListActivity(SOURCE) {

    private lateinit var filterView: RecyclerView
    /**
     * The facets parsed from the last result that carried them. While this is null, the filter
     * buttons do nothing.
     */
    private var facetResult: FacetResult? = null
    /** "search" while a search text is shown, else null (newest first) */
    private var type: String? = null

    override fun getLayoutResId(): Int = R.layout.activity_material_list

    override fun initView() {
        setToolbarTitle(getString(R.string.material_home_model))
        super.initView()
        filterView = findViewById(R.id.rv_material_filter)
        filterView.layoutManager = LinearLayoutManager(this)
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

    override fun searchPage(page: Int) {
        presenter.search(page, AppConstants.creationTimeKey, null, type)
    }

    private fun search() {
        val text = findViewById<EditText>(R.id.et_material_search).text.toString().trim()
        MaterialFilterState.setSearchText(text)
        // An empty text sets type back to null, so the reload is the plain newest-first list
        // again.
        type = if (text.isEmpty()) null else "search"
        // Any open filter list is closed before the reload.
        filterView.visibility = View.GONE
        load(0)
    }

    /** Shows one filter list; a pick there fills MaterialFilterState and opens the filtered list. */
    private fun showFilter(filterType: String, filterAdapter: RecyclerView.Adapter<*>) {
        if (facetResult == null) {
            return
        }
        // Tapping the button of the list already shown closes that list instead of rebuilding it.
        // A button of a different filter type replaces the list.
        if (filterView.visibility == View.VISIBLE && filterType == MaterialFilterState.getFilterType()) {
            filterView.visibility = View.GONE
            return
        }
        MaterialFilterState.setFilterType(filterType)
        // Clears the previous pick, so the new list starts with no brand and no category chosen.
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
            // Brands are grouped only by the first letter of their pinyin. A brand whose pinyin
            // begins with h files under H, while one beginning with a digit or any other character
            // outside A to Z files under #.
            val letter = PinyinUtils.toPinyin(brand).substring(0, 1).toUpperCase()
            model.sortLetter = if (letter.matches(Regex("[A-Z]"))) letter else "#"
            models.add(model)
        }
        // PinyinComparator is cast to Comparator<SortModel>, hence the unchecked-cast suppression.
        @Suppress("UNCHECKED_CAST")
        Collections.sort(models, PinyinComparator() as Comparator<SortModel>)
        return models
    }

    override fun showMaterialList(materialsItemsBeans: List<Material>?, filterId: String?, totalCount: Int) {
        // A result without facets leaves the earlier facets in place, so the filter lists still
        // work after later pages load.
        if (filterId != null) {
            facetResult = GsonUtil.jsonToBean(filterId, FacetResult::class.java)
        }
        super.showMaterialList(materialsItemsBeans, filterId, totalCount)
    }

    companion object {
        private const val SOURCE = "MaterialListActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, MaterialListActivity::class.java))
        }
    }
}
