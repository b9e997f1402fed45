/*
 * Most values here come from the Activity intent's integer "page" extra: the title, which fragment
 * to show, action strings, button labels and a visibility flag. Each property is a getter that
 * reads the intent again on every access instead of caching it.
 */
@file:JvmName("SsoPageKt")

package com.talvario.sso.page

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.talvario.sso.base.SsoBaseActivity
import com.talvario.sso.fragment.SendSmsFragment
import com.talvario.sso.fragment.SetPasswordFragment
import com.talvario.sso.user.view.login.LoginFragment
import com.talvario.sso.user.view.login.ReloginFragment

/**
 * A missing "page" extra reads as 0, so an Activity started without it behaves as page 0.
 */
val Activity.page: Int get() = intent.getIntExtra("page", 0)

val Activity.pageTitle: String get() = when (page) {
    1, 3 -> "找回密码"
    else -> "注册"
}

/**
 * Only page 1 gets the relogin form; every other page, unknown ones included, gets the full login
 * form.
 */
val SsoBaseActivity.userFragment: Fragment get() = if (page == 1) ReloginFragment() else LoginFragment()

// Pages 0 and 1 start with the SMS step, pages 2 and 3 with the password step; any other page fails.
val Activity.pageFragment: Fragment
    get() {
        var fragment: Fragment? = null
        when (page) {
            0, 1 -> fragment = SendSmsFragment()
            2, 3 -> fragment = SetPasswordFragment()
        }
        return fragment!!
    }

/**
 * The !! throws if the intent has no "phone" extra; sentCodeHint inherits this.
 */
val Activity.phone: String get() = intent.getStringExtra("phone")!!

/**
 * Java callers see this getter as getCode rather than getSmsCode.
 */
@get:JvmName("getCode")
val Activity.smsCode: String get() = intent.getStringExtra("code")!!

val userAvatar: String? get() = AccountManager.getUserInfo().avatar

@JvmName("getAccountAction")
fun accountAction(ac: Activity): String = when (ac.page) {
    0, 2 -> "create"
    1, 3 -> "find"
    else -> "find"
}

val Activity.sentCodeHint: String get() = "已发送短信验证码至\n${phone.maskPhone2()}"

/**
 * For example, 5 gives the waiting text with 5 in it, while 0 or any negative value gives the
 * resend label.
 */
fun countdownText(seconds: Int): String = if (seconds > 0) "等待${seconds}秒" else "重新发送"

val Activity.pageVisibility: Int get() = if (page == 0) View.VISIBLE else View.GONE

/**
 * Page 3 gives "create" here, although accountAction gives "find" for the same page.
 */
val Activity.bindAction: String get() = when (page) {
    1 -> "find"
    2 -> "bind"
    else -> "create"
}

val Activity.buttonText: String get() = when (page) {
    1, 4 -> "获取验证码"
    2, 3 -> "设置密码"
    else -> "获取验证码"
}

val Activity.submitLabel: String get() = when (page) {
    1 -> "找回密码"
    else -> "获取短信验证码"
}
