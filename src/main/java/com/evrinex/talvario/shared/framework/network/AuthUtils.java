package com.evrinex.talvario.shared.framework.network;

import com.evrinex.talvario.shared.components.common.utility.Md5Tools;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;

import java.io.IOException;

import okio.Buffer;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Headers every default request carries: the signed-in member's token and id, and the platform.
 */
public final class AuthUtils {
    private static final String PLATFORM = "android";

    private AuthUtils() {
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    /**
     * The request's own headers, plus (when isDefault) X-Token and X-Member-Id of the signed-in
     * member and the app platform. A header the request already has is kept as it is.
     */
    public static Headers getCommonHeader(boolean isDefault, Headers headers) {
        Headers.Builder builder = headers == null ? new Headers.Builder() : headers.newBuilder();
        if (isDefault) {
            String token = UserInfoUtils.getToken();
            if (!StringUtils.isEmpty(token) && builder.get("X-Token") == null) {
                builder.add("X-Token", token);
            }
            String memberId = UserInfoUtils.getJMemberId();
            if (!StringUtils.isEmpty(memberId) && builder.get("X-Member-Id") == null) {
                builder.add("X-Member-Id", memberId);
            }
            if (builder.get("X-Platform") == null) {
                builder.add("X-Platform", PLATFORM);
            }
        }
        return builder.build();
    }

    /**
     * MD5 of method, URL and body of the request, upper case; "" when the body can't be read.
     */
    public static String getXSign(Request request) {
        StringBuilder content = new StringBuilder();
        content.append(request.method()).append(request.url().toString());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            try {
                body.writeTo(buffer);
            } catch (IOException e) {
                return "";
            }
            content.append(buffer.readUtf8());
        }
        return Md5Tools.toMd5(content.toString().getBytes(), true);
    }
}
