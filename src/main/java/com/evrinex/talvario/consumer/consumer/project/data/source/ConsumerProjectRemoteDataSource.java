/*
 * Implements the project data source by forwarding each request to the shared ConsumerHttpManager
 * and turning its IRequestCallback into the caller's ResponseCallback. On success the response
 * message is parsed with GsonUtil into the matching entity and passed to onSuccess. On a failure
 * or network error, onError is called with null, so the server message and error code never reach
 * the caller. One instance is shared, created lazily through a nested holder class.
 */
package com.evrinex.talvario.consumer.consumer.project.data.source;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProjectList;
import com.evrinex.talvario.consumer.consumer.project.entity.DecorationProject;
import com.evrinex.talvario.consumer.consumer.project.entity.DesignDetailBean;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class ConsumerProjectRemoteDataSource implements ConsumerProjectDataSource {

    /**
     * Used only when the decoration-list request logs a failure message.
     */
    private static final String TAG = ConsumerProjectRemoteDataSource.class.getSimpleName();

    /**
     * Private, so instances come only from getInstance.
     */
    private ConsumerProjectRemoteDataSource() {
    }

    /**
     * Returns the single shared instance. The holder's static field is built the first time this
     * runs, and JVM class initialization guarantees that happens once even with concurrent
     * callers.
     */
    public static ConsumerProjectRemoteDataSource getInstance() {
        return ProjectRemoteDataSourceHolder.INSTANCE;
    }


    /**
     * 获取项目列表数据的方法
     *
     * @param orderType
     * @param params
     * @param tag
     * @param callback
     */
    @Override
    public void getProjectList(String orderType
            , Bundle params
            , String tag
            , @NonNull final ResponseCallback<ConsumerProjectList, ResponseError> callback) {


        // Params and tag pass through unchanged. The anonymous callback captures the caller's
        // callback, which is why that parameter is final.
        ConsumerHttpManager.getInstance()
                .getConsumerProjectList(orderType, params, tag, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        // When result is null, neither onSuccess nor onError is invoked, so the
                        // caller gets no reply for this request.
                        if (result != null) {
                            // The response message is treated as JSON and mapped onto
                            // ConsumerProjectList.
                            ConsumerProjectList consumerProjectList = GsonUtil.jsonToBean(result.getMessage(), ConsumerProjectList.class);
                            callback.onSuccess(consumerProjectList);
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        // The message and errorCode are dropped; the caller only learns that the
                        // request failed.
                        callback.onError(null);
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        // Network errors reuse the failure path, so the caller cannot tell them
                        // apart from server failures.
                        onFailure(errorMessage, errorCode);
                    }
                });
    }

    /**
     * Pages decoration projects by start offset and limit. Unlike the other two requests, this one
     * takes no Bundle or tag.
     */
    @Override
    public void getDecorationProjectList(int start, int limit, @NonNull final ResponseCallback<DecorationProject, ResponseError> callback) {

        ConsumerHttpManager.getInstance()
                .getDecorationProjectList(start, limit, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        // Parses the message into DecorationProject and hands it straight to
                        // onSuccess.
                        DecorationProject decorationProject = GsonUtil.jsonToBean(result.getMessage(), DecorationProject.class);
                        callback.onSuccess(decorationProject);
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        // Reports the failure to the caller first, then logs the server message
                        // under TAG.
                        callback.onError(null);
                        LogUtils.e(TAG, message);
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        onFailure(errorMessage, errorCode);
                    }
                });

    }

    /**
     * 方法功能：获取设计服务项目详情数据的请求回调
     */
    @Override
    public void getDesignProjectDetail(String designServiceName, Bundle params, String tag, @NonNull final ResponseCallback<DesignDetailBean, ResponseError> callback) {

        ConsumerHttpManager.getInstance()
                .getDesignProjectDetail(designServiceName, params, tag, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult result) {
                        if (null != result) {
                            DesignDetailBean detailBean = GsonUtil.jsonToBean(result.getMessage(), DesignDetailBean.class);
                            callback.onSuccess(detailBean);
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        callback.onError(null);
                        Log.d("CPRDataSource", message);
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        onFailure(errorMessage, errorCode);
                    }

                });

    }


    /**
     * Holder idiom: the nested class is not initialized until getInstance reads INSTANCE, which
     * defers construction until first use.
     */
    private static class ProjectRemoteDataSourceHolder {
        private static final ConsumerProjectRemoteDataSource INSTANCE = new ConsumerProjectRemoteDataSource();
    }

}
