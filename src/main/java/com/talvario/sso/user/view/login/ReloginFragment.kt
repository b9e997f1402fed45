/*
 * Shows the relogin form for a returning account. The user's avatar comes from AccountManager, and
 * only a password and an optional captcha are entered. There is no username field, so the
 * presenter's three-argument isFormValid and submitAccount are used. The text watchers re-enable
 * the commit button through onDone, and onText reveals the captcha row. Unlike LoginFragment, it
 * doesn't clear the presenter's form when destroyed.
 */
package com.talvario.sso.user.view.login

import android.view.View

import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.talvario.sso.R
import com.talvario.sso.base.SsoBaseFragment
import com.talvario.sso.callback.TextCallback
import com.talvario.sso.page.userAvatar
import com.talvario.sso.common.ui.getColor
import com.talvario.sso.common.ui.getTextEx
import com.talvario.sso.common.ui.isVisible
import com.talvario.sso.common.ui.startSlideIn
import com.talvario.sso.user.contract.AccountContract
import com.talvario.sso.user.presenter.AccountPresenter
import com.talvario.sso.user.view.activity.LoginActivity
import com.talvario.sso.user.view.activity.RegisterActivity
import kotlinx.android.synthetic.main.fragment_sso_relogin.*

class ReloginFragment : SsoBaseFragment(), TextCallback {

    // Stays null until initView runs, and every !! below assumes it has.
    private var presenter: AccountContract.Presenter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_sso_relogin

    override fun initView() {
        presenter = AccountPresenter(activity, this)
        setCommitButtonEnabled(false)

        tvRegist.setOnClickListener(this)
        tvReset.setOnClickListener(this)
        viewCommit.setOnClickListener(this)
        ivCode.setOnClickListener(this)

        // userAvatar reads AccountManager again each time it is used. It may be null, and a null
        // value gives tvLogo an empty label.
        ImageUtils.loadUserAvatar1(ivLogo, userAvatar)
        tvLogo.text = userAvatar

        // Only the captcha and password fields are watched, because there is no username field on
        // this form.
        etCode.addTextChangedListener(presenter!!.getTextWatcher())
        etPass.addTextChangedListener(presenter!!.getTextWatcher())
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The register link opens LoginActivity here, not RegisterActivity, so it leaves
            // relogin for the full login form.
            R.id.tvRegist -> startSlideIn(LoginActivity::class.java)
            R.id.tvReset -> startSlideIn(RegisterActivity::class.java, 1)
            R.id.ivCode -> presenter!!.refreshCaptcha()
            R.id.viewCommit -> {
                val codeVisible = imageCode.isVisible
                val password = etPass.getTextEx()
                val cap = etCode.getTextEx()

                // The captcha row's visibility is passed along, so a hidden captcha field is
                // treated differently from one the user must fill in.
                presenter!!.submitAccount(codeVisible, password, cap)
            }
        }
    }

    override fun onDone() {
        val codeVisible = imageCode.isVisible
        val password = etPass.getTextEx()
        val cap = etCode.getTextEx()

        setCommitButtonEnabled(presenter!!.isFormValid(codeVisible, password, cap))
    }

    private fun setCommitButtonEnabled(isEnabled: Boolean) {
        // Only viewCommit.isEnabled blocks clicks. tvCommit's background just shows whether the
        // button is enabled or disabled.
        viewCommit.isEnabled = isEnabled
        if (isEnabled) {
            tvCommit.setBackgroundResource(R.drawable.sso_button_color)
        } else {
            tvCommit.setBackgroundColor(getColor(R.color.sso_ddd))
        }
    }

    override fun onText(value: String) {
        // The row becomes visible only once a captcha image arrives, and from then on onDone and
        // onClick include the captcha text.
        ivCode.setImageBitmap(presenter!!.decodeImage(value))
        imageCode.visibility = View.VISIBLE
    }
}
