/*
 * Defines the patrol data layer: publishing a new patrol to the server, and keeping a draft of an
 * unpublished patrol for each user and project. Drafts are keyed by user id and project id, so
 * caching, reading and clearing a draft must all receive the same pair.
 */
package com.evrinex.talvario.shared.components.patrol;

import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.microbean.ConstructionFile;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

public interface PatrolDataSource {

    /**
     * 发布巡查
     */
    void publishNewPatrol(String project_id, String description, ArrayList<ConstructionFile> files, @NonNull ResponseCallback<String, String> callback);


    /**
     * 新巡查自动存储
     *
     * @param userId
     * @param pid
     * @param description 巡查内容
     */
    void cacheNewPatrol(String userId, String pid, String description, ArrayList<ConstructionFile> files);

    /**
     * 获取新巡查缓存
     *
     * @return
     */
    HashMap getNewPatrolCache(String userId, String pid);

    /**
     * 清理当前Patrol 缓存
     *
     * @param userId
     * @param pid
     */
    void clearNewPatrolCache(String userId, String pid);
}
