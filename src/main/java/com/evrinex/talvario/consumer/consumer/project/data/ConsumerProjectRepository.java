/*
 * Serves consumer project data as a process-wide singleton. It forwards each request to the remote
 * data source and relays the outcome unchanged. Each of the three methods wraps the caller's
 * callback in a new one that passes onSuccess and onError straight through, so the caller sees the
 * remote result or error as is. The holder class builds the instance on first use of getInstance,
 * and JVM class initialization makes that happen once, even across threads.
 */
package com.evrinex.talvario.consumer.consumer.project.data;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.consumer.consumer.project.data.source.ConsumerProjectDataSource;
import com.evrinex.talvario.consumer.consumer.project.data.source.ConsumerProjectRemoteDataSource;
import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProjectList;
import com.evrinex.talvario.consumer.consumer.project.entity.DecorationProject;
import com.evrinex.talvario.consumer.consumer.project.entity.DesignDetailBean;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;

public class ConsumerProjectRepository implements ConsumerProjectDataSource {

    /**
     * Obtained once in the constructor from the remote source's own getInstance and never replaced
     * afterwards.
     */
    private final ConsumerProjectRemoteDataSource mProjectRemoteDataSource;

    // bill-pugh lazy single case implements
    private ConsumerProjectRepository() {

        mProjectRemoteDataSource = ConsumerProjectRemoteDataSource.getInstance();
    }

    /**
     * This nested class is initialized only when getInstance first reads INSTANCE, which delays
     * building the repository until that moment.
     */
    private static final class ConsumerRepositoryHolder {
        private static final ConsumerProjectRepository INSTANCE = new ConsumerProjectRepository();
    }

    public static ConsumerProjectRepository getInstance() {
        return ConsumerRepositoryHolder.INSTANCE;
    }

    @Override
    public void getProjectList(String memberId, Bundle requestParams, final String
            requestTag, @NonNull final ResponseCallback<ConsumerProjectList, ResponseError>
                                           callback) {
        // memberId, requestParams and requestTag are passed on as given. The wrapper adds no
        // caching and no change to the data.
        mProjectRemoteDataSource.getProjectList(memberId, requestParams, requestTag, new ResponseCallback<ConsumerProjectList, ResponseError>() {
            @Override
            public void onSuccess(ConsumerProjectList data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(ResponseError error) {
                callback.onError(error);
            }
        });
    }


    @Override
    public void getDecorationProjectList(int offset, int limit, final @NonNull ResponseCallback<DecorationProject, ResponseError> callback) {

        // offset and limit are forwarded unchanged. From the presenter these are the count already
        // loaded and a page size of 10.
        mProjectRemoteDataSource.getDecorationProjectList(offset, limit, new ResponseCallback<DecorationProject, ResponseError>() {
            @Override
            public void onSuccess(DecorationProject data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(ResponseError error) {
                callback.onError(error);
            }
        });

    }

    @Override
    public void getDesignProjectDetail(String memberId, Bundle requestParams, String requestTag, final @NonNull ResponseCallback<DesignDetailBean, ResponseError> callback) {
        // Same pass-through pattern: the remote source's success or error goes straight to the
        // caller's callback.
        mProjectRemoteDataSource.getDesignProjectDetail(memberId, requestParams, requestTag, new ResponseCallback<DesignDetailBean, ResponseError>() {
            @Override
            public void onSuccess(DesignDetailBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(ResponseError error) {
                callback.onError(error);
            }
        });
    }
}
