/*
 * Runs a keyword search over designer projects and pages through the results in a swipe recycler
 * view. Pressing the keyboard's search action stores the keyword, resets `page` to 0 and asks
 * `ProjectListPresenter` for results. The presenter answers through `showProjectList`,
 * `showEmpty`, `showListError` or `showNetworkError`. Results build up in `projects`, the list the
 * adapter is built on. `page` moves in steps of 10 for load-more and is stepped back when a later
 * request fails. `initListener` dereferences with `!!` the views that `initView` looks up, so
 * `initView` must run first, and `initData` must create the presenter before any load.
 */
package com.evrinex.talvario.consumer.designer.project.contract2

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.adapter.DesignerProjectAdapter
import com.evrinex.talvario.consumer.designer.project.contract.ProjectListContract
import com.evrinex.talvario.consumer.designer.project.entity.DesignerProject
import com.evrinex.talvario.consumer.designer.project.entity.DesignerProjectList
import com.evrinex.talvario.consumer.designer.project.presenter.ProjectListPresenter
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.growingio.android.sdk.instrumentation.Instrumented
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.android.synthetic.main.fragment_designer_search.*

@NBSInstrumented
class ProjectSearchFragment : BaseFragment(), View.OnClickListener,
        ProjectListContract.ProjectListView<Any>, RefreshLoadMoreListener {

    // Set in `initData`; every load calls it with `!!`, so a load before `initData` throws.
    var presenter: ProjectListPresenter? = null
    // Stepped by 10, not 1, in `onLoadMore`, so two load-mores after a search give 20. It is reset
    // to 0 for a new search or refresh, and `showProjectList` clears `projects` only when it is 0.
    var page: Int = 0
    // Holds the last non-empty response; `onLoadMore` compares its `count` with `projects.size`.
    // While it is null, load-more never stops.
    private var projectList: DesignerProjectList? = null
    // The adapter is built on this very instance, so results are added in place and the adapter is
    // then notified.
    private val projects = ArrayList<DesignerProject>()
    private var adapter: DesignerProjectAdapter? = null
    var pageSize: Int = 10
    var keywordEdit: EditText? = null
    // Captured only when the search action fires. `onRefresh` and `onLoadMore` reuse it, so edited
    // but unsubmitted text has no effect on them.
    var keyword: String = ""
    private var backButton: ImageButton? = null
    private var cancelButton: TextView? = null
    // Cleared after the first submitted search; from then on `onResume` leaves the soft input
    // state unchanged.
    var adjustInputMode: Boolean = true

    companion object {
        fun create(): ProjectSearchFragment {
            return ProjectSearchFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_designer_search
    }

    override fun initView() {
        super.initView()
        backButton = rootView.findViewById<ImageButton>(R.id.image_back)
        keywordEdit = rootView.findViewById<EditText>(R.id.edit_keyword)
        cancelButton = rootView.findViewById<TextView>(R.id.textview_cancel)
        keywordEdit!!.isFocusable = true
        keywordEdit!!.isFocusableInTouchMode = true
        keywordEdit!!.hint = UIUtils.getString(R.string.project_search_hint)
        recycler_view_projectsearch.initDefaultRecyclerView()
        recycler_view_projectsearch.setLoadMoreEnable(true)
        recycler_view_projectsearch.visibility = View.GONE
        empty_layout.visibility = View.GONE
        if (null == adapter) {
            adapter = DesignerProjectAdapter(getActivity(), projects)
            recycler_view_projectsearch.setAdapter(adapter)
        }
    }


    override fun initData() {
        super.initData()
        presenter = ProjectListPresenter(this)

    }

    override fun initListener() {
        super.initListener()
        backButton!!.setOnClickListener(this)
        cancelButton!!.setOnClickListener(this)
        recycler_view_projectsearch.setRefreshLoadMoreListener(this)
        keywordEdit!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    // An empty keyword sends no request and leaves the keyboard open.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        keyword = keywordEdit!!.text.toString()
                        if (keyword.isNotEmpty()) {
                            page = 0
                            recycler_view_projectsearch.setLoadMoreEnable(true)
                            showLoading()
                            InputMethodUtil.hideSoftInput(getActivity(), rootView.windowToken)
                            adjustInputMode = false
                            presenter!!.loadProjectList("", keyword, page, pageSize)
                        }

                    }
                }
                // Returning false leaves the editor action unconsumed for default handling.
                return false
            }
        })
        // Touching the list hides the keyboard; returning false keeps scrolling and clicks
        // working.
        recycler_view_projectsearch.recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                InputMethodUtil.hideSoftInput(getActivity(), rootView.windowToken)
                return false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!adjustInputMode) {
            getActivity()!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)

        }
    }

    @Instrumented
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.image_back, R.id.textview_cancel -> {
                getActivity()!!.finish()
            }
        }
    }

    // Example: with `count` 25 and 20 rows loaded, paging goes on. With `count` 20 and 20 rows
    // loaded, the list reports no more, disables load-more and sends no request.
    override fun onLoadMore() {
        if (null != projectList) {
            if (projects.size >= projectList!!.count) {
                recycler_view_projectsearch.onNoMore(null)
                recycler_view_projectsearch.setLoadMoreEnable(false)
                return
            } else {
                recycler_view_projectsearch.setLoadMoreEnable(true)
            }
        }
        // Example: 0 becomes 10, then 20; this value goes to the presenter with the fixed
        // `pageSize` of 10.
        page += 10
        presenter!!.loadProjectList("", keyword, page, pageSize)
    }

    override fun onRefresh() {
        page = 0
        presenter!!.loadProjectList("", keyword, page, pageSize)
    }

    override fun showProjectList(projectList: DesignerProjectList?) {
        recycler_view_projectsearch.visibility = View.VISIBLE
        recycler_view_projectsearch.complete()
        // Only a non-null, non-empty `data` counts as results; anything else falls to the branch
        // below.
        if (null != projectList?.data && projectList?.data?.size!! > 0) {
            this.projectList = projectList
            // Page 0 means a new search or refresh, so old rows are replaced, not appended.
            if (0 == page) {
                projects.clear()
            }
            projects.addAll(projectList!!.data)
            if (null != adapter) {
                adapter?.notifyDataSetChanged()
            } else {
                adapter = DesignerProjectAdapter(getActivity(), projects)
                recycler_view_projectsearch.setAdapter(adapter)
            }
        } else {
            // An empty answer while paging keeps the rows already shown. Example: page 20 goes
            // back to 10, but page 10 stays 10.
            if (0 != page && projects.size > 0) {
                // no more results: step the offset back
                if (page > 10) {
                    page -= 10
                }
            } else {
                // An empty first page, or nothing shown yet, clears the list and switches to the
                // empty state.
                projects.clear()
                adapter?.notifyDataSetChanged()
                showEmpty()
            }
        }
    }

    override fun showLoading() {
        empty_layout.setLoadingStart()
    }

    override fun hideLoading() {
        empty_layout.setLoadingEnd()
    }

    override fun showEmpty() {
        recycler_view_projectsearch.visibility = View.GONE
        empty_layout.setStateLayout(
                4,
                R.drawable.icon_empty_project,
                getString(R.string.string_designer_project_empty),
                getString(R.string.refresh),
                false
        )
    }

    override fun showListError(errorMsg: String?) {
        // The offset is rolled back so a retry asks for the failed offset again.
        if (page >= 10) {
            page -= 10
        }
        // With no rows shown, the error fills the state layout with a refresh label; otherwise a
        // toast keeps the list visible.
        if (projects.size <= 0) {
            empty_layout!!.setStateLayout(
                    4,
                    R.drawable.ic_no_data,
                    errorMsg,
                    getString(R.string.refresh),
                    true
            )
        } else {
            ToastUtil.showBottomtoast(errorMsg)
        }
    }

    // Same rollback as `showListError`: 10 becomes 0, and 0 stays 0.
    override fun showNetworkError() {
        if (page >= 10) {
            page -= 10
        }
        if (projects.size <= 0) {
            empty_layout!!.setStateLayout(
                    4,
                    R.drawable.img_no_network,
                    getString(R.string.string_network_error),
                    getString(R.string.refresh),
                    true
            )
        } else {
            ToastUtil.showBottomtoast(getString(R.string.string_network_error))
        }
    }

}
