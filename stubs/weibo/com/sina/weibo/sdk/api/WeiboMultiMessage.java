// Stand-in for com.sina.weibo.sdk (the old Weibo SDK API this code calls; the served 11.x has another
// API, and sharing needs the Weibo app): one share, text and an optional picture.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
