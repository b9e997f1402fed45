/*
 * Generic contract for the consumer project requests. It is parameterised by the callback type T
 * that an implementation uses to report results.
 */
package com.evrinex.talvario.consumer.consumer.project.network;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 项目访问接口API的抽象约束条件
 */
public interface IConsumerApi<T> {

    /**
     * Get user projects list
     * @param orderType
     * @param callback
     */
    void getConsumerProjectList(String orderType, @NonNull Bundle params, @Nullable String tag, @NonNull T callback);

    /**
     * Requests one design service project's detail. Params must be non-null, while tag may be
     * null.
     */
    void getDesignProjectDetail(String designServiceName, @NonNull Bundle params, @Nullable String tag, @NonNull T callback);
}
