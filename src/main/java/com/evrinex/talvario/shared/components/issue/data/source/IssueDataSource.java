/*
 * Issue data access. It fetches remote issue counts as an IssueBean and puts an issue given as a
 * JSON object. Each call reports either a result or a ResponseError through its ResponseCallback.
 */
package com.evrinex.talvario.shared.components.issue.data.source;

import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.issue.entity.IssueBean;

import org.json.JSONObject;

public interface IssueDataSource {
    void getRemoteIssue(ResponseCallback<IssueBean, ResponseError> mIssueBeanSuccessCallback);

    void putIssueTracking(JSONObject mIssuePutTracking, ResponseCallback<Boolean, ResponseError> mUpStatusSuccessCallback);

}
