package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;

/**
 * Body of a new comment: platform, case type (1 = 2D, 2 = 3D), the commented resource and the text.
 */
public class CreateCommentTypeBean implements Serializable {
    private int platform;
    private int type;
    private String resourceId;
    private String resourceName;
    private String comment;

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
