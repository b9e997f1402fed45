package com.evvenia.easyhomeplugin.event;

/**
 * 刷新页面事件
 */

public class UIRefreshEvent {
}
