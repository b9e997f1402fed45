/*
 * Carries the fields of a like request: a platform, a source code, a numeric source id and two
 * author ids. The no-arg constructor leaves the Strings null and sourceId 0 for the setters to
 * fill, while the five-argument constructor sets all of them at once.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import com.evrinex.talvario.consumer.router.bean.BlurKeep;

public class LikesRequestBean extends BlurKeep{
    private static final long serialVersionUID = 1765335467494118302L;
    private String  platform;
    private String  sourceCode;
    private int     sourceId;
    private String  toAuthorId;
    private String  authorId;

    public LikesRequestBean(){

    }

    /**
     * toAuthorId comes before authorId and both are Strings, so swapping the two arguments still
     * compiles and silently exchanges the two fields.
     */
    public LikesRequestBean(String platform, String sourceCode, int sourceId, String toAuthorId, String authorId) {
        this.platform = platform;
        this.sourceCode = sourceCode;
        this.sourceId = sourceId;
        this.toAuthorId = toAuthorId;
        this.authorId = authorId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getToAuthorId() {
        return toAuthorId;
    }

    public void setToAuthorId(String toAuthorId) {
        this.toAuthorId = toAuthorId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }
}
