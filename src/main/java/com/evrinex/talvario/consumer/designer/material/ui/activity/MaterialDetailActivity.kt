package com.evrinex.talvario.consumer.designer.material.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.material.model.entity.Material
import com.evrinex.talvario.consumer.router.utils.MaterialTools
import com.evrinex.talvario.consumer.router.utils.PicLoader
import com.evrinex.talvario.shared.framework.base.BaseActivity

/**
 * One material (model): its picture, name and description. The material travels in the
 * "materialBean" extra, which MaterialTools.getMaterial reads back.
 */
class MaterialDetailActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_material_detail

    override fun initData() {
        val material = MaterialTools.getMaterial(this) ?: return
        setToolbarTitle(material.name)
        PicLoader.load(material.image, findViewById<View>(R.id.iv_material_detail_image) as ImageView)
        (findViewById<View>(R.id.tv_material_detail_description) as TextView).text = material.description
    }

    companion object {
        fun start(context: Context, material: Material) {
            val intent = Intent(context, MaterialDetailActivity::class.java)
            intent.putExtra("materialBean", material)
            context.startActivity(intent)
        }
    }
}
