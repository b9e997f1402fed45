/*
 * Lets the user check brands for a brand list, browsing by catalogue or searching by name. The
 * incoming brands seed mSelected and mCatalogSelected, and both are handed to the adapter together
 * with the add button. That button returns mSelected as the result. Loading starts with the
 * catalogues, and the first one is shown with its first sub-list. A pick in either filter popup or
 * a search reloads mShown, the brands on screen, while the checks stay in mSelected. Both
 * presenters get this activity as their view.
 */
package com.talvario.malllib.decoration.createbrandlist.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.adapter.AddRecommendBrandAdapter
import com.talvario.malllib.decoration.createbrandlist.adapter.FilterACataLogAdapter
import com.talvario.malllib.decoration.createbrandlist.adapter.FilterBCataLogAdapter
import com.talvario.malllib.decoration.createbrandlist.entity.CataLogsBean
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean
import com.talvario.malllib.decoration.createbrandlist.entity.SubListBean
import com.talvario.malllib.decoration.createbrandlist.presenter.AddRecommendBrandContral
import com.talvario.malllib.decoration.createbrandlist.presenter.AddRecommendBrandPresenter
import com.talvario.malllib.decoration.createbrandlist.presenter.SearchRecommendBrandPresenter
import com.talvario.malllib.decoration.createbrandlist.ui.FilterPopupWindow

/**
 * Picks the brands of a brand list: the brands of a catalogue chosen in the two filter popups, or
 * those whose name was searched for. Started with the list's brands (checked); the add button
 * hands back every checked brand.
 */
class AddRecommendBrandActivity : BaseActivity(), AddRecommendBrandContral.AddRecommendBarndView<Any> {

    companion object {
        const val BRANDS = "brands"

        @JvmStatic
        fun start(activity: Activity, brands: ArrayList<RecommendBrandBean>, requestCode: Int) {
            val intent = Intent(activity, AddRecommendBrandActivity::class.java)
            intent.putExtra(BRANDS, brands)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val mPresenter = AddRecommendBrandPresenter()
    private val mSearchPresenter = SearchRecommendBrandPresenter()
    /**
     * Brands on screen. Each answer replaces this list rather than adding to it.
     */
    private val mShown = ArrayList<RecommendBrandBean>()
    /**
     * The same list object is given to the adapter, so changes made there are what the add button
     * returns.
     */
    private val mSelected = ArrayList<RecommendBrandBean>()
    /**
     * Maps a cat2Id to the ids of checked brands under it, e.g. two incoming brands with cat2Id
     * "A" give "A" → [id1, id2].
     */
    private val mCatalogSelected = HashMap<String, MutableList<String>>()
    private var mCatalogs: List<CataLogsBean> = emptyList()
    /**
     * Null until the catalogues arrive, so before that the sub-catalogue filter does nothing.
     */
    private var mCatalog: CataLogsBean? = null
    private lateinit var mAdapter: AddRecommendBrandAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_recommend_brand
    }

    override fun initView() {
        super.initView()
        setToolbarTitle(getString(R.string.mall_string_add_brand))
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(BRANDS) as? ArrayList<RecommendBrandBean>)?.forEach {
            mSelected.add(it)
            // The !! throws if an incoming brand has no cat2Id or id.
            mCatalogSelected.getOrPut(it.cat2Id!!) { mutableListOf() }.add(it.id!!)
        }
        val add = findViewById<Button>(R.id.add_brand_confirm)
        // Starts disabled when no brands were passed in.
        add.isEnabled = mSelected.isNotEmpty()
        add.setOnClickListener {
            // Returns the whole selection, including incoming brands that are still checked.
            // CreateBrandList replaces its list with it.
            setResult(Activity.RESULT_OK, Intent().putExtra(BRANDS, mSelected))
            finish()
        }
        mAdapter = AddRecommendBrandAdapter(this, mShown, mSelected, mCatalogSelected, add)
        val list = findViewById<RecyclerView>(R.id.add_brand_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter
        mPresenter.init(this)
        mSearchPresenter.init(this)
        findViewById<View>(R.id.add_brand_catalog).setOnClickListener {
            // The picked position is read back from the same mCatalogs list that fills the popup.
            // Before the catalogues load, that list is empty.
            showFilter(it, FilterACataLogAdapter(this, mCatalogs)) { position -> showCatalog(mCatalogs[position]) }
        }
        findViewById<View>(R.id.add_brand_sub_catalog).setOnClickListener { anchor ->
            mCatalog?.let { showFilter(anchor, FilterBCataLogAdapter(this, it.subList)) { position -> showSubCatalog(it.subList[position]) } }
        }
        findViewById<EditText>(R.id.add_brand_search).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showLoading()
                // The query is trimmed, and an empty query is still sent.
                mSearchPresenter.searchRecommendBrand(v.text.toString().trim())
            }
            // Returning true only for the search action marks it handled, so other editor actions
            // keep their default behaviour.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    override fun initData() {
        super.initData()
        showLoading()
        mPresenter.loadRecommendClassify()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        mSearchPresenter.detachView()
    }

    private fun showFilter(anchor: View, adapter: BaseAdapter, picked: (Int) -> Unit) {
        val popup = FilterPopupWindow.getInstance(this)
        popup.setData(adapter)
        popup.setFilterClickListener(object : FilterPopupWindow.FilterItemClick {
            override fun onFilterItemClick(adapter: BaseAdapter?, position: Int) {
                picked(position)
            }
        })
        popup.showAsDropDown(anchor)
    }

    private fun showCatalog(catalog: CataLogsBean) {
        mCatalog = catalog
        findViewById<TextView>(R.id.add_brand_catalog).text = catalog.name
        // Always starts at the first sub-catalogue; subList[0] throws if a catalogue has none.
        showSubCatalog(catalog.subList[0])
    }

    private fun showSubCatalog(catalog: SubListBean) {
        findViewById<TextView>(R.id.add_brand_sub_catalog).text = catalog.name
        showLoading()
        // Answers that come back through loadRecommendBrandSuccess or loadRecommendBrandEmpty
        // replace mShown.
        mPresenter.loadRecommendBrand(catalog.key, catalog.id)
    }

    override fun loadRecommendClassifySuccess(list: List<CataLogsBean>) {
        mCatalogs = list
        // Requests the first catalogue's brands straight away; list[0] throws on an empty list.
        showCatalog(list[0])
    }

    override fun loadRecommendClassifyFailed(msg: String) {
        ToastUtil.showBottomtoast(msg)
    }

    override fun loadRecommendBrandSuccess(list: List<RecommendBrandBean>) {
        // Replacing instead of appending shows only this answer's brands, and the checks survive
        // because they live in mSelected.
        mShown.clear()
        mShown.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun loadRecommendBrandEmpty() {
        // Clears the list so the previous catalogue's brands don't stay on screen.
        mShown.clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun loadRecommendBrandError(msg: String) {
        ToastUtil.showBottomtoast(msg)
    }

    override fun showNetWorkError() {
        ToastUtil.showBottomtoast(R.string.toast_network_error)
    }

    override fun showLoading() {
        CustomProgress.show(this, "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
    }
}
