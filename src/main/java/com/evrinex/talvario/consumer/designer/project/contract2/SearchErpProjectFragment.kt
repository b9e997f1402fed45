/*
 * Lets a user look up an ERP project by keyword and bind it to the designer project whose id comes
 * from the fragment arguments. initView caches the views, initData creates and attaches an
 * ErpProjectPresenter, and initListener installs the search and next handlers. initView must run
 * before updateNextButton or updateSearchButton is called, because both dereference the cached
 * buttons with !!. Searches go to the presenter, which answers through showErpProjects,
 * showErpError, showError or refresh. The first search hit becomes erpProjectBean, which fills the
 * detail rows and decides whether next is enabled; pressing next asks the presenter to bind that
 * hit's erpId to designerProjectId.
 */
package com.evrinex.talvario.consumer.designer.project.contract2

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.contract.SelectionContract
import com.evrinex.talvario.consumer.designer.project.entity.ERPListBean
import com.evrinex.talvario.consumer.designer.project.presenter.ErpProjectPresenter
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_search_erp_project.*
import android.support.v4.content.ContextCompat

class SearchErpProjectFragment : BaseFragment(), SelectionContract.ErpProjectView {

    private var searchKeywordEdit: EditText? = null
    private var searchButton: TextView? = null
    private var nextButton: TextView? = null

    private var ownerNameView: TextView? = null
    private var addressView: TextView? = null
    private var designerView: TextView? = null
    private var storeView: TextView? = null

    var presenter: ErpProjectPresenter? = null
        private set

    /**
     * Stays null until a search returns at least one project; after that it holds the first hit of
     * the latest non-empty result, because an empty result list leaves the previous value in
     * place.
     */
    var erpProjectBean: ERPListBean.ErpProjectBean? = null
        private set

    var designerProjectId: String? = null
        private set

    override fun getLayoutResId(): Int {
        return R.layout.fragment_search_erp_project
    }

    override fun initView() {
        super.initView()
        searchKeywordEdit = edit_search_keyword
        nextButton = tv_search_erp_project_next

        ownerNameView = search_erp_owner_name
        addressView = search_erp_project_address
        designerView = search_erp_project_designer
        storeView = search_erp_server_store

        searchButton = search_text

        // Both buttons start disabled because erpProjectBean is still null and the keyword box is
        // empty.
        updateNextButton()
        updateSearchButton(false)
    }

    override fun initData() {
        super.initData()
        presenter = ErpProjectPresenter()
        presenter!!.attachView(this)

        // Throws if the fragment has no arguments; create() sets none, so callers must attach a
        // bundle that holds designerProjectId.
        designerProjectId = arguments!!.getString("designerProjectId")
    }

    override fun initListener() {
        super.initListener()

        searchKeywordEdit!!.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Every branch returns false, so the action is not consumed and the editor's
                // default handling still runs; unlike the search button, this path leaves the
                // keyboard open.
                EditorInfo.IME_ACTION_SEARCH -> {
                    val keyword = edit_search_keyword.text.toString()
                    if (!StringUtils.isEmpty(keyword)) {
                        presenter!!.searchErpProjects("", keyword)
                    }
                    false
                }
                else -> false
            }
        }
        nextButton?.setOnClickListener {
            // Binding needs a result with a non-empty erpId; otherwise the click does nothing.
            if (this.erpProjectBean != null && (!this.erpProjectBean?.erpId.isNullOrEmpty())) {
                presenter?.bindErp(designerProjectId!!, this.erpProjectBean?.erpId!!)

            }
        }

        searchKeywordEdit!!.addTextChangedListener( object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
               // The search button is enabled only while the box holds text: typing "a" enables it
               // and deleting that "a" disables it again.
               this@SearchErpProjectFragment.updateSearchButton(!(sequence.toString().isNullOrEmpty()))
            }
        })
        searchButton!!.setOnClickListener {
            val keyword = edit_search_keyword.text.toString()
            if (!StringUtils.isEmpty(keyword)) {
                presenter!!.searchErpProjects("", keyword)
                InputMethodUtil.hideSoftInput(getActivity(), this.rootView?.windowToken)
            }
        }
    }

    private fun updateNextButton() {
        if (this.erpProjectBean == null) {
            nextButton!!.isEnabled = false;
            nextButton!!.setBackgroundColor(ContextCompat.getColor(getActivity()!!, R.color.c_b3b3b3))
        } else {
            nextButton?.isEnabled = true;
            nextButton!!.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.c_36b6e4))
        }
    }

    /**
     * Enabled state and background drawable change together, so the button's look always shows
     * whether it can be pressed.
     */
    fun updateSearchButton( enabled: Boolean) {
        if( enabled) {
            searchButton!!.isEnabled = true
            searchButton!!.setBackgroundDrawable(UIUtils.getDrawable( R.drawable.shape_bg_36b6e4))
        }else {
            searchButton!!.isEnabled = false
            searchButton!!.setBackgroundDrawable(UIUtils.getDrawable( R.drawable.shape_bg_93d7ef))
        }
    }

    override fun  showErpProjects( erpListBean: List<ERPListBean.ErpProjectBean>) {

        if(erpListBean.size > 0) {
            // Only index 0 is used, so three matches still show just the first; any empty field is
            // shown through dashIfEmpty.
            this.erpProjectBean = erpListBean.get( 0 )
            this.ownerNameView?.text = ProjectUtils.dashIfEmpty( this.erpProjectBean?.name)
            this.addressView?.text = ProjectUtils.dashIfEmpty( this.erpProjectBean?.address)
            this.designerView?.text = ProjectUtils.dashIfEmpty( this.erpProjectBean?.designerName)
            this.storeView?.text = ProjectUtils.dashIfEmpty( this.erpProjectBean?.serviceStore)
        }else {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.string_erp_search_failed))
        }


        // Runs on both branches, so an empty search keeps next enabled if an earlier search had
        // already found a project.
        this.updateNextButton()
    }

    /**
     * erpID is ignored; the host activity is finished with RESULT_OK and an empty intent.
     */
    override fun showErpError(erpID: String?) {

        val intent= Intent()
        getActivity()!!.setResult(Activity.RESULT_OK,intent)
        getActivity()!!.finish()
    }

    override fun showError(errorMsg: String?) {
        // Shows the server message when there is one, otherwise a generic data-error text; the
        // next button is then re-checked against the unchanged erpProjectBean.
        if (!StringUtils.isEmpty(errorMsg)) {
            ToastUtil.showBottomtoast(errorMsg)
        } else {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_data_error))
        }
        updateNextButton()
    }

    /**
     * Shows a network-error toast and re-checks the next button; no search is repeated.
     */
    override fun refresh() {
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_network_error))
        updateNextButton()
    }

    companion object {

        fun create(): SearchErpProjectFragment {
            return SearchErpProjectFragment()
        }
    }
}
