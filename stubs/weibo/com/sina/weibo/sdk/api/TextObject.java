// Stand-in for com.sina.weibo.sdk (the old Weibo SDK API this code calls; the served 11.x has another
// API, and sharing needs the Weibo app): the text part of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
