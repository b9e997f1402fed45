package com.evrinex.talvario.consumer.designer.material.ui.activity

import android.content.Context
import android.content.Intent
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.constants.AppConstants
import com.evrinex.talvario.consumer.constants.MaterialFilterState

/**
 * The models of one filter pick (style, category or brand, as MaterialFilterState holds it), titled
 * with the picked name; opened from the filter lists of the model library.
 */
class MaterialFilterDetailActivity : MaterialSearchListActivity(SOURCE) {

    override fun getLayoutResId(): Int = R.layout.activity_material_filter_detail

    override fun initView() {
        setToolbarTitle(intent.getStringExtra(AppConstants.materialFilterDetailTitleKey))
        super.initView()
    }

    override fun initData() {
        // the ids the filter list stored for the pick
        MaterialFilterState.setFilterIds(MaterialFilterState.getBrandName())
        super.initData()
    }

    override fun searchPage(page: Int) {
        presenter.search(page, null, null, "filter")
    }

    companion object {
        private const val SOURCE = "MaterialFilterDetailActivity"

        fun start(context: Context, title: String) {
            val intent = Intent(context, MaterialFilterDetailActivity::class.java)
            intent.putExtra(AppConstants.materialFilterDetailTitleKey, title)
            context.startActivity(intent)
        }
    }
}
