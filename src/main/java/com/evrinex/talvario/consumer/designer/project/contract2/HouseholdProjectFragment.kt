/*
 * Builds the form a designer fills in to create a package project for a consumer, then sends it to
 * a presenter as one JSON string. newInstance stores the consumer in the arguments; initData reads
 * it back, fills in name and phone, attaches a ReservationPresenter2 and asks it for the package
 * list, which arrives in showPackages. Address data is fetched the first time the address field is
 * used and comes back through showPackageError. Each picker writes its choice into shared fields:
 * houseType, roomType, pkgId and the province/city/district names and ids. The confirm button
 * checks every field in turn and then posts the request.
 */
package com.evrinex.talvario.consumer.designer.project.contract2

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.bean.AddressEntity
import com.evrinex.talvario.consumer.common.bean.ProjectTypeEnum
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.DialogHelper2
import com.evrinex.talvario.consumer.consumer.personal.entity.ConsumerQrEntity
import com.evrinex.talvario.consumer.designer.project.contract.PackageContract
import com.evrinex.talvario.consumer.designer.project.entity.PackageBean
import com.evrinex.talvario.consumer.designer.project.entity.PopBean
import com.evrinex.talvario.consumer.designer.project.presenter.ReservationPresenter2
import com.evrinex.talvario.consumer.uielements.TextViewContent
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.consumer.utils.SelectAddressDialog
import com.evrinex.talvario.shared.components.common.adapter.SingleWheelAdapter
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.consumer.utils.SingleWheelDialog
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment

import org.json.JSONObject

/**
 * One instance is the click listener, the focus listener and the presenter's view for every
 * control, so each callback picks its work by the id of the view.
 */
class HouseholdProjectFragment : BaseFragment(), View.OnClickListener, View.OnFocusChangeListener, PackageContract.PackageView {
    /**
     * 用于填充客户姓名和手机号的信息
     */
    lateinit var consumerQrEntity: ConsumerQrEntity

    /**
     * Filled in initView from the house_state array, with each PopBean's position set to its
     * index; position 0 marks the first house state.
     */
    private var houseTypePopBeans: MutableList<PopBean> = mutableListOf()
    /**
     * Filled from cost_page_budgets; a bean's position is also used as an index into the parallel
     * cost_page_budgets_code array.
     */
    private var houseTypeCodePopBeans: MutableList<PopBean> = mutableListOf()
    /**
     * Filled by showPackages; a bean's position indexes the same entry in packageBeans.
     */
    private var projectTypePopBeans: MutableList<PopBean> = mutableListOf()

    /**
     * Created once and then reused by all three pickers; each showWheelPicker call replaces its
     * adapter and item listener.
     */
    private var wheelDialog: SingleWheelDialog<*>? = null

    /*** 省，市，区名称**/
    private var provinceName: String? = null
    /**
     * The names and ids are written together only by the address picker's listener, which also
     * sets the visible address text.
     */
    private var cityName: String? = null
    private var districtName: String? = null
    /*** 省，市,区的编号*/
    private var provinceId: String? = null
    private var cityId: String? = null
    private var districtId: String? = null

    /**
     * Kept only to build houseTypePopBeans in initView.
     */
    private var houseStateList: MutableList<String>? = null
    private var costPageBudgetList: MutableList<String>? = null

    /**
     * The latest list passed to showPackages; read when a project type is picked to get its pkgId.
     */
    private var packageBeans: MutableList<PackageBean>? = null

    private var presenter: PackageContract? = null

    /*** 省市区数据Json字符串***/
    private var addressText: String? = null

    /**
     * Taken from the consumer entity in fillConsumerInfo and sent as consumerJid; it stays null if
     * no entity is given.
     */
    private var memberId: String? = null

    /**
     * 房屋状态：选中首项为 1，否则为 0
     */
    private var houseType: String? = null

    /**
     * Holds the code from cost_page_budgets_code at the picked layout position, not the label the
     * user sees.
     */
    private var roomType: String? = null
    /**
     * 套餐的id
     */
    private var pkgId: String? = null

