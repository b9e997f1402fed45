/*
 * Shows one recommended-brand list. The presenter loads it by an id read from the host activity's
 * intent, and the loadDetailOK callback fills the views, caches share data, and hands share info
 * and the contract flag to the host activity and EventBus. The presenter is attached when the
 * fragment is constructed and detached in onDestroy, so its callbacks can arrive at any time in
 * between. Toolbar items open either the share popup with the cached data or an edit/delete sheet.
 * A confirmed delete asks the presenter to remove the list; success broadcasts a list refresh and
 * closes the host.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.uielements.CustomProgress
import com.evrinex.talvario.shared.components.common.uielements.FlatActionSheetDialog
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView
import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.ShareUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.activity.CreateBrandList
import com.talvario.malllib.decoration.recommendlist.activity.ContractState
import com.talvario.malllib.decoration.recommendlist.activity.RecommendDetailActivity
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailEntity
import com.talvario.malllib.decoration.recommendlist.entity.UpdateRecommendListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandDetailContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandDetailPresenter
import com.talvario.malllib.decoration.recommendlist.util.RecommendDetailUtil
import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity
import com.sina.weibo.sdk.share.WbShareHandler

import org.greenrobot.eventbus.EventBus

class RecommendBrandDetailFragment : BaseFragment(), RecommendBrandDetailContact.View {

    private var mBaseId: String? = null
    /**
     * Id of the loaded list, null until loadDetailOK sets it; the edit and delete actions both
     * read it.
     */
    internal var mRecommendId: String? = null
    private var mShareHandler: WbShareHandler? = null
    /**
     * Set only by loadDetailOK and null until then, so share does nothing before the detail has
     * loaded.
     */
    private var mSharedInfo: SharedInfo? = null
    internal var mPresenter: RecommendBrandDetailContact.Presenter? = RecommendBrandDetailPresenter()

    init {
        mPresenter?.attach(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_recommend_brand_detail
    }

    override fun initView() {
        super.initView()
        mShareHandler = WbShareHandler(getActivity())
        if (mShareHandler != null) {
            mShareHandler!!.registerApp()
        }
        // Without this, the host does not route toolbar item clicks such as share and edit to
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun initData() {
        super.initData()
        showLoading()
        val intent = activity.intent
        val bundle = intent.extras
        // The id arrives nested: extras hold a Bundle under "bundle", which holds "baseId". If
        // that inner bundle is missing, a null id is passed to loadDetail.
        val b = bundle.getBundle("bundle")
        mBaseId = b?.getString("baseId")
        mPresenter?.loadDetail(mBaseId)
    }

    override fun showLoading() {
        CustomProgress.show(getActivity(), "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
    }

    override fun loadDetailOK(detail: RecommendBrandDetailEntity?) {
        hideLoading()
        if (detail != null) {
            mRecommendId = detail.recommendsBrandId
            val url = detail.shareAppUrl
            val name = detail.shareAppTitle
            // The share cover is the first item's logo; an empty or null item list gives a null
            // cover.
            var cover = detail.itemList?.firstOrNull()?.brandLogo
            val content = detail.shareAppContent
            val isBind = detail.isBindDecoration
            mSharedInfo = SharedInfo(url, name, cover, content, isBind)
            pkgShareInfo(detail)
            initUIData(detail)
        }
    }

    /**
     * Casts the host to RecommendDetailActivity, so this fragment works only inside that activity.
     * It passes the id and share fields there and posts the contract flag, sending a null flag as
     * false.
     */
    private fun pkgShareInfo(detail: RecommendBrandDetailEntity?) {
        (getActivity() as RecommendDetailActivity).setCaseId(detail?.recommendsBrandId)
        (getActivity() as RecommendDetailActivity).setShareIndo(CaseLibraryDetailBean.ShareInfoBean().apply {
            shareUrl = detail?.shareAppUrl
            shareContent = detail?.shareAppContent
            shareTitle = detail?.shareAppTitle
            shareImg = detail?.itemList?.firstOrNull()?.brandLogo
        })
        EventBus.getDefault().post(ContractState(detail?.isContract ?: false))
    }

    /**
     * Error paths only close the progress dialog; mSharedInfo and mRecommendId are left as they
     * were, and the views keep their layout defaults.
     */
    override fun loadDetailError() {
        hideLoading()
    }

    override fun loadDetailNetworkError() {
        hideLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detach()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when {
            item?.itemId == R.id.menu_toolbar_share -> share(mSharedInfo)
            item?.itemId == R.id.menu_toolbar_edit -> showEditMenu()
        }

        // The action is chosen by item id, but the base result is still returned, so the item also
        // reaches the default handling.
        return super.onOptionsItemSelected(item)
    }

    private fun initUIData(detail: RecommendBrandDetailEntity) {
        getView()!!.findViewById<TextView>(R.id.tvDetailTitle).text = detail.name
        ImageUtils.loadImage(getView()!!.findViewById<PolygonImageView>(R.id.imgHeader), detail.avatar)
        getView()!!.findViewById<TextView>(R.id.tvName).text = detail.designerName
        getView()!!.findViewById<TextView>(R.id.tvDesciption).text = detail?.description
        // The count text formats the list size into the string resource, using 0 when the list is
        // null.
        getView()!!.findViewById<TextView>(R.id.tvRecommendCount).text = String.format(getString(R.string.mall_string_recomemnd_brand_total_title), detail?.itemList?.size ?: 0)
        if (detail?.itemList != null) {
            // Clearing first keeps a repeated load from appending duplicate rows.
            getView()!!.findViewById<LinearLayout>(R.id.llRecommendContainer).removeAllViews()
            detail?.itemList?.let {
                for (item in it) {
                    // Each row's click handler prefers the spu: spu "" with sku "88" opens goods
                    // info by sku. When both are null or empty, it shows a bottom toast instead.
                    val view = RecommendDetailUtil.getRecommendBrandDetailItem(getActivity()!!, item) { spu: String?, sku: String? ->
                        if (spu != null && "" != spu) {
                            GoodsInfoActivity.start(getActivity(), spu, "spu")
                        } else if (sku != null && "" != sku) {
                            GoodsInfoActivity.start(getActivity(), sku, "sku")
                        } else {
                            ToastUtil.showBottomtoast("参数错误")
                        }
                    }
                    getView()!!.findViewById<LinearLayout>(R.id.llRecommendContainer).addView(view)
                }
            }
        }
    }

    private fun share(sharedInfo: SharedInfo?) {
        if (sharedInfo != null) {
            // The bind-decoration notice is only a toast; sharing goes ahead afterwards
            // regardless.
            if (sharedInfo.isBindDecoration) {
                ToastUtil.showCentertoast(resources
                        .getString(R.string.string_is_bind_decoration),1)
            }
            val activity1 = getActivity() as Activity
            val window = (activity1).window
            // The window's decor view is passed to ShareUtils together with the cached fields and
            // the Weibo handler registered in initView.
            val animationView = window.decorView
            val url = sharedInfo.url
            val name = sharedInfo.name
            val content = sharedInfo.content
            val cover = sharedInfo.cover
            val shareUtils = ShareUtils(activity1, animationView,
                   url,
                   name,
                   content,
                   cover, mShareHandler)
            shareUtils.showSharePopupWindow()
        }
    }

    private fun showEditMenu() {
        val dialog: FlatActionSheetDialog = FlatActionSheetDialog(activity)
                .addSheetItem(getString(R.string.common_edit), object : FlatActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(position: Int) {
                        // Edit does nothing until a loaded detail has set mRecommendId.
                        mRecommendId?.let { CreateBrandList.start(activity, it) }
                    }
                })
                .addSheetItem(getString(R.string.common_delete), object : FlatActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(position: Int) {
                        // Delete goes through a confirmation dialog. Only its positive button
                        // calls the presenter, whose result comes back in removeRecommendBrandOk
                        // or removeRecommendBrandError.
                        AlertDialog.Builder(activity)
                                .setMessage(R.string.mall_delete_brand_tip)
                                .setPositiveButton(R.string.common_delete) { dialog, which ->
                                    mPresenter?.removeRecommendBrand(mRecommendId)
                                }
                                .setNegativeButton(R.string.cancel, null).show()
                    }
                })
                .setCancelText(getString(R.string.cancel))
                .hideCancel().setDividerSize(0.5f)
                .setDividerPadding(15, 15)
                .setTextSize(13f)
                .setCancelTextSize(13f)
                .setDividerColor(ContextCompat.getColor(activity, R.color.c_d8d8d8))
                .setTextColor(ContextCompat.getColor(activity, R.color.c_4a4a4a))
                .setCancelTextColor(ContextCompat.getColor(activity, R.color.c_7a7b87))
        dialog.show()

    }

    override fun removeRecommendBrandOk() {
        // Posting this event lets subscribers refresh their recommend lists. The host is then
        // closed after 500 ms, and the safe call skips finish if the fragment no longer has an
        // activity.
        EventBus.getDefault().post(UpdateRecommendListEntity())
        Handler().postDelayed(Runnable {
            activity?.finish()
        }, 500)

    }

    override fun removeRecommendBrandError() {
        // Failure only shows a toast; the screen stays open, so the user can try again.
        ToastUtil.showBottomtoast("删除推荐品牌失败")
    }
}
