/*
 * Collects owner, house and contract details for one project on a single form, prefills them from
 * the fragment arguments, and submits them as JSON through ContractPresenter. initData creates one
 * ContractBean and the presenter, reads erpID, projectId and the optional ContractInfo and
 * BaseInfo from the arguments, then writes both the views and the bean. The wheel, address and
 * date dialogs opened in onClick keep updating that same bean as the user picks values. On the
 * next button, validateInput walks the fields in form order, copies typed text into the bean and
 * stops at the first problem with a toast. The presenter reports back through loadData, which
 * finishes the host activity with RESULT_OK, or through showError, which only shows a toast.
 */
package com.evrinex.talvario.consumer.designer.project.contract2

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.contract.ProjectContract
import com.evrinex.talvario.consumer.designer.project.entity.BaseInfo
import com.evrinex.talvario.consumer.designer.project.entity.ContractBean
import com.evrinex.talvario.consumer.designer.project.entity.ContractInfo
import com.evrinex.talvario.consumer.designer.project.presenter.ContractPresenter
import com.evrinex.talvario.consumer.newhome.entity.PositionEntity
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.shared.components.common.adapter.SingleWheelAdapter
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog
import com.evrinex.talvario.consumer.utils.SelectDateDialog
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil
import com.evrinex.talvario.consumer.utils.SingleWheelDialog
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.android.synthetic.main.fragment_input_contract.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Implements ProjectContract.ProjectView, so the presenter created in initData calls back into
 * loadData and showError on this fragment.
 */
