/*
 * Process-wide singleton that serves consumer project data by delegating every call to
 * ConsumerProjectRemoteDataSource. Each method passes its arguments through unchanged and wraps
 * the caller's callback in a new ResponseCallback that relays onSuccess and onError one-to-one, so
 * results, errors and timing are exactly those of the remote source. There is no caching or local
 * state beyond the held remote source.
 */
package com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.data.source.ConsumerProjectDataSource;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.data.source.ConsumerProjectRemoteDataSource;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.ConsumerProjectList;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.DecorationDetailBean;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.MessageCount;
import com.evrinex.talvario.consumer.personalcenter.consumerprojectlist.entity.ProjectProgress;
import com.evrinex.talvario.shared.components.common.entity.ProjectInfo;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;

public class ConsumerProjectRepository implements ConsumerProjectDataSource {

    /**
     * Fetched once in the constructor and final, so every call on this repository uses the same
     * remote instance.
     */
    private final ConsumerProjectRemoteDataSource mProjectRemoteDataSource;

    /**
     * Private so the only instance is the one created by the holder class.
     */
    private ConsumerProjectRepository() {
        mProjectRemoteDataSource = ConsumerProjectRemoteDataSource.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which happens
     * on the first getInstance call, and JVM class initialization guarantees a single construction
     * even across threads.
     */
    private static final class ConsumerRepositoryHolder {
        private static final ConsumerProjectRepository INSTANCE = new ConsumerProjectRepository();
    }

    public static ConsumerProjectRepository getInstance() {
        return ConsumerRepositoryHolder.INSTANCE;
    }

    @Override
    public void getProjectList(String role, Bundle requestParams, String tag, @NonNull ResponseCallback<ConsumerProjectList, ResponseError> callback) {

        // The wrapper adds no behaviour; each outcome is forwarded to the caller's callback with
        // the same object, so a null result from the remote source reaches the caller as null.
        mProjectRemoteDataSource.getProjectList(role, requestParams, tag, new ResponseCallback<ConsumerProjectList, ResponseError>() {
            @Override
            public void onSuccess(ConsumerProjectList consumerProjectList) {
                callback.onSuccess(consumerProjectList);
            }

            @Override
            public void onError(ResponseError responseError) {
                callback.onError(responseError);
            }
        });
    }

    @Override
    public void getDesignProjectDetail(String role, Bundle requestParams, String tag, @NonNull ResponseCallback<DecorationDetailBean, ResponseError> callback) {
        mProjectRemoteDataSource.getDesignProjectDetail(role, requestParams, tag, new ResponseCallback<DecorationDetailBean, ResponseError>() {
            @Override
            public void onSuccess(DecorationDetailBean decorationDetailBean) {
                callback.onSuccess(decorationDetailBean);
            }

            @Override
            public void onError(ResponseError responseError) {
                callback.onError(responseError);

            }
        });
    }

    /**
     * Unlike its siblings, this call takes no role argument and marks requestParams non-null and
     * tag nullable; these annotations are hints and are not checked here.
     */
    @Override
    public void getConstructionProjectDetail(@NonNull Bundle requestParams, @Nullable String tag, @NonNull ResponseCallback<ProjectInfo, ResponseError> callback) {
        mProjectRemoteDataSource.getConstructionProjectDetail(requestParams, tag, new ResponseCallback<ProjectInfo, ResponseError>() {
            @Override
            public void onSuccess(ProjectInfo projectInfo) {
                callback.onSuccess(projectInfo);
            }

            @Override
            public void onError(ResponseError responseError) {
                callback.onError(responseError);
            }

        });
    }

    @Override
    public void getProjectProgressInfo(String origin, Bundle requestParams, String tag, @NonNull ResponseCallback<ProjectProgress, ResponseError> callback) {
        // Passes origin as the first argument where the list and detail calls pass a role.
        mProjectRemoteDataSource.getProjectProgressInfo(origin, requestParams, tag, new ResponseCallback<ProjectProgress, ResponseError>() {
            @Override
            public void onSuccess(ProjectProgress projectProgress) {
                callback.onSuccess(projectProgress);
            }

            @Override
            public void onError(ResponseError responseError) {
                callback.onError(responseError);
            }
        });
    }

    @Override
    public void getProjectTodoList(String roleId, String findDate, String tag, @NonNull ResponseCallback<ProjectInfo, ResponseError> callback) {
        mProjectRemoteDataSource.getProjectTodoList(roleId, findDate, tag, new ResponseCallback<ProjectInfo, ResponseError>() {
            @Override
            public void onSuccess(ProjectInfo projectInfo) {
                callback.onSuccess(projectInfo);
            }

            @Override
            public void onError(ResponseError responseError) {
                callback.onError(responseError);
            }
        });
    }

    /**
     * Here requestParams is a String rather than a Bundle, and it is passed through to the remote
     * source unchanged.
     */
    @Override
    public void getUnreadMessageCount(String originType, String requestParams, String tag, @NonNull ResponseCallback<MessageCount, ResponseError> callback) {
        // Same relay pattern as above: the caller's callback fires whenever the remote source
        // reports an outcome, with nothing added or dropped.
        mProjectRemoteDataSource.getUnreadMessageCount(originType, requestParams, tag, new ResponseCallback<MessageCount, ResponseError>() {
            @Override
            public void onSuccess(MessageCount messageCount) {
                callback.onSuccess(messageCount);
            }

            @Override
            public void onError(ResponseError responseError) {
                callback.onError(responseError);
            }
        });
    }
}