    /**
     * Shared by all three pickers and overwritten on each pick, so it only means something inside
     * selectItem.
     */
    private var selectedPosition = -1

    companion object {
        /**
         * The "householdProject" key must match the one initData reads, or the cast there fails.
         */
        fun newInstance(bundleExtra: ConsumerQrEntity): HouseholdProjectFragment {
            val fragment = HouseholdProjectFragment()
            val bundle = Bundle()
            bundle.putSerializable("householdProject", bundleExtra)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_house_address -> {//小区地址 外层控件
                // If the address JSON has not been loaded yet, this only asks the presenter for
                // it, and the picker opens later from showPackageError.
                handleAddressClick(view!!.findViewById(R.id.tv_house_address), view!!.findViewById(R.id.iv_xqdz), true,
                        R.drawable.ic_xqdz_s, R.drawable.ic_xqdz_d)
            }
            R.id.ll_new_house_type -> {//房屋类型 外层控件
                // Tapping the outer row opens the picker straight away, without changing the row's
                // icon.
                showWheelPicker(houseTypePopBeans, view!!.findViewById(R.id.et_house_type), 1)
            }
            R.id.ll_huxing -> {//户型 外层控件
                showWheelPicker(houseTypeCodePopBeans, view!!.findViewById(R.id.et_huxing), 2)
            }
            R.id.ll_project_type -> {//项目类型 外层控件
                showWheelPicker(projectTypePopBeans, view!!.findViewById(R.id.et_project_type), 3)
            }
            R.id.btn_confirm_creation -> {//确认创建
                // Trimming with it <= ' ' strips spaces and control characters from both ends
                // before the name is checked.
                val userName: String = view!!.findViewById<EditText>(R.id.et_consumer_name).text.toString().trim { it <= ' ' }
                // The name must be one non-space character followed by 1 to 19 letters, digits,
                // whitespace or CJK ideographs, so 2 to 20 characters. "Li" passes; "A" or "a-b"
                // fails.
                val regName = "^\\S[a-zA-Z\\s\\d\\u4e00-\\u9fa5]{1,19}\$"
                if (!userName.matches(regName.toRegex()) || TextUtils.isEmpty(userName)) {
                    ToastUtil.showCentertoast("请输入正确的姓名")
                    return
                }
                val userPhone: String = view!!.findViewById<TextViewContent>(R.id.et_consumer_phone).text.toString()
                // Eleven digits, the first 1 and the second 3 to 9. "13812345678" passes;
                // "12812345678" fails.
                val regPhone = "^1[3-9]\\d{9}\$"
                if (TextUtils.isEmpty(userPhone) || !userPhone.matches(regPhone.toRegex())) {
                    ToastUtil.showCentertoast("请输入手机号码")
                    return
                }
                val et_tljzmj: EditText = (view!!.findViewById(R.id.et_tljzmj))
                // The area text is rewritten through ProjectUtils.setAmountText first, so the
                // empty check and the houseArea sent both read the rewritten value.
                ProjectUtils.setAmountText(et_tljzmj, et_tljzmj.text.toString())

                if (et_tljzmj.text.toString().isEmpty()) {
                    ToastUtil.showCentertoast("请输入建筑面积")
                    return
                }
                val et_house_type: EditText = view!!.findViewById(R.id.et_house_type)//房屋类型 输入框
                if (et_house_type.text.toString().isEmpty()) {
                    ToastUtil.showCentertoast("请选择房屋类型")
                    return
                }
                val et_tv_house_address: EditText = view!!.findViewById(R.id.tv_house_address)//小区地址 输入框
                if (et_tv_house_address.text.toString().isEmpty()) {
                    ToastUtil.showCentertoast("请选择小区地址")
                    return
                }
                val et_cell_name: EditText = view!!.findViewById(R.id.et_cell_name)//小区名称 输入框
                if (et_cell_name.text.toString().isEmpty()) {
                    ToastUtil.showCentertoast("请输入小区名称")
                    return
                }
                val et_huxing: EditText = view!!.findViewById(R.id.et_huxing)//户型 输入框
                if (et_huxing.text.toString().isEmpty()) {
                    ToastUtil.showCentertoast("请选择户型")
                    return
                }
                val et_project_type: EditText = view!!.findViewById(R.id.et_project_type)//项目类型 输入框
                if (et_project_type.text.toString().isEmpty()) {
                    ToastUtil.showCentertoast("请选择项目类型")
                    return
                }
                val et_khbh = view!!.findViewById<EditText>(R.id.et_khbh).text.toString()

                // A blank customer number is accepted. A non-blank one must begin with the exact
                // prefix "SJJ-".
                if (!StringUtils.isEmpty(et_khbh.trim())) {
                    val isInputRightCode = et_khbh.startsWith("SJJ-")
                    if (!isInputRightCode) {
                        ToastUtil.showCentertoast("请输入正确的客户编号")
                        return
                    }
                }

                // Fields are added as plain values. Android's JSONObject.put drops a key whose
                // value is null, so an absent memberId leaves consumerJid out of the request.
                val jsonObject = JSONObject()
                jsonObject.put("consumerName", userName)//客户姓名
                jsonObject.put("consumerMobile", userPhone)//客户手机号
                jsonObject.put("consumerJid", memberId)//客户个人id
                jsonObject.put("designerJid", UserInfoUtils.getJMemberId())//设计师个人id
                jsonObject.put("province", provinceId)//省
                jsonObject.put("provinceName", provinceName)//省名称
                jsonObject.put("city", cityId)//市
                jsonObject.put("cityName", cityName)//市名称
                jsonObject.put("district", districtId)//区
                jsonObject.put("districtName", districtName)//区名称
                // The type is always the PACKAGE enum value; the chosen package itself goes in
                // pkgType.
                jsonObject.put("selectedType", ProjectTypeEnum.PACKAGE.value())
                jsonObject.put("pkgType", pkgId)
                jsonObject.put("communityName", et_cell_name.text.toString())//小区名称
                jsonObject.put("houseType", houseType)
                jsonObject.put("houseArea", et_tljzmj.text.toString())
                jsonObject.put("roomType", roomType)
                jsonObject.put("channel", "app")
                //免费审核标记
                jsonObject.put("freeAuditFlag", 1)

                // The result comes back through the presenter's view callbacks further down, not
                // through a return value.
                presenter?.loadPackageDetail(jsonObject.toString())
            }
            R.id.tv_house_address -> {//小区地址 输入框
                // The address field takes no keyboard input, so a tap goes through the same
                // load-or-open path as its outer row.
                handleAddressClick(view!!.findViewById(R.id.tv_house_address), view!!.findViewById(R.id.iv_xqdz), true,
                        R.drawable.ic_xqdz_s, R.drawable.ic_xqdz_d)
            }
            R.id.et_house_type -> {//房屋类型 输入框
                // A click passes hasFocus as true, so each tap on a field that already has focus
                // reopens its picker.
                handlePickerFocus(view!!.findViewById(R.id.et_house_type), view!!.findViewById(R.id.iv_fwlx), true,
                        R.drawable.ic_fwlx_s, R.drawable.ic_fwlx_d, houseTypePopBeans, 1)
            }
            R.id.et_huxing -> {//户型 输入框
                handlePickerFocus(view!!.findViewById(R.id.et_huxing), view!!.findViewById(R.id.iv_huxing), true,
                        R.drawable.ic_hx_s, R.drawable.ic_hx_d, houseTypeCodePopBeans, 2)
            }
            R.id.et_project_type -> {//项目类型 输入框
                handlePickerFocus(view!!.findViewById(R.id.et_project_type), view!!.findViewById(R.id.iv_project_type), true,
                        R.drawable.ic_xmlx_s, R.drawable.ic_xmlx_d, projectTypePopBeans, 3)
            }
        }
    }

