/*
 * Static helpers for the logged-in account, persisted through SPUtils under the key UserInfo. Both
 * saving and reading overwrite the member type from the role_select flag: true or unset gives
 * member, false gives designer, so a stored member type never comes back unchanged on its own.
 * isLogin needs both a readable UserInfo and the islogin flag. Logout clears UserInfo and then
 * writes back a stripped entity that keeps only the account, the record flag and the avatar.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

public class AccountManager {


    public static boolean isConsumerPlatform() {
        // Decided by the app's package name containing consumer, not by the logged-in user's type.
        return BaseApplication.getInstance().getPackageName().contains("consumer");
    }

    /**
     * 判断member_type是否为企业客户端包含的类型
     * @param memberType member_type
     * @return 该member_type是否属于企业
     */
    public static boolean isEnterpriseMemType(String memberType) {
        boolean isEnterprise = false;
        // The emptiness check runs before the switch because a switch on a null String throws a
        // NullPointerException; matching is case-sensitive, so Foreman yields false.
        if (!StringUtils.isEmpty(memberType)) {
            switch (memberType) {
                case "clientmanager":
                case "foreman":
                case "inspector":
                case "materialstaff":
                    isEnterprise = true;
                    break;
                default:
                    break;
            }
        }
        return isEnterprise;
    }

    /**
     * 判断member_type是否为消费者客户端包含的类型
     * @param memberType member_type
     * @return 该member_type是否属于消费者
     */
    public static boolean isConsumerMemType(String memberType) {
        boolean isConsumer = false;
        // Only member and designer count; for example, clientmanager yields false here and true in
        // isEnterpriseMemType.
        if (!StringUtils.isEmpty(memberType)) {
            switch (memberType) {
                case "member":
                case "designer":
                    isConsumer = true;
                    break;
                default:
                    break;
            }
        }
        return isConsumer;
    }

    /**
     * 保存用户信息，并按角色选择设置member_type。
     *
     * @param userInfoStr
     */
    public static void saveUserInfo(String userInfoStr) {
        MemberEntity userInfo = GsonUtil.jsonToBean(userInfoStr, MemberEntity.class);
        saveUserInfo(userInfo);
    }

    public static void saveUserInfo(MemberEntity userInfo) {

        if (null != userInfo) {
            // role_select defaults to true, so a device that never stored it saves the user as
            // member.
            boolean role_select = SPUtils.readBoolean("role_select", true);
            if (role_select) {
                userInfo.setMember_type("member");
                userInfo.setMemberType("member");
            } else {
                userInfo.setMember_type("designer");
                userInfo.setMemberType("designer");
            }

        }

        // Runs even when userInfo is null, in which case a null entity is saved under UserInfo.
        SPUtils.saveObject(BaseApplication.getInstance(), "UserInfo", userInfo);


    }

    public static MemberEntity getUserInfo() {
        MemberEntity userInfo = null;
        try {
            // If getObject yields null, the setter call below throws and the catch returns null; a
            // failed cast ends the same way.
            userInfo = (MemberEntity) SPUtils.getObject(BaseApplication.getInstance(), "UserInfo");
            boolean role_select = SPUtils.readBoolean("role_select", true);
            if (role_select) {
                userInfo.setMember_type("member");
                userInfo.setMemberType("member");
            } else {
                userInfo.setMember_type("designer");
                userInfo.setMemberType("designer");
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = null;
        }
        return userInfo;
    }

    public static void clearLoginUserInfo() {
        SPUtils.delete(BaseApplication.getInstance(), "UserInfo");
    }

    /**
     * 清除登录信息，保留账号、记录标记和头像
     */
    public static void logoutUserInfo(MemberEntity userInfo) {

        // Clearing first means nothing of the old session remains when userInfo is null, because
        // then nothing is written back.
        clearLoginUserInfo();

        MemberEntity newEntity = new MemberEntity();

        if (null != userInfo) {
            newEntity.setAccount(userInfo.getAccount());
            newEntity.setHasRecord(userInfo.getHasRecord());
            newEntity.setAvatar(userInfo.getAvatar());
            // Goes through saveUserInfo, so the kept entity also gets its member type reset from
            // role_select.
            saveUserInfo(newEntity);
        }
    }

    /**
     * @return 用户是否已登录
     */
    public static boolean isLogin() {
        // getUserInfo runs first; when it returns null, the islogin flag is never read.
        return null != getUserInfo() && SPUtils.readBoolean("islogin");
    }

    /*判断当前角色 */
    public static boolean isConsumer() {
        // Compares ignoring case, while isDesigner and isClientmanager need an exact match; a null
        // type makes all three return false because the literal is the receiver.
        return "member".equalsIgnoreCase(UserInfoUtils.getMemberType());
    }

    public static boolean isDesigner() {
        return "designer".equals(UserInfoUtils.getMemberType());

    }

    public static boolean isClientmanager() {
        return "clientmanager".equals(UserInfoUtils.getMemberType());
    }
}
