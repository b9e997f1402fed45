/*
 * Collects the data for a new ERP project, prefilled from the fragment arguments, in a
 * CreateERPBean and submits it through ProjectPresenter. The region and the service store are
 * picked in dialogs. Their data is loaded from the presenter on the first tap and then cached in
 * addressJson and storeList. The presenter answers through the StoreServiceView callbacks at the
 * bottom, which fill those caches and open the dialogs. On "next", validateInput copies the form
 * into erpBean, and only if every check passes is the bean serialized to JSON and sent with
 * designerProjectId.
 */
package com.evrinex.talvario.consumer.designer.project.contract2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.bean.AddressEntity
import com.evrinex.talvario.consumer.designer.project.contract.SelectionContract
import com.evrinex.talvario.consumer.designer.project.entity.CreateERPBean
import com.evrinex.talvario.consumer.designer.project.entity.Provinces
import com.evrinex.talvario.consumer.designer.project.entity.StoreServiceBean.StoreBean
import com.evrinex.talvario.consumer.designer.project.presenter.ProjectPresenter
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.consumer.utils.SelectAddressDialog
import com.evrinex.talvario.shared.components.common.adapter.SingleWheelAdapter
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil
import com.evrinex.talvario.consumer.utils.SingleWheelDialog
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment

/**
 * Registers itself with the presenter as the StoreServiceView, so every loaded result comes back
 * through the overridden callbacks of this class.
 */
class CreateErpProjectFragment : BaseFragment(), View.OnClickListener, SelectionContract.StoreServiceView {

    /**
     * Filled in steps: the region from the arguments or the address dialog, the store code from
     * the wheel dialog, and the remaining fields only inside validateInput.
     */
    var erpBean: CreateERPBean? = null
        private set

