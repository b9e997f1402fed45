/*
 * Contract for loading a consumer's project data. Each method takes a callback that receives
 * either a parsed entity on success or a ResponseError on failure. Because results come back
 * through the callback, an implementation may answer after the call returns.
 */
package com.evrinex.talvario.consumer.consumer.project.data.source;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.consumer.consumer.project.entity.ConsumerProjectList;
import com.evrinex.talvario.consumer.consumer.project.entity.DecorationProject;
import com.evrinex.talvario.consumer.consumer.project.entity.DesignDetailBean;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;

/**
 * 消费者业主项目接口
 */
public interface ConsumerProjectDataSource {

    /**
     * Fetches the consumer's project list for the given order type. The remote implementation
     * hands params and tag unchanged to the HTTP layer.
     */
    void getProjectList(String orderType, Bundle params, String tag
            , @NonNull ResponseCallback<ConsumerProjectList, ResponseError> callback);

    /**
     * 图饰一体_消费者项目相关api
     * @param offset
     * @param limit
     * @param callback
     */
    void getDecorationProjectList(int offset,
                                  int limit,
                                  @NonNull ResponseCallback<DecorationProject, ResponseError> callback);


    /**
     * Loads the detail of one design service project, named by designServiceName, and delivers it
     * as a DesignDetailBean.
     */
    void getDesignProjectDetail(String designServiceName, Bundle params, String tag,
                                @NonNull ResponseCallback<DesignDetailBean, ResponseError> callback);
}
