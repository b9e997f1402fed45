package com.evrinex.talvario.consumer.designer.material.ui.activity

import android.content.Context
import android.content.Intent
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.shared.framework.base.BaseActivity

/**
 * 模型库: the model library opened from the material tab.
 */
class MaterialListActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_material_list

    override fun initView() {
        setToolbarTitle(getString(R.string.material_home_model))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MaterialListActivity::class.java))
        }
    }
}
