/*
 * Runs a password-entry screen with the same commit-button pattern as SendSmsFragment but no
 * countdown. VerifyCodePresenter gets this fragment only as its Callback, and its text watcher is
 * attached to etPass. onDone re-checks the password text to toggle the commit card, and a click
 * submits that text through submitByMode.
 */
package com.talvario.sso.fragment

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.view.View

import com.talvario.sso.Resources2
import com.talvario.sso.base.SsoBaseFragment
import com.talvario.sso.callback.Callback
import com.talvario.sso.ui.colorOf as getColor
import com.talvario.sso.ui.getInputText
import com.talvario.sso.user.contract.PhoneContract
import com.talvario.sso.user.presenter.VerifyCodePresenter
import com.xw.repo.XEditText

/**
 * 设置密码页面
 */
class SetPasswordFragment : SsoBaseFragment(), Callback {

    private var presenter: PhoneContract.Presenter? = null

    override fun getLayoutResId(): Int = Resources2.LayoutR.fragment_sso_setpass

    override fun initView() {
        super.initView()
        // Only the two-argument constructor is used, so no countdown listener is registered here.
        presenter = VerifyCodePresenter(activity, this)

        // 初始提交按钮禁用
        setCommitEnabled(false)

        // 绑定事件
        requireView().findViewById<CardView>(Resources2.SsoIdR.viewCommit).setOnClickListener(this)
        requireView().findViewById<XEditText>(Resources2.SsoIdR.etPass)
            .addTextChangedListener(presenter!!.getTextWatcher())
    }

    override fun onDone() {
        // Passing true asks the presenter for the password-field check; the result sets the commit
        // card's enabled state and background.
        setCommitEnabled(presenter!!.isCodeValid(
            true, getInputText(requireView().findViewById<XEditText>(Resources2.SsoIdR.etPass))))
    }

    override fun onClick(v: View?) {
        // Only viewCommit has this listener, so the view id is not checked before submitting.
        val xetPass = requireView().findViewById<XEditText>(Resources2.SsoIdR.etPass)
        presenter!!.submitByMode(getInputText(xetPass))
    }

    /**
     * 设置提交按钮状态
     */
    private fun setCommitEnabled(enabled: Boolean) {
        requireView().findViewById<CardView>(Resources2.SsoIdR.viewCommit).isEnabled = enabled
        if (enabled) {
            requireView().findViewById<AppCompatTextView>(Resources2.SsoIdR.tvCommit)
                .setBackgroundResource(Resources2.SsoDrawableBackR.sso_button_color)
        } else {
            requireView().findViewById<AppCompatTextView>(Resources2.SsoIdR.tvCommit)
                .setBackgroundColor(getColor(this, Resources2.SsoColorR.sso_ddd))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter after the base teardown; this throws if initView did not run.
        presenter!!.release()
    }
}
