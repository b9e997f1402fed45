/*
 * Shows a full-width, wrap-height filter list as a focusable popup with a separate mask view. The
 * constructor inflates the layout, finds the list and mask, sets size, focus and animation, then
 * wires listeners, so both views exist before listeners attach. setData installs an adapter and
 * caps the list at half the display height. Tapping a row hands the list's adapter and the row
 * position to the registered FilterItemClick and closes the popup; tapping the mask only closes
 * it.
 */
package com.talvario.malllib.decoration.createbrandlist.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.PopupWindow

import com.evrinex.talvario.shared.components.common.utility.ScreenUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.talvario.malllib.R

@NBSInstrumented
class FilterPopupWindow() : PopupWindow(), View.OnClickListener, AdapterView.OnItemClickListener {
    private var mView: View? = null
    private var mListView: ListView? = null
    private var mMaskView: View? = null
    private var activity: Activity? = null
    private var adapter: BaseAdapter? = null
    private var mFilterItemClick: FilterItemClick? = null

    constructor(activity: Activity) : this() {
        this.activity = activity
        adapter = adapter
        mView = View.inflate(activity, R.layout.layout_filter_catalog, null)
        contentView = mView
        initView()
        //设置弹窗的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹窗的高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true //获取焦点
        animationStyle = R.style.popwindow_anim_style //添加弹出、弹入的动画
        initListener()
    }

    fun initView() {
        mListView = mView?.findViewById<View>(R.id.listview_filter_catalog) as ListView?
        mMaskView = mView?.findViewById(R.id.mask_view)
    }

    fun initListener() {
        mListView?.setOnItemClickListener(this)
        mMaskView?.setOnClickListener(this)
    }

    fun setData(adapter: BaseAdapter) {
        // Nothing happens if the inflated layout had no listview_filter_catalog view.
        if (mListView != null) {
            mListView?.adapter = adapter
            // Only the first row is measured, with unspecified size specs, and every row is
            // assumed to share its height; an empty adapter gives a height of 0 and so wraps.
            var firstView = if (adapter.count > 0) adapter.getView(0, null, mListView) else null
            firstView?.measure(0, 0)
            var height: Int = firstView?.measuredHeight ?: 0
            var layoutParams: ViewGroup.LayoutParams? = mListView?.getLayoutParams()
            // 列表超过屏幕一半高度时限制为半屏高度
            if (adapter.count * height > ScreenUtil.getDisplayHeight() / 2) {
                // Example: rows 120 px tall and 10 rows give 1200, above half of a 1920 px display
                // (960), so the list is fixed at 960 and scrolls; 5 rows give 600 and the list
                // wraps.
                layoutParams?.height = ScreenUtil.getDisplayHeight() / 2
                mListView?.setLayoutParams(layoutParams)
            } else {
                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mListView?.setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * Only the mask view dismisses the popup; any other clicked view is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mask_view -> {
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Without a registered listener a row tap is ignored and the popup stays open.
        if (mFilterItemClick != null) {
            // The cast expects the adapter installed by setData to still be on the list.
            mFilterItemClick?.onFilterItemClick(mListView?.adapter as BaseAdapter, position)
            dismiss()
        }
    }

    fun setFilterClickListener(filterItemClick: FilterItemClick) {
        mFilterItemClick = filterItemClick
    }

    /**
     * 过滤项点击监听
     */
    interface FilterItemClick {
        /**
         * 过滤项的点击回调方法
         *
         * @param adapter  getItem 得到选中过滤项目对象
         * @param position 选中的位置
         */
        fun onFilterItemClick(adapter: BaseAdapter?, position: Int)
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity): FilterPopupWindow {
            return FilterPopupWindow(activity)
        }
    }
}
