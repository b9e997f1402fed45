/*
 * Loads one recommendation's detail by the baseId in the host activity's intent. It renders the
 * header, up to three cover images and one tappable row per product. A successful load stores
 * share data in a local SharedInfo for the toolbar share item and on the host
 * RecommendDetailActivity, and posts the contract state on the EventBus. The presenter is attached
 * when the fragment is constructed and detached in onDestroy. The Weibo share handler is created
 * and registered in initView, before any share can open.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import android.view.MenuItem
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress
import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.ShareUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.activity.ContractState
import com.talvario.malllib.decoration.recommendlist.activity.RecommendDetailActivity
import com.talvario.malllib.decoration.recommendlist.entity.RecommendDetailEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendDetailContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendDetailPresenter
import com.talvario.malllib.decoration.recommendlist.util.RecommendDetailUtil
import com.talvario.malllib.decorationlibrarys.entity.CaseLibraryDetailBean
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity
import com.sina.weibo.sdk.share.WbShareHandler
import kotlinx.android.synthetic.main.fragment_recommend_detail.*
import org.greenrobot.eventbus.EventBus

class RecommendDetailFragment : BaseFragment(), RecommendDetailContact.View {
    private var mPresenter: RecommendDetailContact.Presenter? = RecommendDetailPresenter()
    private var mBaseId: String? = null
    private var mShareHandler: WbShareHandler? = null
    /**
     * Stays null until a non-null detail arrives, so tapping share before then does nothing.
     */
    private var mSharedInfo: SharedInfo? = null

    init {
        mPresenter?.attach(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_recommend_detail
    }

    override fun initView() {
        super.initView()
        mShareHandler = WbShareHandler(getActivity())
        mShareHandler?.registerApp()
        setHasOptionsMenu(true)
    }

    override fun initData() {
        super.initData()
        showLoading()
        // Reads the id from a "bundle" extra. If that inner bundle is missing, mBaseId stays null
        // and is still passed to the presenter.
        val bundle = activity.intent.extras.getBundle("bundle")
        mBaseId = bundle?.getString("baseId")
        mPresenter?.loadDetail(mBaseId)
    }

    override fun showLoading() {
        CustomProgress.show(getActivity(), "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
    }

    /**
     * A null detail only dismisses the progress dialog, and the screen and share data stay as they
     * were.
     */
    override fun loadDetailOK(detail: RecommendDetailEntity?) {
        hideLoading()
        if (detail != null) {
            val shareAppUrl = detail.shareAppUrl
            val shareAppTitle = detail.shareAppTitle
            // The share image is the first product's image, or null when the product list is empty
            // or missing.
            val imageUrl = detail.productList?.firstOrNull()?.image
            val shareAppContent = detail.shareAppContent
            val bindDecoration = detail.isBindDecoration
            mSharedInfo =
                SharedInfo(shareAppUrl, shareAppTitle, imageUrl, shareAppContent, bindDecoration)
            pkgShareInfo(detail);
            initUIData(detail);
        }
    }

    private fun pkgShareInfo(detail: RecommendDetailEntity) {
        (getActivity() as RecommendDetailActivity).apply {
            caseId = detail?.baseId

            shareIndo = detail?.let {
                CaseLibraryDetailBean.ShareInfoBean().apply {
                    shareUrl = it.shareAppUrl
                    shareContent = it.shareAppContent
                    shareTitle = it.shareAppTitle
                    shareImg = it.productList?.firstOrNull()?.image
                }
            }
            //契约更新状态
            EventBus.getDefault().post(ContractState(detail?.isContract ?: false))
        }

    }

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
        // Sharing runs only for the toolbar share item, and every item, that one included, still
        // goes on to the superclass.
        if (item?.itemId == R.id.menu_toolbar_share) share(mSharedInfo)
        return super.onOptionsItemSelected(item)
    }

    private fun initUIData(detail: RecommendDetailEntity) {
        detail.productList?.let {
            // Fills cover slots from the first products. With 0 products all three slots are left
            // untouched, with 1 only the first is set, and with 3 or more all three are set and
            // the rest are ignored. The second and third slots fall back to the default banner
            // drawable.
            when (it.size) {
                0 -> {

                }
                1 -> {
                    imgCover1.setImageWithUrl(it[0].image)
                }
                2 -> {
                    imgCover1.setImageWithUrl(it[0].image)
                    imgCover2.setImageWithUrl(it[1].image, R.drawable.ic_goods_banner_default)
                }
                else -> {
                    imgCover1.setImageWithUrl(it[0].image)
                    imgCover2.setImageWithUrl(it[1].image, R.drawable.ic_goods_banner_default)
                    imgCover3.setImageWithUrl(it[2].image, R.drawable.ic_goods_banner_default)
                }
            }

            // Cleared first so that a repeated successful load rebuilds the rows instead of
            // appending duplicates.
            llRecommendContainer.removeAllViews()
            detail.let { detailEntity ->
                detailEntity.productList?.let { productEntitis ->
                    productEntitis.forEach { productEntity ->
                        productEntity.apply {
                            // Local copies of this product's spu and sku are captured by the click
                            // listener below.
                            var spu = spu
                            var sku = sku
                            val view =
                                RecommendDetailUtil.getRecommendDetailItem(getActivity()!!, this)
                            llRecommendContainer.addView(view)
                            view.setOnClickListener {
                                // A non-blank spu is used before sku when opening the goods page.
                                // With neither set, the user only gets a toast.
                                if (!spu.isNullOrBlank()) {
                                    GoodsInfoActivity.start(getActivity(), spu, "spu")
                                } else if (!sku.isNullOrBlank()) {
                                    GoodsInfoActivity.start(getActivity(), sku, "sku")
                                } else {
                                    ToastUtil.showBottomtoast("参数错误")
                                }
                            }
                        }
                    }
                }

            }
        }

        tvDetailTitle.text = detail.name
        ImageUtils.loadImage(imgHeader, detail.avatar)
        tvName.text = detail.designerName
        tvHomeType.text = detail.space
        tvHomeStyle.text = detail.style
        tvDesciption.text = detail.description
        // Fills the total-count string template with the detail's itemCount.
        tvRecommendCount.text =
            String.format(getString(R.string.mall_string_recomemnd_total_title), detail.itemCount)
    }

    private fun share(sharedInfo: SharedInfo?) {
        sharedInfo?.apply {
            // The bound-decoration toast does not stop the share, and the popup below is still
            // shown after it.
            if (this.isBindDecoration) ToastUtil.showCentertoast(
                resources.getString(
                    R.string.string_is_bind_decoration
                ),
                1
            )
            // The fragment must be attached here, because getActivity() is force-unwrapped to get
            // the popup's anchor view.
            val decorView = getActivity()!!.window.decorView
            val url = this.url
            val name = this.name
            val content = this.content
            val cover = this.cover
            ShareUtils(getActivity(), decorView, url, name, content, cover, mShareHandler).showSharePopupWindow()
        }

    }
}
