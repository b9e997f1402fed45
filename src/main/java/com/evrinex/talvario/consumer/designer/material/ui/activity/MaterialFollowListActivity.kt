package com.evrinex.talvario.consumer.designer.material.ui.activity

import android.content.Context
import android.content.Intent
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.shared.framework.base.BaseActivity

/**
 * 模型关注: the models a designer follows.
 */
class MaterialFollowListActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_material_follow_list

    override fun initView() {
        setToolbarTitle(getString(R.string.mine_model))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MaterialFollowListActivity::class.java))
        }
    }
}
