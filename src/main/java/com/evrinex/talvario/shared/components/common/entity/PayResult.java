package com.evrinex.talvario.shared.components.common.entity;

import android.text.TextUtils;

/**
 * The result string the Alipay SDK hands back after a payment, in the form
 * "resultStatus={9000};memo={...};result={...}". Only the status code is read.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
