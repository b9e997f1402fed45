/*
 * Uploads a local image file as the user's avatar and, on success, writes the returned image URL
 * into the stored member record through AccountManager. A missing or empty file is refused before
 * any request is made. Every server outcome ends in showResultToast, which cancels the progress
 * dialog and posts the toast on the main looper, so the toast reaches the main thread whichever
 * thread the callback runs on.
 */
package com.evrinex.talvario.consumer.utils;

import android.os.Handler;
import android.os.Looper;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.common.bean.UserImageBean;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.io.File;

public class AvatarUploader {

    public static void uploadAvatar2(File avatarFile) {
        // Checks both that the file exists and that its length is positive, so a zero-byte file is
        // rejected like a missing one; this toast is shown on the calling thread, not posted.
        if (!avatarFile.exists() || avatarFile.length() <= 0) {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.file_does_not_exist));
            return;
        }
        ConsumerNetworkManager.Companion.getInstance3().uploadAvatar(avatarFile, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult okResult) {

                // A null result or an empty message counts as a failed upload; otherwise the
                // message is parsed as JSON into UserImageBean and only its url field is used.
                if (okResult != null && !StringUtils.isEmpty(okResult.getMessage())) {
                    String message = okResult.getMessage();
                    UserImageBean imageBean = GsonUtil.jsonToBean(message,
                            UserImageBean.class);

                    // Reads the stored user record, sets the new avatar URL and saves it back, so
                    // the change persists beyond this callback.
                    MemberEntity memberEntity = AccountManager.getUserInfo();
                    memberEntity.setAvatar(imageBean.url);
                    AccountManager.saveUserInfo(memberEntity);

                    showResultToast(UIUtils.getString(R.string.uploaded_successfully));


                } else {

                    showResultToast(UIUtils.getString(R.string.uploaded_failed));

                }

            }

            @Override
            public void onFailure(String error, int code) {
                // showResultToast already posts the toast itself, so this outer post mainly moves
                // the dialog cancel onto the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showResultToast(UIUtils.getString(R.string.uploaded_failed));
                    }
                });


            }

            @Override
            public void onNetworkError(String error, int code) {

                // Network errors take the same path as server failures and show the same message.
                onFailure(error, code);
            }
        });
    }


    /**
     * Cancels any CustomProgress dialog before queuing the toast on the main looper.
     */
    private static void showResultToast(final String msg) {
        CustomProgress.cancelDialog();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showBottomtoast(msg);
            }
        });
    }

}
