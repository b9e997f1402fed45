/*
 * Shows the full login form and passes validation, captcha loading and submission to an
 * AccountPresenter built in initView. The presenter's text watcher is attached to the user,
 * captcha and password fields. onDone reads those fields again and enables or disables the commit
 * button from isFormValid. onText turns a string into the captcha bitmap through the presenter and
 * reveals the captcha row. From then on, that row's visibility is sent with every check and
 * submit.
 */
package com.talvario.sso.user.view.login

import android.view.View

import com.talvario.sso.R
import com.talvario.sso.base.SsoBaseFragment
import com.talvario.sso.callback.TextCallback
import com.talvario.sso.common.ui.getColor
import com.talvario.sso.common.ui.getTextEx
import com.talvario.sso.common.ui.isVisible
import com.talvario.sso.common.ui.startSlideIn
import com.talvario.sso.user.contract.AccountContract
import com.talvario.sso.user.presenter.AccountPresenter
import com.talvario.sso.user.view.activity.RegisterActivity
import kotlinx.android.synthetic.main.fragment_sso_login.*

class LoginFragment : SsoBaseFragment(), TextCallback {

    // Stays null until initView runs, and every !! below assumes it has.
    private var presenter: AccountContract.Presenter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_sso_login

    override fun initView() {
        presenter = AccountPresenter(activity, this)
        // The button starts disabled, so an empty form can't be sent before onDone has checked it.
        setCommitButtonEnabled(false)

        tvRegist.setOnClickListener(this)
        tvReset.setOnClickListener(this)
        viewCommit.setOnClickListener(this)
        ivCode.setOnClickListener(this)

        etUser.addTextChangedListener(presenter!!.getTextWatcher())
        etCode.addTextChangedListener(presenter!!.getTextWatcher())
        etPass.addTextChangedListener(presenter!!.getTextWatcher())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvRegist -> startSlideIn(RegisterActivity::class.java)
            R.id.tvReset -> startSlideIn(RegisterActivity::class.java, 1)
            R.id.ivCode -> presenter!!.refreshCaptcha()
            R.id.viewCommit -> {
                // The same four inputs are read the same way in onDone, so the enabled state of
                // the button matches what submit receives.
                val codeVisible = imageCode.isVisible
                val username = etUser.getTextEx()
                val password = etPass.getTextEx()
                val cap = etCode.getTextEx()

                presenter!!.submitAccount(codeVisible, username, password, cap)
            }
        }
    }

    override fun onDone() {
        val codeVisible = imageCode.isVisible
        val username = etUser.getTextEx()
        val password = etPass.getTextEx()
        val cap = etCode.getTextEx()

        setCommitButtonEnabled(presenter!!.isFormValid(codeVisible, username, password, cap))
    }

    private fun setCommitButtonEnabled(isEnabled: Boolean) {
        // Only viewCommit.isEnabled blocks clicks. tvCommit's background just shows the state: the
        // button drawable when enabled, the flat sso_ddd colour when disabled.
        viewCommit.isEnabled = isEnabled
        if (isEnabled) {
            tvCommit.setBackgroundResource(R.drawable.sso_button_color)
        } else {
            tvCommit.setBackgroundColor(getColor(R.color.sso_ddd))
        }
    }

    override fun onText(value: String) {
        // After this, codeVisible is true, so the captcha text is counted by both isFormValid and
        // submitAccount.
        ivCode.setImageBitmap(presenter!!.decodeImage(value))
        imageCode.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy, and it throws if initView never created the presenter.
        presenter!!.clearForm()
    }
}