    /**
     * Shows the shared wheel dialog with the given options. type selects which shared field the
     * pick updates: 1 is houseType, 2 is roomType, 3 is pkgId.
     */
    private fun showWheelPicker(list: MutableList<PopBean>, text: EditText?, type: Int) {
        if (wheelDialog == null) {
            wheelDialog = SingleWheelDialog.getInstance(activity)
        }
        // The wheel shows each PopBean's name.
        val singleWheelAdapter: SingleWheelAdapter<*> = object : SingleWheelAdapter<PopBean>(activity, list) {
            override fun convert(popBean: PopBean): String {
                return popBean.name
            }
        }
        wheelDialog!!.setAdapter(singleWheelAdapter)
        wheelDialog!!.show(activity!!.supportFragmentManager, "ces")
        // The listener is set after show and replaced on every call, so a pick always uses the
        // text field and type from the latest call.
        wheelDialog!!.setOnItemClickListener(object : SingleWheelDialog.OnItemClickListener<Any?> {
            override fun onItemClick(obj: Any?) {
                selectItem(obj as PopBean?)
            }

            fun selectItem(t: PopBean?) {
                // A null pick or a bean with an empty name changes nothing, neither the text nor
                // the stored codes.
                if (t == null || StringUtils.isEmpty(t.name)) {
                    return
                }
                text?.setText(t.name)
                selectedPosition = t.position
                when (type) {
                    1 -> houseType = if (selectedPosition == 0) "1" else "0"
                    2 -> {
                        // The code array must line up with cost_page_budgets. Picking the third
                        // label (position 2) stores the third code.
                        val costPageBudgetsCode = CollectionUtils.toArray(resources.getStringArray(R.array.cost_page_budgets_code))
                        roomType = costPageBudgetsCode.get(selectedPosition)
                    }
                    3 -> {
                        // This relies on projectTypePopBeans being built from packageBeans in the
                        // same order. Picking position 1 stores packageBeans[1].pkgId.
                        pkgId = packageBeans!!.get(selectedPosition).pkgId
                    }
                }
            }
        })
    }

