/*
 * Holds process-wide user state: the current user and consumer-loan beans plus a loan-data status
 * code, while the login flag itself lives in the static AppConfig.isLogin. The lazy holder class
 * creates the instance on the first getInstance call, relying on class initialization for thread
 * safety. Each is... predicate requires login and a non-null user bean before testing one field of
 * that bean.
 */
package com.evvenia.easyhomeplugin.core;

import android.text.TextUtils;

import com.evvenia.easyhomeplugin.core.bean.ConsumerLoanBean;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.utils.AppConfig;

public class UserManager {

    public final static int LOAN_DATA_REFRESHING = 0x101;  //贷款数据更新中
    public final static int LOAN_DATA_FINHSH = 0x102;      //贷款数据更新成功
    public final static int LOAN_DATA_ERROR = 0x103;       //贷款数据更新异常

    private UserBean userBean;
    private ConsumerLoanBean consumerLoanBean;
    /**
     * Starts as LOAN_DATA_ERROR and clear() restores it; setLoanDataStatus accepts any int, not
     * only the three constants.
     */
    private int loanDataStatus = LOAN_DATA_ERROR;

    private UserManager() {
    }

    //使用单例静态内部类的方式
    public static final UserManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    //静态内部类
    private static class LazyHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public ConsumerLoanBean getConsumerLoanBean() {
        return consumerLoanBean;
    }

    public void setConsumerLoanBean(ConsumerLoanBean consumerLoanBean) {
        this.consumerLoanBean = consumerLoanBean;
    }

    public void clear() {
        setUserBean(null);
        setConsumerLoanBean(null);
        // The AppConfig login flag is left as it is, so isLogin can still return true afterwards
        // while every is... check returns false because userBean is null.
        loanDataStatus = LOAN_DATA_ERROR;
    }

    public boolean isLogin() {
        return AppConfig.isLogin;
    }

    public void setLogin(boolean isLogin) {
        AppConfig.isLogin = isLogin;
    }

    public boolean isNameAuth() {
        return (isLogin() && userBean != null && !TextUtils.isEmpty(userBean.getCifNo()));
    }

    public boolean isBindCard() {
        return (isLogin() && userBean != null && !TextUtils.isEmpty(userBean.getEntitycard()));
    }

    public boolean isEmployee() {
        // The comparison is exact and case-sensitive: only the string "true" counts, and a null
        // flag yields false.
        return (isLogin() && userBean != null && "true".equals(userBean.getEmployeeFlag()));
    }

    public boolean isEnterprise() {
        return (isLogin() && userBean != null && "E".equals(userBean.getRoleType()));
    }

    public boolean isLegalEntity() {
        return (isLogin() && userBean != null && "true".equals(userBean.getPerIsE()));
    }

    public boolean isEnterpriseBindCard() {
        return (isLogin() && userBean != null && !TextUtils.isEmpty(userBean.getE_Entitycard()));
    }

    public void setLoanDataStatus(int loanDataStatus) {
        this.loanDataStatus = loanDataStatus;
    }

    public int getLoanDataStatus() {
        return this.loanDataStatus;
    }
}
