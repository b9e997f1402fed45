/*
 * Shows a free reservation form with an optional grid of design styles, an address picker, name
 * and phone fields, and a call button, and leaves loading and submission to a ReservationContract
 * presenter. The presenter is built from the fragment arguments in initView. initData then asks it
 * for styles and provinces, and their JSON answers come back through onStylesLoaded and
 * onProvincesLoaded. Submitting passes the typed name and phone to the presenter, while
 * getDesignStyle and appendParams, as View2 methods, expose the chosen styles, area, community and
 * picked address. The province, city and district fields stay null until the address dialog
 * reports a choice.
 */
package com.evrinex.talvario.consumer.designer.project.contract2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.base.DesignerNavigation
import com.evrinex.talvario.consumer.common.base.getTextString
import com.evrinex.talvario.consumer.common.bean.AddressEntity
import com.evrinex.talvario.consumer.designer.project.adapter.StyleAdapter
import com.evrinex.talvario.consumer.designer.project.reservation.ReservationContract
import com.evrinex.talvario.consumer.designer.project.entity.StyleBean
import com.evrinex.talvario.consumer.designer.project.presenter.ReservationPresenter
import com.evrinex.talvario.consumer.router.utils.TextTools
import com.evrinex.talvario.consumer.utils.SelectAddressDialog
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.android.synthetic.main.fragment_new_freereservation.*

@NBSInstrumented
class FreeReservationFragment : BaseFragment(), View.OnClickListener, ReservationContract.View2, OnItemClickListener {

    // Nullable and set in initView; the later calls use !! on it, so they need initView to have
    // run first.
    private var presenter: ReservationContract.Presenter2? = null
    // Created only when the style section is shown. Otherwise it stays null and the style grid is
    // hidden.
    private var styleAdapter: StyleAdapter? = null
    // Parsed province data from onProvincesLoaded. While it is null, the address picker does not
    // open.
    private var addressData: AddressEntity? = null
    private var province: AddressEntity.ResultsBean? = null
    private var city: AddressEntity.ResultsBean? = null
    private var district: AddressEntity.ResultsBean? = null
    // Built once in initData and shown again on each tap of the call button.
    private var alertView: AlertView? = null
    // Number of grid columns for the style list. For example, eight styles fill two rows of four.
    private val columnCount = 4

    override fun getLayoutResId(): Int = R.layout.fragment_new_freereservation

    override fun initView() {
        // The arguments come from newInstance, and !! throws if the fragment was created any other
        // way.
        presenter = ReservationPresenter(activity, arguments!!)
        if (!DesignerNavigation.DesignerActions.isShowStyle(activity)) {
            viewStyle.visibility = View.GONE
        } else {
            ryList.layoutManager = GridLayoutManager(activity, columnCount)
            styleAdapter = StyleAdapter(activity)
            ryList.adapter = styleAdapter
        }
    }

    // Both loads answer through this fragment as the View2 callback, and the alert is prepared
    // here so showCallDialog can use it.
    override fun initData() {
        presenter!!.loadDesignStyles(this)
        presenter!!.loadProvinces(this)
        buildAlertView()
    }

    private fun buildAlertView() {
        alertView = AlertView(
            UIUtils.getString(R.string.tip),
            UIUtils.getString(R.string.call_number),
            UIUtils.getString(R.string.cancel),
            arrayOf(UIUtils.getString(R.string.call_phone)),
            null,
            activity,
            AlertView.Style.Alert,
            this
        ).setCancelable(false)
    }

    override fun initListener() {
        viewFreeMore.setOnClickListener(this)
        tvCallPhone.setOnClickListener(this)
        tvBespeakCommit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.viewFreeMore -> showAddressPicker()
            R.id.tvCallPhone -> showCallDialog()
            // Only name and phone are read here. The other fields are read later through
            // appendParams.
            R.id.tvBespeakCommit -> {
                val tiLinkName = etFreeName.getTextString()
                val tiLinkPhone = etFreePhone.getTextString()
                presenter!!.submitReservation(tiLinkName, tiLinkPhone, this)
            }
        }
    }

    override fun onItemClick(o: Any, position: Int) {
        // Reacts only to this fragment's own alert, and ignores position -1.
        if (o === alertView && position != -1) {
            // ACTION_DIAL opens the dialer with the number and needs no CALL_PHONE permission,
            // which the app does not hold.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0100"))
            startActivity(intent)
        }
    }

    fun showCallDialog() { alertView!!.show() }

    override fun getDesignStyle(): String = styleAdapter!!.getSelectedEnglishNames()

    override fun appendParams(params: HashMap<String, String>): HashMap<String, String> {
        // Free-text fields go through TextTools.getValue before they are sent.
        params["houseArea"] = TextTools.getValue(etFreeArea.text.toString())
        params["communityName"] = TextTools.getValue(etFreeCell.text.toString())
        // Address parts not yet picked are sent as id "0" with an empty name.
        params["province"] = if (null == province) "0" else province!!.id
        params["provinceName"] = if (null == province) "" else province!!.name
        params["city"] = if (null == city) "0" else city!!.id
        params["cityName"] = if (null == city) "" else city!!.name
        params["district"] = if (null == district) "0" else district!!.id
        params["districtName"] = if (null == district) "" else district!!.name
        return params
    }

    // The loading indicator is dismissed by exactly one of the two load callbacks. This one
    // handles it when styles are shown, and onProvincesLoaded handles it when they are not.
    override fun onStylesLoaded(json: String) {
        if (DesignerNavigation.DesignerActions.isShowStyle(activity)) {
            progressLoad.dismissDelayed(600)
            val styles = GsonUtil.jsonToArrayList(json, StyleBean::class.java)
            styleAdapter!!.setStyles(styles)
        }
    }

    // The JSON is stored whole and only used when the picker opens, so tapping the address row
    // before this runs does nothing.
    override fun onProvincesLoaded(json: String) {
        if (!DesignerNavigation.DesignerActions.isShowStyle(activity)) {
            progressLoad.dismissDelayed(600)
        }
        addressData = GsonUtil.jsonToBean(json, AddressEntity::class.java)
    }

    // Closes the host activity first and then shows a centred toast.
    override fun onReservationSubmitted(json: String) {
        activity.finish()
        ToastUtil.showCentertoast("预约成功")
    }

    // The listener overwrites all three parts together. The label joins their names with spaces,
    // so picking A, B and C shows "A B C".
    private fun showAddressPicker() {
        if (addressData != null) {
            val dialog = SelectAddressDialog.newInstance(addressData!!)
            dialog.setOnAddressSelectedListener { provinceBean, cityBean, districtBean ->
                this.province = provinceBean
                this.city = cityBean
                this.district = districtBean
                tvFreeAddress.text = provinceBean.name + " " + cityBean.name + " " + districtBean.name
            }
            dialog.show(activity.fragmentManager, "FreeReservationFragment")
        }
    }

    companion object {
        /**
         * The five values are stored in the arguments Bundle under their own names, and initView
         * hands that Bundle to ReservationPresenter.
         */
        fun newInstance(pkgType: Int, sourceType: String, sourceName: String, sourceUrl: String, selectedType: String): FreeReservationFragment {
            val fragment = FreeReservationFragment()
            val arguments = Bundle()
            arguments.putInt("pkgType", pkgType)
            arguments.putString("sourceType", sourceType)
            arguments.putString("sourceName", sourceName)
            arguments.putString("sourceUrl", sourceUrl)
            arguments.putString("selectedType", selectedType)
            fragment.arguments = arguments
            return fragment
        }
    }
}
