/*
 * Lets the user pick one style from a grid and hands it to `HomeCase3DActivity`. `initData`
 * attaches a `StylePresenter` and asks it to load styles. The presenter delivers them to
 * `showStyles`, which fills the adapter and installs the click listener that tracks
 * `selectedPosition`. The confirm button turns the chosen `StyleBean` into a `TagsBeans`, puts it
 * in a bundle under "style", starts the next activity and finishes the host activity.
 */
package com.evrinex.talvario.consumer.designer.project.contract2

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.bean.TagsBeans
import com.evrinex.talvario.consumer.designer.project.adapter.StyleSelectAdapter
import com.evrinex.talvario.consumer.designer.project.contract.StyleContract
import com.evrinex.talvario.consumer.designer.project.entity.StyleBean
import com.evrinex.talvario.consumer.designer.project.presenter.StylePresenter
import com.evrinex.talvario.consumer.newhome.activity.HomeCase3DActivity
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.growingio.android.sdk.instrumentation.Instrumented
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.android.synthetic.main.fragment_custom.*

@NBSInstrumented
class StyleSelectFragment : BaseFragment(), View.OnClickListener, StyleContract.StyleView {

    private var bundle: Bundle = Bundle()
    private var adapter: StyleSelectAdapter? = null
    private val selectedFlags = mutableListOf<Boolean>()
    private var styleList: List<StyleBean> = mutableListOf()
    private var styleKeyword: String = ""
    private var presenter: StyleContract? = null
    private var selectedTags: TagsBeans? = null
    // -1 means nothing is chosen; otherwise it is an index into `styleList`.
    var selectedPosition: Int = -1

    companion object {
        fun create(): StyleSelectFragment {
            return StyleSelectFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_custom
    }

    override fun initData() {
        super.initData()
        presenter = StylePresenter()
        presenter?.attachView(this)
        presenter?.loadStyles()
    }

    override fun initListener() {
        super.initListener()
        btn_confirm_creation.setOnClickListener(this)
    }

    @Instrumented
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_confirm_creation -> {
                confirmStyle()
            }
        }
    }

    /**
     * 确认选择的风格
     */
    private fun confirmStyle() {
        // With no choice made, only a toast is shown and the screen stays open.
        if (selectedPosition == -1) {
            ToastUtil.showCentertoast("请选择装修风格")
        } else {
            // The tag carries the style's name and English name with type "style", and it is
            // stored under the same key "style".
            selectedTags = TagsBeans(styleList[selectedPosition].styleName, "style", styleList[selectedPosition].styleEnglish)
            bundle.putSerializable("style", selectedTags)
            ToastUtil.showCentertoast(styleList[selectedPosition].styleName)
            // The host activity is finished after the launch, so Back does not return to this
            // picker.
            HomeCase3DActivity.start(activity, bundle)
            getActivity()!!.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter attached in `initData` gets `refresh()` when the fragment is destroyed.
        presenter?.refresh()
    }

    override fun showStyles(list: List<StyleBean>) {
        // Each delivery replaces the whole list; `selectedPosition` is not reset here.
        this.styleList = list
        this.styleList.forEach {
            selectedFlags.add(false)
        }
        // The adapter is created on the first delivery; later deliveries swap its data and notify
        // it.
        if (null == adapter) {
            adapter = StyleSelectAdapter(getActivity(), styleList)
            gv_selected_style?.adapter = adapter
        } else {
            adapter?.replaceStyles(styleList)
            adapter?.notifyDataSetChanged()
        }
        // Installed again on every delivery, replacing the previous listener.
        gv_selected_style.onItemClickListener = object : AdapterView.OnItemClickListener {
            @Instrumented
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The old position is passed before it is overwritten, so the adapter can unmark
                // it; the first click passes -1.
                adapter?.toggleSelection(selectedPosition, position)
                adapter?.notifyDataSetChanged()
                selectedPosition = position
            }
        }
    }

    override fun showEmpty() {
        ToastUtil.showCentertoast("获取风格失败")
    }
}
