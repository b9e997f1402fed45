/*
 * Validates form input, one field per method. Each method returns true when the value passes;
 * otherwise it shows one alert through AlertUtil and returns false at the first rule broken. Rules
 * run from emptiness to length to format, so the most basic problem is reported first. The two
 * password checks take an integer result code computed elsewhere instead of the raw text.
 */
package com.evvenia.easyhomeplugin.utils;

import android.content.Context;
import android.text.TextUtils;

/********************************
 *功能描述 :用于集中对输入框进行验证，可根据情况随时添加方法
 **********************************/
public class InputCheckUtil {

    private static void showAlert(Context activity, String msg) {
        AlertUtil.showAlert(activity, msg);
    }

    /**
     * 验证验证码
     *
     * @param __str
     * @return
     */
    public static boolean checkSms(Context activity, String __str) {
        if (TextUtils.isEmpty(__str)) {
            showAlert(activity, "短信验证码不能为空");
            return false;
        }

        // A code shorter than 6, such as 12345, gets this message. A longer one, such as 1234567,
        // passes here and is caught by the exact-length check below. Characters are not checked.
        if (__str.length() < 6) {
            showAlert(activity, "请输入6位短信验证码");
            return false;
        }

        if (__str.length() != 6) {
            showAlert(activity, "请输入6位验证码");
            return false;
        }
        return true;
    }

    /**
     * 验证身份证号码
     *
     * @param idnum
     * @return
     */
    public static boolean checkIdNo(Context activity, String idnum) {
        if (TextUtils.isEmpty(idnum)) {
            showAlert(activity, "身份证号码不能为空");
            return false;
        }

        // Only a minimum length is enforced here; any value of 18 or more characters is handed to
        // IdcardValidator.validate18Idcard.
        if (idnum.length() < 18) {
            showAlert(activity, "请输入18位身份证号码");
            return false;
        }

        boolean validate18Idcard = IdcardValidator.validate18Idcard(idnum);
        if (!validate18Idcard) {
            showAlert(activity, "身份证号码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 验证名字
     *
     * @param name
     * @return
     */
    public static boolean checkName(Context activity, String name) {
        if (TextUtils.isEmpty(name)) {
            showAlert(activity, "姓名不能为空");
            return false;
        }
        return true;
    }

    /**
     * 验证银行卡号
     *
     * @param cardNo
     * @return
     */
    public static boolean checkCardNo(Context activity, String cardNo) {

        if (TextUtils.isEmpty(cardNo)) {
            showAlert(activity, "银行卡号不能为空");
            return false;
        }

        // Accepts lengths from 16 to 19 inclusive, so 15 or 20 characters fail. The characters
        // themselves are not checked.
        if (cardNo.length() < 16 || cardNo.length() > 19) {
            showAlert(activity, "您输入的卡号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 验证密码
     *
     * @param str
     * @return
     */
    public static boolean checkPassword(Context activity, String str) {
        if (TextUtils.isEmpty(str)) {
            showAlert(activity, "请输入密码");
            return false;
        }
        return true;
    }

    /**
     * 登录密码 验证
     *
     * @param pw
     * @return
     */
    public static boolean checkLoginPwd(Context activity, int pw) {
        // Maps a result code: 0 is valid, -1 means empty, and -2 and -3 share the format message.
        // Any other non-zero code, such as -4, returns false without an alert.
        boolean b = false;
        if (pw == 0) {
            b = true;
        } else {
            if (pw == -1) {
                showAlert(activity, "登录密码不能为空");
            }
            if (pw == -3 || pw == -2) {
                showAlert(activity, "请输入6-16位大小写字母和数字组合");
            }

            b = false;
        }
        return b;
    }

    /**
     * 检验交易密码
     *
     * @param pw
     * @return
     */
    public static boolean checkTrsPwd(Context activity, int pw) {
        // Uses the same codes as checkLoginPwd, except that -1, -2 and -3 each have their own
        // message.
        boolean b = false;
        if (pw == 0) {
            b = true;
        } else {

            if (pw == -1) {
                showAlert(activity, "交易密码不能为空");
            }

            if (pw == -2) {
                showAlert(activity, "请输入6位交易密码");
            }

            if (pw == -3) {
                showAlert(activity, "请不要输入特殊字符");
            }

            b = false;
        }
        return b;
    }

    /**
     * 验证确认密码
     *
     * @param t1
     * @param t2
     * @return
     */
    public static boolean checkRepeat(Context activity, String t1, String t2) {
        // Only the confirmation is checked for emptiness, so a null t1 with a non-empty t2 is
        // reported as a mismatch.
        if (TextUtils.isEmpty(t2)) {
            showAlert(activity, "请确认密码");
            return false;
        }
        if (!t2.equals(t1)) {
            showAlert(activity, "两次密码输入不一致");
            return false;
        }
        return true;
    }

    /**
     * 验证手机号码
     *
     * @param phone
     * @return
     */
    public static boolean checkPhone(Context activity, String phone) {
        // Delegates with a default format message; the overload below lets callers pass their own.
        return checkPhone(activity, phone, "手机号格式不正确");
    }

    /**
     * 验证手机号码
     *
     * @param phone
     * @param tips
     * @return
     */
    public static boolean checkPhone(Context activity, String phone, String tips) {
        if (TextUtils.isEmpty(phone)) {
            showAlert(activity, "手机号不能为空");
            return false;
        }

        // Requires exactly 11 digits, starting with 1 and followed by a digit from 3 to 9.
        // 13800000000 passes; 12800000000 and 1380000000 fail.
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            showAlert(activity, tips);
            return false;
        }
        return true;
    }

    /**
     * 验证邮件地址
     *
     * @param mail
     * @return
     */
    public static boolean checkEmail(Context activity, String mail, String msg) {
        if (TextUtils.isEmpty(mail)) {
            showAlert(activity, "邮箱不能为空");
            return false;
        }

        if (!mail.matches("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
            showAlert(activity, msg);
            return false;
        }
        return true;
    }

}