    companion object {
        /**
         * Callers pass designerProjectId, phone, consumerName, communityName and a Serializable
         * Provinces under province_city_distinct; initData reads all five.
         */
        fun newInstance(bundle: Bundle): CreateErpProjectFragment {
            return CreateErpProjectFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_create_erp_project
    }

    private var presenter: ProjectPresenter? = null

    /**
     * Sent alongside the JSON body in createErpProject; it is not part of erpBean.
     */
    private var designerProjectId: String = ""

    override fun initData() {
        super.initData()
        erpBean = CreateERPBean()
        presenter = ProjectPresenter()
        presenter?.attachView(this)
        // Reads every argument with arguments!!, so this throws if the fragment was built without
        // the bundle from newInstance.
        designerProjectId = arguments!!.getString("designerProjectId")

        ownerPhone = arguments!!.getString("phone")
        ownerName = arguments!!.getString("consumerName")
        province = arguments!!.getSerializable("province_city_distinct") as Provinces?
        communityName = arguments!!.getString("communityName")
        // Prefills the designer field with the logged-in account's mobile number; validateInput
        // later requires that field to hold exactly 11 characters.
        var mobile: String? = AccountManager.getUserInfo().mobile
        if (!mobile.isNullOrEmpty()) {
            designerName = AccountManager.getUserInfo().mobile
            // Uses view!!, so initData must run after the fragment's view exists.
            view!!.findViewById<EditText>(R.id.edit_designer_name).setText(designerName)
        }
        // Must come after erpBean is created above; a null province leaves all six region fields
        // null.
        copyProvinceToBean()
        view!!.findViewById<EditText>(R.id.edit_owner_phone).setText(ownerPhone)
        view!!.findViewById<EditText>(R.id.edit_owner_name).setText(ownerName)
        // With no province in the arguments the label stays empty, and validateInput then stops at
        // the region check.
        view!!.findViewById<TextView>(R.id.tv_province_city_area).text =
            ProjectUtils.joinNonNull(province?.province, province?.city, province?.district)
        view!!.findViewById<EditText>(R.id.edit_cell_name).setText(communityName)
    }

    private fun copyProvinceToBean() {
        erpBean?.province = province?.province
        erpBean?.provinceCode = province?.provinceCode
        erpBean?.city = province?.city
        erpBean?.cityCode = province?.cityCode
        erpBean?.district = province?.district
        erpBean?.districtCode = province?.districtCode
    }

    override fun initView() {
        super.initView()
        InputMethodUtil.showSoftInput(activity)
    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<LinearLayout>(R.id.select_province_city_area).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.select_service_store).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_erp_project_next).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // All three ids are wired in initListener; any other id falls through and nothing happens.
        when (v!!.id) {
            R.id.select_province_city_area -> {
                hideKeyboard()
                chooseProvinceCityArea()
            }
            R.id.select_service_store -> {
                hideKeyboard()
                chooseServiceStore()
            }
            R.id.tv_erp_project_next -> {
                // On failure validateInput has already shown its own toast, so nothing is sent.
                if (validateInput()) {
                    val param = GsonUtil.beanToString(erpBean)
                    presenter?.createErpProject(designerProjectId, param)
                }
            }
        }
    }

    /**
     * Cached JSON of the whole province tree, set by showStoreWarning, so later taps reuse it
     * without another request.
     */
    private var addressJson: String? = null

    private fun chooseProvinceCityArea() {
        // First tap: the presenter loads the data and calls back showStoreWarning, which stores it
        // here and opens the dialog.
        if (!addressJson.isNullOrEmpty()) {
            showAddressDialog()
        } else {
            presenter?.loadProvinceAreas()
        }
    }

    private var province: Provinces? = null

    private fun chooseServiceStore() {
        // Same cache-or-load pattern as the region: an empty list triggers loadStoreServices,
        // answered by showStores.
        if (storeList.size > 0) {
            showStoreWheelDialog()
        } else {
            presenter?.loadStoreServices()
        }

    }

    private fun showAddressDialog() {
        if (!StringUtils.isEmpty(addressJson)) {
            // A parse failure or any other exception is swallowed and no dialog appears; a null
            // entity likewise shows nothing.
            try {
                val addressEntity = GsonUtil.jsonToBean(addressJson, AddressEntity::class.java)
                if (addressEntity != null) {
                    val instance: SelectAddressDialog = SelectAddressDialog.newInstance(addressEntity)
                    instance.setOnAddressSelectedListener(object : SelectAddressDialog.OnAddressSelectedListener {
                        override fun onAddressSelected(province: AddressEntity.ResultsBean, city: AddressEntity.ResultsBean, district: AddressEntity.ResultsBean) {
                            // Overwrites the region and codes copied from the arguments in
                            // initData.
                            erpBean?.province = province.name
                            erpBean?.provinceCode = province.id
                            erpBean?.city = city.name
                            erpBean?.cityCode = city.id
                            erpBean?.district = district.name
                            erpBean?.districtCode = district.id
                            // Names are concatenated with no separator, unlike the joinNonNull
                            // label set in initData.
                            view!!.findViewById<TextView>(R.id.tv_province_city_area).text = (province.name + city.name
                                    + district.name)
                        }
                    }
                    )
                    // Shown on the activity's fragmentManager, while the store wheel uses
                    // childFragmentManager.
                    instance.show(activity!!.fragmentManager, "CreateERPProject")
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Grows only through showStores; once it holds items the presenter is not asked again.
     */
    private var storeList: MutableList<StoreBean> = mutableListOf()

    private fun showStoreWheelDialog() {
        val instance: SingleWheelDialog<*> = SingleWheelDialog.getInstance(activity)
        instance.setAdapter(object : SingleWheelAdapter<StoreBean>(activity, storeList) {
            override fun convert(data: StoreBean?): String? {
                // Stores with a null or empty name show as a blank row.
                return if (data != null && !data.name.isNullOrEmpty()) {
                    data.name
                } else ""
            }
        })
        instance.show(childFragmentManager, "createERPProject")
        // The listener is attached after show(); a pick stores only the store code in the bean and
        // the name on screen.
        instance.setOnItemClickListener(object : SingleWheelDialog.OnItemClickListener<StoreBean?> {
            override fun onItemClick(data: StoreBean?) {
                if (data != null) {
                    erpBean!!.serviceStore = data.code
                    view!!.findViewById<TextView>(R.id.tv_store_name).text = data.name
                }
            }

        })

    }

    /**
     * Checks run in screen order and stop at the first failure with a toast. Fields that pass are
     * written to erpBean as they go, so a failed later check leaves the bean partly updated.
     */
    private fun validateInput(): Boolean {
        // The local named ownerPhone holds the owner name field; it is stored as customerName
        // below.
        val ownerPhone = view!!.findViewById<EditText>(R.id.edit_owner_name).text?.toString()
        if (StringUtils.isEmpty(ownerPhone)) {
            ToastUtil.showBottomtoast(R.string.string_please_input_owner_name)
            return false
        }
        if (EmojiCheckUtils.containsEmoji(ownerPhone)) {
            ToastUtil.showCentertoast(getString(R.string.string_owner_name_error))
            return false
        }
        val phone = view!!.findViewById<EditText>(R.id.edit_owner_phone).text?.toString()
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showBottomtoast(R.string.please_enter_correct_phone_number)
            return false
        }

        var mobile: String? = view!!.findViewById<EditText>(R.id.edit_owner_phone).text?.toString()
        // Only the length is checked: "1380000" (7 characters) fails, while any 11 characters
        // pass, digits or not.
        if (mobile?.length != 11) {
            ToastUtil.showBottomtoast(R.string.please_enter_correct_phone_number)
            return false
        }
        erpBean?.phoneNum = phone
        erpBean?.customerName = ownerPhone
        // Only the label text is checked; the codes come from initData or the address dialog.
        var provinceCityArea = view!!.findViewById<TextView>(R.id.tv_province_city_area).text?.toString()
        if (StringUtils.isEmpty(provinceCityArea)) {
            ToastUtil.showBottomtoast(R.string.string_please_select_province_city_area)
            return false
        }

        var cellName = view!!.findViewById<EditText>(R.id.edit_cell_name).text?.toString()
        if (StringUtils.isEmpty(cellName)) {
            ToastUtil.showBottomtoast(R.string.string_please_input_cell_name)
            return false
        }
        if (EmojiCheckUtils.containsEmoji(cellName)) {
            ToastUtil.showCentertoast(getString(R.string.string_cell_name_error))
            return false
        }
        erpBean?.community = cellName

        var detailAddress = view!!.findViewById<EditText>(R.id.edit_detail_address).text?.toString()
        if (StringUtils.isEmpty(detailAddress)) {
            ToastUtil.showBottomtoast(R.string.string_please_input_detail_address)
            return false
        }
        if (EmojiCheckUtils.containsEmoji(detailAddress)) {
            ToastUtil.showBottomtoast(R.string.string_detail_address_error)
            return false
        }
        erpBean?.address = detailAddress

        val designerName = view!!.findViewById<EditText>(R.id.edit_designer_name).text?.toString()
        if (StringUtils.isEmpty(designerName)) {
            ToastUtil.showBottomtoast(R.string.tip_please_input_designer_phone)
            return false
        }
        // Same 11-character rule as the owner phone, because this field holds the designer's
        // mobile number.
        if (designerName?.length != 11) {
            ToastUtil.showBottomtoast(R.string.please_enter_correct_phone_number)
            return false
        }
        erpBean?.designer = designerName


        // Checks the visible store label only; serviceStore in the bean was set when the wheel
        // pick wrote this label.
        var serviceStore = view!!.findViewById<TextView>(R.id.tv_store_name).text?.toString()
        if (StringUtils.isEmpty(serviceStore)) {
            ToastUtil.showBottomtoast(R.string.string_please_select_service_store)
            return false
        }

        return true
    }

    override fun showError(errorMsg: String?) {
        ToastUtil.showBottomtoast(errorMsg)
    }

    override fun refresh() {
        ToastUtil.showBottomtoast(UIUtils.getString(R.string.toast_network_error))
    }

    /**
     * Gives the host activity RESULT_OK with an empty intent and closes it.
     */
    override fun showStoreError(erpNumber: String) {
        var intent = Intent();
        activity!!.setResult(Activity.RESULT_OK, intent)
        activity!!.finish()
    }

    override fun showStoreWarning(provinceCityArea: String) {
        // An empty result is ignored and addressJson stays null, so the next tap asks the
        // presenter again.
        if (!provinceCityArea.isEmpty()) {
            addressJson = provinceCityArea
            showAddressDialog()
        }
    }

    override fun showStores(storeList: MutableList<StoreBean>) {
        if (!storeList.isEmpty()) {
            // Appends rather than replaces; an empty result leaves the list empty and shows no
            // dialog.
            this.storeList.addAll(storeList)
            showStoreWheelDialog()
        }
    }

    fun hideKeyboard() {
        // Called before each picker opens so the keyboard opened in initView does not cover the
        // dialog.
        InputMethodUtil.hideSoftInput(activity, rootView.windowToken)
    }

    /**
     * Defaults only; initData overwrites them from the arguments, and designerName only when the
     * account mobile is non-empty.
     */
    private var ownerPhone: String = ""
    private var ownerName: String = ""
    private var communityName: String = ""
    private var designerName: String = ""

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
