/*
 * Presenter contract for the send-SMS screen, covering the captcha URL, a text watcher, form
 * validation, the send call and release.
 */
package com.talvario.sso.user.contract;

import android.text.TextWatcher;

/**
 * 发送短信验证码页面的合同接口
 */
public class SmsContract {

    public interface Presenter {

        String getCaptchaUrl();

        void release();

        TextWatcher getTextWatcher();

        /**
         * 检查表单，输入的手机号和验证码符合规则
         */
        boolean isFormValid(String phone, String captcha);

        /**
         * 调用API发送短信
         */
        void register(String phone, String captcha);

    }

}
