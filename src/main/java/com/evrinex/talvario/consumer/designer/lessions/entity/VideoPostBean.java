package com.evrinex.talvario.consumer.designer.lessions.entity;

/**
 * One row of a lesson's chapter outline (VideoListAdapter): type 0 is a chapter's title row
 * (titleNum, titleText), any other type one video of chapter titleNum at index page of the post id.
 */
public class VideoPostBean {
    private int type;
    private int id;
    private int titleNum;
    private int page;
    private String titleText;
    private String time;
    private String date;
    private String browse;

    public VideoPostBean(int type, int id, int titleNum, int page, String titleText, String time, String date,
                         String browse) {
        this.type = type;
        this.id = id;
        this.titleNum = titleNum;
        this.page = page;
        this.titleText = titleText;
        this.time = time;
        this.date = date;
        this.browse = browse;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getTitleNum() {
        return titleNum;
    }

    public int getPage() {
        return page;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getBrowse() {
        return browse;
    }
}
