/*
 * Shows one material and keeps its follow button in step with the server. initData reads the
 * material back from the intent, fills the views from it at once and then makes the presenter
 * calls. Answers arrive through the DetailView methods: resultDetail overwrites name, description,
 * size and image, resultCount sets the brand line and isFollow sets the button. Variation rows
 * post a variation id on EventBus, which this screen receives while registered. When no material
 * can be read, neither the presenter nor the registration exists, which onDestroy checks for.
 */
package com.evrinex.talvario.consumer.designer.material.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.material.model.MaterialDetailContract
import com.evrinex.talvario.consumer.designer.material.model.entity.Material
import com.evrinex.talvario.consumer.designer.material.model.entity.MaterialDetailBean
import com.evrinex.talvario.consumer.designer.material.presenter.MaterialDetailPresenter
import com.evrinex.talvario.consumer.designer.material.ui.adapter.VariationAdapter
import com.evrinex.talvario.consumer.router.utils.MaterialTools
import com.evrinex.talvario.consumer.router.utils.PicLoader
import com.evrinex.talvario.shared.framework.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One material (model). The material travels in the "materialBean" extra, which
 * MaterialTools.getMaterial reads back; MaterialDetailPresenter loads its detail (pictures, size),
 * the number of models of its brand and whether the user follows it, and follows / unfollows it.
 * Tapping a variation loads that variation's detail.
 */
class MaterialDetailActivity : BaseActivity(), MaterialDetailContract.DetailView {

    private lateinit var presenter: MaterialDetailPresenter
    /**
     * Null until initData reads it; it also guards every later use of presenter.
     */
    private var material: Material? = null
    /**
     * Starts false and is set only by isFollow; a tap passes it to showFollowResult with the
     * material id.
     */
    private var following = false

    override fun getLayoutResId(): Int = R.layout.activity_material_detail

    override fun initView() {
        val variations = findViewById<RecyclerView>(R.id.rv_material_variations)
        variations.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<View>(R.id.tv_material_detail_follow).setOnClickListener {
            // With no material read, the tap does nothing, so the lateinit presenter is never
            // touched before it is set.
            material?.let { presenter.showFollowResult(following, it.id) }
        }
    }

    override fun initData() {
        // Returns before anything else when no material is found, so the views keep their layout
        // content.
        val material = MaterialTools.getMaterial(this) ?: return
        this.material = material
        // Registration happens only on this path, matching the guarded unregister in onDestroy.
        EventBus.getDefault().register(this)
        presenter = MaterialDetailPresenter(this, this)
        setToolbarTitle(material.name)
        PicLoader.load(material.image, findViewById<View>(R.id.iv_material_detail_image) as ImageView)
        (findViewById<View>(R.id.tv_material_detail_name) as TextView).text = material.name
        (findViewById<View>(R.id.tv_material_detail_description) as TextView).text = material.description
        // Without variations the list gets no adapter and stays empty.
        if (material.variations != null) {
            findViewById<RecyclerView>(R.id.rv_material_variations).adapter = VariationAdapter(this, material.variations)
        }
        // showFailure takes the material id here and a variation id in onVariationClicked;
        // showNetworkError is called only when vendorId is non-null, and showFollowError gets the
        // material id.
        presenter.showFailure(material.id)
        if (material.vendorId != null) {
            presenter.showNetworkError(material.vendorId)
        }
        presenter.showFollowError(material.id)
    }

    override fun resultDetail(bean: MaterialDetailBean) {
        // A missing item leaves the values from the intent on screen.
        val ware = bean.item ?: return
        (findViewById<View>(R.id.tv_material_detail_name) as TextView).text = ware.name
        (findViewById<View>(R.id.tv_material_detail_description) as TextView).text = ware.description
        // Without a bounding box the size text is left untouched.
        if (ware.boundingBox != null) {
            (findViewById<View>(R.id.tv_material_detail_size) as TextView).text =
                    getString(R.string.designer_material_size, MaterialTools.getSize(ware.boundingBox))
        }
        val image = MaterialTools.getImage(ware.images)
        // An empty image string keeps the picture already loaded from material.image.
        if (image.isNotEmpty()) {
            PicLoader.load(image, findViewById<View>(R.id.iv_material_detail_image) as ImageView)
        }
    }

    override fun resultCount(count: Int) {
        (findViewById<View>(R.id.tv_material_detail_brand) as TextView).text =
                getString(R.string.designer_material_brand_count, count)
    }

    /**
     * Delegates to the base activity's hideLoading.
     */
    override fun hide() {
        hideLoading()
    }

    /**
     * Stores the state for the next tap and shows the opposite action: unfollow when followed,
     * follow when not.
     */
    override fun isFollow(isFollow: Boolean) {
        following = isFollow
        (findViewById<View>(R.id.tv_material_detail_follow) as TextView).setText(
                if (isFollow) R.string.designer_material_unfollow else R.string.designer_material_follow)
    }

    /** A variation was tapped: its own detail is shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVariationClicked(variationId: String) {
        // The same call initData makes with the material id, here with the tapped variation's id.
        presenter.showFailure(variationId)
    }

    override fun onDestroy() {
        // Guarded because presenter is lateinit and set only when initData found a material;
        // reading it otherwise would throw UninitializedPropertyAccessException.
        if (material != null) {
            EventBus.getDefault().unregister(this)
            presenter.showLoading2()
        }
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, material: Material) {
            val intent = Intent(context, MaterialDetailActivity::class.java)
            intent.putExtra("materialBean", material)
            context.startActivity(intent)
        }
    }
}
