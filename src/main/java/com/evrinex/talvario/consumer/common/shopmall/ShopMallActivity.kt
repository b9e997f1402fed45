/*
 * A titled screen whose only work is setting the toolbar title from the
 * home_designer_communication string; the companion's start opens it.
 */
package com.evrinex.talvario.consumer.common.shopmall

import android.content.Context
import android.content.Intent
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.shared.framework.base.BaseActivity

/**
 * 设计沟通工具
 */
class ShopMallActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_home_titled

    override fun initData() {
        super.initData()
        setToolbarTitle(getString(R.string.home_designer_communication))
    }

    companion object {
        /**
         * Opens the screen; the designer home calls it.
         */
        fun start(context: Context?) {
            // With a null context nothing is launched.
            context?.startActivity(Intent(context, ShopMallActivity::class.java))
        }
    }
}
