package com.evvenia.easyhomeplugin.event;

/**
 * 消费贷事件
 */

public class ConsumerLoanEvent {
}
