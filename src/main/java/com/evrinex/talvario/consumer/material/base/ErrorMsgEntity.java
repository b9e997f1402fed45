/*
 * Response bean that adds a long quantity to the base message and error fields.
 */
package com.evrinex.talvario.consumer.material.base;

/**
 * 获取dataBean 里面的错误信息体
 * */

public class ErrorMsgEntity extends BaseBean {
        public long quantity;//获取数量
}
