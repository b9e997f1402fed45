/*
 * Drives a code-entry screen through a VerifyCodePresenter created in initView, and every handler
 * reaches its views through requireView(). The presenter supplies the text watcher for etCode and
 * the code-image URL, while onDone re-checks the etCode text to toggle the commit card. Clicks are
 * dispatched by view id to confirm the code, send a code with the etICode text, or reload the code
 * image. The countdown callbacks rewrite the tvCode text and switch tvCode and the image-code row
 * between enabled and visible, and disabled and hidden.
 */
package com.talvario.sso.fragment

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.CardView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.talvario.sso.Resources2
import com.talvario.sso.base.SsoBaseFragment
import com.talvario.sso.callback.Callback
import com.talvario.sso.common.SsoTextConstants
import com.talvario.sso.ui.colorOf as getColor
import com.talvario.sso.ui.getInputText
import com.talvario.sso.user.contract.PhoneContract
import com.talvario.sso.user.presenter.VerifyCodePresenter
import com.talvario.sso.views.CodeImageView
import com.xw.repo.XEditText

/**
 * 短信页面
 */
class SendSmsFragment : SsoBaseFragment(), Callback,
    PhoneContract.CountdownListener {

    /**
     * Set in initView; the handlers below dereference it with !!, so they rely on initView having
     * run first.
     */
    private var presenter: PhoneContract.Presenter? = null

    override fun getLayoutResId(): Int = Resources2.LayoutR.fragment_sso_sendsms

    override fun initView() {
        super.initView()
        // This fragment is passed twice, as the Callback that receives onDone and as the
        // CountdownListener; it must exist before the text watcher and captcha URL are read below.
        presenter = VerifyCodePresenter(activity, this, this)

        // --- 初始状态 ---
        setInitialState()

        // --- UI初始化 ---
        requireView().findViewById<TextView>(Resources2.SsoIdR.tvTip).text =
            SsoTextConstants.getSentCodeHint(activity)

        // --- 事件监听 ---
        requireView().findViewById<CardView>(Resources2.SsoIdR.viewCommit).setOnClickListener(this)
        requireView().findViewById<TextView>(Resources2.SsoIdR.tvCode).setOnClickListener(this)
        requireView().findViewById<CodeImageView>(Resources2.SsoIdR.ivCode).setOnClickListener(this)
        requireView().findViewById<XEditText>(Resources2.SsoIdR.etCode)
            .addTextChangedListener(presenter!!.getTextWatcher())

        // --- 加载验证码图片 ---
        val ivCode = requireView().findViewById<CodeImageView>(Resources2.SsoIdR.ivCode)
        // Fills the code image from the presenter's captcha URL; a click on ivCode repeats this
        // same load.
        ImageUtils.loadUserAvatar1(ivCode, presenter!!.getCaptchaUrl())
    }

    /**
     * 设置初始状态
     */
    private fun setInitialState() {
        // 初始化提交按钮状态
        setCommitEnabled(false)

        // Reuses the finish handler so tvCode starts disabled and the image-code row hidden; only
        // onCountdownReset enables and shows them again.
        onCountdownFinish()
    }

    // --- 验证码倒计时回调（PhoneContract.CountdownListener）---
    override fun onCountdownTick(leftTime: Int) {
        requireView().findViewById<TextView>(Resources2.SsoIdR.tvCode).text =
            SsoTextConstants.getCountdownText(leftTime)
    }

    override fun onCountdownFinish() {
        // 禁用按钮并隐藏图形验证码
        requireView().findViewById<RelativeLayout>(Resources2.SsoIdR.imageCode)
            .visibility = View.GONE
        requireView().findViewById<TextView>(Resources2.SsoIdR.tvCode).isEnabled = false
    }

    override fun onCountdownReset() {
        // 启用按钮并显示图形验证码
        requireView().findViewById<TextView>(Resources2.SsoIdR.tvCode).isEnabled = true
        requireView().findViewById<RelativeLayout>(Resources2.SsoIdR.imageCode)
            .visibility = View.VISIBLE
    }

    override fun onDone() {
        // The false flag is passed for the etCode text, whereas SetPasswordFragment passes true
        // for its password field; the result directly enables or disables commit.
        setCommitEnabled(presenter!!.isCodeValid(
            false, getInputText(requireView().findViewById<XEditText>(Resources2.SsoIdR.etCode))))
    }

    override fun onClick(v: View?) {
        // Only the three ids registered in initView reach this dispatch; any other id falls
        // through with no action.
        when (v!!.id) {
            Resources2.SsoIdR.viewCommit -> {
                val xetCode = requireView().findViewById<XEditText>(Resources2.SsoIdR.etCode)
                presenter!!.confirmCode(getInputText(xetCode))
            }
            Resources2.SsoIdR.tvCode -> {
                val xetICode = requireView().findViewById<XEditText>(Resources2.SsoIdR.etICode)
                // Sending a code takes the etICode text, not the etCode field that commit
                // confirms.
                presenter!!.sendCode(getInputText(xetICode))
            }
            Resources2.SsoIdR.ivCode -> {
                val ivCode = requireView().findViewById<CodeImageView>(Resources2.SsoIdR.ivCode)
                ImageUtils.loadUserAvatar1(ivCode, presenter!!.getCaptchaUrl())
            }
        }
    }

    /**
     * 设置提交按钮状态
     */
    private fun setCommitEnabled(enabled: Boolean) {
        // Disabling the card blocks its clicks, and the inner text view's background switches
        // between the button drawable and the sso_ddd color to show the state.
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
        // Releases the presenter after the base teardown; this throws if initView never assigned
        // it.
        presenter!!.release()
    }
}
