/*
 * A favorite folder id plus the list of folders, each with its own fid and name.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏
 */
public class FollowBean extends BaseBean {

    public String fid;
    public List<Follow> favoriteFolders;

    public class Follow implements Serializable {
        public String fid;
        public String name;
    }
}
