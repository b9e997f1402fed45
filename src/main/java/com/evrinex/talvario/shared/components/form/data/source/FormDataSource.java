/*
 * Declares the form data layer's remote calls, each reporting its result or a ResponseError
 * asynchronously through a ResponseCallback rather than by a return value.
 */
package com.evrinex.talvario.shared.components.form.data.source;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * FormDataSource 定义 Form数据层。
 */

public interface FormDataSource {
    /**
     * Fetches item details for the given form ids; the success value arrives as a raw List.
     */
    void getRemoteFormItemDetails(@NonNull ResponseCallback<List, ResponseError> responseCallback, List<String>formIds);

    void inspectTask(@NonNull Bundle bundle, JSONObject object,
                     @NonNull ResponseCallback<Map, ResponseError> callBack);

    void verifyInspector(@NonNull String projectId,@NonNull ResponseCallback<Map, ResponseError> callBack);
}
