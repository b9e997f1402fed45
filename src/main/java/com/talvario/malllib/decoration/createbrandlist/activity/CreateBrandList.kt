/*
 * Edits a brand recommendation list in memory and saves it in one request. mBrands is the working
 * list: an existing list fills it when an id was passed, the result of AddRecommendBrandActivity
 * replaces it, and item clicks shorten it. save turns it into BrandItemBeans inside a
 * ModifyRecommendBrandBean and sends that as a string from GsonUtil. mDecorationId is known only
 * after loading an existing list and is sent back unchanged. On success the activity posts
 * UpdateRecommendListEntity on the default EventBus and closes.
 */
package com.talvario.malllib.decoration.createbrandlist.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.adapter.CreateBrandListAdapter
import com.talvario.malllib.decoration.createbrandlist.entity.BrandItemBean
import com.talvario.malllib.decoration.createbrandlist.entity.ModifyRecommendBrandBean
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean
import com.talvario.malllib.decoration.createbrandlist.presenter.CreateBrandListContral
import com.talvario.malllib.decoration.createbrandlist.presenter.CreateBrandListPresenter
import com.talvario.malllib.decoration.recommendlist.entity.UpdateRecommendListEntity
import org.greenrobot.eventbus.EventBus

/**
 * Creates a brand recommendation list, or edits one when started with its id: name, description
 * and the brands (picked on AddRecommendBrandActivity) with the designer's reason for each.
 * Saving posts the list (PUT for an existing one) and asks the brand lists to reload.
 */
class CreateBrandList : BaseActivity(), CreateBrandListContral.CreateBarndListView<Any> {

    companion object {
        private const val RECOMMENDS_BRAND_ID = "recommendsBrandId"
        /**
         * Request code that onActivityResult matches to the brand picker's result.
         */
        private const val ADD_BRANDS = 1

        @JvmStatic
        fun start(activity: Activity?, recommendsBrandId: String) {
            val intent = Intent(activity, CreateBrandList::class.java)
            intent.putExtra(RECOMMENDS_BRAND_ID, recommendsBrandId)
            // The safe call means a null activity starts nothing.
            activity?.startActivity(intent)
        }
    }

    private val mPresenter = CreateBrandListPresenter()
    private val mBrands = ArrayList<RecommendBrandBean>()
    /**
     * Empty means a new list. A non-empty id means editing, which loads the list first and sends
     * the id on save.
     */
    private var mRecommendsBrandId = ""
    /**
     * Stays null for a new list.
     */
    private var mDecorationId: String? = null
    private lateinit var mAdapter: CreateBrandListAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_brand_list
    }

    override fun initView() {
        super.initView()
        mRecommendsBrandId = intent.getStringExtra(RECOMMENDS_BRAND_ID) ?: ""
        setToolbarTitle(getString(R.string.mall_string_recommend_create_brand))
        mPresenter.init(this)
        mAdapter = CreateBrandListAdapter(this, mBrands)
        mAdapter.setOnItemClickListener(object : CreateBrandListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // A click removes that brand. notifyDataSetChanged redraws every row, so the
                // positions after it shift correctly.
                mBrands.removeAt(position)
                mAdapter.notifyDataSetChanged()
            }
        })
        val brands = findViewById<RecyclerView>(R.id.create_brand_list_brands)
        brands.layoutManager = LinearLayoutManager(this)
        brands.adapter = mAdapter
        findViewById<android.view.View>(R.id.create_brand_list_save).setOnClickListener { save() }
        findViewById<android.view.View>(R.id.create_brand_list_add).setOnClickListener {
            // Passes the current mBrands, so the picker opens with these brands checked.
            AddRecommendBrandActivity.start(this, mBrands, ADD_BRANDS)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling the picker keeps mBrands as it was; only RESULT_OK with data replaces it.
        if (requestCode == ADD_BRANDS && resultCode == Activity.RESULT_OK && data != null) {
            @Suppress("UNCHECKED_CAST")
            val picked = data.getSerializableExtra(AddRecommendBrandActivity.BRANDS) as ArrayList<RecommendBrandBean>
            // The picker hands back the full selection, so the list is replaced, not merged.
            mBrands.clear()
            mBrands.addAll(picked)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        super.initData()
        // Only an existing list is loaded; a new one starts empty.
        if (mRecommendsBrandId.isNotEmpty()) {
            mPresenter.loadRecommendBrandList(mRecommendsBrandId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.create_brand_list_name).text.toString().trim()
        // A name is required, so a blank one shows the hint and nothing is sent.
        if (name.isEmpty()) {
            ToastUtil.showBottomtoast(R.string.mall_string_brand_list_name_hint)
            return
        }
        val description = findViewById<EditText>(R.id.create_brand_list_description).text.toString().trim()
        // For a new list the bean and each item get null as the list id. For an edit they all get
        // the same id.
        val id = if (mRecommendsBrandId.isEmpty()) null else mRecommendsBrandId
        val items = mBrands.map {
            // The arguments must follow BrandItemBean's constructor order, ending with the brand's
            // recommendReasion.
            BrandItemBean(id, it.id, it.name, it.logo, it.cat2Id, it.cat2Name, it.recommendReasion)
        }
        // When getUserInfo() returns null, the member id is sent as null.
        val bean = ModifyRecommendBrandBean(id, AccountManager.getUserInfo()?.getjMemberId(), mDecorationId,
            name, description, items)
        // The raw id (empty for a new list) goes along so the presenter can choose between create
        // and update.
        mPresenter.createRecommendBrandList(GsonUtil.beanToString(bean), mRecommendsBrandId)
    }

    override fun showRecommendBrand(bean: ModifyRecommendBrandBean) {
        // Kept only so the next save can send it back.
        mDecorationId = bean.decorationId
        findViewById<EditText>(R.id.create_brand_list_name).setText(bean.name)
        findViewById<EditText>(R.id.create_brand_list_description).setText(bean.description)
        mBrands.clear()
        bean.brandItemList.forEach {
            // The argument order differs from BrandItemBean's (name and logo come before the brand
            // id) and must follow RecommendBrandBean's constructor.
            mBrands.add(RecommendBrandBean(bean.recommendsBrandId, it.brandName, it.brandLogo, it.brandId,
                it.categoryId, it.categoryName, it.description))
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun loadRecommendBrandError(message: String) {
        ToastUtil.showBottomtoast(message)
    }

    override fun loadRecommendBrandNewWork() {
        ToastUtil.showBottomtoast(R.string.toast_network_error)
    }

    override fun createError(message: String) {
        ToastUtil.showBottomtoast(message)
    }

    override fun createSuccess(message: String) {
        ToastUtil.showBottomtoast(message)
        // Tells every subscriber of UpdateRecommendListEntity on the default bus that a list
        // changed, before this screen closes.
        EventBus.getDefault().post(UpdateRecommendListEntity())
        finish()
    }

    override fun showLoading() {
        CustomProgress.show(this, "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
    }
}
