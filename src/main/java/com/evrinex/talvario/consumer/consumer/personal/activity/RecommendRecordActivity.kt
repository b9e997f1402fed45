package com.evrinex.talvario.consumer.consumer.personal.activity

import android.content.Context
import android.content.Intent
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.shared.framework.base.BaseActivity

/**
 * 推荐记录: what the member has recommended.
 */
class RecommendRecordActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_recommend_record

    override fun initView() {
        setToolbarTitle(getString(R.string.mine_recommend_record))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RecommendRecordActivity::class.java))
        }
    }
}