@NBSInstrumented
class ContractInputFragment : BaseFragment(), View.OnClickListener, View.OnFocusChangeListener,
        ProjectContract.ProjectView<Any> {

    /**
     * Existing contract taken from the arguments. When present, its dates, weekend flag, work days
     * and remark prefill the form; otherwise it stays null and those fields start empty.
     */
    private var contractInfo: ContractInfo? = null
    /**
     * Owner and house data taken from the arguments, used only to prefill the form and the bean in
     * initData.
     */
    private var baseInfo: BaseInfo? = null

    /**
     * Built in initView from the house_state array, one entry per string with its array index as
     * position; feeds the type-of-house wheel.
     */
    private val houseStates = ArrayList<PositionEntity>()
    /**
     * Built from cost_page_budgets with the same index-as-position rule; feeds the house-type
     * wheel, and each position also indexes budgetCodes.
     */
    private val pageBudgets = ArrayList<PositionEntity>()
    /**
     * Codes parallel to pageBudgets by index: picking the wheel entry at position i stores
     * budgetCodes[i] as the bean's roomType.
     */
    private var budgetCodes = ArrayList<String>()

    /**
     * Both ids default to empty strings and are filled from the "projectId" and "erpID" arguments
     * in initData.
     */
    private var projectId = ""
    private var erpId = ""

    private var presenter: ContractPresenter? = null
    /**
     * The one object every handler writes into and that is serialized on submit; created in
     * initData, so it is null before that runs.
     */
    private var contractBean: ContractBean? = null
    /**
     * Shared by all three date pickers. The sign and start handlers always replace it with a new
     * instance, while the finish handler reuses whatever instance is already stored.
     */
    private var dateDialog: SelectDateDialog? = null

    /**
     * Returns the list object itself; initView replaces the field, so a reference taken before
     * initView runs points to the earlier empty list.
     */
    fun getBudgetCodes(): ArrayList<String> {
        return budgetCodes
    }
    fun getContractBean(): ContractBean? {
        return contractBean
    }
    override fun getLayoutResId(): Int {
        return R.layout.fragment_input_contract
    }

    /**
     * Fills the two wheel lists by appending, and attaches ProjectUtils' decimal filter to the
     * area field.
     */
    override fun initView() {
        super.initView()
        //房屋状态
        val houseStateString = CollectionUtils.toArray(resources.getStringArray(R.array.house_state))
        // Each string becomes a PositionEntity whose position is its index, so the third string
        // gets position 2.
        houseStateString.forEachIndexed { index, it ->
            houseStates.add(PositionEntity(index, it))
        }
        //预算类型
        val budgetStateString = CollectionUtils.toArray(resources.getStringArray(R.array.cost_page_budgets))
        // Read in the same order as cost_page_budgets, so index i of this array is the code for
        // label i of that one.
        budgetCodes = CollectionUtils.toArray(resources.getStringArray(R.array.cost_page_budgets_code))
        budgetStateString.forEachIndexed { index, it ->
            pageBudgets.add(PositionEntity(index, it))
        }

        ProjectUtils.setDecimalFilter(edit_input_area, 2, 4)
    }

    override fun initData() {
        super.initData()
        // A fresh bean is made before anything else, so the prefill below and the later handlers
        // always have a target.
        contractBean = ContractBean()
        presenter = ContractPresenter(this)

        // Any exception while reading the arguments, such as null arguments or a wrong
        // serializable type, is swallowed. Values read before the failure are kept, and the rest
        // stay at their defaults.
        try {
            erpId = arguments!!.getString("erpID")
            contractBean?.let {
                it.erpId = erpId
            }
            projectId = arguments!!.getString("projectId")
            contractBean?.let {
                it.projectId = projectId
            }
            if (arguments!!.getSerializable("contractInfo") != null) {
                contractInfo = arguments!!.getSerializable("contractInfo") as ContractInfo
            }
            if (arguments!!.getSerializable("baseInfo") != null) {
                baseInfo = arguments!!.getSerializable("baseInfo") as BaseInfo
            }
        } catch (exception: Exception) {
            //do nothing
        }

        // Shows the label followed by the ERP id, or the label alone when the id is empty.
        tv_erp_id.text = "ERP编号 ${if (!StringUtils.isEmpty(erpId)) erpId else ""}"
        // The string template turns a missing contract or amount into the text "null" before it
        // reaches getNoStringIfEmpty; the view and the bean receive the same result.
        edit_contract_money.setText(UIUtils.getNoStringIfEmpty("${contractInfo?.amount}"))
        contractBean?.let { it.amount = UIUtils.getNoStringIfEmpty("${contractInfo?.amount}") }

        // Text fields receive an empty string instead of null. Codes go into the bean and display
        // names go into the labels, because validation later checks only the labels.
        baseInfo?.let {
            edit_input_owner_name.setText(
                    if (it.consumerName.isNullOrEmpty()) "" else it.consumerName
            )
            edit_input_owner_phone.setText(
                    if (it.consumerMobile.isNullOrEmpty()) "" else it.consumerMobile
            )

            edit_input_area.setText(
                    if (it.houseArea.isNullOrEmpty()) "" else it.houseArea
            )
            contractBean?.let { bean -> bean.roomType = it.roomType }
            tv_house_type.text = it.roomTypeName

            contractBean?.let { bean -> bean.houseType = it.houseType }
            tv_type_of_house.text = it.houseTypeName
            tv_province_city_area.text = ProjectUtils.joinNonNull(it.provinceName, it.cityName, it.districtName)
            // Each name and its code are copied together, and only when the name is non-empty; the
            // code is copied with its name even if the code itself is empty.
            if (!it.provinceName.isNullOrEmpty()) contractBean?.let { bean -> bean.province = it.provinceName }
            if (!it.provinceName.isNullOrEmpty()) contractBean?.let { bean -> bean.provinceCode = it.provinceCode }
            if (!it.cityName.isNullOrEmpty()) contractBean?.let { bean -> bean.city = it.cityName }
            if (!it.cityName.isNullOrEmpty()) contractBean?.let { bean -> bean.cityCode = it.cityCode }
            if (!it.districtName.isNullOrEmpty()) contractBean?.let { bean -> bean.district = it.districtName }
            if (!it.districtName.isNullOrEmpty()) contractBean?.let { bean -> bean.districtCode = it.districtCode }
            edit_cell_name.setText(
                    if (it.communityName.isNullOrEmpty()) "" else it.communityName
            )
            edit_detail_address.setText(
                    if (it.address.isNullOrEmpty()) "" else it.address
            )
        }

        //已有合同信息时回填
        contractInfo?.let {
            // Each date is written both to its label and to the bean, because validateInput checks
            // the labels but the bean is what gets submitted.
            tv_sign_date.text = it.signDate
            contractBean?.let { bean ->
                bean.signDate = it.signDate
            }

            tv_start_date.text = it.startDate
            contractBean?.let { bean ->
                bean.startDate = it.startDate
            }

            tv_finish_date.text = it.completeDate
            contractBean?.let { bean ->
                bean.completeDate = it.completeDate
            }
            // The bean keeps the saved flag as is; the radio buttons below check "working" only
            // for 1 and "not working" for any other value.
            contractBean?.let { bean ->
                bean.weekendConstruct = it.weekendConstruct!!
            }

            if (it.weekendConstruct == 1) {
                radio_is_work.isChecked = true
            } else {
                radio_no_work.isChecked = true
            }
            edit_input_work_day.setText(
                    if (it.proNumber.isNullOrEmpty()) "" else it.proNumber
            )
            edit_input_remarks.setText(
                    if (it.remark.isNullOrEmpty()) "" else it.remark
            )
        }
    }

    /**
     * Wires the pickers and the next button to onClick, and keeps the bean's weekend flag in step
     * with the radio group.
     */
    override fun initListener() {
        super.initListener()
        // Touching the scroll view hides the keyboard; returning false lets the scroll view still
        // handle the touch.
        contract_scroll_view.setOnTouchListener { _, _ ->
            InputMethodUtil.hideSoftInput(activity, rootView.windowToken)
            false
        }
        select_house_type.setOnClickListener(this)
        select_type_of_house.setOnClickListener(this)
        select_province_city_area.setOnClickListener(this)
        select_sign_date.setOnClickListener(this)
        select_start_date.setOnClickListener(this)
        select_finish_date.setOnClickListener(this)
        // Reads radio_is_work directly instead of the passed id: 1 when it is checked, 0 in every
        // other case.
        group_is_weekend_work.setOnCheckedChangeListener { radioGroup, selectChangeId ->
            if (radio_is_work.isChecked) {
                contractBean?.let {
                    it.weekendConstruct = 1
                }
            } else {
                contractBean?.let {
                    it.weekendConstruct = 0
                }
            }
        }
        tv_erp_project_next.setOnClickListener(this)

        edit_input_area.onFocusChangeListener = this
    }

    /**
     * Runs when the area field gains or loses focus, passing its current text through
     * ProjectUtils.setAmountText each time.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (view?.id) {
            R.id.edit_input_area -> {
                ProjectUtils.setAmountText(edit_input_area, edit_input_area?.text.toString())
            }
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            // The house-type wheel lists pageBudgets. Picking position 2 stores budgetCodes[2] as
            // roomType only when budgetCodes has at least 3 entries, but the label is updated
            // whenever the text is non-empty, even if no code was stored.
            R.id.select_house_type -> {
                val singleWheelDialog = SingleWheelDialog.getInstance(activity)
                // The dialog is shown first, and its adapter and item listener are attached right
                // after.
                singleWheelDialog.show(activity!!.supportFragmentManager, "selectHouseType")
                // The adapter renders null entries and null or empty text as empty strings.
                val adapter = object : SingleWheelAdapter<PositionEntity>(activity, pageBudgets) {
                    override fun convert(entity: PositionEntity?): String {
                        return if (entity == null || entity.text.isNullOrEmpty()) "" else entity.text!!
                    }
                }
                singleWheelDialog!!.setAdapter(adapter)
                singleWheelDialog.setOnItemClickListener(object : SingleWheelDialog.OnItemClickListener<PositionEntity> {
                    override fun onItemClick(entity: PositionEntity) {
                        //hardcode Position
                        if (!StringUtils.isEmpty(entity.text)) {
                            if (!budgetCodes.isEmpty() && budgetCodes.size > entity.position)
                                contractBean?.let { it.roomType = budgetCodes[entity.position] }
                            tv_house_type.text = entity.text
                        }
                    }
                })
            }

            // Position 0 on the type-of-house wheel sets houseType "1"; every other position sets
            // "0".
            R.id.select_type_of_house -> {
                val singleWheelDialog = SingleWheelDialog.getInstance(activity)
                singleWheelDialog.show(activity!!.supportFragmentManager, "selectTypeOfHouse")
                val adapter = object : SingleWheelAdapter<PositionEntity>(activity, houseStates) {
                    override fun convert(entity: PositionEntity?): String {
                        return if (entity == null || entity.text.isNullOrEmpty()) "" else entity.text!!
                    }
                }
                singleWheelDialog!!.setAdapter(adapter)
                singleWheelDialog.setOnItemClickListener(object : SingleWheelDialog.OnItemClickListener<PositionEntity> {
                    override fun onItemClick(entity: PositionEntity?) {
                        //hardcode Position
                        if (entity != null) {
                            if (entity.position == 0) {
                                contractBean?.let { it.houseType = "1" }
                            } else {
                                contractBean?.let { it.houseType = "0" }
                            }
                            tv_type_of_house.text = entity.text
                        }
                    }
                })
            }

            // Uses the platform fragmentManager instead of the support one. The chosen label is
            // built as province-city-area with dashes, and the dialog closes itself after a pick.
            R.id.select_province_city_area -> {
                val addressDialog = AddressDialog();
                addressDialog.show(activity!!.fragmentManager, "CreateERPProject")
                addressDialog.setAddressListener { province, provinceCode, city, cityCode, area, areaCode ->
                    tv_province_city_area.text = "$province-$city-$area"
                    contractBean?.let { it.province = province }
                    contractBean?.let { it.provinceCode = provinceCode }
                    contractBean?.let { it.city = city }
                    contractBean?.let { it.cityCode = cityCode }
                    contractBean?.let { it.district = area }
                    contractBean?.let { it.districtCode = areaCode }
                    addressDialog.dismiss()
                }
            }

            // A new dialog is created on every click; the chosen text goes to the label and to the
            // bean's signDate.
            R.id.select_sign_date -> {
                dateDialog = SelectDateDialog.getInstance(activity)

                dateDialog?.show(activity!!.supportFragmentManager, "selectSignDate")
                dateDialog?.setOnChangeTimeListener { time ->
                    tv_sign_date.text = time
                    contractBean?.let {
                        it.signDate = time
                    }
                }
            }

            R.id.select_start_date -> {
                dateDialog = SelectDateDialog.getInstance(activity)
                dateDialog?.show(activity!!.supportFragmentManager, "selectStartDate")
                dateDialog?.setOnChangeTimeListener { time ->
                    tv_start_date.text = time
                    contractBean?.let {
                        it.startDate = time
                    }
                }
            }

            // Proposes a default finish date equal to the start label plus the typed work days. An
            // empty or non-numeric work-day field counts as 1, and an empty start label uses the
            // current date.
            R.id.select_finish_date -> {
                if (dateDialog == null) dateDialog = SelectDateDialog.getInstance(activity)

                // The start label is parsed with this yyyy-MM-dd pattern, and the same pattern
                // formats the suggestion passed to the dialog.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                var startDate: Date = Date()
                var constructionDays = 1
                //Parses the work days, keeping 1 if invalid
                if (!StringUtils.isEmpty(edit_input_work_day?.text.toString())) {
                    try {
                        constructionDays = edit_input_work_day.text.toString().toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!StringUtils.isEmpty(tv_start_date.text)) {
                    startDate = sdf.parse(tv_start_date.text.toString())
                }

                val calendar = Calendar.getInstance()
                calendar.time = startDate
                // Calendar.add carries over month and year boundaries, so adding 5 days to the
                // 30th of a 30-day month gives the 5th of the next month.
                calendar.add(Calendar.DATE, constructionDays)
                // The suggested date is handed to the dialog before it is shown.
                dateDialog?.setData(sdf.format(calendar.time));

                dateDialog?.show(activity!!.supportFragmentManager, "selectFinishDate")
                dateDialog?.setOnChangeTimeListener { time ->
                    tv_finish_date.text = time
                    contractBean?.let {
                        it.completeDate = time
                    }
                }
            }

            // The bean is serialized and sent only after validateInput returns true; by then it
            // also holds the typed fields copied during validation.
            R.id.tv_erp_project_next -> {
                if (validateInput()) {
                    val jsonContentBean = GsonUtil.beanToString(contractBean)
                    presenter?.submitContract(jsonContentBean)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Checks the fields in form order and returns false at the first failure after a toast. Fields
     * copied before that point stay in the bean. isValidSubmit is never changed, so reaching the
     * end returns true.
     */
    private fun validateInput(): Boolean {
        var isValidSubmit = true
        // Recreates the bean if it is missing, so the copies below have somewhere to go.
        if (contractBean == null) {
            contractBean = ContractBean()
        }
        // An empty name gets a bottom toast; a name containing emoji gets a centre toast with a
        // separate message.
        if (StringUtils.isEmpty(edit_input_owner_name?.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_input_owner_name)
            return false
        } else if (EmojiCheckUtils.containsEmoji(edit_input_owner_name.text?.toString())) {
            ToastUtil.showCentertoast(getString(R.string.string_owner_name_error))
            return false
        } else {
            contractBean?.let {
                it.name = edit_input_owner_name.text.toString()
            }
        }

        // The phone number is only checked for being non-empty before it is copied.
        if (StringUtils.isEmpty(edit_input_owner_phone?.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.consume_mobile_number_hint)
            return false
        } else {
            contractBean?.let {
                it.mobile = edit_input_owner_phone.text.toString()
            }
        }

        // The area text is stored as houseSize exactly as the field shows it.
        if (StringUtils.isEmpty(edit_input_area.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_input_build_area)
            return false
        } else {
            contractBean?.let {
                it.houseSize = edit_input_area.text.toString()
            }
        }

        // Selection fields are checked only through their labels; their codes were put into the
        // bean when they were picked or prefilled.
        if (StringUtils.isEmpty(tv_house_type.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_select_house_type)
            return false
        }

        if (StringUtils.isEmpty(tv_type_of_house.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_select_house_of_type)
            return false
        }

        if (StringUtils.isEmpty(tv_province_city_area.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_select_province_city_area)
            return false
        }

        if (StringUtils.isEmpty(edit_cell_name?.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_input_cell_name)
            return false
        } else if (EmojiCheckUtils.containsEmoji(edit_cell_name.text?.toString())) {
            ToastUtil.showCentertoast(getString(R.string.string_cell_name_error))
            return false
        } else {
            contractBean?.let {
                it.community = edit_cell_name.text?.toString()
            }
        }

        if (StringUtils.isEmpty(edit_detail_address?.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_input_detail_address)
            return false
        } else if (EmojiCheckUtils.containsEmoji(edit_detail_address.text?.toString())) {
            ToastUtil.showCentertoast(getString(R.string.string_detail_address_error))
            return false
        } else {
            contractBean?.let {
                it.address = edit_detail_address.text?.toString()
            }
        }

        if (StringUtils.isEmpty(tv_sign_date.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_select_sign_date)
            return false
        }

        if (StringUtils.isEmpty(tv_start_date.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_select_start_date)
            return false
        }

        // The work-day text is stored as proNumber unparsed, unlike the finish-date handler, which
        // parses it.
        if (StringUtils.isEmpty(edit_input_work_day?.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_input_work_day)
            return false
        } else {
            contractBean?.let {
                it.proNumber = edit_input_work_day.text?.toString()
            }
        }

        if (StringUtils.isEmpty(tv_finish_date.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.string_please_select_finish_date)
            return false
        }

        // The remark is optional and is copied even when it is empty.
        contractBean?.let {
            it.remark = edit_input_remarks.text?.toString()
        }

        // The amount is required and is passed through getNoStringIfEmpty before being stored.
        if (StringUtils.isEmpty(edit_contract_money.text?.toString())) {
            ToastUtil.showBottomtoast(R.string.project_contract_hint)
            return false
        } else {
            contractBean?.let {
                it.amount = UIUtils.getNoStringIfEmpty(edit_contract_money.text?.toString())
            }
        }
        return isValidSubmit
    }

    /**
     * Presenter callback that finishes the host activity with RESULT_OK, so the caller can tell
     * the form completed.
     */
    override fun loadData() {
        activity!!.setResult(Activity.RESULT_OK)
        activity!!.finish()
    }

    /**
     * Shows the presenter's error text in a bottom toast; the form stays open for another try.
     */
    override fun showError(errorString: String?) {
        ToastUtil.showBottomtoast(errorString)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The bundle should carry the keys initData reads: "erpID", "projectId", and optionally
     * "contractInfo" and "baseInfo".
     */
    companion object ContractInputFragmentFactory {
        fun newInstance(bundle: Bundle): ContractInputFragment {
            val instance = ContractInputFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
