package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import java.io.Serializable;

/**
 * A 2D case as the case detail shows it: ids, name, cover, designer and the page the web view
 * loads. Field names double as Gson keys.
 */
public class CaseLibraryDetail2DWebviewBean implements Serializable {
    private String caseId;
    private String designId;
    private String caseName;
    private String cover;
    private String designerId;
    private String designerName;
    private String url;

    public String getCaseId() {
        return caseId;
    }

    public String getDesignId() {
        return designId;
    }

    public String getCaseName() {
        return caseName;
    }

    public String getCover() {
        return cover;
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getUrl() {
        return url;
    }
}
