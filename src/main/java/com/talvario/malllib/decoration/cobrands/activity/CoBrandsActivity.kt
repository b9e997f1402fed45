package com.talvario.malllib.decoration.cobrands.activity

import android.content.Context
import android.content.Intent
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.cobrands.fragment.CoBrandsFragment
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsPresenter

/**
 * 合作品牌: the designer's co-operating brands, two per row, paged by CoBrandsFragment.
 */
class CoBrandsActivity : BaseActivity() {

    private val mPresenter = CoBrandsPresenter()

    companion object {
        /** Page size of the first request; the fragment asks for the next pages itself. */
        private const val LIMIT = 20

        fun start(context: Context) {
            context.startActivity(Intent(context, CoBrandsActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_material_base
    }

    override fun initView() {
        super.initView()
        setToolbarTitle(getString(R.string.mall_string_co_brands_title))
        val fragment = CoBrandsFragment()
        mPresenter.init(fragment)
        // The fragment's views must exist before the first page comes back.
        supportFragmentManager.beginTransaction().replace(R.id.material_base_container, fragment).commitNow()
    }

    override fun initData() {
        super.initData()
        mPresenter.getCoBrandList(LIMIT, 0)
    }
}