    /**
     * 地址数据选择器
     */
    private fun showAddressPicker() {
        // With no address JSON loaded there is nothing to show, so the call returns without a
        // dialog.
        if (StringUtils.isEmpty(addressText)) {
            return
        }
        try {
            // addressText is parsed with Gson into an AddressEntity. Any exception while parsing
            // or showing the dialog ends the call with no dialog and no message.
            val addressEntity: AddressEntity? = GsonUtil.jsonToBean(addressText, AddressEntity::class.java)
            if (addressEntity != null) {
                val selectAddressDialog = SelectAddressDialog.newInstance(addressEntity)
                selectAddressDialog.setOnAddressSelectedListener(object : SelectAddressDialog.OnAddressSelectedListener {

                    override fun onAddressSelected(province: AddressEntity.ResultsBean, city: AddressEntity.ResultsBean, district: AddressEntity.ResultsBean) {
                        provinceName = province.name
                        provinceId = province.id
                        cityName = city.name
                        cityId = city.id
                        districtName = district.name
                        districtId = district.id
                        // The field shows the three names joined by single spaces, for example "A
                        // B C".
                        view!!.findViewById<EditText>(R.id.tv_house_address).setText(province.name + " " + city.name + " " + district.name)
                    }
                })
                // This uses the platform fragmentManager, while the wheel dialog uses
                // supportFragmentManager.
                selectAddressDialog.show(activity!!.fragmentManager, "HouseholdProjectFragment")
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 焦点改变监听
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.et_consumer_name -> {
                updateIconState(view!!.findViewById(R.id.et_consumer_name), view!!.findViewById(R.id.iv_yzxm), hasFocus, R.drawable.ic_yzxm_s,
                        R.drawable.ic_yzxm_d)
            }

            R.id.et_consumer_phone -> {
                updateIconState(view!!.findViewById(R.id.et_consumer_phone), view!!.findViewById(R.id.iv_lxdh), hasFocus, R.drawable.ic_lxdh_s,
                        R.drawable.ic_lxdh_d)
            }
            R.id.et_cell_name -> {
                updateIconState(view!!.findViewById(R.id.et_cell_name), view!!.findViewById(R.id.iv_xqmc), hasFocus, R.drawable.ic_xqmc_s,
                        R.drawable.ic_xqmc_d)
            }
            R.id.et_tljzmj -> {
                val et_tljzmj: EditText = (view!!.findViewById(R.id.et_tljzmj))
                // The area text is rewritten on both focus gain and focus loss, before the icon is
                // updated.
                ProjectUtils.setAmountText(et_tljzmj, et_tljzmj.text.toString())
                updateIconState(view!!.findViewById(R.id.et_tljzmj), view!!.findViewById(R.id.iv_tljzmj), hasFocus, R.drawable.ic_tljzmj_s,
                        R.drawable.ic_tljzmj_d)
            }
            R.id.et_khbh -> {
                updateIconState(view!!.findViewById(R.id.et_khbh), view!!.findViewById(R.id.iv_khbh), hasFocus, R.drawable.ic_khbh_s,
                        R.drawable.ic_khbh_d)
            }
            R.id.tv_house_address -> {
                // With the address still unloaded, even a focus loss triggers loadAddress. The
                // reply then opens the picker as though the field had focus.
                handleAddressClick(view!!.findViewById(R.id.tv_house_address), view!!.findViewById(R.id.iv_xqdz), hasFocus,
                        R.drawable.ic_xqdz_s, R.drawable.ic_xqdz_d)
            }
            R.id.et_house_type -> {//房屋类型 输入框
                handlePickerFocus(view!!.findViewById(R.id.et_house_type), view!!.findViewById(R.id.iv_fwlx), hasFocus,
                        R.drawable.ic_fwlx_s, R.drawable.ic_fwlx_d, houseTypePopBeans, 1)
            }
            R.id.et_huxing -> {//户型 输入框
                handlePickerFocus(view!!.findViewById(R.id.et_huxing), view!!.findViewById(R.id.iv_huxing), hasFocus,
                        R.drawable.ic_hx_s, R.drawable.ic_hx_d, houseTypeCodePopBeans, 2)
            }
            R.id.et_project_type -> {//项目类型 输入框
                handlePickerFocus(view!!.findViewById(R.id.et_project_type), view!!.findViewById(R.id.iv_project_type), hasFocus,
                        R.drawable.ic_xmlx_s, R.drawable.ic_xmlx_d, projectTypePopBeans, 3)
            }
        }
    }

    /**
     * On focus gain it lights the icon, hides the keyboard and opens the picker. On focus loss the
     * icon stays lit only if the field holds a value.
     */
    private fun handlePickerFocus(textView: EditText?, imageView: ImageView?, hasFocus: Boolean, sel: Int, desel: Int, list: MutableList<PopBean>, type: Int) {
        if (hasFocus) {
            imageView?.setImageResource(sel)
            hideKeyboard()
            showWheelPicker(list, textView, type)
        } else {
            if (textView?.text.toString().isEmpty()) {
                imageView?.setImageResource(desel)
            } else {
                imageView?.setImageResource(sel)
            }
        }
    }

    /**
     * Works like handlePickerFocus but opens the address dialog. It is reached only through
     * handleAddressClick, once address data is loaded.
     */
    private fun handleAddressFocus(textView: EditText?, imageView: ImageView?, hasFocus: Boolean, sel: Int, desel: Int) {
        if (hasFocus) {
            imageView?.setImageResource(sel)
            hideKeyboard()
            showAddressPicker()
        } else {
            if (textView?.text.toString().isEmpty()) {
                imageView?.setImageResource(desel)
            } else {
                imageView?.setImageResource(sel)
            }
        }
    }

    /**
     * Uses the fragment's window token; if the view is gone, a null token is passed.
     */
    private fun hideKeyboard() {
        (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * The selected icon shows while the field has focus or holds text. The default icon shows only
     * when the field is unfocused and empty.
     */
    private fun updateIconState(textView: EditText?, imageView: ImageView?, hasFocus: Boolean, sel: Int, desel: Int) {
        if (hasFocus) {
            imageView!!.setImageResource(sel)
        } else {
            if (textView!!.text.toString().isEmpty()) {
                imageView!!.setImageResource(desel)
            } else {
                imageView!!.setImageResource(sel)
            }
        }
    }

    /**
     * This layout must contain every view id this fragment looks up with view!!.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_household_project
    }

    override fun initData() {
        super.initData()
        // Throws if the fragment was not created through newInstance, because the arguments or the
        // key would be missing.
        consumerQrEntity = arguments!!.getSerializable("householdProject") as ConsumerQrEntity//获取客户信息
        //填充客户信息
        fillConsumerInfo(consumerQrEntity)
        // The view is attached before loadPackages, so the package reply can reach showPackages.
        presenter = ReservationPresenter2()
        presenter?.attachView(this)
        presenter?.loadPackages()
    }

    /**
     * 填充消费者信息
     */
    fun fillConsumerInfo(consumerEntity: ConsumerQrEntity?) {
        // A null entity leaves both fields blank and memberId null.
        if (consumerEntity != null) {
            val name: String? = consumerEntity.name
            val mobileNumber: String? = consumerEntity.mobileNumber
            memberId = consumerEntity.memberId
            view!!.findViewById<EditText>(R.id.et_consumer_name).setText(name)
            view!!.findViewById<TextViewContent>(R.id.et_consumer_phone).setText(mobileNumber)
            // Both icons are set to the selected state because their fields are now filled in.
            view!!.findViewById<ImageView>(R.id.iv_yzxm).setImageResource(R.drawable.ic_yzxm_s)
            view!!.findViewById<ImageView>(R.id.iv_lxdh).setImageResource(R.drawable.ic_lxdh_s)
        }
    }

    override fun initView() {
        super.initView()

        // The beans' positions come from these arrays' indices, which the selection code relies
        // on.
        houseStateList = CollectionUtils.toArray(resources.getStringArray(R.array.house_state))
        costPageBudgetList = CollectionUtils.toArray(resources.getStringArray(R.array.cost_page_budgets))

        houseStateList!!.forEachIndexed { index, name ->
            val popBean = PopBean()
            popBean.name = name
            popBean.position = index
            houseTypePopBeans.add(popBean)
        }

        costPageBudgetList!!.forEachIndexed { index, name ->
            val popBean = PopBean()
            popBean.name = name
            popBean.position = index
            houseTypeCodePopBeans.add(popBean)
        }

        val tljzmj: EditText = (view!!.findViewById(R.id.et_tljzmj))//建筑面积 输入框
        ProjectUtils.setDecimalFilter(tljzmj, 2, 4)

        //房屋地址 输入框
        val tv_house_address: EditText = view!!.findViewById(R.id.tv_house_address)
        // TYPE_NULL stops the soft keyboard from appearing, so these four fields get their text
        // only from the pickers.
        tv_house_address.inputType = InputType.TYPE_NULL

        val et_house_type: EditText = view!!.findViewById(R.id.et_house_type)//房屋类型 输入框
        et_house_type.inputType = InputType.TYPE_NULL

        val et_huxing: EditText = view!!.findViewById(R.id.et_huxing)//户型 输入框
        et_huxing.inputType = InputType.TYPE_NULL

        val et_project_type: EditText = view!!.findViewById(R.id.et_project_type)//项目类型 输入框
        et_project_type.inputType = InputType.TYPE_NULL
    }


    override fun initListener() {
        super.initListener()
        // Only the outer rows and the confirm button get click listeners here; the inner picker
        // fields are wired below.
        view!!.findViewById<LinearLayout>(R.id.ll_house_address).setOnClickListener(this)//小区地址 外层控件
        view!!.findViewById<LinearLayout>(R.id.ll_new_house_type).setOnClickListener(this)//房屋类型 外层控件
        view!!.findViewById<LinearLayout>(R.id.ll_huxing).setOnClickListener(this)//户型 外层控件
        view!!.findViewById<LinearLayout>(R.id.ll_project_type).setOnClickListener(this)//项目类型 外层控件
        view!!.findViewById<Button>(R.id.btn_confirm_creation).setOnClickListener(this)//点击确认创建

        //添加焦点监听
        view!!.findViewById<EditText>(R.id.et_consumer_name).onFocusChangeListener = this //客户姓名 输入框
        view!!.findViewById<TextViewContent>(R.id.et_consumer_phone).onFocusChangeListener = this // 客户电话
        view!!.findViewById<EditText>(R.id.et_cell_name).onFocusChangeListener = this //小区名称 输入框
        view!!.findViewById<EditText>(R.id.et_tljzmj).onFocusChangeListener = this  //建筑面积 输入框
        view!!.findViewById<EditText>(R.id.et_khbh).onFocusChangeListener = this  //客户编号 输入框
        // Typed fields get only focus listeners. Picker-backed fields get both focus and click
        // listeners, so a tap still opens a picker when the field already has focus.
        view!!.findViewById<EditText>(R.id.tv_house_address).onFocusChangeListener = this //房屋地址 输入框
        view!!.findViewById<EditText>(R.id.tv_house_address).setOnClickListener(this) //房屋地址 输入框
        view!!.findViewById<EditText>(R.id.et_house_type).onFocusChangeListener = this //房屋类型 输入框
        view!!.findViewById<EditText>(R.id.et_house_type).setOnClickListener(this) //房屋类型 输入框
        view!!.findViewById<EditText>(R.id.et_huxing).onFocusChangeListener = this //户型 输入框
        view!!.findViewById<EditText>(R.id.et_huxing).setOnClickListener(this) //户型 输入框
        view!!.findViewById<EditText>(R.id.et_project_type).onFocusChangeListener = this //项目类型 输入框
        view!!.findViewById<EditText>(R.id.et_project_type).setOnClickListener(this) //项目类型 输入框
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.refresh()
    }

    /**
     * Entries are appended in list order with position equal to their index, which matches the
     * index used to read packageBeans.
     */
    override fun showPackages(packageBeanList: MutableList<PackageBean>) {
        packageBeans = packageBeanList
        packageBeanList.forEachIndexed { index, packageBean ->
            val popBean = PopBean()
            popBean.name = packageBean.pkgName
            popBean.position = index
            projectTypePopBeans.add(popBean)
        }
    }

    /**
     * Receives the province/city/district JSON asked for by handleAddressClick. A non-empty string
     * is cached and the picker opens at once; an empty one leaves addressText unset, so the next
     * tap asks again.
     */
    override fun showPackageError(provinceCityArea: String) {
        if (provinceCityArea.isNotEmpty()) {
            addressText = provinceCityArea
            handleAddressClick(view!!.findViewById(R.id.tv_house_address), view!!.findViewById(R.id.iv_xqdz), true, R.drawable.ic_xqdz_s,
                    R.drawable.ic_xqdz_d)
        }
    }

    /**
     * 地址数据未加载时先请求，否则按焦点状态处理地址选择
     */
    private fun handleAddressClick(textView: EditText?, imageView: ImageView?, hasFocus: Boolean, sel: Int, deFoucs: Int) {
        // Both null and empty count as not loaded.
        if (addressText == null || addressText?.length == 0) {
            presenter?.loadAddress()
        } else {
            handleAddressFocus(textView, imageView, hasFocus, sel, deFoucs)
        }
    }

    override fun showPackageNetError() {
        ToastUtil.showCentertoast("获取数据失败")
    }

    override fun showCommitSuccess() {
        ToastUtil.showCentertoast("获取项目类型失败")
    }

    override fun showCommitError() {
        // Shows the failure dialog, with advice to check the details and try creating again.
        DialogHelper2.showReservationDialog(activity, R.drawable.dialog_reservation_failure, "创建失败", "建议核对信息是否正确或再次创建", false)
    }

    override fun showPackageEmpty() {
        DialogHelper2.showReservationDialog(activity, R.drawable.dialog_reservation_success, "创建成功", "", true)
    }
}
